package com.fenvabex.fm.ads.common;

import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;

/**
 * One ad placement.
 */
public interface IBehavior {
    /**
     * The executor calls this once, after every placement is created, and onDestroy() when it is
     * destroyed.
     */
    void onCreate();

    void onDestroy();

    void load();

    boolean show();

    void close();

    boolean isAdLoaded();

    boolean isAdShown();

    /**
     * The executor's param, such as a banner's position.
     */
    void param(String param);

    /**
     * The ad's size as "{w,h}".
     */
    String getAdWH();

    PositionEnum position();

    PlatformEnum platform();

    ImplementWayEnum origin();
}
