// Stand-in for OPPO's ad SDK (com.opos.mobad.api): one loaded native ad.
package com.opos.mobad.api.params;

import android.view.View;

import java.util.List;

public interface INativeAdData {

    boolean isAdValid();

    List<INativeAdFile> getIconFiles();

    INativeAdFile getLogoFile();

    List<INativeAdFile> getImgFiles();

    String getTitle();

    String getDesc();

    String getClickBnText();

    /** Reports a click on the view that shows this ad. */
    void onAdClick(View view);

    /** Reports that the view showing this ad is on screen. */
    void onAdShow(View view);
}
