// Stand-in for OPPO's ad SDK (com.opos.mobad.api): the callbacks of an interstitial ad.
package com.opos.mobad.api.listener;

public interface IInterstitialAdListener {

    void onAdReady();

    void onAdClose();

    void onAdShow();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdClick();
}
