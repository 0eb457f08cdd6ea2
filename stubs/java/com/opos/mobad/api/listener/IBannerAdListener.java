// Stand-in for OPPO's ad SDK (com.opos.mobad.api): the callbacks of a banner ad.
package com.opos.mobad.api.listener;

public interface IBannerAdListener {

    void onAdReady();

    void onAdClose();

    void onAdShow();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdClick();
}
