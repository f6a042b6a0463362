/*
 * Shows the sizes of three cache folders (thumbnails, original images, and temporary transfer
 * downloads plus logs), lets the user choose which ones to empty, and deletes their files. Size
 * reads and deletions run on short-lived worker threads. Each thread posts a formatted size string
 * to mHandler, tagged with a row code. On the main thread, the handler writes that string into the
 * matching row and hides its spinner. onCreate binds views first, then sets texts and defaults and
 * starts the size reads, then attaches listeners, and finally registers a receiver that closes the
 * screen when the device goes offline.
 */
package com.valsadex.uirelated.functionview.appsystem.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import java.io.File;

/**
 * 清理缓存
 */
public class WsClearCacheCVActivity extends AppCompatActivity implements View.OnClickListener{

	protected TextView mTitle;
	protected ImageView mBack;
	
	private RelativeLayout mClearThumbRl;
	private TextView mThumbContent;
	private ProgressBar mThumbProgressBar;
	
	private RelativeLayout mClearOriginalRl;
	private TextView mOriginalContent;
	private ProgressBar mOriginalProgressBar;
	
	private RelativeLayout mClearOtherRl;
	private TextView mOtherContent;
	private ProgressBar mOtherProgressBar;
	
	private TextView mClearCacheAction;
	private TextView mRadioButtonThumb;
	private TextView mRadioButtonOriginal;
	private TextView mRadioButtonOther;
	
	
	/**
	 * Row codes carried in Message.what. A row's size read and its clear use the same code, so
	 * both results land in the same refresh method.
	 */
	private static final int ACCEPT_THUMB_CACHE_SIZE_FINISH = 0;
	private static final int ACCEPT_ORIGINAL_CACHE_SIZE_FINISH = 1;
	private static final int ACCEPT_OTHER_CACHE_SIZE_FINISH = 2;
	/**
	 * The Handler is created during activity construction, so it uses the main looper and may
	 * touch views. msg.obj must be a String for the cast to succeed, and unknown codes are
	 * ignored.
	 */
	private Handler mHandler = new Handler(){
		 @Override
		 public void dispatchMessage(Message msg) {
		      switch(msg.what){
		      case ACCEPT_THUMB_CACHE_SIZE_FINISH:
		    	  String thumbCacheSize = (String) msg.obj;
		    	  reflashThumbCache(thumbCacheSize);
		    	  break;
		      case ACCEPT_ORIGINAL_CACHE_SIZE_FINISH:
		    	  String originalCacheSize = (String) msg.obj;
		    	  reflashOriginalCache(originalCacheSize);
		    	  break;
		      case ACCEPT_OTHER_CACHE_SIZE_FINISH:
		    	  String otherCacheSize = (String) msg.obj;
		    	  reflashOtherCache(otherCacheSize);
		    	  break;
		      default:
		    	  break;
		      }
		 }
	};
 
