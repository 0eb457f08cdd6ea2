/*
 * Robolectric tests of the splash flow. Depending on the priority setting, OPPOSplashActivity
 * shows the SDK splash, falls back to a native full-screen splash when that fails, or goes
 * straight on, and in each case it opens AppActivity once and finishes. PrioritySplash swaps the
 * priority through buildDefaultParam, and the SplashAd stub's static lastListener lets a test fire
 * SDK callbacks by hand. OPPONatFullScreenAd is also driven directly, with a listener that records
 * its events in order.
 */
package com.fenvabex.liboppoads;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.fenvabex.AppActivity;
import com.fenvabex.ShellTest;
import com.fenvabex.fm.ads.common.IBehavior;
import com.fenvabex.fm.ads.common.IEventListener;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.mg.AdParamInfo;
import com.fenvabex.fm.utils.AdUtils;
import com.opos.mobad.api.MobAdManager;
import com.opos.mobad.api.ad.NativeAd;
import com.opos.mobad.api.ad.SplashAd;
import com.opos.mobad.api.params.INativeAdData;
import com.opos.mobad.api.params.INativeAdFile;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends ShellTest {

    /**
     * The splash with another priority setting.
     */
    public static class PrioritySplash extends OPPOSplashActivity {
        /**
         * Static and read when buildDefaultParam runs, so it must be set before the activity is
         * built. Nothing resets it between tests, so each test using PrioritySplash sets it
         * itself.
         */
        static String sPriority;

        @Override
        protected AdParamInfo buildDefaultParam() {
            AdParamInfo param = super.buildDefaultParam();
            param.getChannelManageInfo().setSplashOriginPriority(sPriority);
            return param;
        }
    }

    @Test
    public void sdkSplashShowsThenOpensTheGameOnce() {
        // setup creates, starts and resumes the activity, and idle lets the posted SDK init
        // answer.
        OPPOSplashActivity splash = Robolectric.buildActivity(OPPOSplashActivity.class).setup().get();
        idle();
        assertEquals("30000001", MobAdManager.getInstance().appId);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, splash.getRequestedOrientation());
        // One get, one buffer and one show event, and the game is not opened while the splash is
        // up.
        assertEquals(1, events("action=get, position=splash"));
        assertEquals(1, events("action=buffer, position=splash"));
        assertEquals(1, events("action=show, position=splash"));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Once SHOW_TIME_MS has passed the game opens. A later onAdDismissed must not start it a
        // second time.
        idleFor(SplashAd.SHOW_TIME_MS);
        assertGameOpened(splash);
        SplashAd.lastListener.onAdDismissed();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void failedSdkSplashFallsBackToTheNativeSplashThatSkipOnTap() {
        OPPOSplashActivity splash = Robolectric.buildActivity(OPPOSplashActivity.class).setup().get();
        // An SDK failure switches to the native splash, whose skip label counts down from 5 once a
        // second. Tapping it opens the game at once.
        SplashAd.lastListener.onAdFailed(-1, "no fill");
        idle();
        TextView skip = AdUtils.getActivityViewFrame(splash).findViewById(R.id.tv_close);
        assertTrue(skip.isShown());
        assertEquals("跳过 5", skip.getText().toString());
        idleFor(1000);
        assertEquals("跳过 4", skip.getText().toString());
        skip.performClick();
        assertGameOpened(splash);
    }

    @Test
    public void nativeSplashGoesOnWhenItsCountdownEnds() {
        // With NATIVE priority the countdown runs 5 s: nothing has started at 3000 ms, and the
        // game has opened by 5000 ms.
        PrioritySplash.sPriority = "NATIVE";
        Activity splash = Robolectric.buildActivity(PrioritySplash.class).setup().get();
        idleFor(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(2000);
        assertGameOpened(splash);
    }

    @Test
    public void nativeSplashEndsAfterFourSecondsWhenItIsNotOnScreen() {
        // Hosted in a plain Activity that never shows it. Off screen, the native splash closes
        // itself after 4000 ms, checked at 3999 ms and at 4000 ms.
        Activity hidden = Robolectric.buildActivity(Activity.class).create().get();
        OPPONatFullScreenAd splash = new OPPONatFullScreenAd(hidden);
        splash.setPosId("100004");
        List<EventEnum> heard = listen(splash);
        splash.onCreate();
        splash.show();
        idleFor(3999);
        assertFalse(heard.contains(EventEnum.CLOSE));
        idleFor(1);
        assertTrue(heard.contains(EventEnum.CLOSE));
    }

    @Test
    public void nativeSplashWithoutAnIconReportsAnExposureError() {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        OPPONatFullScreenAd splash = new OPPONatFullScreenAd(host);
        List<EventEnum> heard = listen(splash);
        splash.onCreate();
        // Ad data whose icon list is null. EXPOSURE_ERROR is reported before LOAD_SUCCESS, so the
        // load still counts as a success.
        splash.onAdSuccess(Collections.<INativeAdData>singletonList(new NativeAd.Data(host) {
            @Override public List<INativeAdFile> getIconFiles() {
                return null;
            }
        }));
        assertEquals(Arrays.asList(EventEnum.EXPOSURE_ERROR, EventEnum.LOAD_SUCCESS), heard);
    }

    private static List<EventEnum> listen(OPPONatFullScreenAd splash) {
        // Keeps events in arrival order, so tests can check both order and presence.
        final List<EventEnum> heard = new ArrayList<>();
        splash.addAdEventListener(new IEventListener() {
            @Override
            public void onEvent(IBehavior b, EventEnum event) {
                heard.add(event);
            }
        });
        return heard;
    }

    @Test
    public void apiSplashGoesStraightOn() {
        // With API priority no splash ad is requested, so no splash event of any kind is logged
        // and the game opens at once.
        PrioritySplash.sPriority = "API";
        Activity splash = Robolectric.buildActivity(PrioritySplash.class).setup().get();
        assertGameOpened(splash);
        assertEquals(0, events("position=splash"));
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so a second start would
     * show up in a later call. That is how the dismissed test sees no duplicate.
     */
    private static void assertGameOpened(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
