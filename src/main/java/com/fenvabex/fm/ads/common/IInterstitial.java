package com.fenvabex.fm.ads.common;

/**
 * Settings of an interstitial, in seconds.
 */
public interface IInterstitial {
    void btCountdown(int second);

    void btExposureDelay(int second);

    void exposureCD(int second);

    void promoExposureTime(int second);
}
