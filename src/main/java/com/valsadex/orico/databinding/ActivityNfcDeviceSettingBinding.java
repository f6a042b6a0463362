/*
 * Binds the activity_nfc_device_setting layout to typed fields: a remove control, two LinearLayout
 * rows for password change and name, the top bar and a label for the name value. inflate creates
 * the view tree and delegates to bind, which also serves callers that already hold an inflated
 * root. The resulting object keeps the views for as long as the caller keeps it.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityNfcDeviceSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRemove;

  @NonNull
  public final LinearLayout layoutChangePassword;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final LayoutTopBackTitleBinding topbar;

  @NonNull
  public final TextView tvNameValue;

  private ActivityNfcDeviceSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRemove, @NonNull LinearLayout layoutChangePassword,
      @NonNull LinearLayout layoutName, @NonNull LayoutTopBackTitleBinding topbar,
      @NonNull TextView tvNameValue) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.layoutChangePassword = layoutChangePassword;
    this.layoutName = layoutName;
    this.topbar = topbar;
    this.tvNameValue = tvNameValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root view gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false; when attaching is wanted the view is added below, which keeps
    // root as the layout's top view instead of the parent.
    View root = inflater.inflate(R.layout.activity_nfc_device_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcDeviceSettingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups go btn_remove, layout_change_password, layout_name, topbar, tv_name_value; the
      // first missing id in that order is the one reported.
      id = R.id.btn_remove;
      TextView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.layout_change_password;
      LinearLayout layoutChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangePassword == null) {
        break missingId;
      }

      id = R.id.layout_name;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // The included top bar gets its own binding, built before tv_name_value is checked.
      LayoutTopBackTitleBinding binding_topbar = LayoutTopBackTitleBinding.bind(topbar);

      id = R.id.tv_name_value;
      TextView tvNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNameValue == null) {
        break missingId;
      }

      // All five children were found; casting the root assumes the layout's top element is a
      // LinearLayout.
      return new ActivityNfcDeviceSettingBinding((LinearLayout) rootView, btnRemove,
          layoutChangePassword, layoutName, binding_topbar, tvNameValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code that guards against a missing view
    // has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
