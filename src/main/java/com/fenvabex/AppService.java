/*
 * Background service that reminds the player to come back after the game is closed. The activity
 * reports a close time through the AIDL binder (0 while open); the binder keeps it in mTimestamp
 * and in the "lock" preferences, and onStartCommand reloads it from there. A worker thread wakes
 * every 10 minutes and calls checkNotify, which posts one notification per 5-hour mark since the
 * close time and another after 3 days. checkNotify and the binder lock on the same thread object,
 * so the timestamp and the mark count change together.
 */
package com.fenvabex;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fenvabex.game.R;
import com.fenvabex.iceskatinggirl.IMyAidlInterface;

public class AppService extends Service{
	private static final String TAG = "AppService.class";

	private final static int CHECK_TICK = 10*60*1000;
	/**
	 * 5 hours is 18,000,000 ms.
	 */
	private final static int FLOWER_WATER_NOTIFY_LENGTH = 5*60*60*1000;
	/**
	 * 3 days is 259,200,000 ms, still within int range.
	 */
	private final static int LOGIN_APP_NOTIFY_LENGTH = 3*24*60*60*1000;

	private AppService mAppService = null;

	private NotificationManager mNotifycationManager = null;

	/**
	 * Written by binder calls and onStartCommand, read by the worker thread; 0 means the app is
	 * open.
	 */
	private volatile long mTimestamp = 0;

	private NotifyThread m_notifyThread = null;

	@Override
	public void onCreate() {
		super.onCreate();

		mAppService = this;
		mNotifycationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		m_notifyThread = new NotifyThread();
		m_notifyThread.start();
		
		Log.i(TAG, "NotificationService onCreate...");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "NotificationService onStartCommand...");

		SharedPreferences pref = getSharedPreferences("lock", Activity.MODE_PRIVATE);
		// Restores the last stored close time, so a restarted service keeps counting from it.
		mTimestamp = pref.getLong("key_time", 0);

		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		if(m_notifyThread != null){
			// The flag is only seen once the current sleep of up to 10 minutes ends, since the
			// thread is not interrupted.
			m_notifyThread.stopThread();
		}
		Log.i(TAG, "NotificationService onDestroy...");
		
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private class NotifyThread extends Thread{
		private volatile boolean m_bStop = false;
		synchronized public void stopThread()
		{
			m_bStop = true;
		}

		@Override
		public void run()
		{
			Log.i(TAG, "NotifyThread run...");
			while(!m_bStop)
			{
				// The first check runs as soon as the thread starts, then every CHECK_TICK.
				checkNotify();//10分钟定时

				try {
					sleep(CHECK_TICK);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			Log.i(TAG, "NotifyThread stop...");
		}
		
		/**
		 * Counts which 5-hour mark is due next. For example, after 11 hours the elapsed time
		 * divided by 5 hours is 2, so the reminder fires if timecount is 2 or less, and timecount
		 * becomes 3. A new close time starts it again from 1.
		 */
		int timecount = 1;
		/**
		 * Locks the thread object, the same monitor setAppCloseTimestamp takes, so a new close
		 * time cannot land between reading mTimestamp and updating timecount.
		 */
		synchronized public void checkNotify(){
			Log.i(TAG, "checkNotify ...");
			if(mTimestamp == 0){
				return;//应用未关闭，不提醒
			}
			long curtime = System.currentTimeMillis();
			// A mark that no tick fell on, as when the device slept, is reminded at the next tick.
			if((curtime-mTimestamp)/FLOWER_WATER_NOTIFY_LENGTH >= timecount){//浇水提醒
				Log.i(TAG, "checkNotify ... notify flower water");
				// Recomputing from elapsed time skips missed marks: after 16 hours, 16/5 = 3, one
				// notification is posted and timecount becomes 4.
				timecount = (int)((curtime-mTimestamp)/FLOWER_WATER_NOTIFY_LENGTH) + 1;
				mAppService.dispachNotification(1001, "少女冰上芭蕾", "比赛开始了呢！");
			}
			// After 3 days the close time moves to now and timecount returns to 1, so the 5-hour
			// cycle starts over and the next 3-day reminder comes 3 days later.
			if(curtime-mTimestamp >= LOGIN_APP_NOTIFY_LENGTH){
				Log.i(TAG, "checkNotify ... notify flower start");
				timecount = 1;
				mTimestamp = curtime;
				mAppService.dispachNotification(1002, "少女冰上芭蕾", "好久没有滑冰训练了呢！");
			}
		}
	}

	private final IMyAidlInterface.Stub mBinder = new IMyAidlInterface.Stub(){
		@Override
		public void setAppCloseTimestamp(long timestamp) throws RemoteException {
			Log.i(TAG, "setAppCloseTimestamp ..."+timestamp);
			// Taking the thread's monitor makes the time and count reset atomic with respect to a
			// running checkNotify.
			synchronized (m_notifyThread) {
				mTimestamp = timestamp;
				m_notifyThread.timecount = 1;
			}

			// Persisted so onStartCommand can restore it when the service starts again.
			SharedPreferences pref = mAppService.getSharedPreferences("lock", Activity.MODE_PRIVATE);
			Editor editor = pref.edit();
			editor.putLong("key_time", timestamp);
			editor.commit();
		}
	};

	/**
	 * Each reminder kind uses a fixed id, so a new notification of that kind replaces the previous
	 * one.
	 */
	public void dispachNotification(int id, String title, String message){
		Bitmap icon = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon);
		// Tapping the notification opens the launcher activity.
		Intent intent = new Intent(this, AppActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setContentText(message)
				.setSmallIcon(R.drawable.icon_notification)
				.setLargeIcon(icon)
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
				.setAutoCancel(true)
				.setContentTitle(title)
				.setTicker(message)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(pendingIntent);


		mNotifycationManager.notify(id, builder.build());
	}
}
