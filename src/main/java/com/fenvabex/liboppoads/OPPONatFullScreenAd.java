/*
 * Shows a full-screen splash ad built from the first native ad that the OPPO mobile ad SDK
 * returns, drawn into an OVNativeLayout added to the host's root view. onCreate must run before
 * show: it builds the NativeAd and the layout and reads the countdown length, so countdown() has
 * to be called before onCreate to take effect. show starts a load and a 4 s watchdog, and
 * onAdSuccess hands the ad to intoView, which fills the layout, starts the countdown and reports
 * exposure. The close button, countdown end, watchdog, load failure and render errors are reported
 * to listeners as events rather than handled here.
 */
package com.fenvabex.liboppoads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvabex.fm.ads.OVNativeLayout;
import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.common.ISplash;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.utils.ConvertUtils;
import com.fenvabex.utils.LogUtils;
import com.opos.mobad.api.ad.NativeAd;
import com.opos.mobad.api.listener.INativeAdListener;
import com.opos.mobad.api.params.INativeAdData;
import com.opos.mobad.api.params.NativeAdError;
import com.opos.mobad.api.params.NativeAdParams;

import java.util.List;
import java.util.Locale;

/**
 * oppo splash ad
 */

public class OPPONatFullScreenAd extends BaseAdsImp implements ISplash, OVNativeLayout.AdCountDownListener, INativeAdListener {

    private OVNativeLayout mAdView;
    private NativeAd mSplash;

    /**
     * Countdown length in seconds: 5 unless countdown() set a larger value first. Only onCreate
     * reads it.
     */
    private int mCountDownTime = 5;

    public OPPONatFullScreenAd(Activity host) {
        super(host);
    }

