// Stand-in for OPPO's ad SDK (com.opos.mobad.api): a plain ad service for running the project here.
package com.opos.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.opos.mobad.api.listener.IInitListener;

/**
 * Entry point of the ad SDK. It records the init and exit calls; the init answer goes to the main
 * looper.
 */
public class MobAdManager {

    private static final MobAdManager INSTANCE = new MobAdManager();

    /** The app id of the last init call. */
    public String appId;
    /** How many times exit ran. */
    public int exitCount;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Answers onFailed when the app id is empty, else onSuccess.
     */
    public void init(Context context, final String appId, InitParams params, final IInitListener listener) {
        this.appId = appId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onFailed("app id is empty");
                } else {
                    listener.onSuccess();
                }
            }
        });
    }

    public void exit(Context context) {
        exitCount++;
    }
}
