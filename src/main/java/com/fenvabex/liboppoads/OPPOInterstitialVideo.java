/*
 * Wraps the OPPO SDK interstitial video ad with the id OPPOIds.INT_VIDEO and reports each stage
 * through event(). The SDK object is built, and the first load started, in the constructor rather
 * than in onCreate. show() plays the ad when isAdLoaded() holds; otherwise it starts a new load
 * and returns false.
 */
package com.fenvabex.liboppoads;

import android.app.Activity;

import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.utils.LogUtils;
import com.opos.mobad.api.ad.InterstitialVideoAd;
import com.opos.mobad.api.listener.IInterstitialVideoAdListener;

public class OPPOInterstitialVideo extends BaseAdsImp implements IInterstitialVideoAdListener {

    private InterstitialVideoAd mInterstitialAd;

    public OPPOInterstitialVideo(Activity activity) {
        super(activity);
        // The ad id comes from OPPOIds rather than getPosId(), so every instance uses the same
        // placement.
        mInterstitialAd = new InterstitialVideoAd(activity, OPPOIds.INT_VIDEO, this);
        load();
    }

    @Override
    public void load() {
        if (mInterstitialAd != null) {
            event(EventEnum.LOAD);
            mInterstitialAd.loadAd();
        }
    }

    @Override
    public boolean show() {
        if (isAdLoaded() && mInterstitialAd != null) {
            mInterstitialAd.showAd();
            return true;
        } else {
            load();
        }
        return false;
    }

    @Override
    public PositionEnum position() {
        return PositionEnum.INTERSTITIAL;
    }

    @Override
    public PlatformEnum platform() {
        return PlatformEnum.OPPO;
    }

    @Override
    public ImplementWayEnum origin() {
        return ImplementWayEnum.SDK;
    }

    @Override
    public void onAdReady() {
        event(EventEnum.LOAD_SUCCESS);
    }

    @Override
    public void onAdClose() {
        event(EventEnum.CLOSE);
    }

    @Override
    public void onAdShow() {
        event(EventEnum.EXPOSURE);
    }

    @Override
    public void onAdFailed(String msg) {
        event(EventEnum.LOAD_FAILED);
        LogUtils.E("onAdFailed :" + msg);
    }

    @Override
    public void onAdFailed(int code, String msg) {
        event(EventEnum.LOAD_FAILED);
    }

    @Override
    public void onAdClick() {
        event(EventEnum.CLICK);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // DESTROY is reported before the SDK object is destroyed.
        if (mInterstitialAd != null) {
            event(EventEnum.DESTROY);
            mInterstitialAd.destroyAd();
        }
    }

    @Override
    public void onVideoPlayComplete() {

    }
}
