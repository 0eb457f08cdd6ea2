/*
 * Robolectric tests of WJUtilsOppo as the game sees it: numbered messages sent through
 * WJUtils.sendMessage or sendRetStringMessage must reach the game center, the ad executor and the
 * device queries. Stubs record what arrived. GameCenterSDK keeps the init settings, the login
 * state and the jump count, MobAdManager counts exits, and ExposureCounter counts interstitial
 * shows. send pairs each message with idle so that posted work has run before the asserts.
 */
package com.fenvabex.liboppogame;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.fenvabex.AppActivity;
import com.fenvabex.ShellTest;
import com.fenvabex.jni.AdUtils;
import com.fenvabex.jni.JNICNChannelHandler;
import com.fenvabex.utils.ConvertUtils;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.opos.mobad.api.MobAdManager;
import com.opos.mobad.api.listener.IInterstitialAdListener;
import com.opos.mobad.api.listener.INativeAdListener;
import com.opos.mobad.api.params.NativeAdError;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import wj.utils.ExposureCounter;
import wj.utils.ShadowWJUtils;
import wj.utils.WJUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WJUtilsOppoTest extends ShellTest {

    @Test
    public void gameCenterSignsInAndExitsThroughItsDialog() {
        AppActivity game = startGame(null).get();
        // The settings come from the static field the stub's init filled. loggedIn is true because
        // login ran during game start, which the stub allows only after init.
        GameCenterSettings settings = GameCenterSDK.settings;
        assertEquals("placeholder-app-key", settings.appKey);
        assertEquals("placeholder-app-secret", settings.appSecret);
        assertFalse(settings.isOffline);
        assertTrue(settings.isDebug);
        assertFalse(settings.isOrientationPort);
        assertTrue(GameCenterSDK.getInstance().loggedIn);
        // The verified-info result is visible only in the log under the fenvabex tag.
        assertTrue(ShadowLog.getLogsForTag("fenvabex").toString().contains("getVerifiedInfo success"));

        // Message 7000 reaches jumpLeisureSubject once.
        WJUtils.sendMessage(7000, "");
        idle();
        assertEquals(1, GameCenterSDK.getInstance().leisureJumps);

        // Exit goes through the SDK's confirm dialog, so the game keeps running until the positive
        // button is pressed.
        WJUtils.sendMessage(WJUtils.MSG_EXIT_GAME, "");
        idle();
        assertFalse(game.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void gameRequestsReachTheAds() {
        startGame(null);
        // Query 36 reflects whichever of 12 and 13 was sent last: Y after 12 with "top", N after
        // 13.
        send(12, "top");
        assertEquals("Y", WJUtils.sendRetStringMessage(36, ""));
        assertEquals("Y", WJUtils.sendRetStringMessage(57, ""));
        send(13, "");
        assertEquals("N", WJUtils.sendRetStringMessage(36, ""));

        // 135 adds one show and stamps the last show time. 31 with "1" or "2" adds none, while 31
        // with an empty param adds one.
        send(135, "");
        assertEquals(1, ExposureCounter.getShowCount());
        assertTrue(ExposureCounter.getLastShowTime() > 0);
        send(31, "1");
        send(31, "2");
        assertEquals(1, ExposureCounter.getShowCount());
        send(31, "");
        assertEquals(2, ExposureCounter.getShowCount());

        // 51 gives only the first rewarded callback at first. With ShadowWJUtils.isV2 set to
        // false, the same message also adds a show, taking the count from 2 to 3.
        send(51, "");
        assertEquals(Arrays.asList("0,3,54"), calls());
        ShadowWJUtils.isV2 = false;
        send(51, "");
        assertEquals(3, ExposureCounter.getShowCount());

        // 139 takes four values joined by "|||". Each of 139 and 140 adds one call whose middle
        // field is empty.
        send(139, "0.5|||0.5|||100|||50");
        send(140, "");
        assertEquals(Arrays.asList("0,3,54", "0,,141", "0,,142"), calls());

        // 35 reaches MobAdManager.exit once.
        send(35, "");
        assertEquals(1, MobAdManager.getInstance().exitCount);
    }

    @Test
    public void withoutTheAdModuleARewardIsGivenAtOnce() {
        startGame(null);
        // With the ad module off, a rewarded request gives all three callbacks at once, 135 adds
        // no show, 136 still answers Y and 36 answers empty.
        ReflectionHelpers.setStaticField(WJUtilsOppo.class, "sIsSupportAd", false);
        try {
            send(51, "");
            assertEquals(Arrays.asList("0,3,54", "0,3,53", "0,3,55"), calls());
            send(135, "");
            assertEquals(0, ExposureCounter.getShowCount());
            assertEquals("Y", WJUtils.sendRetStringMessage(136, ""));
            assertEquals("", WJUtils.sendRetStringMessage(36, ""));
        } finally {
            // The field is static, so it is put back even when an assert fails, or later tests
            // would run without ads.
            ReflectionHelpers.setStaticField(WJUtilsOppo.class, "sIsSupportAd", true);
        }
    }

    @Test
    public void gameQueriesAreAnswered() {
        AppActivity game = startGame(null).get();
        // At start, 136 answers Y and 118 answers 1. 102 gives a width of 100 and a 55 dp height
        // converted to pixels, and 52 answers 1 while a network is active.
        assertEquals("Y", WJUtils.sendRetStringMessage(136, ""));
        assertEquals("1", WJUtils.sendRetStringMessage(118, ""));
        assertEquals("{100," + ConvertUtils.dip2px(55) + "}", WJUtils.sendRetStringMessage(102, ""));
        assertEquals("1", WJUtils.sendRetStringMessage(52, ""));
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", WJUtils.sendRetStringMessage(105, ""));
        // An unknown message number answers empty.
        assertEquals("", WJUtils.sendRetStringMessage(999, ""));

        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, 52 turns to 0.
        assertEquals("0", WJUtils.sendRetStringMessage(52, ""));
    }

    @Test
    public void interstitialLoadsAreAskedAtMostEveryTenSeconds() {
        startGame(null);
        noInterstitial();
        int loads = events("action=get, position=interstitial");
        // With nothing loaded, the two queries together add two gets.
        assertEquals("0", WJUtils.sendRetStringMessage(118, ""));
        assertEquals("0", WJUtils.sendRetStringMessage(118, ""));
        assertEquals(loads + 2, events("action=get, position=interstitial"));
        // idle lets the loads answer, so the next query finds an interstitial and answers 1.
        idle();
        assertEquals("1", WJUtils.sendRetStringMessage(118, ""));
        // Ten seconds later, loads may be asked again.
        long asked = ReflectionHelpers.getField(ads(), "lastInterLoadTime");
        // 10001 ms back is one millisecond past the ten-second limit.
        ReflectionHelpers.setField(ads(), "lastInterLoadTime", asked - 10001);
        // Both loads are failed again so the query finds nothing loaded and asks again, adding two
        // more gets, four in all.
        noInterstitial();
        assertEquals("0", WJUtils.sendRetStringMessage(118, ""));
        assertEquals(loads + 4, events("action=get, position=interstitial"));
    }

    /**
     * Both interstitials fail to load, as the SDK tells it.
     */
    private static void noInterstitial() {
        ((INativeAdListener) ReflectionHelpers.getField(ads(), "mNativeInter")).onAdFailed(new NativeAdError(-1, "no fill"));
        ((IInterstitialAdListener) ReflectionHelpers.getField(ads(), "mSDKInter")).onAdFailed(-1, "no fill");
    }

    @Test
    public void chartboostLevelsShowAnInterstitial() {
        startGame(null);
        // Level 1 leads to an interstitial show. Level 7 adds none.
        AdUtils.showChartboost(1);
        idle();
        assertEquals(1, ExposureCounter.getShowCount());
        AdUtils.showChartboost(7);
        idle();
        assertEquals(1, ExposureCounter.getShowCount());
    }

    @Test
    public void channelSwitchesAnswerFromThePlatform() {
        startGame(null);
        // With the default platform, every switch from MORE_GAME_BUTTON to IAP answers N. The
        // more-game switch turns Y once the instance is replaced by one whose platform more-game
        // URL is set.
        for (int which = JNICNChannelHandler.MORE_GAME_BUTTON; which <= JNICNChannelHandler.IAP; which++) {
            assertEquals("N", JNICNChannelHandler.getChannelSwitch(which));
        }
        ReflectionHelpers.setStaticField(WJUtils.class, "sInstance", new WJUtilsOppo() {
            @Override
            protected String getPlatformMoreGameUrl() {
                return "market://search?q=pub:fenvabex";
            }
        });
        assertEquals("Y", JNICNChannelHandler.getChannelSwitch(JNICNChannelHandler.MORE_GAME_BUTTON));
    }

    /**
     * Running posted work after each message makes its effects visible to the next assert.
     */
    private static void send(int type, String param) {
        WJUtils.sendMessage(type, param);
        idle();
    }
}
