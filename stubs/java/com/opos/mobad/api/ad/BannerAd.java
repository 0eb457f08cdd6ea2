// Stand-in for OPPO's ad SDK (com.opos.mobad.api): a banner whose view is a plain "广告" label.
package com.opos.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.opos.mobad.api.listener.IBannerAdListener;

/**
 * The view exists from the constructor on; a load answers onAdReady and then onAdShow, the
 * exposure the SDK reports for a banner.
 */
public class BannerAd extends BaseAd {

    private final TextView adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        super(posId);
        adView = new TextView(activity);
        adView.setText("广告");
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(0xFF1E88E5);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                });
            }
        });
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (noId()) {
                    listener.onAdFailed(-1, NO_ID);
                    return;
                }
                listener.onAdReady();
                listener.onAdShow();
            }
        });
    }
}
