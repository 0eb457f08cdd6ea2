/*
 * Finds or creates one tagged RelativeLayout that fills the activity's content view. Every ad of
 * that activity shares this layer. It is added after the content's existing views, so it draws
 * above the game.
 */
package com.fenvabex.fm.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class AdUtils {

    private static final String FRAME_TAG = "fm_ad_frame";

    /**
     * The layer over the activity's content that ads are put on, made on first use.
     */
    public static RelativeLayout getActivityViewFrame(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The tag lookup makes repeat calls return the same layer instead of stacking new ones; it
        // checks the content view and all its descendants.
        RelativeLayout frame = content.findViewWithTag(FRAME_TAG);
        if (frame == null) {
            frame = new RelativeLayout(activity);
            frame.setTag(FRAME_TAG);
            content.addView(frame, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return frame;
    }
}
