/*
 * Adapts the shared WJUtils platform layer to the game-center SDK and an optional ad executor.
 * start initializes the SDK, logs in for casual games, registers for ad JNI events and creates the
 * executor when its class is loadable. Native requests arrive through onHandleMessage and
 * onHandleRetStringMessage. Each first answers a few types, then checks ad support, then sends ad
 * types to the executor or falls back to super. Exit goes through the SDK's exit callback, and
 * lifecycle events reach the executor only when it exists.
 */
package com.fenvabex.liboppogame;

import android.os.Message;
import android.text.TextUtils;

import com.fenvabex.jni.AdUtils;
import com.fenvabex.jni.ChartboostLevel;
import com.fenvabex.jni.JNIAdHandler;
import com.fenvabex.liboppoads.OPPOExecutor;
import com.fenvabex.utils.DeviceUtils;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.MetaDataUtils;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;

import wj.utils.WJUtils;
import wj.utils.WJUtilsInterface;

public class WJUtilsOppo extends WJUtils implements JNIAdHandler {
    /**
     * Probed once at class load; when the executor class is missing this stays false and ad paths
     * skip mOPPOAd.
     */
    private static boolean sIsSupportAd = false;

    static {
        try {
            Class.forName("com.fenvabex.liboppoads.OPPOExecutor");
            sIsSupportAd = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private OPPOExecutor mOPPOAd;

    @Override
    public void start(WJUtilsInterface wjui) {
        super.start(wjui);
        // The casual-game metadata flag decides whether login runs at startup.
        boolean isCasualGame = MetaDataUtils.getBooleanValue("is_casual_game");
        OPPOGameCenter oppoGameCenter = new OPPOGameCenter();
        oppoGameCenter.init(wjui.getActivity());
        if (isCasualGame) {
            oppoGameCenter.login();
        }
        // Registration happens even without ad support; showChartboost then returns early.
        AdUtils.addAdJniListener(this);
        if (sIsSupportAd) {
            mOPPOAd = new OPPOExecutor(getActivity());
            mOPPOAd.onCreate();
        }
    }

    @Override
    protected boolean canExitGame() {
        // Returning false stops the base class from exiting itself; the game exits only when the
        // SDK calls exitGame.
        GameCenterSDK.getInstance().onExit(getActivity(), new GameExitCallback() {
            @Override
            public void exitGame() {
                WJUtilsOppo.this.exitGame();
            }
        });
        return false;
    }

    @Override
    protected void onActivityCreate() {

    }

    @Override
    public void extractObbFile() {
    }

    @Override
    public String getPlatformName() {
        return "OPPO";
    }

    @Override
    protected String getPlatformMoreGameUrl() {
        return null;
    }

    @Override
    public String getStoreName() {
        return "OPPO";
    }

    @Override
    protected void requestIap(String productId) {
    }

    @Override
    public void registerIap() {

    }

    @Override
    public void unRegisterIap() {

    }

    @Override
    public void registerNotification() {
    }

    @Override
    public void onDestroy() {
        AdUtils.destroy();
        if (sIsSupportAd) {
            mOPPOAd.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected boolean onHandleMessage(Message msg) {
        // Base-class types are tried first and never reach the cases below.
        if (super.onHandleMessage(msg))
            return true;
        int type = msg.what;
        String param = msg.getData().getString("param");
        switch (type) {
            // 7000 is handled whether or not ads are supported.
            case 7000:
                GameCenterSDK.getInstance().jumpLeisureSubject();
                return true;
        }
        // Without ad support only 51 gets a reply, three callbacks when nativeIsV2, and every type
        // returns false.
        if (!sIsSupportAd) {
            switch (type) {
                case 51:
                    LogUtils.D("oppo review ");
                    if (nativeIsV2()) {
                        WJUtils.call_cpp_back(0, "3", 54);
                        WJUtils.call_cpp_back(0, "3", 53);
                        WJUtils.call_cpp_back(0, "3", 55);
                    }
                    break;
            }
            return false;
        }
        // Each listed type returns true after acting; unlisted types return false.
        switch (type) {
            case 13:
                mOPPOAd.hideBanner();
                break;
            case 135:
                mOPPOAd.showInter();
                break;
            case 35:
                mOPPOAd.onDestroy();
                break;
            case 51:
                LogUtils.D("play video: " + nativeIsV2());
                if (nativeIsV2()) {
                    mOPPOAd.showRewarded();
                } else {
                    mOPPOAd.showInter();
                }
                break;
            case 12:
                // The param is handed over before showBanner so the banner uses it.
                mOPPOAd.param(param);
                mOPPOAd.showBanner();
                break;
            case 139:
                mOPPOAd.showFeedList(param);
                break;
            case 140:
                mOPPOAd.hideFeedList();
                break;
            case 31:
                // Params "1" and "2" skip the interstitial; null, empty or any other value shows
                // it.
                if (!TextUtils.isEmpty(param) && ("2".equals(param) || "1".equals(param))) {
                    LogUtils.D("skip chartboost home screen ad location");
                } else {
                    mOPPOAd.showInter();
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void showChartboost(ChartboostLevel chartboostLevel) {
        if (!sIsSupportAd) {
            return;
        }
        // All three levels show the same interstitial; null or any other level does nothing.
        if (chartboostLevel != null) {
            switch (chartboostLevel) {
                case LEVEL_PICTURE:
                    mOPPOAd.showInter();
                    break;
                case LEVEL_LOADING_IN_GAME:
                    mOPPOAd.showInter();
                    break;
                case LEVEL_LOADING_OUT_GAME:
                    mOPPOAd.showInter();
                    break;
            }
        }
    }

    @Override
    protected String onHandleRetStringMessage(int type, String param) {
        String ret = null;
        switch (type) {
            // 136 answers "Y" before the ad-support check.
            case 136:
                return "Y";
        }
        if (!sIsSupportAd) {
            return super.onHandleRetStringMessage(type, param);
        }
        switch (type) {
            case 36:
                ret = mOPPOAd.bannerIsShown();
                break;
            case 118:
                ret = mOPPOAd.interstitialIsLoaded();
                LogUtils.D("Oppo Interstitial Status : " + ret);
                break;
            case 102:
                ret = mOPPOAd.getBannerWH();
                break;
            case 52:
                // When offline, "0" is returned without asking the executor.
                if (DeviceUtils.isNetworkConnected()) {
                    ret = mOPPOAd.rewardedIsLoaded();
                } else {
                    ret = "0";
                }
                break;
            case 57:
                ret = mOPPOAd.bannerIsShown();
                break;
            case 105:
                ret = DeviceUtils.getDeviceIdV2();
                break;
        }
        // A null result, from an unlisted type or an executor returning null, falls back to super.
        if (ret != null) {
            return ret;
        }
        return super.onHandleRetStringMessage(type, param);
    }

    @Override
    protected void onActivityStart() {
        // The executor exists only with ad support and after start, hence the null checks in each
        // lifecycle hook.
        if (mOPPOAd != null)
            mOPPOAd.onStart();
    }

    @Override
    protected void onActivityStop() {
        if (mOPPOAd != null)
            mOPPOAd.onStop();
    }

    @Override
    protected void onActivityPause() {
        if (mOPPOAd != null)
            mOPPOAd.onPause();
    }

    @Override
    protected void onActivityResume() {
        if (mOPPOAd != null)
            mOPPOAd.onResume();
    }
}
