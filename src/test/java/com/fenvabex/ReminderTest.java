/*
 * Tests AppService's reminders after the game closes. The first test follows the close time kept
 * under "key_time" in the "lock" preferences: zero while the game screen runs, set when the screen
 * stops, read back by a new service, and zeroed again on resume. The second test drives the
 * service's notify thread by calling checkNotify directly with the close time moved back. It then
 * checks whether notification 1001 or 1002 is posted.
 */
package com.fenvabex;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenvabex.iceskatinggirl.IMyAidlInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends ShellTest {

    /**
     * One hour in milliseconds, used to move the close time back by whole hours.
     */
    private static final long HOUR = 3600 * 1000L;

    @Test
    public void closeTimeIsKeptWhileTheGameIsAwayAndRestoredOnRestart() {
        ActivityController<AppActivity> controller = startGame(null);
        SharedPreferences prefs = controller.get().getSharedPreferences("lock", Activity.MODE_PRIVATE);
        // The value read is 0 rather than the default -1, so the running game screen has written
        // the key.
        assertEquals(0, prefs.getLong("key_time", -1));

        controller.pause().stop();
        long closed = prefs.getLong("key_time", 0);
        assertTrue(closed > 0);
        // A new service instance, created and given a start command, must load the stored close
        // time into its mTimestamp field.
        AppService restarted = Robolectric.buildService(AppService.class).create().startCommand(0, 1).get();
        assertEquals(closed, (long) ReflectionHelpers.getField(restarted, "mTimestamp"));

        // Coming back to the front zeroes the stored time again.
        controller.start().resume();
        assertEquals(0, prefs.getLong("key_time", -1));
    }

    @Test
    public void remindsEveryFiveHoursAndAfterThreeDays() throws Exception {
        AppService service = Robolectric.buildService(AppService.class).create().get();
        // The service starts its notify thread on create; the test reaches the thread through its
        // field name.
        Thread thread = ReflectionHelpers.getField(service, "m_notifyThread");
        // The thread's first check has run once it sleeps; the checks below are the test's own.
        while (thread.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(5);
        }
        // The binder is the interface through which a close time is handed to the service.
        IMyAidlInterface binder = IMyAidlInterface.Stub.asInterface(service.onBind(null));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        // Closed 5 hours and 1 minute ago, so the first 5-hour mark has passed; one check posts
        // reminder 1001, whose tap opens AppActivity.
        binder.setAppCloseTimestamp(System.currentTimeMillis() - 5 * HOUR - 60000);
        check(thread);
        Notification reminder = notifications.getNotification(1001);
        assertEquals("比赛开始了呢！", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(AppActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        // The same 5-hour mark reminds once; a later mark reminds even when no check fell on it,
        // and a new close time counts from its own first mark.
        manager.cancelAll();
        // A second check at the same mark posts nothing.
        check(thread);
        assertNull(notifications.getNotification(1001));
        // At 15 h 1 min the 10 h and 15 h marks have both passed with no check between, yet the
        // check posts one notification only.
        passSinceClose(service, 15 * HOUR + 60000);
        check(thread);
        assertEquals(1, notifications.size());
        manager.cancelAll();
        // A new close time 5 h 1 min back posts again, because the new time counts from its own
        // first mark.
        binder.setAppCloseTimestamp(System.currentTimeMillis() - 5 * HOUR - 60000);
        check(thread);
        assertEquals(1, notifications.size());

        // After 3 days, the long reminder, and the count starts again from now.
        passSinceClose(service, 70 * HOUR + 60000);
        // This check at 70 h 1 min handles that mark; its notification is cancelled so the 72-hour
        // result stands alone.
        check(thread);
        manager.cancelAll();
        passSinceClose(service, 72 * HOUR);
        // At 72 hours the long reminder 1002 appears, with no 1001 beside it.
        check(thread);
        assertEquals("好久没有滑冰训练了呢！",
                notifications.getNotification(1002).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(notifications.getNotification(1001));
        manager.cancelAll();
        // An immediate check after the long reminder posts nothing, since the count now starts
        // from that moment.
        check(thread);
        assertEquals(0, notifications.size());
    }

    /**
     * Moves the close time back, as if the time had passed with no check.
     */
    private static void passSinceClose(AppService service, long millis) {
        // Writes mTimestamp directly, bypassing the binder; millis is counted back from the
        // current clock, not from the old close time.
        ReflectionHelpers.setField(service, "mTimestamp", System.currentTimeMillis() - millis);
    }

    private static void check(Thread thread) {
        // Runs the thread's private checkNotify once, on the test thread, so each check happens
        // exactly where the test calls it.
        ReflectionHelpers.callInstanceMethod(thread, "checkNotify");
    }
}
