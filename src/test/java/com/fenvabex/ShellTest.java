/*
 * Base for the Robolectric tests. Before each test it clears the static records kept by the game,
 * ad and analytics classes, so one test's calls and counts don't leak into the next. Its helpers
 * start the game screen with AppService already bound and move the main looper. They also read the
 * ad object held by WJUtils and search views and analytics events for text. Callers rely on
 * startGame returning only after the main looper has gone idle.
 */
package com.fenvabex;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvabex.jni.AdUtils;
import com.fenvabex.liboppoads.OPPOExecutor;
import com.ifunny.library.analyticssdk.PPAnalytics;
import com.nearme.game.sdk.GameCenterSDK;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import wj.utils.ExposureCounter;
import wj.utils.ShadowWJUtils;
import wj.utils.WJUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Resets the stand-ins' records between tests, and starts the game screen as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTest {

    /**
     * Also installs Picasso's provider, which the system would install from the manifest.
     */
    @Before
    public void resetRecords() {
        // Robolectric doesn't install manifest providers by itself; PicassoProvider supplies the
        // context that Picasso needs before any view loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.fenvabex.game.com.squareup.picasso");
        AdUtils.destroy();
        ShadowWJUtils.reset();
        PPAnalytics.getInstance().events.clear();
        PPAnalytics.getInstance().sessions.clear();
        GameCenterSDK.settings = null;
        GameCenterSDK.getInstance().loggedIn = false;
        GameCenterSDK.getInstance().leisureJumps = 0;
        // ExposureCounter's fields are static, so the count and last show time would otherwise
        // carry over between tests in the same process.
        ReflectionHelpers.setStaticField(ExposureCounter.class, "sShowCount", 0);
        ReflectionHelpers.setStaticField(ExposureCounter.class, "sLastShowTime", 0L);
    }

    /**
     * AppService is made first, so that AppActivity's bindService gets its binder, as the system
     * would give it.
     */
    public static ActivityController<AppActivity> startGame(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // The same intent is used to create the service and to get its binder.
        Intent serviceIntent = new Intent(app, AppService.class);
        AppService service = Robolectric.buildService(AppService.class, serviceIntent).create().get();
        // Robolectric hands this binder to any bindService for that component, so the game screen
        // connects to this very service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AppService.class), service.onBind(serviceIntent));
        // setup() runs create, start, post-create, resume and visible in order.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        // Work posted during start-up runs here, so callers see the screen after it has settled.
        idle();
        return controller;
    }

    public static OPPOExecutor ads() {
        // Reads the private mOPPOAd field of the WJUtils instance by name, so every test using
        // ads() depends on that field name.
        return ReflectionHelpers.getField(WJUtils.getInstance(), "mOPPOAd");
    }

    public static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Moves the main looper's clock forward and runs each task that falls due, so delayed
        // posts fire as timers would.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    public static List<String> calls() {
        return ShadowWJUtils.calls;
    }

    /**
     * The view under root that shows the text, or null.
     */
    public static View findText(View root, String text) {
        // Depth-first search: the root is checked before its children, and the first match in
        // child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * How many analytics events hold the text.
     */
    public static int events(String text) {
        int n = 0;
        for (String event : PPAnalytics.getInstance().events) {
            // A substring match, so an event holding the text twice still counts once.
            if (event.contains(text)) {
                n++;
            }
        }
        return n;
    }
}
