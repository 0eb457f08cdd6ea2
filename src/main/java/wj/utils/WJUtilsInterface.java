package wj.utils;

import android.app.Activity;

/**
 * What the game's activity tells WJUtils about itself.
 */
public interface WJUtilsInterface {
    /**
     * The activity that getActivity returns and exitGame finishes.
     */
    Activity getActivity();

    boolean isUnity();
}
