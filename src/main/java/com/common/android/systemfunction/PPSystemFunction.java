package com.common.android.systemfunction;

import android.app.Activity;

/**
 * The system functions that the game turns on, as flags given to setup.
 */
public class PPSystemFunction {

    /**
     * The game takes more than one finger at a time.
     */
    public static final int MULTIPLE_TOUCH = 32;

    private static PPSystemFunction sInstance;

    private final int mFunctions;

    private PPSystemFunction(int functions) {
        mFunctions = functions;
    }

    public static void setup(Activity activity, int functions) {
        // Each call replaces the earlier flags; the activity is not kept.
        sInstance = new PPSystemFunction(functions);
    }

    public static PPSystemFunction getInstance() {
        // Null until setup() has run.
        return sInstance;
    }

    public boolean isMultipleTouchEnabled() {
        // Flags are bits: 33 (32 | 1) enables multiple touch, 16 doesn't.
        return (mFunctions & MULTIPLE_TOUCH) != 0;
    }
}
