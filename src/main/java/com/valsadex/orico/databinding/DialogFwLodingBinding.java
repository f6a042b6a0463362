/*
 * Binds the dialog_fw_loding layout: a LinearLayout root with a TextView, a ProgressBar and an
 * ImageView, each held in a final public field. Both inflate overloads pass the inflated root to
 * bind. bind finds the three children by id and builds the binding only if none of them is
 * missing.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class DialogFwLodingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogFwUpTv;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final ImageView progressSuss;

  private DialogFwLodingBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogFwUpTv,
      @NonNull ProgressBar progressLoading, @NonNull ImageView progressSuss) {
    this.rootView = rootView;
    this.dialogFwUpTv = dialogFwUpTv;
    this.progressLoading = progressLoading;
    this.progressSuss = progressSuss;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFwLodingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFwLodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fw_loding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFwLodingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result breaks out with id still holding that lookup's id. If only progress_suss is
    // missing, the two earlier lookups succeed and the message names progress_suss.
    missingId: {
      id = R.id.dialog_fw_up_tv;
      TextView dialogFwUpTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogFwUpTv == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.progress_suss;
      ImageView progressSuss = ViewBindings.findChildViewById(rootView, id);
      if (progressSuss == null) {
        break missingId;
      }

      return new DialogFwLodingBinding((LinearLayout) rootView, dialogFwUpTv, progressLoading,
          progressSuss);
    }
    // Reached only by a break from the block above, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
