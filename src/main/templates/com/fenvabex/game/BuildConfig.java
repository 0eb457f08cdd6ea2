package com.fenvabex.game;

/**
 * Build settings, filled in by the build from pom.xml.
 */
public final class BuildConfig {
    /**
     * 0 landscape, 1 portrait.
     */
    public static final int SCREEN_ORIENTATION = ${screen.orientation};
    /**
     * When this build was made, in UTC.
     */
    public static final String BUILD_TIME = "${build.time}";
}
