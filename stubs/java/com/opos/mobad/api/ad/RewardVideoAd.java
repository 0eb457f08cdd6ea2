// Stand-in for OPPO's ad SDK (com.opos.mobad.api): a rewarded video that plays nothing and always
// rewards.
package com.opos.mobad.api.ad;

import android.content.Context;

import com.opos.mobad.api.listener.IRewardVideoAdListener;
import com.opos.mobad.api.params.RewardVideoAdParams;

/**
 * Showing a ready ad answers onVideoPlayStart at once, then, once the video length has passed,
 * onVideoPlayComplete, onReward and onVideoPlayClose.
 */
public class RewardVideoAd extends BaseAd {

    /** How long the stand-in video plays, in milliseconds. */
    public static final long VIDEO_LENGTH_MS = 5000;

    private final IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (noId()) {
                    listener.onAdFailed(-1, NO_ID);
                    return;
                }
                ready = true;
                listener.onAdSuccess();
            }
        });
    }

    /** True once a load has answered onAdSuccess, until the ad is shown. */
    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayStart();
            }
        });
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayComplete();
                listener.onReward();
                listener.onVideoPlayClose(VIDEO_LENGTH_MS);
            }
        }, VIDEO_LENGTH_MS);
    }
}
