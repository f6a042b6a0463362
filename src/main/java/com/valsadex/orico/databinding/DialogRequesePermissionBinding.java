/*
 * Binds the permission request dialog layout: a title, a checkbox row made of a LinearLayout with
 * an image and a text, and a BaseButtonDialog view. inflate turns the layout into a LinearLayout
 * root, and bind resolves the five children in a fixed order, so a holder is returned only when
 * all of them exist. The checkbox row, its image and its text are separate fields that callers
 * reach directly.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;

public final class DialogRequesePermissionBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final ImageView checkboxImg;

@NonNull
public final LinearLayout checkboxLl;

@NonNull
public final TextView checkboxTv;

/**
 * Held as its own class rather than as a plain View, so callers use that type's methods without
 * casting.
 */
@NonNull
public final BaseButtonDialog dialogUniversalButton;

@NonNull
public final TextView permissionTitle;

private DialogRequesePermissionBinding(@NonNull LinearLayout rootView,
    @NonNull ImageView checkboxImg, @NonNull LinearLayout checkboxLl,
    @NonNull TextView checkboxTv, @NonNull BaseButtonDialog dialogUniversalButton,
    @NonNull TextView permissionTitle) {
  this.rootView = rootView;
  this.checkboxImg = checkboxImg;
  this.checkboxLl = checkboxLl;
  this.checkboxTv = checkboxTv;
  this.dialogUniversalButton = dialogUniversalButton;
  this.permissionTitle = permissionTitle;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static DialogRequesePermissionBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DialogRequesePermissionBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent only supplies layout params and is never attached by the inflater; a true
  // attachToParent requires parent to be non-null for addView.
  View root = inflater.inflate(R.layout.dialog_requese_permission, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DialogRequesePermissionBinding bind(@NonNull View rootView) {
  // Look up each required child; the first one missing is reported by its ID.
  int id;
  missingId: {
    id = R.id.checkbox_img;
    ImageView checkboxImg = ViewBindings.findChildViewById(rootView, id);
    if (checkboxImg == null) {
      break missingId;
    }

    // checkbox_ll is looked up from the root like the others, not searched inside, so checkbox_img
    // and checkbox_tv are found whether or not they are nested in that row.
    id = R.id.checkbox_ll;
    LinearLayout checkboxLl = ViewBindings.findChildViewById(rootView, id);
    if (checkboxLl == null) {
      break missingId;
    }

    id = R.id.checkbox_tv;
    TextView checkboxTv = ViewBindings.findChildViewById(rootView, id);
    if (checkboxTv == null) {
      break missingId;
    }

    id = R.id.dialog_universal_button;
    // The inferred type is BaseButtonDialog, so a view with this ID of another class fails with
    // ClassCastException rather than the missing-view message.
    BaseButtonDialog dialogUniversalButton = ViewBindings.findChildViewById(rootView, id);
    if (dialogUniversalButton == null) {
      break missingId;
    }

    id = R.id.permission_title;
    TextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
    if (permissionTitle == null) {
      break missingId;
    }

    return new DialogRequesePermissionBinding((LinearLayout) rootView, checkboxImg, checkboxLl,
        checkboxTv, dialogUniversalButton, permissionTitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
