package com.fenvabex.fm.ads;

import android.app.Activity;
import android.os.Bundle;

import com.fenvabex.fm.ads.mg.AdManager;
import com.fenvabex.fm.ads.mg.AdParamInfo;
import com.fenvabex.fm.utils.IntentUtils;

/**
 * A splash activity that shows an ad and then goes on to the game.
 */
public abstract class BaseSplashAdActivity extends Activity {

    protected AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configScreenOrientation();
        // buildDefaultParam() runs before the subclass's onCreate(), so it can't rely on anything
        // set there.
        adManager = new AdManager(buildDefaultParam());
        // adManager is already set when the subclass's start runs.
        onCreate();
    }

    /**
     * The splash's own start, once the settings are ready.
     */
    protected void onCreate() {
    }

    protected abstract AdParamInfo buildDefaultParam();

    protected abstract void configScreenOrientation();

    /**
     * Goes on to the game.
     */
    protected void next() {
        // Once the splash is finishing this opens nothing, so a second next() is harmless.
        IntentUtils.getsInstance().jumpSplashNextAct(this);
    }
}
