/*
 * Tests the native-ad views: the interstitial built by OPPONatInter, and the feed-list ad that
 * OPPOExecutor places from a position string. They check layout numbers and the close button's
 * delayed countdown. They check refresh on click, the records reported through calls(), and the
 * feed list's retry delays after failed loads. Time moves only through ShellTest's idleFor, so
 * every delay is measured on the main looper's clock.
 */
package com.fenvabex.liboppoads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvabex.AppActivity;
import com.fenvabex.ShellTest;
import com.fenvabex.fm.utils.AdUtils;
import com.opos.mobad.api.ad.NativeAd;
import com.opos.mobad.api.params.INativeAdData;
import com.opos.mobad.api.params.INativeAdFile;
import com.opos.mobad.api.params.NativeAdError;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

public class NativeAdsTest extends ShellTest {

    @Test
    public void nativeInterstitialShowsItsAdCountsDownRefreshesOnClickAndCloses() {
        AppActivity game = startGame(null).get();
        OPPONatInter inter = new OPPONatInter(game);
        // All settings are made before onCreate; after idle() an ad is ready, so show() returns
        // true.
        inter.setPosId("100005");
        // Judging by the timings below, the exposure delay and countdown are in seconds: the close
        // button appears after 2000 ms and counts from 3.
        inter.btExposureDelay(2);
        inter.btCountdown(3);
        inter.onCreate();
        idle();
        assertTrue(inter.show());
        OppoNatInterView view = getField(inter, "mAdView");
        assertSame(AdUtils.getActivityViewFrame(game), view.self.getParent());
        assertTrue(view.self.isShown());
        assertEquals("原生广告", text(view.self, R.id.tv_native_title));
        assertEquals("广告描述", text(view.self, R.id.tv_native_desc));
        assertEquals("广告", text(view.self, R.id.tv_tag));

        TextView close = view.getClose();
        // The close button stays hidden until the 2-second exposure delay has passed.
        assertEquals(View.GONE, close.getVisibility());
        idleFor(2000);
        assertEquals(View.VISIBLE, close.getVisibility());
        // Visible but not clickable while counting; 3 seconds after it appears, its text empties
        // and it becomes clickable.
        assertFalse(close.isClickable());
        assertEquals("3", close.getText().toString());
        idleFor(1000);
        assertEquals("2", close.getText().toString());
        idleFor(2000);
        assertTrue(close.isClickable());
        assertEquals("", close.getText().toString());

        Object shown = getField(inter, "mAdDataCached");
        // A click on the ad root loads new data: the cached data object changes while the view
        // stays shown.
        view.self.findViewById(R.id.frame_native_root).performClick();
        idle();
        assertNotSame(shown, getField(inter, "mAdDataCached"));
        assertTrue(view.self.isShown());

        // Closing takes the view out of the frame and makes isAdShown false.
        close.performClick();
        assertNull(view.self.getParent());
        assertFalse(inter.isAdShown());

        // An ad without icons or images still shows.
        inter.onAdSuccess(Collections.<INativeAdData>singletonList(new NativeAd.Data(game) {
            @Override public List<INativeAdFile> getIconFiles() {
                return Collections.emptyList();
            }

            @Override public List<INativeAdFile> getImgFiles() {
                return Collections.emptyList();
            }
        }));
        // The earlier view object is shown again, so the same view is reused for the new data.
        assertTrue(inter.show());
        assertTrue(view.self.isShown());
    }

