// Stand-in for OPPO's game center SDK (com.nearme.game.sdk): a plain sign-in service for running
// the project here. Its answers come at once, on the calling thread.
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;

public class GameCenterSDK {

    private static final GameCenterSDK INSTANCE = new GameCenterSDK();

    /** The settings of the last init call, or null before any. */
    public static GameCenterSettings settings;

    /** True after a login that succeeded. */
    public boolean loggedIn;
    /** How many times jumpLeisureSubject ran. */
    public int leisureJumps;

    public static void init(GameCenterSettings gameCenterSettings, Context context) {
        settings = gameCenterSettings;
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Fails with "not init" and code -1 until init has run; otherwise the user is logged in.
     */
    public void doLogin(Context context, ApiCallback callback) {
        if (settings == null) {
            callback.onFailure("not init", -1);
            return;
        }
        loggedIn = true;
        callback.onSuccess("login success");
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        if (loggedIn) {
            callback.onSuccess("verified");
        } else {
            callback.onFailure("not logged in", -1);
        }
    }

    /**
     * Asks the user to confirm; "退出" calls exitGame, "取消" only closes the dialog.
     */
    public void onExit(Activity activity, final GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.exitGame();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void jumpLeisureSubject() {
        leisureJumps++;
    }
}
