/*
 * Shows the first guide page, filling its title, prompt and next button from the Strings helper;
 * the next button opens the admin password setup screen and closes this page. The isFirst extra,
 * false when absent, is forwarded to that screen and also makes the hardware back key do nothing,
 * so on first run the page can be left only through the next button. A receiver registered in
 * onCreate and unregistered in onDestroy closes the page when the device goes offline.
 */
package com.valsadex.uirelated.functionview.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.orico.R;
import com.valsadex.uirelated.BaseActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

public class GuideActivity extends BaseActivity implements View.OnClickListener
{
	private TextView mGuideTitle;
	private TextView mGuidePrompt;
	private TextView mGuideStartRegistered;
	
	private boolean isFirst;
	
	private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		
		Intent intent = this.getIntent();
		isFirst = intent.getBooleanExtra("isFirst", false);
		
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
		mGuideTitle = (TextView)findViewById(R.id.guide_title_tv);
		mGuidePrompt = (TextView)findViewById(R.id.guide_prompt_tv);
		mGuideStartRegistered = (TextView)findViewById(R.id.guide_confirm);
	}
	
	private void initData()
	{
		mGuideTitle.setText(Strings.getString(R.string.Guide_Title,this));
		mGuidePrompt.setText(Strings.getString(R.string.Guide_Prompt,this));
		mGuideStartRegistered.setText(Strings.getString(R.string.Guide_Next,this));
	}
	
	private void initListener()
	{
		mGuideStartRegistered.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.guide_confirm:
				// isFirst is forwarded unchanged along with a fixed true, and the guide finishes
				// so it is not left under the new screen.
				MainFrameHandleInstance.getInstance().showSettingAdminPwActivity(this, isFirst, true);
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
				if(isFirst)
				{
					// Consumes back on first run; otherwise it falls through to the default, which
					// closes the guide.
					return true;
				}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void registerBoadcastReceiverHandle()
	{
		IntentFilter intentFilter = new IntentFilter();
		// Only the offline action is registered here, unlike the two file screens that also list
		// language, card and album actions.
		intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
		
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
			switch (action)
			{
				case "DEVICE_OFFLINE_NOTIFY":
					// Cancels the shared phone-backup accept first, then closes unless the
					// activity is already finishing or destroyed.
					PhoneBackupDataInstance.getInstance().cancelAccept();
					if(!isDestroyed() && !isFinishing()){
						finish();
					}
					break;
			}
		}
	}
}
