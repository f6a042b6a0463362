/*
 * Typed holder for the activity_setting_privacy layout: a nested AppTopBarBinding for its top bar
 * and a ProgressWebView, under a LinearLayout root. The inflate overloads inflate the layout and
 * call bind. bind finds both children, wraps the top bar in its own binding, and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.view.ProgressWebView;

public final class ActivitySettingPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding that bind builds from the top bar view.
   */
  @NonNull
  public final AppTopBarBinding appAboutTopbar;

  @NonNull
  public final ProgressWebView wvSettingViewPrivacyContent;

  private ActivitySettingPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull AppTopBarBinding appAboutTopbar,
      @NonNull ProgressWebView wvSettingViewPrivacyContent) {
    this.rootView = rootView;
    this.appAboutTopbar = appAboutTopbar;
    this.wvSettingViewPrivacyContent = wvSettingViewPrivacyContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back. attachToParent true with a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPrivacyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID left in id for the error below.
    int id;
    missingId: {
      id = R.id.app_about_topbar;
      View appAboutTopbar = ViewBindings.findChildViewById(rootView, id);
      if (appAboutTopbar == null) {
        break missingId;
      }
      // Built before the web view is looked up, so a layout missing both children reports
      // app_about_topbar.
      AppTopBarBinding binding_appAboutTopbar = AppTopBarBinding.bind(appAboutTopbar);

      id = R.id.wv_settingView_privacy_content;
      ProgressWebView wvSettingViewPrivacyContent = ViewBindings.findChildViewById(rootView, id);
      if (wvSettingViewPrivacyContent == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or a ClassCastException is thrown.
      return new ActivitySettingPrivacyBinding((LinearLayout) rootView, binding_appAboutTopbar,
          wvSettingViewPrivacyContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
