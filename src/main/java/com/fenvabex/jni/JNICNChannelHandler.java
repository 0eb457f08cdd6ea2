/*
 * Routes the game's numbered channel-switch queries to one registered subclass. getChannelSwitch
 * maps each constant from 0 to 4 to one abstract method and returns that method's string. Unknown
 * numbers, and any query before register, give "N". register replaces any earlier handler, so the
 * last registration wins.
 */
package com.fenvabex.jni;

/**
 * The channel's feature switches, each "Y" or "N", asked for by the game.
 */
public abstract class JNICNChannelHandler {

    /**
     * The numbers the game passes to getChannelSwitch; each maps to one abstract method below.
     */
    public static final int MORE_GAME_BUTTON = 0;
    public static final int STORE_ON_OFFLINE = 1;
    public static final int ITEM_GETFREE = 2;
    public static final int SCENE_GETFREE = 3;
    public static final int IAP = 4;

    private static JNICNChannelHandler sHandler;

    public static void register(JNICNChannelHandler handler) {
        sHandler = handler;
    }

    /**
     * Called by the game; every switch is "N" while no handler is registered.
     */
    public static String getChannelSwitch(int which) {
        if (sHandler == null) {
            return "N";
        }
        switch (which) {
            case MORE_GAME_BUTTON:
                return sHandler.enableMoreGameButton();
            case STORE_ON_OFFLINE:
                return sHandler.showStoreOnOffline();
            case ITEM_GETFREE:
                return sHandler.enableItemGetfree();
            case SCENE_GETFREE:
                return sHandler.enableSceneGetfree();
            case IAP:
                return sHandler.supportIAP();
            // A number outside 0 to 4, such as 5 or -1, answers "N", the same as a missing
            // handler.
            default:
                return "N";
        }
    }

    public abstract String enableMoreGameButton();

    public abstract String showStoreOnOffline();

    public abstract String enableItemGetfree();

    public abstract String enableSceneGetfree();

    public abstract String supportIAP();
}
