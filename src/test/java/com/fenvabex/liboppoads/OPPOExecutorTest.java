/*
 * Robolectric tests that drive OPPOExecutor inside a started game and check which interstitial,
 * banner or rewarded ad it shows and what it reports. Each test starts the game first. It then
 * uses either the game's own executor from ads() or one built by create, whose buildDefaultParam
 * override changes settings before onCreate reads them. ExposureCounter's static last show time
 * and the executor's private fields are written by reflection to skip cooldowns, and idle or
 * idleFor run posted work so SDK callbacks arrive. The field names given to getField must match
 * OPPOExecutor's private fields, or ReflectionHelpers throws at run time.
 */
package com.fenvabex.liboppoads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenvabex.AppActivity;
import com.fenvabex.ShellTest;
import com.fenvabex.fm.ads.mg.AdManager;
import com.fenvabex.fm.ads.mg.AdParamInfo;
import com.fenvabex.fm.utils.AdUtils;
import com.opos.mobad.api.ad.BannerAd;
import com.opos.mobad.api.ad.RewardVideoAd;
import com.opos.mobad.api.params.NativeAdError;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import wj.utils.ExposureCounter;
import wj.utils.WJUtils;
import wj.utils.WJUtilsInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

public class OPPOExecutorTest extends ShellTest {

    @Test
    public void interstitialGivesEveryFourthTurnToThePromoAndFollowsItsClickWithTheSupplement() {
        AppActivity game = startGame(null).get();
        // The private native interstitial is read so the test can see what each showInter call
        // actually displayed.
        OPPOExecutor ads = ads();
        OPPONatInter nativeInter = getField(ads, "mNativeInter");
        // Turns 1 to 3 go to the native interstitial. Each is closed and the looper drained, so
        // the next call starts with nothing on screen.
        for (int call = 1; call <= 3; call++) {
            ads.showInter();
            assertTrue(nativeInter.isAdShown());
            nativeInter.close();
            idle();
        }
        // Three shows, one per turn: none of the first three turns went to the promo.
        assertEquals(3, events("action=show, position=interstitial"));

        // The fourth turn goes to the promo. The native ad stays hidden and the promo dialog shows
        // instead.
        ads.showInter();
        assertFalse(nativeInter.isAdShown());
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        // Tapping a promo game starts its store page and closes the dialog.
        findText(promo.getWindow().getDecorView(), "Promo Game One").performClick();
        assertEquals("market://details?id=com.fenvabex.promo.placeholder.one",
                shadowOf(game).getNextStartedActivity().getDataString());
        assertFalse(promo.isShowing());

        // After the promo click, the next onResume shows the supplementary native interstitial.
        // Once it is closed, a further onResume shows nothing, so the follow-up happens only once.
        OPPONatInter supplement = getField(ads, "mPromNatInter");
        ads.onResume();
        assertTrue(supplement.isAdShown());
        supplement.close();
        idle();
        ads.onResume();
        assertFalse(supplement.isAdShown());
    }

    @Test
    public void interstitialKeepsToTheSwitchTheCooldownAndThePriority() {
        AppActivity game = startGame(null).get();
        // With the ad switch off, showInter shows no native ad, yet the exposure count still
        // reaches 1.
        OPPOExecutor off = create(game, false, 0, 0);
        off.showInter();
        assertFalse(((OPPONatInter) getField(off, "mNativeInter")).isAdShown());
        assertEquals(1, ExposureCounter.getShowCount());

        // A 30-second native interstitial interval: a second call right after a close is refused.
        OPPOExecutor ads = create(game, true, 30, 0);
        OPPONatInter nativeInter = getField(ads, "mNativeInter");
        ads.showInter();
        nativeInter.close();
        idle();
        ads.showInter();
        assertFalse(nativeInter.isAdShown());
        // Moving the last show time 30001 ms back clears the 30-second cooldown by one
        // millisecond, so the ad shows again.
        ReflectionHelpers.setStaticField(ExposureCounter.class, "sLastShowTime", System.currentTimeMillis() - 30001);
        ads.showInter();
        assertTrue(nativeInter.isAdShown());
        nativeInter.close();

        // Without a native ad the interstitial video comes next.
        nativeInter.onAdFailed(new NativeAdError(-1, "no fill"));
        // A last show time of 0 puts the cooldown far in the past, so only the failed native load
        // decides what shows.
        ReflectionHelpers.setStaticField(ExposureCounter.class, "sLastShowTime", 0L);
        ads.showInter();
        // idle lets the interstitial video's posted work run before its state is checked.
        idle();
        assertTrue(((OPPOInterstitialVideo) getField(ads, "mSDKInterVideo")).isAdShown());
    }

