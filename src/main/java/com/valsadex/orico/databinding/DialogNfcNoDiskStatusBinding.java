/*
 * Binds the status dialog layout whose root is a RelativeLayout, exposing a close icon, a status
 * image and two text views. Construction goes through inflate, which inflates the layout and hands
 * the root to bind, or directly through bind on an existing view. bind checks the four children in
 * declaration order and either returns a holder with every field set or throws naming the first
 * absent ID.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class DialogNfcNoDiskStatusBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final ImageView ivClose;

@NonNull
public final ImageView ivStatus;

@NonNull
public final TextView tvPrompt;

@NonNull
public final TextView tvStatus;

private DialogNfcNoDiskStatusBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
    @NonNull ImageView ivStatus, @NonNull TextView tvPrompt, @NonNull TextView tvStatus) {
  this.rootView = rootView;
  this.ivClose = ivClose;
  this.ivStatus = ivStatus;
  this.tvPrompt = tvPrompt;
  this.tvStatus = tvStatus;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static DialogNfcNoDiskStatusBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DialogNfcNoDiskStatusBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // With attachToParent false the root comes back detached and the caller decides where it goes;
  // the parent, if given, still shapes its layout params.
  View root = inflater.inflate(R.layout.dialog_nfc_no_disk_status, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DialogNfcNoDiskStatusBinding bind(@NonNull View rootView) {
  // Look up each required child; the first one missing is reported by its ID.
  int id;
  missingId: {
    id = R.id.iv_close;
    ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
    if (ivClose == null) {
      break missingId;
    }

    id = R.id.iv_status;
    ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
    if (ivStatus == null) {
      break missingId;
    }

    id = R.id.tv_prompt;
    TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
    if (tvPrompt == null) {
      break missingId;
    }

    id = R.id.tv_status;
    TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
    if (tvStatus == null) {
      break missingId;
    }

    // The root must be a RelativeLayout here, unlike the LinearLayout roots of the other dialog
    // bindings, or the cast throws.
    return new DialogNfcNoDiskStatusBinding((RelativeLayout) rootView, ivClose, ivStatus, tvPrompt,
        tvStatus);
  }
  String missingId = rootView.getResources().getResourceName(id);
  // A missing view is reported as a NullPointerException; for example, a layout lacking tv_prompt
  // yields the fixed prefix followed by that ID's resource name.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