    @Override public void onCreate() {
        super.onCreate();

        // The SDK reports results to this object's INativeAdListener callbacks: onAdSuccess,
        // onAdFailed and onAdError.
        mSplash = new NativeAd(getHostActivity(), getPosId(), this);

        mAdView = new OVNativeLayout(getHostActivity(), position());

        mAdView.closeParam.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        mAdView.closeParam.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        mAdView.closeParam.topMargin = ConvertUtils.dip2px(8);
        mAdView.closeParam.rightMargin = ConvertUtils.dip2px(8);

        // The close control doubles as the skip button, so tapping it at any time reports CLOSE.
        mAdView.close(mAdView.closeParam).textSize(12).background(R.drawable.ad_countdown_background)
                .clicked(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        event(EventEnum.CLOSE);
                    }
                });

        // The tag starts blank, and intoView sets its text and background once an ad is drawn.
        mAdView.tag().text("").visible();
        // mCountDownTime is read only here, so a countdown() call made after onCreate does not
        // change this layout.
        mAdView.setCountDownTimes(0, mCountDownTime);
        getRootViewGroup().addView(mAdView.self);
    }

    /**
     * Watchdog: 4000 ms after show, if the layout view exists but is not shown, it reports CLOSE
     * so the splash does not hang. The 3000 ms fetch timeout runs out before this check.
     */
    private void checkTimeOut() {
        getHANDLER().postDelayed(new Runnable() {
            @Override public void run() {
                if (mAdView.self != null && !mAdView.self.isShown()){
                    event(EventEnum.CLOSE);
                }
            }
        },4000);
    }

    @Override public void onDestroy() {
        super.onDestroy();

        // Nulling mSplash turns any later load() into a no-op.
        if (mSplash != null) {
            mSplash.destroyAd();
            mSplash = null;
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override public PositionEnum position() {
        return PositionEnum.SPLASH;
    }

    @Override public PlatformEnum platform() {
        return PlatformEnum.OPPO;
    }

    @Override public ImplementWayEnum origin() {
        return ImplementWayEnum.NATIVE;
    }

    @Override public boolean isAdShown() {
        return false;
    }

    private static final String SKIP_TXT = "跳过 %d";

    /**
     * Shared fetch settings: the SDK gives up on a request after 3000 ms.
     */
    private static final NativeAdParams AD_PARAM = new NativeAdParams.Builder()
            .setFetchTimeout(3000)
            .build();

    /**
     * Only values above 1 are kept. For example, countdown(3) sets 3 s, while countdown(1) or
     * countdown(0) leaves the previous value, 5 by default.
     */
    @Override public void countdown(int second) {
        if (second > 1) mCountDownTime = second;
    }

    @Override public void load() {
        if (mSplash != null){
            mSplash.loadAd(AD_PARAM);
            event(EventEnum.LOAD);
        }
    }

    /**
     * The ad appears later through onAdSuccess, so the return value is false either way and the
     * outcome comes through events.
     */
    @Override public boolean show() {
        load();
        checkTimeOut();
        return false;
    }

    @Override public void onCountDownStart() {
        // Shows the close control with no text until the first onTick fills it in.
        mAdView.close().text(null).visible();
    }

    @Override public void onTick(int currentSecond) {
        // Fills the %d in SKIP_TXT with the remaining seconds, so onTick(3) gives a label ending
        // in 3. Locale.CHINA keeps the digits ASCII.
        mAdView.close().text(String.format(Locale.CHINA, SKIP_TXT, currentSecond));
    }

    @Override public void onFinish() {
        // Countdown end hides the skip control and reports CLOSE, the same event a manual skip
        // gives.
        mAdView.close().gone();
        event(EventEnum.CLOSE);
    }

    private void intoView(final INativeAdData data) {
        // Missing or invalid data is only logged here, and no event is reported.
        if (data == null || !data.isAdValid()){
            LogUtils.E("show failed, native ad data is null or in not Valid.");
            return;
        }

        // A null or empty icon list gives no url, which is reported below as EXPOSURE_ERROR.
        String iconUrl = data.getIconFiles() == null || data.getIconFiles().isEmpty() ? null : data.getIconFiles().get(0).getUrl();
        String logoUrl = data.getLogoFile() == null ? null : data.getLogoFile().getUrl();
        String title = data.getTitle();
        String description = data.getDesc();
        String buttonText = data.getClickBnText();

        if (mAdView.self != null) {
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override public void onClick(View v) {
                    data.onAdClick(v);
                    event(EventEnum.CLICK);
                }
            };
            if (TextUtils.isEmpty(iconUrl)){
                LogUtils.E(" image url is empty");
                event(EventEnum.EXPOSURE_ERROR);
                return;
            }
            // setup ad view, and show ad
            mAdView.icon(iconUrl)
                    .title(title)
                    .des(description)
                    .clickButton(buttonText)
                    .click(listener);
            mAdView.tag().text(R.string.native_tag_view_ad)
                    .background(R.drawable.ad_native_tag_background);
            // The layout is filled and shown before the countdown starts and before onAdShow, so
            // onAdShow receives a view that is already populated.
            mAdView.show();

            mAdView.startCountDown(this);

            // ad exposure
            data.onAdShow(mAdView.self);
            event(EventEnum.EXPOSURE);
        } else {
            LogUtils.E("show failed,(mAdView.self is null.");
        }
    }

    /**
     * Only the first ad in the list is used. EXPOSURE, fired inside intoView, reaches listeners
     * before LOAD_SUCCESS. A null or empty list reports LOAD_FAILED.
     */
    @Override public void onAdSuccess(List<INativeAdData> list) {
        if (list != null && list.size() > 0 ){
            intoView(list.get(0));
            event(EventEnum.LOAD_SUCCESS);
        }else {
            event(EventEnum.LOAD_FAILED);
        }
    }

    @Override public void onAdFailed(NativeAdError error) {
        LogUtils.E("ad failed. " + error);
        event(EventEnum.LOAD_FAILED);
    }

    /**
     * Reported as EXPOSURE_ERROR, unlike the LOAD_FAILED of onAdFailed, so listeners can tell the
     * two cases apart.
     */
    @Override public void onAdError(NativeAdError error, INativeAdData iNativeAdData) {
        LogUtils.E("ad failed. " + error);
        event(EventEnum.EXPOSURE_ERROR);
    }
}
