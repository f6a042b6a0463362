/*
 * Wraps the inflated add-device dialog layout and exposes its close icon and two option rows as
 * typed fields. Callers either inflate the layout through one of the two inflate overloads or hand
 * an existing view to bind. Every path ends in bind, which resolves all children before the
 * private constructor runs, so a returned object never holds a null field.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class DialogNfcAddDeviceBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final ImageView ivClose;

@NonNull
public final LinearLayout layoutAddNew;

@NonNull
public final LinearLayout layoutReAdd;

private DialogNfcAddDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
    @NonNull LinearLayout layoutAddNew, @NonNull LinearLayout layoutReAdd) {
  this.rootView = rootView;
  this.ivClose = ivClose;
  this.layoutAddNew = layoutAddNew;
  this.layoutReAdd = layoutReAdd;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static DialogNfcAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DialogNfcAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent is passed only so the inflater can build layout params for the root. Attaching is
  // done by hand below, and a true attachToParent with a null parent fails on addView.
  View root = inflater.inflate(R.layout.dialog_nfc_add_device, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DialogNfcAddDeviceBinding bind(@NonNull View rootView) {
  // Look up each required child; the first one missing is reported by its ID.
  int id;
  missingId: {
    id = R.id.iv_close;
    ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
    if (ivClose == null) {
      break missingId;
    }

    id = R.id.layout_add_new;
    LinearLayout layoutAddNew = ViewBindings.findChildViewById(rootView, id);
    if (layoutAddNew == null) {
      break missingId;
    }

    id = R.id.layout_re_add;
    LinearLayout layoutReAdd = ViewBindings.findChildViewById(rootView, id);
    if (layoutReAdd == null) {
      break missingId;
    }

    // The root is cast without a check, so a layout whose top element is not a LinearLayout raises
    // ClassCastException here.
    return new DialogNfcAddDeviceBinding((LinearLayout) rootView, ivClose, layoutAddNew,
        layoutReAdd);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
