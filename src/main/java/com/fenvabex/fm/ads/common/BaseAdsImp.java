package com.fenvabex.fm.ads.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.utils.AdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The state and the listeners of one ad placement. event() keeps the loaded and shown state and
 * tells every listener.
 */
public abstract class BaseAdsImp implements IBehavior {

    /**
     * One main-thread handler shared by every placement.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The param that puts a banner at the top; anything else puts it at the bottom.
     */
    public static final String BANNER_TOP = "top";

    private final Activity mHostActivity;
    private final List<IEventListener> mListeners = new ArrayList<>();
    private String mPosId;
    private String mParam;
    private boolean mRewardAd;
    private boolean mLoaded;
    private boolean mShown;
    private View mDisplayedView;

    public BaseAdsImp(Activity activity) {
        mHostActivity = activity;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // A destroyed placement takes its native view off the screen too.
        closeAdByDisplayer();
    }

    @Override
    public void close() {
    }

    @Override
    public String getAdWH() {
        // Zero size unless a placement overrides it.
        return "{0,0}";
    }

    @Override
    public void param(String param) {
        mParam = param;
    }

    @Override
    public boolean isAdLoaded() {
        return mLoaded;
    }

    @Override
    public boolean isAdShown() {
        return mShown;
    }

    public Activity getHostActivity() {
        return mHostActivity;
    }

    public String getPosId() {
        return mPosId;
    }

    public void setPosId(String posId) {
        mPosId = posId;
    }

    /**
     * Marks an ad of the rewarded channel.
     */
    public void setRewardAd(boolean rewardAd) {
        mRewardAd = rewardAd;
    }

    public void addAdEventListener(IEventListener listener) {
        mListeners.add(listener);
    }

    protected Handler getHANDLER() {
        return HANDLER;
    }

    /**
     * The layer over the host activity that the ads are put on.
     */
    protected ViewGroup getRootViewGroup() {
        return AdUtils.getActivityViewFrame(mHostActivity);
    }

    protected boolean bannerIsTop() {
        // An exact, case-sensitive match: null or "TOP" puts the banner at the bottom.
        return BANNER_TOP.equals(mParam);
    }

    /**
     * A new load or a failed one leaves no ad ready, and an ad that starts showing is used up.
     */
    protected void event(EventEnum event) {
        // EXPOSURE_ERROR, CLICK and REWARDED change no state but still reach the listeners.
        switch (event) {
            case LOAD:
            case LOAD_FAILED:
            case START:
                mLoaded = false;
                break;
            case LOAD_SUCCESS:
                mLoaded = true;
                break;
            case EXPOSURE:
                mShown = true;
                break;
            case CLOSE:
                mShown = false;
                break;
            case DESTROY:
                mLoaded = false;
                mShown = false;
                break;
        }
        // A copy is iterated, so a listener may add listeners during the call; those get only
        // later events.
        for (IEventListener listener : new ArrayList<>(mListeners)) {
            listener.onEvent(this, event);
        }
    }

    /**
     * Puts a native ad's view over the game, filling it.
     */
    protected void showAdByDisplayer(View view) {
        // A view that already has a parent is not added again, but is still recorded as displayed.
        if (view.getParent() == null) {
            getRootViewGroup().addView(view, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only the latest view is tracked, so closeAdByDisplayer() removes only that one.
        mDisplayedView = view;
    }

    protected void closeAdByDisplayer() {
        // A second call does nothing.
        if (mDisplayedView != null) {
            getRootViewGroup().removeView(mDisplayedView);
            mDisplayedView = null;
        }
    }
}
