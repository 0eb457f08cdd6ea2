/*
 * Robolectric tests of start-up. They check that the application sets up ads only in the main
 * process. They check that the game screen brings up WJUtils, multi-touch, analytics, AppService
 * and a permission request, and that exiting needs the dialog's confirm button. They also check
 * that refused permissions are either asked again or sent to the app's settings page. Each test
 * starts from ShellTest's reset records and uses its startGame helper.
 */
package com.fenvabex;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

import com.common.android.systemfunction.PPSystemFunction;
import com.fenvabex.fm.ads.mg.AdManager;
import com.fenvabex.game.R;
import com.fenvabex.liboppogame.WJUtilsOppo;
import com.ifunny.library.analyticssdk.PPAnalytics;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import wj.utils.WJUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppTest extends ShellTest {

    /**
     * The two permissions the game screen is expected to request, in this order; the refusal test
     * pairs them index by index with its result arrays.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void appStartInitialisesAdsInTheMainProcessOnly() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof IFApplication);
        // Robolectric creates the application before the test runs, so this flag comes from the
        // normal start in the main process.
        assertTrue(AdManager.isInit());

        // The flag is cleared and the process list is replaced by one entry with this pid but a
        // ":remote" name. A second onCreate then sees a non-main process and must leave ads
        // uninitialised.
        ReflectionHelpers.setStaticField(AdManager.class, "sInit", false);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":remote", Process.myPid(), null)));
        app.onCreate();
        assertFalse(AdManager.isInit());
    }

    @Test
    public void gameScreenStartsItsPartsAndAsksForPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        AppActivity game = startGame(null).get();

        assertTrue(WJUtils.getInstance() instanceof WJUtilsOppo);
        assertSame(game, WJUtils.getInstance().getActivity());
        assertTrue(PPSystemFunction.getInstance().isMultipleTouchEnabled());
        assertEquals(Collections.singletonList(2), PPAnalytics.getInstance().sessions);
        // AppService is expected to be both started and bound; the bind succeeds because startGame
        // registered the service's binder.
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertArrayEquals(PERMISSIONS, shadowOf(game).getLastRequestedPermission().requestedPermissions);

        // Back press alone leaves the activity running; only the dialog's positive button finishes
        // it, and idle() lets the posted finish run before the check.
        game.onBackPressed();
        assertFalse(game.isFinishing());
        game.showDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void grantedPermissionsAreNotAsked() {
        // With both permissions granted before start, the screen must make no request at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        AppActivity game = startGame(null).get();
        assertNull(shadowOf(game).getLastRequestedPermission());
    }

    @Test
    public void refusedPermissionsAreAskedAgainThenSentToTheSettings() {
        AppActivity game = startGame(null).get();
        ShadowActivity shadow = shadowOf(game);
        // Results in PERMISSIONS order: the first permission is refused and the second granted.
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        // A rationale for each permission stands for a refusal without "don't ask again", so the
        // screen should ask again rather than show the popup.
        for (String permission : PERMISSIONS) {
            shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        // A different request object proves a fresh request was made, and no dialog has appeared
        // yet.
        game.onRequestPermissionsResult(AppActivity.MY_PERMISSIONS_REQUEST, PERMISSIONS, refused);
        assertNotSame(first, shadow.getLastRequestedPermission());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Refused for good: no rationale any more, so the settings popup instead of a request.
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], false);
        ShadowActivity.PermissionsRequest second = shadow.getLastRequestedPermission();
        // With the rationale off for the refused permission, no new request is made: the same
        // request is still the last one, and the settings popup shows instead.
        game.onRequestPermissionsResult(AppActivity.MY_PERMISSIONS_REQUEST, PERMISSIONS, refused);
        assertSame(second, shadow.getLastRequestedPermission());
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.permission_tips), shadowOf(popup).getMessage().toString());
        // Earlier started activities are cleared, so the next one read is the intent sent by the
        // popup's button.
        shadow.clearNextStartedActivities();
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package URI must carry the game's application id, so the settings page opens on this
        // app.
        assertEquals("package:com.fenvabex.game", settings.getDataString());
    }
}
