/*
 * Runs a full start of the app under Robolectric and prints what each step did instead of
 * asserting. It reports the application and ad set-up, then the splash screen's ad events and the
 * screen it hands over to. It then reports the game screen's permission request, the bound service
 * and the stored close time. Extending ShellTest means the records are reset first and startGame
 * wires up AppService's binder.
 */
package com.fenvabex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.fenvabex.fm.ads.mg.AdManager;
import com.fenvabex.liboppoads.OPPOSplashActivity;
import com.ifunny.library.analyticssdk.PPAnalytics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app as Android would and prints what each step did.
 */
public class AppStart extends ShellTest {

    @Test
    public void start() {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", ads initialised: " + AdManager.isInit());

        Activity splash = Robolectric.buildActivity(OPPOSplashActivity.class).setup().get();
        // Runs the main-thread work scheduled within the next 5 seconds, so the splash screen's
        // delayed steps have run before its started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        System.out.println("splash ad events: " + PPAnalytics.getInstance().events);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("screen reached: " + next.getComponent().getClassName());

        // The splash screen's own intent is passed on, so the game screen starts with whatever the
        // splash screen sent it.
        AppActivity game = startGame(next).get();
        System.out.println("permissions asked: " + Arrays.toString(shadowOf(game).getLastRequestedPermission().requestedPermissions));
        SharedPreferences prefs = game.getSharedPreferences("lock", Activity.MODE_PRIVATE);
        System.out.println("service bound: " + shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size()
                + ", close time stored: " + prefs.getLong("key_time", -1));
    }
}
