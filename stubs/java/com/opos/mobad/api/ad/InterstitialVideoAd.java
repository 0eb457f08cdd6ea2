// Stand-in for OPPO's ad SDK (com.opos.mobad.api): an interstitial video, which acts as the
// interstitial.
package com.opos.mobad.api.ad;

import android.content.Context;

import com.opos.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd extends InterstitialBase {

    public InterstitialVideoAd(Context context, String posId, IInterstitialVideoAdListener listener) {
        super(posId);
        this.listener = listener;
    }
}
