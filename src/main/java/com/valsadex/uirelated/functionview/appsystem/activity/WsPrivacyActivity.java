/*
 * Shows the privacy policy page from FunctionSwitch.contentURL in a WebView under a title bar with
 * a back button. Links tapped in the page are not followed. onCreate registers a receiver limited
 * to this app for "DEVICE_OFFLINE_NOTIFY" that closes the screen when the device goes offline, and
 * onDestroy unregisters it.
 */
package com.valsadex.uirelated.functionview.appsystem.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.view.ProgressWebView;

public class WsPrivacyActivity extends Activity implements View.OnClickListener {

	private final String contentURL = FunctionSwitch.contentURL;
	private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

	private TextView titleTV;
	private ImageView backBtn;
	private ProgressWebView contentWV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_privacy);
		SystemUtil.setStatusBarColor(this);
		initView();
		registerBoadcastReceiverHandle();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreate.
		unregisterReceiver(mRegisterBoadcastReceiver);
	}

	private void initView() {
		titleTV = findViewById(R.id.app_topbar_center_text);
		backBtn = findViewById(R.id.app_topbar_left_image);
		contentWV = findViewById(R.id.wv_settingView_privacy_content);

		backBtn.setVisibility(View.VISIBLE);
		backBtn.setImageResource(R.drawable.ic_app_back);
		backBtn.setOnClickListener(this);
		titleTV.setTextSize(16);

		setComponentValue();
	}

	private void setComponentValue() {
		titleTV.setText(Strings.getString(R.string.Settings_Label_A_PrivacyPolicy, this));

		// Compatibility mode lets a secure page still load some plain-HTTP subresources such as
		// images instead of blocking them.
		contentWV.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		contentWV.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// Returning true tells the WebView the navigation is handled, so tapped links
				// neither load inside it nor open elsewhere; the page stays on contentURL.
				return true;
			}
		});
		contentWV.loadUrl(contentURL);
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.app_topbar_left_image)
			finish();
	}

	/***
	 * 注册广播接收处理.
	 */
	public void registerBoadcastReceiverHandle() {
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");

		mRegisterBoadcastReceiver = new OfflineRegisterReceiver();

		// On API 34 and later an export flag is passed directly; on older versions ContextCompat
		// applies the same not-exported rule. In both cases only broadcasts from this app reach
		// the receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			registerReceiver(mRegisterBoadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else
			ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	/***
	 * 监听接收自定义广播.
	 */
	private class OfflineRegisterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String intentActionStr = intent.getAction();
			// Only "DEVICE_OFFLINE_NOTIFY" is in the filter, so that is the only action that
			// arrives here, and it closes the page.
			switch (intentActionStr) {
				case "DEVICE_OFFLINE_NOTIFY":
					finish();
					break;
			}
		}
	}

}
