package com.fenvabex.jni;

/**
 * The places in the game that ask for an interstitial, in the order the game numbers them.
 */
public enum ChartboostLevel {
    /**
     * The game passes the position, so reordering changes what its numbers mean; add new places at
     * the end.
     */
    LEVEL_PICTURE,
    LEVEL_LOADING_IN_GAME,
    LEVEL_LOADING_OUT_GAME
}
