// Stand-in for OPPO's ad SDK (com.opos.mobad.api): a native ad whose data is fixed text and a
// local image, so that nothing goes to the network.
package com.opos.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.opos.mobad.api.listener.INativeAdListener;
import com.opos.mobad.api.params.INativeAdData;
import com.opos.mobad.api.params.INativeAdFile;
import com.opos.mobad.api.params.NativeAdParams;
import com.opos.mobad.api.params.NativeAdError;

import java.util.Collections;
import java.util.List;

/**
 * Each load answers onAdSuccess with a list of one new Data.
 */
public class NativeAd extends BaseAd {

    private final Context context;
    private final INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        super(posId);
        this.context = context;
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(NativeAdParams params) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (noId()) {
                    listener.onAdFailed(new NativeAdError(-1, BaseAd.NO_ID));
                } else {
                    listener.onAdSuccess(Collections.<INativeAdData>singletonList(new Data(context)));
                }
            }
        });
    }

    /**
     * The loaded ad. Its icon and image are both the app icon resource; it has no logo.
     */
    public static class Data implements INativeAdData {

        /** How many times onAdShow ran. */
        public int showCalls;
        /** How many times onAdClick ran. */
        public int clickCalls;
        private final List<INativeAdFile> files;

        public Data(Context context) {
            final String url = "android.resource://" + context.getPackageName() + "/"
                    + android.R.drawable.sym_def_app_icon;
            INativeAdFile file = new INativeAdFile() {
                @Override
                public String getUrl() {
                    return url;
                }
            };
            files = Collections.singletonList(file);
        }

        @Override
        public boolean isAdValid() {
            return true;
        }

        @Override
        public List<INativeAdFile> getIconFiles() {
            return files;
        }

        @Override
        public INativeAdFile getLogoFile() {
            return null;
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return files;
        }

        @Override
        public String getTitle() {
            return "原生广告";
        }

        @Override
        public String getDesc() {
            return "广告描述";
        }

        @Override
        public String getClickBnText() {
            return "查看";
        }

        @Override
        public void onAdClick(View view) {
            clickCalls++;
        }

        @Override
        public void onAdShow(View view) {
            showCalls++;
        }
    }
}
