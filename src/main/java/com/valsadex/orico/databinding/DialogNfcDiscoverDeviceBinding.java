/*
 * Binds the device-discovery dialog layout to its add button, close icon and device-name text.
 * inflate produces the root view, and bind walks the children in a fixed order, btn_add_device,
 * iv_close, tv_device_name, stopping at the first absent one. Only when all three exist does it
 * build the immutable holder that getRoot and the public fields expose.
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

public final class DialogNfcDiscoverDeviceBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final Button btnAddDevice;

@NonNull
public final ImageView ivClose;

@NonNull
public final TextView tvDeviceName;

private DialogNfcDiscoverDeviceBinding(@NonNull LinearLayout rootView,
    @NonNull Button btnAddDevice, @NonNull ImageView ivClose, @NonNull TextView tvDeviceName) {
  this.rootView = rootView;
  this.btnAddDevice = btnAddDevice;
  this.ivClose = ivClose;
  this.tvDeviceName = tvDeviceName;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static DialogNfcDiscoverDeviceBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DialogNfcDiscoverDeviceBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.dialog_nfc_discover_device, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  // Binding after the optional attach means the returned holder refers to the same view objects
  // that are now children of parent.
  return bind(root);
}

@NonNull
public static DialogNfcDiscoverDeviceBinding bind(@NonNull View rootView) {
  // Look up each required child; the first one missing is reported by its ID.
  int id;
  missingId: {
    id = R.id.btn_add_device;
    // The view type comes from the assigned variable, so a child with this ID that is not a Button
    // fails with ClassCastException instead of being reported as missing.
    Button btnAddDevice = ViewBindings.findChildViewById(rootView, id);
    if (btnAddDevice == null) {
      break missingId;
    }

    id = R.id.iv_close;
    ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
    if (ivClose == null) {
      break missingId;
    }

    id = R.id.tv_device_name;
    TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
    if (tvDeviceName == null) {
      break missingId;
    }

    return new DialogNfcDiscoverDeviceBinding((LinearLayout) rootView, btnAddDevice, ivClose,
        tvDeviceName);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
