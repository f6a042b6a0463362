/*
 * Hosts the file manager screen: a FileManagerView, built over the base layout and its content
 * container, handles browsing, and this activity routes the top-bar back image, key presses and
 * picker results into it. When the root-directory mode is limited to one card, the view opens
 * straight into that card instead of the root list. Edit mode is tracked here in mIsEditMode and
 * mirrored to the view's top-bar text through editModeChange. A receiver registered in onCreate
 * and unregistered in onDestroy reacts to language changes and to the device going offline.
 */
package com.valsadex.uirelated.functionview.functionlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.filemanager.fileshow.FileManagerView;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

public class FileManageActivity extends AppCompatActivity implements View.OnClickListener
{

	private FileManagerView mContentView;
	private boolean mIsEditMode;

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
		super.onDestroy();
		unregisterReceiver(mRegisterBoadcastReceiver);
	}

	private void initView()
	{
		findViewById(R.id.fragment_base);
	}

	/**
	 * 和磁盘页一样建立文件管理; ACCEPT_ROOTDIR_CURRENT_MODE 0 公共盘 (card0), 1 加密盘 (card1) 时直接打开该盘
	 */
	private void initData()
	{
		mContentView = new FileManagerView(this, findViewById(R.id.fragment_base), (ViewGroup) findViewById(R.id.app_show_contentview), false);
		if (DataContants.ACCEPT_ROOTDIR_CURRENT_MODE == DataContants.ACCEPT_ROOTDIR_ONLY_CARD0
				|| DataContants.ACCEPT_ROOTDIR_CURRENT_MODE == DataContants.ACCEPT_ROOTDIR_ONLY_CARD1)
		{
			FileNode cardNode = new FileNode();
			// The device path is "/card" plus the mode's number, for example mode 1 gives
			// "/card1", and is handed to the view's item handler so browsing starts inside that
			// card.
			cardNode.setmFileDevPath("/card" + DataContants.ACCEPT_ROOTDIR_CURRENT_MODE);
			mContentView.itemPositionHandler(cardNode, false);
		}
	}

	private void initListener()
	{
		findViewById(R.id.app_topbar_left_image).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode, not requestCode: 10 means a path came back in the SELECT_PATH
		// extra, which is passed to the view to start the copy.
		switch (resultCode)
		{
			case 10:
				String selectPath = data.getExtras().getString("SELECT_PATH");
				if (null != mContentView)
				{
					mContentView.startCopyAction(selectPath);
				}
				break;
				
				default:
					break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// While the view has more than one level stacked or a CURRENT_MODE other than -1, every
		// key, not only back, goes to the view and is consumed; otherwise default handling
		// applies, so back at the top level closes the screen.
		if(null != mContentView && (mContentView.getmShowContentViewList().size() > 1 || mContentView.CURRENT_MODE != -1))
		{
			mContentView.onKeyDown(keyCode, event);
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	public void editModeChange(boolean isEditMode)
	{
		if(null != mContentView)
		{
			if(isEditMode)
			{
				mContentView.topBarTextVisibilityOrGone(true);
			}
			else
			{
				mContentView.topBarTextVisibilityOrGone(false);
			}
			// The flag changes only when the view exists; with no view the call does nothing.
			mIsEditMode = isEditMode;
		}
	}

	public void cancelEditMode()
	{
		// Passes the negation of the current flag, so from edit mode this switches it off, then
		// tells the view to leave edit mode.
		editModeChange(!mIsEditMode);
		if(null != mContentView)
		{
			mContentView.backEditMode();
		}
	}

	public boolean ismIsEditMode()
	{
		return mIsEditMode;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.app_topbar_left_image:
				// Steps back one level when the view is in its all mode with more than one level
				// stacked; any other state closes the screen.
				if(null != mContentView && mContentView.viewIsAllMode() && mContentView.getmShowContentViewList().size() > 1)
				{
					mContentView.popShowContentView();
				}
				else
				{
					finish();
				}
				break;

				default:
					break;
		}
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
		ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}
	
	private final class OfflineRegisterReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			final String action = intent.getAction();
			LogWD.writeMsg(this, 64,"HomePageRegisterReceiver onReceive() action = " + action);
			// Only these two of the seven registered actions act; the rest are only logged.
			switch (action)
			{
				case "LANGUAGE_CHANGE_NOTIFY":
						changeLanguage();
					break;
				case "DEVICE_OFFLINE_NOTIFY":
						PhoneBackupDataInstance.getInstance().cancelAccept();
						// Skips finish when the activity is already closing or gone, so repeated
						// offline broadcasts close it only once.
						if(!isDestroyed() && !isFinishing()){
							finish();
						}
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
