// Stand-in for OPPO's ad SDK (com.opos.mobad.api): an interstitial that shows nothing on screen.
package com.opos.mobad.api.ad;

import android.app.Activity;

import com.opos.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd extends InterstitialBase {

    public InterstitialAd(Activity activity, String posId) {
        super(posId);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }
}
