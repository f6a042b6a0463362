/*
 * Hosts the album backup screen: a CameraBackupView built on the base layout does the listing and
 * backup, while this activity wires the top-bar back image, the hardware back key and a broadcast
 * receiver. The hardware back key checks the view's backup flag and, while a backup runs, shows a
 * GeneralDialog whose OK reaches mHandler, which cancels the backup before closing. The receiver
 * is registered at the end of onCreate and unregistered in onDestroy.
 */
package com.valsadex.uirelated.functionview.functionlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.CameraBackupView;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

public class AlbumBackupActivity extends AppCompatActivity implements View.OnClickListener
{
	//返回键
	private ImageView mBack;
	/**
	 * Created in initView and torn down and nulled in onDestroy; mHandler and onKeyDown read its
	 * album list view without a null check, so they rely on it still being set.
	 */
	private CameraBackupView mContentView;
	/**
	 * Passed to the GeneralDialog shown on back press. Only its OK acts: it cancels the
	 * album backup first, then closes the screen. Any other message is ignored.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// confirmed cancelling the running backup
				case GeneralDialog.BUTTON_CLICK_OK:
					 mContentView.mAlbumListShowView.CacelBackup();
					finish();
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Kept so onDestroy can unregister the same instance that registerBoadcastReceiverHandle
	 * registered.
	 */
	private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SystemUtil.setStatusBarColor(this);

		setContentView(R.layout.fragment_base);
		
		initView();
		initData();
		initListener();
		registerBoadcastReceiverHandle();
	}
	
	@Override
	protected void onDestroy()
	{
		// Stops the content view, detaches its children and drops the reference before the
		// activity's own teardown runs.
		if(mContentView != null)
		{
			mContentView.onDestory();
			mContentView.removeAllViews();
			mContentView = null;
		}
		super.onDestroy();
		unregisterReceiver(mRegisterBoadcastReceiver);
	}
	
	private void initView()
	{
		View content = findViewById(R.id.fragment_base);
		mContentView = new CameraBackupView(this,content);
		
		mBack = (ImageView)findViewById(R.id.app_topbar_left_image);
	}
	
	private void initData()
	{
		mBack.setVisibility(View.VISIBLE);
		mBack.setImageResource(R.drawable.ic_app_back);
		
	}
	
	private void initListener()
	{
		mBack.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.app_topbar_left_image:
				// The top-bar back image closes the screen at once, without the backup
				// confirmation the hardware back key asks for.
				finish();
				break;
				
				default:
					break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				
				// While an album backup runs, leaving asks first and the dialog's OK goes to
				// mHandler; the back key is consumed in both branches, so default back handling
				// never runs for it.
				if (mContentView.mAlbumListShowView.mIsBackupAlbum == true)
				{
					final GeneralDialog dialog = new GeneralDialog(this, R.style.wdDialog, mHandler, R.string.App_Backup_Title);
					dialog.show();
				} else
				{
					finish();
				}
				return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	public void registerBoadcastReceiverHandle()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("LANGUAGE_CHANGE_NOTIFY");
		intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
		intentFilter.addAction("CARD_INSEART_NOTIFY");
		intentFilter.addAction("CARD_PULLOUT_NOTIFY");
		intentFilter.addAction("ALBUM_NOBACKUP_NUMBER_NOTIFY");
		intentFilter.addAction("ALBUM_REFLASH_NOTIFY");
		intentFilter.addAction("DEVICE_DISK_ERROR_NOTIFY");
		
		mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
		// Not exported, so broadcasts from other apps do not reach this receiver.
		ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}
	
	private final class OfflineRegisterReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			final String action = intent.getAction();
			LogWD.writeMsg(this, 64,"HomePageRegisterReceiver onReceive() action = " + action);
			// Only two of the seven registered actions act here; the others are logged and
			// ignored.
			switch (action)
			{
				case "LANGUAGE_CHANGE_NOTIFY":
					changeLanguage();
					break;
				case "DEVICE_OFFLINE_NOTIFY":
					PhoneBackupDataInstance.getInstance().cancelAccept();
					finish();
					break;
			}
		}
	}
	
	private void changeLanguage()
	{
		if(mContentView != null)
		{
			mContentView.changeLanguage();
		}
	}
}