    @Test
    public void feedListIsPlacedByItsPositionAndCallsBack() {
        AppActivity game = startGame(null).get();
        OPPOExecutor ads = ads();
        ViewGroup frame = AdUtils.getActivityViewFrame(game);
        // The position string holds an x fraction, a y fraction, a width and a height, split by
        // "|||"; here 199.6 and 199.5 give a width of 200 and a height of 199.
        ads.showFeedList("0.5|||0.25|||199.6|||199.5");
        View view = getField(getField(ads, "mFeedListAd"), "mFeedListView");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        assertEquals(200, params.width);
        assertEquals(199, params.height);
        // The left margin centres the view on x, taken as 0.5 of the frame width minus half of
        // 200. The bottom margin uses the screen height instead, taken as 0.25 of it minus half of
        // 199.
        assertEquals((int) (frame.getWidth() * 0.5f - 100), params.leftMargin);
        assertEquals((int) (game.getResources().getDisplayMetrics().heightPixels * 0.25f - 199 / 2.f), params.bottomMargin);
        assertSame(frame, view.getParent());

        // A click asks for a new ad, drawn again when the game comes back.
        view.performClick();
        idle();
        // Resuming puts the view back into the same frame.
        ads.onResume();
        assertSame(frame, view.getParent());
        ads.hideFeedList();
        // A second hide adds no record, as the four-entry list below shows.
        ads.hideFeedList();
        assertNull(view.getParent());
        // Four records in the order of the actions above; the second hideFeedList adds none.
        assertEquals(Arrays.asList("0,,141", "0,6,122", "0,,141", "0,,142"), calls());

        // show() on a freshly made OPPOFeedListAd adds no record, so calls() still holds 4.
        new OPPOFeedListAd(game, "****").show("0.5|||0.5|||10|||10");
        assertEquals(4, calls().size());
    }

    @Test
    public void feedListIsShownAgainInPlaceKeepsItsClickAfterAFailedReloadAndToleratesNoImage() {
        AppActivity game = startGame(null).get();
        OPPOFeedListAd feed = getField(ads(), "mFeedListAd");
        NativeAd.Data shown = getField(feed, "mData");
        feed.show("0.5|||0.5|||100|||100");
        // Showing twice with the same position keeps the single view in the same frame.
        feed.show("0.5|||0.5|||100|||100");
        View view = getField(feed, "mFeedListView");
        assertSame(AdUtils.getActivityViewFrame(game), view.getParent());

        view.performClick();
        // A failed reload keeps the old data, so a click after the failure still reaches it and
        // the data counts two clicks.
        feed.onAdFailed(new NativeAdError(-1, "no fill"));
        view.performClick();
        assertEquals(2, shown.clickCalls);

        // New data whose only image has an empty URL: showing it toasts the message and leaves the
        // view in the frame.
        feed.onAdSuccess(Collections.<INativeAdData>singletonList(new NativeAd.Data(game) {
            @Override public List<INativeAdFile> getImgFiles() {
                return Collections.<INativeAdFile>singletonList(new INativeAdFile() {
                    @Override public String getUrl() {
                        return "";
                    }
                });
            }
        }));
        feed.show("0.5|||0.5|||100|||100");
        assertEquals("image path is empty", ShadowToast.getTextOfLatestToast());
        assertSame(AdUtils.getActivityViewFrame(game), view.getParent());
    }

    @Test
    public void feedListRetriesAfterFailuresWithGrowingDelaysWhileOnline() {
        AppActivity game = startGame(null).get();
        OPPOFeedListAd feed = getField(ads(), "mFeedListAd");
        // The NativeAd that fills is kept so that it can be put back after the first retry.
        NativeAd filling = getField(feed, "mNativeAd");
        // The first retry finds no ad either, so the second waits 10 s; an ad that arrives starts
        // the delays again from 5 s.
        setField(feed, "mNativeAd", new NativeAd(game, "", feed));
        feed.onAdFailed(new NativeAdError(-1, "no fill"));
        // At 5 s the first retry runs on the ad made with an empty id and fails, which schedules
        // the next retry.
        idleFor(5000);
        setField(feed, "mNativeAd", filling);
        // With the filling ad back, the second retry loads exactly at 10 s.
        assertLoadedAfter(feed, 10000);
        feed.onAdFailed(new NativeAdError(-1, "no fill"));
        // After a success, a new failure retries at 5 s again.
        assertLoadedAfter(feed, 5000);
        // With no active network, no load happens after a failure, even after 60 s.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        feed.onAdFailed(new NativeAdError(-1, "no fill"));
        idleFor(60000);
        assertNull(getField(feed, "mData"));
    }

    /**
     * Checks that the load lands at exactly delay ms: no data 1 ms before, data at delay.
     */
    private static void assertLoadedAfter(OPPOFeedListAd feed, long delay) {
        assertNull(getField(feed, "mData"));
        idleFor(delay - 1);
        assertNull(getField(feed, "mData"));
        idleFor(1);
        assertNotNull(getField(feed, "mData"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
