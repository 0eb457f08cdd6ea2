package com.fenvabex.fm.ads.enums;

/**
 * Where an ad shows; str is the name the tracking uses.
 */
public enum PositionEnum {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    VIDEO("video"),
    SPLASH("splash");

    /**
     * Tracking uses str, so renaming a constant does not change the tracked name.
     */
    public final String str;

    PositionEnum(String str) {
        this.str = str;
    }
}
