/*
 * Runs an interstitial that shows native OPPO ads in an OppoNatInterView and preloads one ad ahead
 * of time. onCreate builds the ad and the view and starts the first load. onAdSuccess caches the
 * first ad in mAdDataCached, and show displays that cached ad through the base-class displayer and
 * starts the close-button countdown. A click on the ad triggers a reload, and the next successful
 * load redraws the open view with fresh data. close hides the view and preloads again. btCountdown
 * and btExposureDelay must be called before onCreate, which is where their values are read.
 */
package com.fenvabex.liboppoads;

import android.app.Activity;
import android.view.View;

import com.fenvabex.fm.ads.OVNativeLayout;
import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.common.IInterstitial;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.utils.LogUtils;
import com.opos.mobad.api.ad.NativeAd;
import com.opos.mobad.api.listener.INativeAdListener;
import com.opos.mobad.api.params.INativeAdData;
import com.opos.mobad.api.params.NativeAdError;
import com.opos.mobad.api.params.NativeAdParams;

import java.util.List;

public class OPPONatInter extends BaseAdsImp implements IInterstitial, OVNativeLayout.AdCountDownListener, INativeAdListener,
        OppoNatInterView.AdCountDownListener {

    private NativeAd mInter;
    /**
     * Both are set by btCountdown and btExposureDelay and stay 0 unless set before onCreate passes
     * them to setCountDownTimes.
     */
    private int mCountDownTime;
    private int mDelayShowCountDownTime;
    private int mShowCD;

    private OppoNatInterView mAdView;
    /**
     * The first ad of the most recent successful load, replaced on each successful onAdSuccess.
     */
    private INativeAdData mAdDataCached;
    /**
     * True from an ad click until the reload it started succeeds or fails. It tells onAdSuccess to
     * redraw the open view.
     */
    private boolean mClicked;

    /**
     * Package-private, so only classes in com.fenvabex.liboppoads can create it.
     */
    OPPONatInter(Activity context) {
        super(context);
    }

    @Override public void onCreate() {
        super.onCreate();

        mInter = new NativeAd(getHostActivity(), getPosId(), this);

        mAdView = new OppoNatInterView(getHostActivity(), position());

        mAdView.close().height(22, true).width(22, true);
        mAdView.close().textSize(10).background(R.drawable.ad_close)
                .clicked(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        close();
                    }
                }).visible();
        mAdView.tag().text("").visible();

        // The two countdown values are read now, and later setter calls do not change this view.
        mAdView.setCountDownTimes(mDelayShowCountDownTime, mCountDownTime);

        // Preloads so that a later show() has cached data to display right away.
        load();
    }

    @Override public void onDestroy() {
        super.onDestroy();

        event(EventEnum.DESTROY);
        if (mInter != null) {
            mInter.destroyAd();
            mInter = null;
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override public PositionEnum position() {
        return PositionEnum.INTERSTITIAL;
    }

    @Override public PlatformEnum platform() {
        return PlatformEnum.OPPO;
    }

    @Override public ImplementWayEnum origin() {
        return ImplementWayEnum.NATIVE;
    }

    private static final NativeAdParams AD_PARAM = new NativeAdParams.Builder()
            .setFetchTimeout(3000)
            .build();

    @Override public void load() {
        if (mInter != null) {
            event(EventEnum.LOAD);
            mInter.loadAd(AD_PARAM);
        }
    }

    @Override public boolean show() {

        if (isAdShown()) {
            LogUtils.I("ad is already shown");
            return true;
        }

        // With cached data, the view is displayed, filled and its countdown started. START fires
        // last, so listeners see EXPOSURE before START.
        if (isAdLoaded()) {
            showAdByDisplayer(mAdView.self);
            intoView(mAdDataCached);
            mAdView.startCountDown(this);
            LogUtils.D("show2 " + mAdView.self.isShown());
            event(EventEnum.START);
            return true;
        }

        // Nothing is loaded yet, so it requests an ad and returns false, and the caller may try
        // again later.
        load();
        return false;
    }

    /**
     * Each close fires CLOSE, removes the view and starts loading the next ad, which replaces
     * mAdDataCached when it arrives.
     */
    @Override public void close() {
        event(EventEnum.CLOSE);
        closeAdByDisplayer();
        load();
    }

    @Override public void btCountdown(int second) {
        this.mCountDownTime = second;
    }

    @Override public void btExposureDelay(int second) {
        this.mDelayShowCountDownTime = second;
    }

    @Override public void promoExposureTime(int second) {

    }

    @Override public void exposureCD(int second) {
        this.mShowCD = second;
    }

    @Override public void onCountDownStart() {
        // During the countdown the close control shows the seconds and cannot be clicked, and
        // onFinish restores the clickable close icon.
        mAdView.close().text("").clickable(false).background(R.drawable.ad_close_background);
    }

    @Override public void onTick(int currentSecond) {
        mAdView.close().text(String.valueOf(currentSecond));
    }

    @Override public void onFinish() {
        mAdView.close().text("").clickable(true).background(R.drawable.ad_close);
    }

    private void intoView(final INativeAdData data) {
        // Missing or invalid data closes the interstitial, which fires CLOSE and reloads, instead
        // of leaving an empty view.
        if (data == null || !data.isAdValid()){
            LogUtils.E("show failed, native ad data is null or in not Valid.");
            close();
            return;
        }

        // A null or empty list gives no url; otherwise only element 0 is read.
        String icon = data.getIconFiles() == null || data.getIconFiles().isEmpty() ? null : data.getIconFiles().get(0).getUrl();
        String logo = data.getLogoFile() == null ? null : data.getLogoFile().getUrl();
        String image = data.getImgFiles() == null || data.getImgFiles().isEmpty() ? null : data.getImgFiles().get(0).getUrl();
        String title = data.getTitle();
        String description = data.getDesc();
        String buttonText = data.getClickBnText();

        LogUtils.D("ad exposure tag -" + title);

        if (mAdView != null) {

            if (mAdView.self != null){
                // A click is forwarded to the SDK and then triggers a reload with mClicked set, so
                // the ad that arrives replaces the one on screen.
                final View.OnClickListener listener = new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        data.onAdClick(v);
                        refresh();
                        event(EventEnum.CLICK);
                    }
                };
                mAdView.icon(icon)
                        .image(image)
                        .title(title)
                        .des(description)
                        .clickButton(buttonText)
                        .click(listener);
                mAdView.tag().text(com.fenvabex.fm.R.string.native_tag_view_ad)
                        .background(R.drawable.ad_native_tag_background);
                mAdView.show();

                // ad exposure
                data.onAdShow(mAdView.self);
                event(EventEnum.EXPOSURE);
                event(EventEnum.REWARDED);
            }
        }
    }

    private void refresh(){
        mClicked = true;
        load();
    }

    /**
     * A null or empty list is ignored, with no event and mClicked left unchanged.
     */
    @Override public void onAdSuccess(List<INativeAdData> list) {
        if (list != null && list.size() > 0 ) {
            LogUtils.D("ad loaded success.");
            event(EventEnum.LOAD_SUCCESS);

            mAdDataCached = list.get(0);

            // Redraws only for a reload caused by a click. A plain preload just refreshes the
            // cache for the next show().
            if (mClicked){
                intoView(mAdDataCached);
                mClicked = false;
            }
        }
    }

    @Override public void onAdFailed(NativeAdError error) {
        LogUtils.E("ad failed." + error);
        event(EventEnum.LOAD_FAILED);
        // Clearing mClicked stops a later, unrelated successful load from redrawing the view.
        mClicked = false;
    }

    @Override public void onAdError(NativeAdError error, INativeAdData iNativeAdData) {
        LogUtils.E("ad error." + error);
        event(EventEnum.LOAD_FAILED);
        mClicked = false;
    }
}
