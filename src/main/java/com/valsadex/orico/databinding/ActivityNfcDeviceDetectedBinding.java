/*
 * Binds the activity_nfc_device_detected layout: a Button, an ImageView, a TextView and a nested
 * LayoutTopBackTitleBinding wrapping the top bar. bind resolves the four ids in a fixed order and
 * throws for the first one that is absent. The top-bar binding is built in the middle of that
 * sequence, before tv_device_name is searched, and getRoot returns the LinearLayout root.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityNfcDeviceDetectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddDevice;

  @NonNull
  public final ImageView ivNfcIcon;

  /**
   * A wrapper binding around the top-bar view; the top bar's own views are fields of that object.
   */
  @NonNull
  public final LayoutTopBackTitleBinding topbar;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * bind is the only caller and passes these only after all four lookups succeed.
   */
  private ActivityNfcDeviceDetectedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddDevice, @NonNull ImageView ivNfcIcon,
      @NonNull LayoutTopBackTitleBinding topbar, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.ivNfcIcon = ivNfcIcon;
    this.topbar = topbar;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcDeviceDetectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcDeviceDetectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs layout params here. addView below runs when attachToParent is true and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_nfc_device_detected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcDeviceDetectedBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.btn_add_device;
      Button btnAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_nfc_icon;
      ImageView ivNfcIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNfcIcon == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // Because the top bar is wrapped before the tv_device_name lookup, the nested bind runs even
      // when that later view turns out to be missing.
      LayoutTopBackTitleBinding binding_topbar = LayoutTopBackTitleBinding.bind(topbar);

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Argument order matches the constructor, with the nested binding in place of the raw topbar
      // view.
      return new ActivityNfcDeviceDetectedBinding((LinearLayout) rootView, btnAddDevice, ivNfcIcon,
          binding_topbar, tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
