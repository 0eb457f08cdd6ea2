// Stand-in for OPPO's ad SDK (com.opos.mobad.api): the callbacks of a splash ad.
package com.opos.mobad.api.listener;

public interface ISplashAdListener {

    void onAdDismissed();

    void onAdShow();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdClick();
}
