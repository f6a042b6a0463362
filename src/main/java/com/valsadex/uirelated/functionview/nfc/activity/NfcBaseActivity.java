/*
 * Base class for NFC flow screens. In onCreate each one registers a non-exported receiver for the
 * NFC_PROCESS_END action, and finishes when that action arrives. One such broadcast therefore
 * closes every open screen built on this class. The receiver is unregistered in onDestroy.
 */
package com.valsadex.uirelated.functionview.nfc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class NfcBaseActivity extends AppCompatActivity {

	/**
	 * Set in onCreate; onDestroy passes it to unregisterReceiver, so it must have been registered
	 * once.
	 */
	private nfcRegisterReceiver mRegisterBoadcastReceiver = null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerBoadcastReceiverHandle();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mRegisterBoadcastReceiver);
	}

	public void registerBoadcastReceiverHandle(){
		IntentFilter dynamic_filter = new IntentFilter();
		dynamic_filter.addAction("NFC_PROCESS_END");
		mRegisterBoadcastReceiver = new nfcRegisterReceiver();
		// From API 34 a context-registered receiver must declare whether it is exported. This one
		// is not exported, so the action from other apps does not reach it.
		if(Build.VERSION.SDK_INT >= 34){
			registerReceiver(mRegisterBoadcastReceiver, dynamic_filter,Context.RECEIVER_NOT_EXPORTED);
		}else{
			// Below API 34, ContextCompat applies the not-exported flag where the platform
			// supports it.
			ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, dynamic_filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		}
	}

	// NFC 流程结束时关闭页面
	private class nfcRegisterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			switch (action){
				case "NFC_PROCESS_END":
					// Finishes only this activity; any other action is ignored.
					finish();
					break;
			}
		}
	}
}
