// Stand-in for OPPO's ad SDK (com.opos.mobad.api): the callbacks of an interstitial video ad.
package com.opos.mobad.api.listener;

public interface IInterstitialVideoAdListener extends IInterstitialAdListener {

    void onVideoPlayComplete();
}
