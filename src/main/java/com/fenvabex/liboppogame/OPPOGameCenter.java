/*
 * Sets up the game-center SDK from manifest metadata and the build's screen orientation, then
 * offers a login that requests verified info on success. init must come before login, because
 * login checks the isInit flag and uses the context saved by init. Both SDK callbacks only log
 * their results, and nothing is kept.
 */
package com.fenvabex.liboppogame;

import android.content.Context;
import android.content.res.Configuration;

import com.fenvabex.utils.AppInfoUtils;
import com.fenvabex.utils.BuildConfigUtils;
import com.fenvabex.utils.LogUtils;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;

public class OPPOGameCenter {
    private Context mContext;
    private boolean isInit = false;

    public void init(Context context) {
        initOPPOGameCenter(context);
        // Set only after the SDK init returns, so an exception there leaves login blocked.
        isInit = true;
        mContext = context;
    }

    private void initOPPOGameCenter(Context context) {
        int screenOrientation = BuildConfigUtils.getScreenOrientation();
        String appKey = AppInfoUtils.getMetaDataString("app_key");
        String appSecret = AppInfoUtils.getMetaDataString("OPPO_GAME_APP_SECRET");
        // Flags count only when the metadata string equals "true" exactly; a missing value
        // compares false.
        String isOffline = AppInfoUtils.getMetaDataString("is_offline_game");
        String debug_mode = AppInfoUtils.getMetaDataString("debug_mode");

        GameCenterSettings gameCenterSettings = new GameCenterSettings("true".equals(isOffline),
                appKey,
                appSecret,
                "true".equals(debug_mode),
                screenOrientation == Configuration.ORIENTATION_PORTRAIT);

        GameCenterSDK.init(gameCenterSettings, context);
    }

    public void login() {
        // Without a successful init there is no context to log in with.
        if (!isInit) {
            LogUtils.E("sdk not init");
            return;
        }
        GameCenterSDK.getInstance().doLogin(mContext, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                LogUtils.D("login success:" + resultMsg);
                // Verified info is requested only after a successful login.
                getVerifiedInfo();
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                LogUtils.D("login failed:" + resultMsg + "code:" + resultCode);
            }
        });
    }

    private void getVerifiedInfo() {
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                LogUtils.D("getVerifiedInfo success ：" + resultMsg);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                LogUtils.D("getVerifiedInfo error ：" + resultMsg + ", code :" + resultCode);
            }
        });
    }

}
