package com.fenvabex.fm.ads.common;

public interface ISplash {
    /**
     * The skip countdown, in seconds.
     */
    void countdown(int second);
}
