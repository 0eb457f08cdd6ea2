package com.fenvabex.utils;

import com.fenvabex.game.BuildConfig;

/**
 * The build's settings from BuildConfig.
 */
public class BuildConfigUtils {

    /**
     * The orientation the game is built for: 0 landscape, 1 portrait, as ActivityInfo counts them.
     */
    public static int getScreenOrientation() {
        return BuildConfig.SCREEN_ORIENTATION;
    }

    /**
     * When this build was made, in milliseconds.
     */
    public static long getBuildTime() {
        // BUILD_TIME must be an ISO-8601 instant; other text throws DateTimeParseException.
        return java.time.Instant.parse(BuildConfig.BUILD_TIME).toEpochMilli();
    }
}
