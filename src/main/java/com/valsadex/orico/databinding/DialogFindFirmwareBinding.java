/*
 * Binds the dialog_find_firmware layout: a LinearLayout root whose children are one
 * BaseButtonDialog and three TextViews, exposed as final public fields. inflate inflates the
 * layout and hands it to bind. bind looks each child up by id, stops at the first one that is
 * absent, and constructs the binding only when all four exist. getRoot returns the same
 * LinearLayout that was passed to bind.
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
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;

public final class DialogFindFirmwareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseButtonDialog dialogUniversalButton;

  @NonNull
  public final TextView findFirmwareContentText;

  @NonNull
  public final TextView findFirmwarePromptText;

  @NonNull
  public final TextView findFirmwareTitleText;

  private DialogFindFirmwareBinding(@NonNull LinearLayout rootView,
      @NonNull BaseButtonDialog dialogUniversalButton,
      @NonNull TextView findFirmwareContentText, @NonNull TextView findFirmwarePromptText,
      @NonNull TextView findFirmwareTitleText) {
    this.rootView = rootView;
    this.dialogUniversalButton = dialogUniversalButton;
    this.findFirmwareContentText = findFirmwareContentText;
    this.findFirmwarePromptText = findFirmwarePromptText;
    this.findFirmwareTitleText = findFirmwareTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFindFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the returned root has no parent
    // layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFindFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_find_firmware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFindFirmwareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.dialog_universal_button;
      // The lookup result is cast to the variable's type on assignment, so a view with this id
      // that is not a BaseButtonDialog fails with ClassCastException rather than a null.
      BaseButtonDialog dialogUniversalButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogUniversalButton == null) {
        break missingId;
      }

      id = R.id.find_firmware_content_text;
      TextView findFirmwareContentText = ViewBindings.findChildViewById(rootView, id);
      if (findFirmwareContentText == null) {
        break missingId;
      }

      id = R.id.find_firmware_prompt_text;
      TextView findFirmwarePromptText = ViewBindings.findChildViewById(rootView, id);
      if (findFirmwarePromptText == null) {
        break missingId;
      }

      id = R.id.find_firmware_title_text;
      TextView findFirmwareTitleText = ViewBindings.findChildViewById(rootView, id);
      if (findFirmwareTitleText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws here instead of returning a binding.
      return new DialogFindFirmwareBinding((LinearLayout) rootView, dialogUniversalButton,
          findFirmwareContentText, findFirmwarePromptText, findFirmwareTitleText);
    }
    // Only a break reaches this line, and at that point id holds the last id tried, which is the
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
