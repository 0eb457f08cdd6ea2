package com.fenvabex.fm.ads.enums;

/**
 * SDK: the ad network draws the ad; NATIVE: the app draws the ad's data in its own view.
 */
public enum ImplementWayEnum {
    SDK,
    NATIVE
}
