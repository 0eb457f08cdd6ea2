/*
 * Launch screen for the game: it clears the stored close time, starts and binds the reminder
 * service, and asks for phone-state and storage permissions. Through the service's AIDL binder it
 * reports 0 (app open) on connect and resume, and the current time on stop and destroy, so the
 * service can time its reminders from the moment the app left the screen. Permission handling
 * loops: any denied result calls requestPermission again, and after the first system request a
 * missing permission without a rationale leads to a dialog that points to the app's settings page.
 */
package com.fenvabex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.android.LaunchActivity;
import com.common.android.systemfunction.PPSystemFunction;
import com.ifunny.library.analyticssdk.PPAnalytics;
import com.fenvabex.game.R;
import com.fenvabex.iceskatinggirl.IMyAidlInterface;

import java.util.ArrayList;

public class AppActivity extends LaunchActivity {

	/**
	 * Built on the first call to showRequestPermissionPopup and reused by later calls.
	 */
	AlertDialog mPermissionDialog = null;
	protected static final int MY_PERMISSIONS_REQUEST = 2001020;
	/**
	 * Counts system requests made by requestPermission; only while it is 0 does a call go straight
	 * to the system dialog.
	 */
	protected int permissionRequestFlag = 0;

	String[] permissitons = new String[]{
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	/**
	 * Cleared and refilled on each requestPermission call with the permissions that are still not
	 * granted.
	 */
	ArrayList<String> requestList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PPSystemFunction.setup(this, PPSystemFunction.MULTIPLE_TOUCH);

		// Writes 0 to the same "lock" preference the service reads in onStartCommand; 0 means the
		// app is open, so no reminder fires until a close time is stored.
		SharedPreferences pref = getSharedPreferences("lock", Activity.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putLong("key_time", 0);
		editor.commit();

		// One intent both starts the service, so it keeps running apart from this binding, and
		// binds it to obtain the binder.
		Intent intent = new Intent(this, AppService.class);
		intent.setAction("com.fenvabex.iceskatinggirl.aidl");
		startService(intent);

		// The binder arrives later in connection; until then myBinder stays null and the lifecycle
		// callbacks skip their timestamp updates.
		bindService(intent,connection,BIND_AUTO_CREATE);

		// 申请权限
		requestPermission();
		PPAnalytics.getInstance().startSession(this, 2);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A single denied entry is enough to run requestPermission again; an empty result array
		// leaves things as they are.
		if (grantResults.length > 0) {
			for (int grantResult : grantResults) {
				if (grantResult != PackageManager.PERMISSION_GRANTED) {
					requestPermission();
					return;
				}
			}
		}
	}

	/**
	 * 显示弹框手动到设置打开权限
	 */
	protected void showRequestPermissionPopup(){
		if(mPermissionDialog == null){
			mPermissionDialog = new AlertDialog.Builder(this).setMessage(R.string.permission_tips)
					.setPositiveButton(R.string.setting, new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// Opens this app's system details page, where the user can grant the
							// permissions by hand.
							Uri packageURI = Uri.parse("package:" + getPackageName());
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
							startActivity(intent);
							mPermissionDialog.cancel();
						}
					}).setNegativeButton(R.string.cancle, new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							mPermissionDialog.cancel();
						}
					}).create();
		}
		mPermissionDialog.show();
	}

	protected void requestPermission() {
		requestList.clear();
		for (String permission : permissitons) {
			int permissionState = ContextCompat.checkSelfPermission(this, permission);
			if (permissionState != PackageManager.PERMISSION_GRANTED) {
				requestList.add(permission);
			}
		}

		// With every permission granted, nothing is requested.
		if (requestList.size() > 0) {
			//有权限没有通过，需要申请
			String[] unauthorizedPermissions = requestList.toArray(new String[requestList.size()]);
			// First pass goes straight to the system; after the increment, later passes check each
			// permission's rationale first.
			if(permissionRequestFlag == 0){
				ActivityCompat.requestPermissions(this, unauthorizedPermissions, MY_PERMISSIONS_REQUEST);
				permissionRequestFlag++;
				return;
			}

			for (String permission : requestList) {
				// After the first request, a false result for any missing permission shows the
				// settings dialog instead of asking the system again.
				if(!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)){//权限提示
					showRequestPermissionPopup();
					return;
				}
			}
			// Reached only when every missing permission still has a rationale, so the system
			// dialog is shown once more.
			ActivityCompat.requestPermissions(this, unauthorizedPermissions, MY_PERMISSIONS_REQUEST);
		}
	}

	@Override
	public boolean isMultipleTouch()
	{
		// Reflects the multi-touch option passed to PPSystemFunction.setup in onCreate.
		return PPSystemFunction.getInstance().isMultipleTouchEnabled();
	}

	 @Override
	 public void onBackPressed(){
	 }

	 /**
	  * Exit confirmation: the positive button dismisses the dialog and finishes the activity, the
	  * negative one only dismisses it.
	  */
	 public void showDialog(){
		 AlertDialog.Builder builder=new AlertDialog.Builder(this);
		 builder.setMessage("确认退出吗？");
		 builder.setTitle("退出");
		 builder.setPositiveButton("确认", new OnClickListener(){
		 @Override
		 public void onClick(DialogInterface dialog, int which){
		 dialog.dismiss();
		 finish();
		 }
		 });
		 builder.setNegativeButton("取消", new OnClickListener(){
		 @Override
		 public void onClick(DialogInterface dialog, int which){
		 dialog.dismiss();
		 }
		 });
		 builder.create().show();
	 }

	/**
	 * Null until onServiceConnected runs; every caller checks for null before use.
	 */
	private IMyAidlInterface myBinder=null;
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {}
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// On connect the service is told the app is open, which also resets its reminder
			// count.
			myBinder = IMyAidlInterface.Stub.asInterface(service);
			try {
				myBinder.setAppCloseTimestamp(0);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onStop() {
		if(myBinder != null)
		try {
			// The current time becomes the close time from which the service measures its 5-hour
			// and 3-day reminders.
			myBinder.setAppCloseTimestamp(System.currentTimeMillis());
		} catch (RemoteException e) {}
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(myBinder != null)
		try {
			// Back in the foreground, 0 makes the service's checkNotify return early.
			myBinder.setAppCloseTimestamp(0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		if(myBinder != null)
		try {
			myBinder.setAppCloseTimestamp(System.currentTimeMillis());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Setting connection to null keeps a repeated call from unbinding twice.
		if(connection != null) {
			unbindService(connection);
			connection = null;
		}

		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public boolean getDebugMode()
	{
		return true;
	}
}
