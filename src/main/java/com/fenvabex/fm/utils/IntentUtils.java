package com.fenvabex.fm.utils;

import android.app.Activity;
import android.content.Intent;

import com.fenvabex.AppActivity;

public class IntentUtils {

    private static final IntentUtils sInstance = new IntentUtils();

    public static IntentUtils getsInstance() {
        return sInstance;
    }

    /**
     * Opens the game and ends the splash; a splash that is already ending opens nothing more.
     */
    public void jumpSplashNextAct(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, AppActivity.class));
        // The splash finishes after starting the game, so it is not left behind it.
        activity.finish();
    }
}
