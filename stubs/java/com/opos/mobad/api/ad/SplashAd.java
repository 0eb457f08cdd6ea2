// Stand-in for OPPO's ad SDK (com.opos.mobad.api): a splash that shows only the caller's bottom
// area and dismisses itself after a fixed time.
package com.opos.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.opos.mobad.api.listener.ISplashAdListener;
import com.opos.mobad.api.params.SplashAdParams;

/**
 * The constructor starts the ad: it adds the bottom area to the activity, answers onAdShow, and
 * onAdDismissed once the show time has passed.
 */
public class SplashAd extends BaseAd {

    /** How long the splash stays up, in milliseconds. */
    public static final long SHOW_TIME_MS = 3000;

    /** The listener of the latest splash, for a test to answer as the SDK would. */
    public static ISplashAdListener lastListener;

    public SplashAd(Activity activity, String posId, final ISplashAdListener listener,
                    SplashAdParams params) {
        super(posId);
        lastListener = listener;
        if (noId()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailed(-1, NO_ID);
                }
            });
            return;
        }
        View bottom = params.getBottomArea();
        if (bottom != null) {
            activity.addContentView(bottom, bottom.getLayoutParams());
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, SHOW_TIME_MS);
    }
}
