/*
 * Splash activity that initializes the OPPO ad SDK and then picks which splash to run from the
 * configured splash priority. The SDK path tries OPPOGenFullScreenAd first and falls back to the
 * native OPPONatFullScreenAd on a load or exposure error. The native path moves on to the next
 * screen on close or on either error. The API path and unknown values skip the ad entirely. Each
 * splash reports its events back here, where track forwards four of them to FenvabexTracking.
 */
package com.fenvabex.liboppoads;

import android.os.Build;
import android.view.WindowManager;

import com.fenvabex.fm.ads.BaseSplashAdActivity;
import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.common.IBehavior;
import com.fenvabex.fm.ads.common.IEventListener;
import com.fenvabex.fm.ads.common.ISplash;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.fm.ads.mg.AdParamInfo;
import com.fenvabex.fm.utils.IntentUtils;
import com.fenvabex.statistics.FenvabexTracking;
import com.fenvabex.utils.BuildConfigUtils;
import com.fenvabex.utils.LogUtils;
import com.opos.mobad.api.InitParams;
import com.opos.mobad.api.MobAdManager;
import com.opos.mobad.api.listener.IInitListener;

/**
 * oppo splash ad activity
 */
public class OPPOSplashActivity extends BaseSplashAdActivity {

    @Override
    protected AdParamInfo buildDefaultParam() {
        AdParamInfo adParamInfo = new AdParamInfo();
        AdParamInfo.ChannelManageInfo channelManageInfo = new AdParamInfo.ChannelManageInfo();
        channelManageInfo.setSplashCloseCountdown(5);
        channelManageInfo.setSplashOriginPriority("SDK");
        AdParamInfo.SDKManageInfo sdkManageInfo = new AdParamInfo.SDKManageInfo();
        sdkManageInfo.setIfAdOpen(true);
        adParamInfo.setSdkManageInfo(sdkManageInfo);
        adParamInfo.setChannelManageInfo(channelManageInfo);
        return adParamInfo;
    }

    public void initOPPOAd() {
        // Both init callbacks only log, and onCreate goes on to start a splash without waiting for
        // either one.
        InitParams initParams = new InitParams.Builder()
                .build();
        // 初始化广告 SDK
        MobAdManager.getInstance().init(this, OPPOIds.APPID, initParams, new IInitListener() {
            @Override
            public void onSuccess() {
                //初始化成功的回调
                LogUtils.D("oppo init success");
            }

            @Override
            public void onFailed(String msg) {
                //初始化失败回调
                LogUtils.D("oppo init failed = " + msg);
            }
        });

    }

    @Override protected void onCreate() {
        super.onCreate();

        // On API 28 and up, lets the window draw into the display cutout on the short edges so the
        // splash can cover the full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 内容延伸到刘海区域
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        initOPPOAd();

        // Any value other than these three goes straight to the next activity with no ad.
        switch (adManager.getChannelManageInfo().getSplashOriginPriority()) {
            case "SDK":
                createAndShowSDKSplash();
                break;
            case "NATIVE":
                createAndShowNativeSplash();
                break;
            case "API":
                createAndShowAPISplash();
                break;
            default:
                IntentUtils.getsInstance().jumpSplashNextAct(this);
                break;
        }

    }

    private void createAndShowAPISplash(){
        // The API path shows no ad and moves on at once.
        IntentUtils.getsInstance().jumpSplashNextAct(this);
    }

    private void createAndShowNativeSplash() {
        BaseAdsImp splash = new OPPONatFullScreenAd(this);
        splash.setPosId(OPPOIds.NAT_SPLASH);
        splash.addAdEventListener(new IEventListener() {
            @Override public void onEvent(IBehavior source, EventEnum event) {
                track(event, source.position());
                // Any of these three ends the splash. The native splash is the last fallback, so
                // its errors move on as well.
                if (event == EventEnum.CLOSE || event == EventEnum.LOAD_FAILED
                        || event == EventEnum.EXPOSURE_ERROR){
                    next();
                }
            }
        });
        ((ISplash) splash).countdown(adManager.getChannelManageInfo().getSplashCloseCountdown());
        splash.onCreate();
        splash.show();
    }

    private void createAndShowSDKSplash(){
        BaseAdsImp splash = new OPPOGenFullScreenAd(this);
        splash.setPosId(OPPOIds.GEN_SPLASH);
        splash.addAdEventListener(new IEventListener() {
            @Override public void onEvent(IBehavior source, EventEnum event) {
                track(event, source.position());
                // A failed SDK splash falls back to the native splash, and only CLOSE moves on
                // from here.
                if (event == EventEnum.LOAD_FAILED || event == EventEnum.EXPOSURE_ERROR){
                    createAndShowNativeSplash();
                }else if (event == EventEnum.CLOSE){
                    next();
                }
            }
        });
        splash.onCreate();
        splash.show();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override protected void configScreenOrientation() {
        setRequestedOrientation(BuildConfigUtils.getScreenOrientation());
    }

    /**
     * Maps LOAD, LOAD_SUCCESS, EXPOSURE and CLICK to the labels get, buffer, show and click, each
     * sent with the position's str. Other events are not tracked.
     */
    void track(EventEnum event, PositionEnum position) {
        switch (event) {
            case LOAD:
                FenvabexTracking.trackOuterAdEvent("get", position.str);
                break;
            case LOAD_SUCCESS:
                FenvabexTracking.trackOuterAdEvent("buffer", position.str);
                break;
            case EXPOSURE:
                FenvabexTracking.trackOuterAdEvent("show", position.str);
                break;
            case CLICK:
                FenvabexTracking.trackOuterAdEvent("click", position.str);
                break;
            default:
        }
    }
}
