package wj.utils;

/**
 * Counts the interstitial requests of this process and remembers when an ad was last shown.
 */
public class ExposureCounter {

    /**
     * Static, so both start again from 0 in each new process.
     */
    private static int sShowCount = 0;
    /**
     * 0 means no ad has been shown yet in this process.
     */
    private static long sLastShowTime = 0;

    public static void plus() {
        sShowCount++;
    }

    public static int getShowCount() {
        return sShowCount;
    }

    public static long getLastShowTime() {
        return sLastShowTime;
    }

    public static void updateLastShowTime() {
        sLastShowTime = System.currentTimeMillis();
    }
}
