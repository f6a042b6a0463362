/*
 * Binds the dialog_add_lock_suss layout, whose LinearLayout root holds an okbtn TextView and a
 * title TextView. inflate builds the tree and passes it to bind, which looks up both children and
 * only then creates the binding, so neither field can be null.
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

public final class DialogAddLockSussBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogAddLockOkbtn;

  @NonNull
  public final TextView dialogAddLockTitle;

  private DialogAddLockSussBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogAddLockOkbtn, @NonNull TextView dialogAddLockTitle) {
    this.rootView = rootView;
    this.dialogAddLockOkbtn = dialogAddLockOkbtn;
    this.dialogAddLockTitle = dialogAddLockTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddLockSussBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_ attributes of the root element, so its
    // layout params come only from whatever the caller assigns when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddLockSussBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added afterwards, so attachToParent true with a
    // null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.dialog_add_lock_suss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddLockSussBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The OK button ID is checked before the title, so a layout without both reports
      // dialog_add_lock_okbtn.
      id = R.id.dialog_add_lock_okbtn;
      TextView dialogAddLockOkbtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddLockOkbtn == null) {
        break missingId;
      }

      id = R.id.dialog_add_lock_title;
      TextView dialogAddLockTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddLockTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; if the layout's root type changes, this cast throws
      // ClassCastException.
      return new DialogAddLockSussBinding((LinearLayout) rootView, dialogAddLockOkbtn,
          dialogAddLockTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
