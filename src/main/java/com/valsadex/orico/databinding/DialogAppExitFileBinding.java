/*
 * Binds the dialog_app_exit_file layout: a LinearLayout root with content and title TextViews,
 * plus an included block reached through its own DialogBottomButtonBinding. bind resolves the two
 * TextViews, then finds the included view and binds it in turn. Building this binding therefore
 * also builds the nested one, and a single bind call covers both layouts.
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

public final class DialogAppExitFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogAppExitContent;

  @NonNull
  public final TextView dialogAppExitTitle;

  /**
   * Holds a nested binding rather than a view; its root and children come from
   * DialogBottomButtonBinding.
   */
  @NonNull
  public final DialogBottomButtonBinding dialogBottomButton;

  private DialogAppExitFileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogAppExitContent, @NonNull TextView dialogAppExitTitle,
      @NonNull DialogBottomButtonBinding dialogBottomButton) {
    this.rootView = rootView;
    this.dialogAppExitContent = dialogAppExitContent;
    this.dialogAppExitTitle = dialogAppExitTitle;
    this.dialogBottomButton = dialogBottomButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppExitFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppExitFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_app_exit_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppExitFileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.dialog_app_exit_content;
      TextView dialogAppExitContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppExitContent == null) {
        break missingId;
      }

      id = R.id.dialog_app_exit_title;
      TextView dialogAppExitTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppExitTitle == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_button;
      // Looked up as a plain View because it is wrapped by the nested binding in the next step
      // rather than stored directly.
      View dialogBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomButton == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates straight out of this method instead of
      // through the missingId error below.
      DialogBottomButtonBinding binding_dialogBottomButton = DialogBottomButtonBinding.bind(dialogBottomButton);

      return new DialogAppExitFileBinding((LinearLayout) rootView, dialogAppExitContent,
          dialogAppExitTitle, binding_dialogBottomButton);
    }
    // Only the three IDs looked up in this method can be named in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
