/*
 * Binds the dialog_bottom_button layout, a LinearLayout with a cancel and an ok TextView. inflate
 * builds the views and passes the root to bind; bind finds both children by id and either returns
 * the binding or throws a NullPointerException whose message names the missing id.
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

public final class DialogBottomButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogBottomButtonCancel;

  @NonNull
  public final TextView dialogBottomButtonOk;

  /**
   * Called only from bind, once both lookups have returned non-null views.
   */
  private DialogBottomButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogBottomButtonCancel, @NonNull TextView dialogBottomButtonOk) {
    this.rootView = rootView;
    this.dialogBottomButtonCancel = dialogBottomButtonCancel;
    this.dialogBottomButtonOk = dialogBottomButtonOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView fails with a
   * NullPointerException.
   */
  @NonNull
  public static DialogBottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup so that, after a break, it names the view that was not
    // found.
    missingId: {
      id = R.id.dialog_bottom_button_cancel;
      TextView dialogBottomButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomButtonCancel == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_button_ok;
      TextView dialogBottomButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomButtonOk == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws a ClassCastException.
      return new DialogBottomButtonBinding((LinearLayout) rootView, dialogBottomButtonCancel,
          dialogBottomButtonOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
