/*
 * Turns the delete-fingerprint dialog layout into an object with one typed field per text view.
 * inflate builds the view tree from R.layout.dialog_delete_fingerprint and can add it to a parent.
 * It then hands the root to bind, which looks up four TextViews by ID. bind either returns a fully
 * populated binding or throws before any instance exists, so the layout root must be a
 * RelativeLayout and all four IDs must be present beneath it.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

/**
 * All fields are final and set once in the private constructor, so a binding keeps pointing at the
 * single view tree it was built from.
 */
public final class DialogDeleteFingerprintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogDeleteCancelTv;

  @NonNull
  public final TextView dialogDeleteDetermineTv;

  @NonNull
  public final TextView dialogDeletePromptTv;

  @NonNull
  public final TextView dialogDeleteTitleTv;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private DialogDeleteFingerprintBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogDeleteCancelTv, @NonNull TextView dialogDeleteDetermineTv,
      @NonNull TextView dialogDeletePromptTv, @NonNull TextView dialogDeleteTitleTv) {
    this.rootView = rootView;
    this.dialogDeleteCancelTv = dialogDeleteCancelTv;
    this.dialogDeleteDetermineTv = dialogDeleteDetermineTv;
    this.dialogDeletePromptTv = dialogDeletePromptTv;
    this.dialogDeleteTitleTv = dialogDeleteTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false here and uses parent only to generate layout params; attaching
    // happens in the addView call below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_delete_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteFingerprintBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // id is declared outside the labelled block so that, after a break, it still holds the ID
    // whose lookup returned null.
    missingId: {
      id = R.id.dialog_delete_cancel_tv;
      TextView dialogDeleteCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDeleteCancelTv == null) {
        break missingId;
      }

      id = R.id.dialog_delete_determine_tv;
      TextView dialogDeleteDetermineTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDeleteDetermineTv == null) {
        break missingId;
      }

      id = R.id.dialog_delete_prompt_tv;
      TextView dialogDeletePromptTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDeletePromptTv == null) {
        break missingId;
      }

      id = R.id.dialog_delete_title_tv;
      TextView dialogDeleteTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDeleteTitleTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the NullPointerException below.
      return new DialogDeleteFingerprintBinding((RelativeLayout) rootView, dialogDeleteCancelTv,
          dialogDeleteDetermineTv, dialogDeletePromptTv, dialogDeleteTitleTv);
    }
    // getResourceName returns the full package:type/entry form, so a missing title view yields a
    // message ending in "com.valsadex.orico:id/dialog_delete_title_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
