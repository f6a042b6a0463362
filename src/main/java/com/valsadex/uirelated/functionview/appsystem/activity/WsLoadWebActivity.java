/*
 * Opens the URL passed in the Constant.WEB_HTML extra in a WebView. It also reads the
 * Constant.WEB_TYPE flag, which defaults to false, and logs both values. Navigation stays inside
 * the view, and Back first walks the WebView history before it closes the activity.
 */
package com.valsadex.uirelated.functionview.appsystem.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valsadex.orico.databinding.ActivityLoadWebBinding;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;

/**
 * Shows a web page, mostly the privacy policy and terms pages from the app's assets
 * (extras Constant.WEB_HTML = url, Constant.WEB_TYPE = local page).
 */
public class WsLoadWebActivity extends Activity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoadWebBinding binding = ActivityLoadWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mWebView = binding.loadWebview;

        String url = getIntent().getStringExtra(Constant.WEB_HTML);
        // getBooleanExtra returns false when the extra is missing.
        boolean localHtml = getIntent().getBooleanExtra(Constant.WEB_TYPE, false);
        LogWD.writeMsg(this, 8, "load web " + url + " local " + localHtml);
        // Links open inside this view, so Back can return through them.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setAllowFileAccess(true);
        // A null URL loads nothing and leaves the view blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages opened in the view before it leaves the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
