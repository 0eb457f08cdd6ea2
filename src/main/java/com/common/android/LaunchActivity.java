/*
 * Wires the game's activity to WJUtils. onCreate sets WJLog's debug mode, registers the OPPO
 * channel handler, creates a WJUtilsOppo and starts it with this activity. Each later lifecycle
 * callback goes to that same instance, after super on the way up and before super on the way down.
 * Touch dispatch drops second-finger down and up events while multiple touch is off.
 */
package com.common.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.fenvabex.jni.JNICNChannelHandler;
import com.fenvabex.liboppogame.OPPOJNIChannelHandler;
import com.fenvabex.liboppogame.WJUtilsOppo;

import wj.utils.WJLog;
import wj.utils.WJUtils;
import wj.utils.WJUtilsInterface;

/**
 * The game's activity: starts the platform's WJUtils and the channel handler, and hands its
 * lifecycle on to WJUtils.
 */
public class LaunchActivity extends Activity implements WJUtilsInterface {

    private WJUtils mWJUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WJLog.setDebugMode(getDebugMode());
        // Until a handler is registered, JNICNChannelHandler.getChannelSwitch answers "N" for
        // every switch.
        JNICNChannelHandler.register(new OPPOJNIChannelHandler());
        mWJUtils = new WJUtilsOppo();
        mWJUtils.start(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mWJUtils.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWJUtils.onResume();
    }

    @Override
    protected void onPause() {
        mWJUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mWJUtils.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mWJUtils.onDestroy();
        super.onDestroy();
    }

    /**
     * Without multiple touch, the fingers after the first one don't reach the game.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only pointer down and up are swallowed; returning true marks them handled, while
        // ACTION_DOWN, MOVE and UP still pass.
        if (!isMultipleTouch() && (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isUnity() {
        return false;
    }

    public boolean isMultipleTouch() {
        return false;
    }

    /**
     * In debug mode WJLog's debug lines are logged.
     */
    public boolean getDebugMode() {
        return false;
    }
}
