/*
 * Binds the dialog_modify_suss_dialog layout, a LinearLayout root with two TextViews held in final
 * fields. bind checks both ids, the determine view first and then the title, and throws a
 * NullPointerException naming whichever one is missing first. The inflate overloads inflate the
 * layout and return bind's result.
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

public final class DialogModifySussDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogModifySussDetermine;

  @NonNull
  public final TextView dialogModifySussTitle;

  private DialogModifySussDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogModifySussDetermine, @NonNull TextView dialogModifySussTitle) {
    this.rootView = rootView;
    this.dialogModifySussDetermine = dialogModifySussDetermine;
    this.dialogModifySussTitle = dialogModifySussTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifySussDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifySussDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true the root is added to parent
    // afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_modify_suss_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifySussDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If both views are absent, the error names dialog_modify_suss_determine, because its check
      // breaks before the title is looked up.
      id = R.id.dialog_modify_suss_determine;
      TextView dialogModifySussDetermine = ViewBindings.findChildViewById(rootView, id);
      if (dialogModifySussDetermine == null) {
        break missingId;
      }

      id = R.id.dialog_modify_suss_title;
      TextView dialogModifySussTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogModifySussTitle == null) {
        break missingId;
      }

      return new DialogModifySussDialogBinding((LinearLayout) rootView, dialogModifySussDetermine,
          dialogModifySussTitle);
    }
    // id holds the id of the failed lookup, which is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
