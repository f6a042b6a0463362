/*
 * Binds the remove-confirmation dialog layout to typed cancel and confirm buttons. The
 * one-argument inflate delegates to the three-argument form with no parent, which inflates and
 * then calls bind. bind can also be used on a view inflated elsewhere, and it returns only after
 * both buttons are found.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class DialogNfcConfirmRemoveBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final Button btnCancel;

@NonNull
public final Button btnConfirm;

private DialogNfcConfirmRemoveBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
    @NonNull Button btnConfirm) {
  this.rootView = rootView;
  this.btnCancel = btnCancel;
  this.btnConfirm = btnConfirm;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static DialogNfcConfirmRemoveBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DialogNfcConfirmRemoveBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Attaching is left to the check below rather than to the inflater, so bind always receives the
  // inflated layout root itself rather than the parent.
  View root = inflater.inflate(R.layout.dialog_nfc_confirm_remove, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DialogNfcConfirmRemoveBinding bind(@NonNull View rootView) {
  // Look up each required child; the first one missing is reported by its ID.
  int id;
  missingId: {
    id = R.id.btn_cancel;
    Button btnCancel = ViewBindings.findChildViewById(rootView, id);
    if (btnCancel == null) {
      break missingId;
    }

    id = R.id.btn_confirm;
    Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
    if (btnConfirm == null) {
      break missingId;
    }

    return new DialogNfcConfirmRemoveBinding((LinearLayout) rootView, btnCancel, btnConfirm);
  }
  // id still holds the lookup that failed, for example btn_confirm when btn_cancel was found, and
  // getResourceName turns it into its package:type/entry name for the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
