// Stand-in for OPPO's game center SDK (com.nearme.game.sdk): the settings passed to init.
package com.nearme.game.sdk.common.model.biz;

public class GameCenterSettings {

    public final boolean isOffline;
    public final String appKey;
    public final String appSecret;
    public final boolean isDebug;
    public final boolean isOrientationPort;

    public GameCenterSettings(boolean isOffline, String appKey, String appSecret, boolean isDebug,
                              boolean isOrientationPort) {
        this.isOffline = isOffline;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.isDebug = isDebug;
        this.isOrientationPort = isOrientationPort;
    }
}
