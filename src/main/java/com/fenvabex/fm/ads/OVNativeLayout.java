package com.fenvabex.fm.ads;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.liboppoads.OppoNatInterView;

/**
 * The native ad view with the close button's layout at hand, for the caller to set.
 */
public class OVNativeLayout extends OppoNatInterView {

    /**
     * END follows the layout direction: the top right corner left-to-right, the top left
     * right-to-left.
     */
    public final FrameLayout.LayoutParams closeParam = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);

    public OVNativeLayout(Activity context, PositionEnum positionEnum) {
        super(context, positionEnum);
    }

    /**
     * Adds nothing to the parent's listener; it only gives it a name under this class.
     */
    public interface AdCountDownListener extends OppoNatInterView.AdCountDownListener {
    }
}
