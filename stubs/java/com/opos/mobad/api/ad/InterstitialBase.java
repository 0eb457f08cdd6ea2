// Stand-in for OPPO's ad SDK (com.opos.mobad.api): the load and show steps that the interstitial
// and the interstitial video share.
package com.opos.mobad.api.ad;

import com.opos.mobad.api.listener.IInterstitialAdListener;

/**
 * A load answers onAdReady and makes the ad ready; showing a ready ad answers onAdShow and uses it
 * up. The close comes from whoever calls the listener's onAdClose, as the user does in the SDK.
 */
abstract class InterstitialBase extends BaseAd {

    IInterstitialAdListener listener;
    private boolean loaded;

    InterstitialBase(String posId) {
        super(posId);
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (noId()) {
                    listener.onAdFailed(-1, NO_ID);
                    return;
                }
                loaded = true;
                listener.onAdReady();
            }
        });
    }

    /** Does nothing unless a load has answered onAdReady since the last show. */
    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
