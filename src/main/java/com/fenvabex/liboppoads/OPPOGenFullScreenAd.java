/*
 * Shows an OPPO splash ad with a logo image in its bottom area, using the landscape or the
 * portrait SDK class by screen orientation. Nothing is loaded ahead: load() does nothing and both
 * status methods return false. Each show() call therefore builds and requests a new splash, and
 * its results arrive only as listener events. The SDK object is kept as Object because it can be
 * of either class, and onDestroy checks which one it is before destroying it.
 */
package com.fenvabex.liboppoads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.utils.ConvertUtils;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.ScreenUtils;
import com.opos.mobad.api.ad.LandSplashAd;
import com.opos.mobad.api.ad.SplashAd;
import com.opos.mobad.api.listener.ISplashAdListener;
import com.opos.mobad.api.params.SplashAdParams;

import wj.utils.WJLog;

class OPPOGenFullScreenAd extends BaseAdsImp implements ISplashAdListener {

    private Object mSplash;
    private ImageView mBottomIv;

    @Override
    public boolean isAdLoaded() {
        return false;
    }

    @Override
    public boolean isAdShown() {
        return false;
    }

    OPPOGenFullScreenAd(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void load() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSplash != null) {
            if (mSplash instanceof SplashAd) {
                ((SplashAd) mSplash).destroyAd();
            }
            if (mSplash instanceof LandSplashAd) {
                ((LandSplashAd) mSplash).destroyAd();
            }
        }
    }

    @Override
    public PositionEnum position() {
        return PositionEnum.SPLASH;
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
    public boolean show() {
    	// A new bottom image is built on each call and stays GONE until onAdShow, so it is not
    	// seen before the ad itself.
    	mBottomIv = new ImageView(getHostActivity());
    	mBottomIv.setScaleType(ImageView.ScaleType.FIT_XY);
	    mBottomIv.setImageResource(R.drawable.botoom_logo);
	    mBottomIv.setVisibility(View.GONE);
	    // The bottom area is full width and 136 dp high, for example 408 px at a density of 3.
	    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(136f));
	    mBottomIv.setLayoutParams(params);
	    // 广告参数
        SplashAdParams adParams = new SplashAdParams.Builder()
                .setFetchTimeout(1000) // 设置拉取广告最大超时时间，单位：毫秒
                .setShowPreLoadPage(false)
                .setBottomArea(mBottomIv)
                .build();

        event(EventEnum.LOAD);

        // An orientation result of 0 selects LandSplashAd; any other value selects SplashAd.
        if (ScreenUtils.getActivityScreenOrientation(getHostActivity()) == 0){
            try{
                mSplash = new LandSplashAd(getHostActivity(), getPosId(), this, adParams);
            } catch (Exception e){
                e.printStackTrace();
                LogUtils.E("load   LandSplashAd error:" + e.getMessage());
                event(EventEnum.CLOSE);
            }
        } else {
            try{
                mSplash = new SplashAd(getHostActivity(), getPosId(), this, adParams);
            } catch (Exception e){
                e.printStackTrace();
                WJLog.LOGD("load   SplashAd error:" + e.getMessage());
                event(EventEnum.CLOSE);
            }
        }
        //此方法始终返回false
        return false;
    }

    @Override
    public void onAdDismissed() {
        LogUtils.D("on dismissed");
        event(EventEnum.CLOSE);
    }

    @Override
    public void onAdShow() {
    	// There is no separate ready callback here, so a shown splash sends LOAD_SUCCESS and then
    	// EXPOSURE.
    	mBottomIv.setVisibility(View.VISIBLE);
        event(EventEnum.LOAD_SUCCESS);
        event(EventEnum.EXPOSURE);
    }

    @Override
    public void onAdFailed(int code, String msg) {
        LogUtils.E("ad failed." + msg);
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
