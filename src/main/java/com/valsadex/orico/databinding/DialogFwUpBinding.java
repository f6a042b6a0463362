/*
 * Binds the dialog_fw_up layout, whose LinearLayout root must contain three TextViews, held as
 * final fields. The inflate overloads inflate the layout and then call bind. bind resolves the
 * three ids in order and throws a NullPointerException naming the first one it cannot find.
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

public final class DialogFwUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogFwUpCancel;

  @NonNull
  public final TextView dialogFwUpFrim;

  @NonNull
  public final TextView dialogFwUpPromptTv;

  private DialogFwUpBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogFwUpCancel,
      @NonNull TextView dialogFwUpFrim, @NonNull TextView dialogFwUpPromptTv) {
    this.rootView = rootView;
    this.dialogFwUpCancel = dialogFwUpCancel;
    this.dialogFwUpFrim = dialogFwUpFrim;
    this.dialogFwUpPromptTv = dialogFwUpPromptTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFwUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFwUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here, not by the inflater, so a true flag with a null parent would
    // call addView on null.
    View root = inflater.inflate(R.layout.dialog_fw_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFwUpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block gives all three failed lookups one shared exit, and id tells the error
    // path which lookup failed.
    missingId: {
      id = R.id.dialog_fw_up_cancel;
      TextView dialogFwUpCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogFwUpCancel == null) {
        break missingId;
      }

      id = R.id.dialog_fw_up_frim;
      TextView dialogFwUpFrim = ViewBindings.findChildViewById(rootView, id);
      if (dialogFwUpFrim == null) {
        break missingId;
      }

      id = R.id.dialog_fw_up_prompt_tv;
      TextView dialogFwUpPromptTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogFwUpPromptTv == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new DialogFwUpBinding((LinearLayout) rootView, dialogFwUpCancel, dialogFwUpFrim,
          dialogFwUpPromptTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
