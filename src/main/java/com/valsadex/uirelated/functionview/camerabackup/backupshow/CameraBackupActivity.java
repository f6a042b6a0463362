/*
 * Hosts the camera backup screen: onCreate inflates the shared base layout, keeps the screen on
 * and prepares the shared centre progress dialog. It then hands the root view to CameraBackupView,
 * which fills in the album content. The top-bar back image and the hardware back key both close
 * the screen, but both are ignored while the static AlbumListShowView.mIsBackupAlbum flag is set.
 * A receiver registered in onCreate and unregistered in onDestroy finishes the screen when a
 * DEVICE_OFFLINE_NOTIFY broadcast arrives.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.view.AlbumListShowView;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

public class CameraBackupActivity extends AppCompatActivity implements View.OnClickListener {
	protected ImageView mBack;
	private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogWD.writeMsg(this, 8, "CameraBackupActivity onCreate");
		setContentView(R.layout.fragment_base2);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		SystemUtil.setStatusBarColor(this);
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(CameraBackupActivity.this);
		// The order matters: initView assigns mBack, and initData and initListener then
		// dereference it.
		initView();
		initData();
		initListener();
		registerBoadcastReceiverHandle();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogWD.writeMsg(this, 8, "CameraBackupActivity onNewIntent");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogWD.writeMsg(this, 8, "CameraBackupActivity onDestroy");
		// Pairs with registerBoadcastReceiverHandle in onCreate, so the receiver cannot outlive
		// the activity and call finish on it afterwards.
		unregisterReceiver(mRegisterBoadcastReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity stays open while the album backup
		// flag is set; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && AlbumListShowView.mIsBackupAlbum) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void initView() {
		View view = findViewById(R.id.fragment_base);
		// The CameraBackupView is not kept in a field. Its constructor attaches its content into
		// the given root view, and that is the only reason it is built here.
		new CameraBackupView(this, view);
		mBack = findViewById(R.id.app_topbar_left_image);
	}
	
	private void initData() {
		mBack.setVisibility(View.VISIBLE);
		mBack.setImageResource(R.drawable.ic_app_back);
	}
	
	private void initListener() {
		mBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored entirely while the backup flag is set, which matches the back-key
		// handling in onKeyDown.
		if (!AlbumListShowView.mIsBackupAlbum) {
			switch (v.getId()) {
				/* 返回操作 */
				case R.id.app_topbar_left_image:
					finish();
					break;
	
				default:
					break;
			}
		}
	}
	
	public void registerBoadcastReceiverHandle() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("DEVICE_OFFLINE_NOTIFY");
		mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
		// From Android 14 on, an export flag must be passed when registering. RECEIVER_NOT_EXPORTED
		// keeps broadcasts from other apps out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			registerReceiver(mRegisterBoadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		}
	}

	private class OfflineRegisterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogWD.writeMsg(this, 8, "HomePageRegisterReceiver onReceive() action = "+action);
			switch (action) {
				case "DEVICE_OFFLINE_NOTIFY":
					// The screen closes as soon as the device is reported offline.
					finish();
					break;
			}
		}
	}
}