	private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clear_cache);
		SystemUtil.setStatusBarColor(this);
		initView();
		initData();
		initListener();
		registerBoadcastReceiverHandle();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration done at the end of onCreate.
		unregisterReceiver(mRegisterBoadcastReceiver);
	}
	
	private void initView() {
		mTitle = (TextView) findViewById(R.id.app_topbar_center_text);
		mBack = (ImageView) findViewById(R.id.app_topbar_left_image);
		
		mRadioButtonThumb = (TextView) findViewById(R.id.clear_cache_thumb);
		mClearThumbRl = (RelativeLayout) findViewById(R.id.clear_cache_thumb_rl);
		mThumbContent = (TextView) findViewById(R.id.clear_cache_thumb_content);
		mThumbProgressBar = (ProgressBar) findViewById(R.id.clear_cache_thumb_waiting);
		
		mRadioButtonOriginal = (TextView) findViewById(R.id.clear_cache_original);
		mClearOriginalRl = (RelativeLayout) findViewById(R.id.clear_cache_original_rl);
		mOriginalContent = (TextView) findViewById(R.id.clear_cache_original_content);
		mOriginalProgressBar = (ProgressBar) findViewById(R.id.clear_cache_original_waiting);
		
		mRadioButtonOther = (TextView) findViewById(R.id.clear_cache_other);
		mClearOtherRl = (RelativeLayout) findViewById(R.id.clear_cache_other_rl);
		mOtherContent = (TextView) findViewById(R.id.clear_cache_other_content);
		mOtherProgressBar = (ProgressBar) findViewById(R.id.clear_cache_other_waiting);
		
		mClearCacheAction = (TextView) findViewById(R.id.clear_cache_action);
		
	}
	
	private void initData() {
		mTitle.setText(Strings.getString(R.string.Settings_Label_Clean_Cache, this));
		mBack.setImageResource(R.drawable.ic_app_back);
		mBack.setVisibility(View.VISIBLE);
		mRadioButtonThumb.setText(Strings.getString(R.string.Settings_Label_Clean_Thumbnail_Cache, this));
		mRadioButtonOriginal.setText(Strings.getString(R.string.Settings_Label_Clean_Image_Cache, this));
		mRadioButtonOther.setText(Strings.getString(R.string.Settings_Label_Clean_Tmp_Cache, this));
		mClearCacheAction.setText(Strings.getString(R.string.Settings_Label_Clean_Cache, this));
		
		// setCompoundDrawables uses the drawable's existing bounds, unlike the WithIntrinsicBounds
		// variant, so the 60x60 bounds must be set first or the icon has no size. Each row gets
		// its own Drawable so its bounds and state are separate.
		Drawable drawableThumb = getResources().getDrawable(R.drawable.radio_buttom_select);
		drawableThumb.setBounds(0, 0, 60, 60);
		mRadioButtonThumb.setCompoundDrawables(drawableThumb, null, null, null);
		Drawable drawableOriginal = getResources().getDrawable(R.drawable.radio_buttom_select);
		drawableOriginal.setBounds(0, 0, 60, 60);
		mRadioButtonOriginal.setCompoundDrawables(drawableOriginal, null, null, null);
		Drawable drawableOther = getResources().getDrawable(R.drawable.radio_buttom_select);
		drawableOther.setBounds(0, 0, 60, 60);
		mRadioButtonOther.setCompoundDrawables(drawableOther, null, null, null);
		// The selected flag on each label decides which folders clearCacheBegin empties.
		// Thumbnails start unselected; originals and other start selected.
		mRadioButtonThumb.setSelected(false);//默认不清理
		mRadioButtonOriginal.setSelected(true);
		mRadioButtonOther.setSelected(true);
		// The three reads run concurrently and may finish in any order; each result reaches its
		// row through its code.
		acceptCacheSize(AppPathInfo.getThumbCachePath(), ACCEPT_THUMB_CACHE_SIZE_FINISH);
		acceptCacheSize(AppPathInfo.getOriginalCachePath(), ACCEPT_ORIGINAL_CACHE_SIZE_FINISH);
		acceptCacheSize(AppPathInfo.getTempTransferDownloadPath(), ACCEPT_OTHER_CACHE_SIZE_FINISH);
	}
	
	private void initListener() {
		mBack.setOnClickListener(this);
		mClearThumbRl.setOnClickListener(this);
		mClearOriginalRl.setOnClickListener(this);
		mClearOtherRl.setOnClickListener(this);
		mRadioButtonThumb.setOnClickListener(this);
		mRadioButtonOriginal.setOnClickListener(this);
		mRadioButtonOther.setOnClickListener(this);
		mClearCacheAction.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Tapping either a row container or its label toggles the same flag, and every toggle
		// re-evaluates the action button.
		if (v.getId() == R.id.app_topbar_left_image) {
			finish();
		} else if (v.getId() == R.id.clear_cache_thumb_rl
				|| v.getId() == R.id.clear_cache_thumb) {
			mRadioButtonThumb.setSelected(!mRadioButtonThumb.isSelected());
			reflashActionStatus();
		} else if (v.getId() == R.id.clear_cache_original_rl
				|| v.getId() == R.id.clear_cache_original) {
			mRadioButtonOriginal.setSelected(!mRadioButtonOriginal.isSelected());
			reflashActionStatus();
		} else if (v.getId() == R.id.clear_cache_other_rl
				|| v.getId() == R.id.clear_cache_other) {
			mRadioButtonOther.setSelected(!mRadioButtonOther.isSelected());
			reflashActionStatus();
		} else if (v.getId() == R.id.clear_cache_action) {
			clearCacheBegin();
		}
	}
	
	/**
	 * Each selected row shows its spinner, starts deletion and is then deselected, so a second tap
	 * does not delete again. Once all rows are deselected the button is disabled.
	 */
	private void clearCacheBegin() {
		if (mRadioButtonThumb.isSelected()) {
			mThumbProgressBar.setVisibility(View.VISIBLE);
			mThumbContent.setVisibility(View.GONE);
			clearCacheHandler(AppPathInfo.getThumbCachePath(), ACCEPT_THUMB_CACHE_SIZE_FINISH);
			mRadioButtonThumb.setSelected(false);
			reflashActionStatus();
		}
		if (mRadioButtonOriginal.isSelected()) {
			mOriginalProgressBar.setVisibility(View.VISIBLE);
			mOriginalContent.setVisibility(View.GONE);
			clearCacheHandler(AppPathInfo.getOriginalCachePath(), ACCEPT_ORIGINAL_CACHE_SIZE_FINISH);
			mRadioButtonOriginal.setSelected(false);
			reflashActionStatus();
		}
		if (mRadioButtonOther.isSelected()) {
			mOtherProgressBar.setVisibility(View.VISIBLE);
			mOtherContent.setVisibility(View.GONE);
			clearCacheHandler(AppPathInfo.getTempTransferDownloadPath(), ACCEPT_OTHER_CACHE_SIZE_FINISH);
			// The other row empties two folders under one code, so its row is refreshed twice. The
			// spinner hides when the first of the two deletions finishes.
			clearCacheHandler(AppPathInfo.getLogPath(), ACCEPT_OTHER_CACHE_SIZE_FINISH);
			mRadioButtonOther.setSelected(false);
			reflashActionStatus();
		}
	}
	
	/**
	 * The button is enabled exactly when at least one row is selected.
	 */
	private void reflashActionStatus() {
		if (mRadioButtonThumb.isSelected() || mRadioButtonOriginal.isSelected()
				|| mRadioButtonOther.isSelected()) {
			mClearCacheAction.setEnabled(true);
		} else {
			mClearCacheAction.setEnabled(false);
		}
	}
	
	/**
	 * Only direct children are summed; subfolders are not walked. For example, files of 1024 and
	 * 2048 bytes give totalLength 3072, passed on as the string "3072". listFiles returns null for
	 * a missing path or a non-directory, which leaves the total at 0.
	 */
	private void acceptCacheSize(final String cachePath, final int what) {
		new Thread() {
			@Override
			public void run() {
				File file = new File(cachePath);
				File[] tempFiles =  file.listFiles();
				long totalLength = 0;
				if (tempFiles != null && tempFiles.length > 0) {
					for (File fileItem : tempFiles) {
						totalLength += fileItem.length();
					}
				}
				// The concatenation turns the long into a decimal string, which is the form
				// UtilTools.FormetFileSize takes here.
				String content = UtilTools.FormetFileSize("" + totalLength);
				// Message.obtain takes a message from the shared pool instead of allocating a new
				// one.
				Message message = Message.obtain();
				message.what = what;
				message.obj = content;
				mHandler.sendMessage(message);
			}
		}.start();
	}
	
	/**
	 * Deletes only direct children. File.delete returns false without deleting for a non-empty
	 * folder, and that result is not checked.
	 */
	private void clearCacheHandler(final String cachePath, final int what) {
		new Thread() {
			@Override
			public void run() {
				File file = new File(cachePath);
				File[] tempFiles =  file.listFiles();
				if (tempFiles != null && tempFiles.length > 0) {
					for (File fileItem : tempFiles) {
						fileItem.delete();
					}
				}
				Message message = Message.obtain();
				message.what = what;
				// The reported size is always "0.0B" after deletion; the folder is not measured
				// again.
				message.obj = "0.0B";
				mHandler.sendMessage(message);
			}
		}.start();
	}
	
	/**
	 * The three refresh methods differ only in their row: show the text, hide the spinner, then
	 * broadcast. The first size reads therefore also send broadcasts.
	 */
	private void reflashThumbCache(String content) {
		mThumbContent.setText(content);
		mThumbContent.setVisibility(View.VISIBLE);
		mThumbProgressBar.setVisibility(View.GONE);
		sendReflashBrasdcast();
	}
	
	private void reflashOtherCache(String content) {
		mOtherContent.setText(content);
		mOtherContent.setVisibility(View.VISIBLE);
		mOtherProgressBar.setVisibility(View.GONE);
		sendReflashBrasdcast();
	}
	
	private void reflashOriginalCache(String content) {
		mOriginalContent.setText(content);
		mOriginalContent.setVisibility(View.VISIBLE);
		mOriginalProgressBar.setVisibility(View.GONE);
		sendReflashBrasdcast();
	}
	
	private void sendReflashBrasdcast() {
		Intent intent = new Intent();
        // This is an implicit broadcast with no extras. Any receiver in the app filtering on this
        // action is notified after every row refresh.
        intent.setAction("LANGUAGE_CHANGE_NOTIFY");
        sendBroadcast(intent);
	}
	
	//处理断网通知的广播通知
	public void registerBoadcastReceiverHandle(){
		//注册广播
		IntentFilter intentFilter = new IntentFilter();
		// This is the only action in the filter, so the receiver runs only for it.
		intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");

		mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
		//适配Android 14
		if (Build.VERSION.SDK_INT >= 34) {
			registerReceiver(mRegisterBoadcastReceiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		}

	}


	//注册广播接收器
	private class OfflineRegisterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// Only DEVICE_OFFLINE_NOTIFY is matched; it closes the screen, which in turn
			// unregisters the receiver in onDestroy.
			switch (action) {

				case "DEVICE_OFFLINE_NOTIFY":
					finish();
					break;
				default:
					break;
			}
		}
	}
}
