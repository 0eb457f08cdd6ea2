/*
 * Wraps the OPPO SDK interstitial and reports each stage through event(). onCreate builds the ad
 * and starts the first load. show() displays the ad when isAdLoaded() holds; otherwise it starts a
 * load and returns false. Closing the ad sends REWARDED, then CLOSE, then starts the next load,
 * and the four IInterstitial timing methods have empty bodies.
 */
package com.fenvabex.liboppoads;

import android.app.Activity;

import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.common.IInterstitial;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.utils.LogUtils;
import com.opos.mobad.api.ad.InterstitialAd;
import com.opos.mobad.api.listener.IInterstitialAdListener;

class OPPOGenInter extends BaseAdsImp implements IInterstitial,IInterstitialAdListener {

    private InterstitialAd mInter;

    public OPPOGenInter(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInter = new InterstitialAd(getHostActivity(), getPosId());
        mInter.setAdListener(this);
        // The first load starts at creation, so an ad may be ready by the first show().
        load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInter != null) {
            event(EventEnum.DESTROY);
            mInter.destroyAd();
        }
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
    public void load() {
        if (mInter != null) {
            event(EventEnum.LOAD);
            mInter.loadAd();
        }
    }

    @Override
    public boolean show() {
        if (isAdLoaded()){
            if (mInter != null) {
                mInter.showAd();
                return true;
            }
        } else {
            // When no ad is ready a load starts and false is returned; the caller must call show()
            // again after LOAD_SUCCESS.
            load();
        }
        return false;
    }

	@Override
	public void btCountdown(int second) {

	}

	@Override
	public void btExposureDelay(int second) {

	}

	@Override
	public void exposureCD(int second) {

	}

	@Override
	public void promoExposureTime(int second) {

	}

	@Override
	public void onAdReady() {
        LogUtils.D("ad loaded. ");
        event(EventEnum.LOAD_SUCCESS);
	}

	@Override
	public void onAdClose() {
        LogUtils.D("ad closed. ");
        // Every close sends REWARDED before CLOSE and then loads the next ad.
        event(EventEnum.REWARDED);
        event(EventEnum.CLOSE);
        load();
	}

	@Override
	public void onAdShow() {
        event(EventEnum.EXPOSURE);
	}

	@Override
	public void onAdFailed(int code, String msg) {
        LogUtils.E("load failed " + msg);
        event(EventEnum.LOAD_FAILED);
	}

	@Override
	public void onAdFailed(String msg) {
	}

	@Override
	public void onAdClick() {
        event(EventEnum.CLICK);
	}
}