    @Test
    public void unityGamesHearTheInterstitialAndTheBanner() {
        final AppActivity game = startGame(null).get();
        // The game now reports itself as Unity. The four actions below are then expected in
        // calls() as the four listed strings, one per action, in the order they happen: show,
        // click, interstitial close, then banner close.
        ReflectionHelpers.setField(WJUtils.getInstance(), "mInterface", new WJUtilsInterface() {
            @Override
            public Activity getActivity() {
                return game;
            }

            @Override
            public boolean isUnity() {
                return true;
            }
        });
        OPPOExecutor ads = ads();
        OPPONatInter nativeInter = getField(ads, "mNativeInter");
        ads.showInter();
        ((OppoNatInterView) getField(nativeInter, "mAdView")).self.findViewById(R.id.frame_native_root).performClick();
        nativeInter.close();
        ((OPPOGenBnAd) getField(ads, "mSDKBanner")).onAdClose();
        assertEquals(Arrays.asList("0,2,119", "0,2,122", "0,2,120", "0,1,120"), calls());
    }

    @Test
    public void bannerShowsAtTopOrBottomAndWaitsAfterItsClose() {
        AppActivity game = startGame(null).get();
        OPPOExecutor ads = ads();
        OPPOGenBnAd banner = getField(ads, "mSDKBanner");
        FrameLayout container = getField(banner, "mAdContainer");
        // The banner container sits on the activity's frame from the start but stays GONE until
        // showBanner. The single buffer event shows the banner was loaded during start.
        assertSame(AdUtils.getActivityViewFrame(game), container.getParent());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals("N", ads.bannerIsShown());
        assertEquals(1, events("action=buffer, position=banner"));

        // param sets the position the next showBanner uses. Switching to bottom clears the top
        // rule, so the rules are replaced rather than added to.
        ads.param("top");
        ads.showBanner();
        assertEquals("Y", ads.bannerIsShown());
        int[] rules = ((RelativeLayout.LayoutParams) container.getLayoutParams()).getRules();
        assertTrue(rules[RelativeLayout.ALIGN_PARENT_TOP] != 0);
        ads.param("bottom");
        ads.showBanner();
        rules = ((RelativeLayout.LayoutParams) container.getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertTrue(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
        // getBannerWH answers with a width of 100 and the container's height in pixels.
        assertEquals("{100," + container.getHeight() + "}", ads.getBannerWH());

        AdManager manager = getField(ads, "adManager");
        // A 30-second wait after a banner close. The close hides the container as INVISIBLE, not
        // GONE, and starts exactly one new load.
        ReflectionHelpers.setField(manager.getChannelManageInfo(), "banButtInterval", 30);
        int loads = events("action=get, position=banner");
        banner.onAdClose();
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertEquals(loads + 1, events("action=get, position=banner"));
        idle();
        // Still inside the wait, so showBanner leaves the banner hidden. Moving closeBannerTime
        // 30001 ms back ends the wait.
        ads.showBanner();
        assertEquals(View.INVISIBLE, container.getVisibility());
        ReflectionHelpers.setField(ads, "closeBannerTime", System.currentTimeMillis() - 30001);
        ads.showBanner();
        assertEquals("Y", ads.bannerIsShown());
        ads.hideBanner();
        assertEquals("N", ads.bannerIsShown());
    }

    /**
     * An SDK that gives the banner no view.
     */
    @Implements(BannerAd.class)
    public static class ShadowViewlessBanner {
        /**
         * Replaces BannerAd.getAdView so that the SDK gives no view.
         */
        @Implementation
        protected View getAdView() {
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowViewlessBanner.class)
    public void bannerWithoutAViewIsNotShown() {
        startGame(null);
        OPPOGenBnAd banner = getField(ads(), "mSDKBanner");
        // The banner reports itself loaded, yet show returns false, so being loaded alone does not
        // make it shown.
        assertTrue(banner.isAdLoaded());
        assertFalse(banner.show());
    }

    @Test
    public void rewardedVideoCallsBackAndIsClosedOutOnReturn() {
        startGame(null);
        OPPOExecutor ads = ads();
        // The rewarded flow gives one callback right after show and a second once the video length
        // has passed. The third comes only when the game resumes, after which the video's native
        // follow-up is on screen.
        ads.showRewarded();
        idle();
        assertEquals(Arrays.asList("0,3,54"), calls());
        idleFor(RewardVideoAd.VIDEO_LENGTH_MS);
        assertEquals(Arrays.asList("0,3,54", "0,3,53"), calls());
        ads.onResume();
        assertEquals(Arrays.asList("0,3,54", "0,3,53", "0,3,55"), calls());
        assertTrue(((OPPONatInter) getField(ads, "mVideoNatInter")).isAdShown());
    }

    @Test
    public void rewardedGivesTheRewardBeforeItsWindowAndATipWhenNothingCanShow() {
        AppActivity game = startGame(null).get();
        // With the free-effect countdown set to 1000000, showRewarded is expected to give all
        // three callbacks at once, the same three a finished video gives.
        create(game, true, 0, 1000000).showRewarded();
        assertEquals(Arrays.asList("0,3,54", "0,3,53", "0,3,55"), calls());

        // Built without idle, so nothing has loaded yet. showRewarded shows the no-ad tip, and
        // with no active network it shows the network error tip instead.
        OPPOExecutor unloaded = new OPPOExecutor(game);
        unloaded.onCreate();
        unloaded.showRewarded();
        assertEquals("暂无广告，请稍后再试...", ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        unloaded.showRewarded();
        assertEquals("网络错误，请连接网络后重试。", ShadowToast.getTextOfLatestToast());

        // A rewarded video created with no position id refuses to show.
        OPPORewardedVideo noId = new OPPORewardedVideo(game);
        noId.onCreate();
        assertFalse(noId.show());
    }

    @Test
    public void failedRewardedLoadsAreRetriedSevenTimesAfterFiveSecondsThenAfterThirtyFive() {
        startGame(null);
        OPPORewardedVideo video = getField(ads(), "mRewardedVideo");
        for (int failure = 1; failure <= 8; failure++) {
            long delay = failure <= 7 ? 5000 : 35000;
            video.onAdFailed(-1, "no fill");
            int loads = events("action=get, position=video");
            idleFor(delay - 1);
            assertEquals(loads, events("action=get, position=video"));
            idleFor(1);
            assertEquals(loads + 1, events("action=get, position=video"));
        }
    }

    /**
     * An executor of the game with some of its settings changed, and no promo turns.
     */
    private static OPPOExecutor create(Activity game, final boolean adOpen, final int interInterval, final int effectHours) {
        // Overriding buildDefaultParam puts the changed settings in place before onCreate reads
        // them.
        OPPOExecutor ads = new OPPOExecutor(game) {
            @Override
            protected AdParamInfo buildDefaultParam() {
                AdParamInfo param = super.buildDefaultParam();
                param.getSdkManageInfo().setIfAdOpen(adOpen);
                param.getChannelManageInfo().setInterNatiInterval(interInterval);
                param.getChannelManageInfo().setInterInterDisInterval(0);
                param.getChannelManageInfo().setGetFreeEffectCountdown(effectHours);
                return param;
            }
        };
        // idle lets the SDK init that MobAdManager posts to the main looper answer, and the first
        // loads finish, before the test uses the executor.
        ads.onCreate();
        idle();
        return ads;
    }
}
