package com.fenvabex.jni;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's ad requests, handed to the registered JNIAdHandlers on the main thread.
 */
public class AdUtils {

    private static final List<JNIAdHandler> sHandlers = new ArrayList<>();

    public static void addAdJniListener(JNIAdHandler handler) {
        sHandlers.add(handler);
    }

    public static void destroy() {
        sHandlers.clear();
    }

    /**
     * Called by the game with the level's number; a number that is no level gives null.
     */
    public static void showChartboost(int level) {
        ChartboostLevel[] levels = ChartboostLevel.values();
        // 0 gives LEVEL_PICTURE, 2 gives LEVEL_LOADING_OUT_GAME, and 3 or -1 give null.
        final ChartboostLevel chartboostLevel = level >= 0 && level < levels.length ? levels[level] : null;
        // The level is chosen on the calling thread; the handlers run later on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A copy is iterated, so a handler may add handlers or call destroy() during the
                // loop.
                for (JNIAdHandler handler : new ArrayList<>(sHandlers)) {
                    handler.showChartboost(chartboostLevel);
                }
            }
        });
    }
}
