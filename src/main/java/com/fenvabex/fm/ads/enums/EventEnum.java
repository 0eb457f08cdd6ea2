package com.fenvabex.fm.ads.enums;

/**
 * What happens to an ad, from its load to its close.
 */
public enum EventEnum {
    LOAD,
    LOAD_SUCCESS,
    LOAD_FAILED,
    START,
    EXPOSURE,
    /**
     * These three leave the placement's loaded and shown state as it was.
     */
    EXPOSURE_ERROR,
    CLICK,
    REWARDED,
    CLOSE,
    DESTROY
}
