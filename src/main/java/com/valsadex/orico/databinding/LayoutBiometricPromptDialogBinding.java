/*
 * Binds layout_biometric_prompt_dialog: a LinearLayout root holding four text views. inflate
 * builds the tree and passes it to bind. bind looks up the four views in the order fw_prompt,
 * fw_title, state_tv, use_password_btn, and returns a binding only when all are present. Otherwise
 * it throws naming the first absent id.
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

public final class LayoutBiometricPromptDialogBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fwPrompt;

  @NonNull
  public final TextView fwTitle;

  @NonNull
  public final TextView stateTv;

  @NonNull
  public final TextView usePasswordBtn;

  private LayoutBiometricPromptDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fwPrompt, @NonNull TextView fwTitle, @NonNull TextView stateTv,
      @NonNull TextView usePasswordBtn) {
    this.rootView = rootView;
    this.fwPrompt = fwPrompt;
    this.fwTitle = fwTitle;
    this.stateTv = stateTv;
    this.usePasswordBtn = usePasswordBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBiometricPromptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBiometricPromptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root comes back rather than parent, which bind
    // requires. A given parent still sets layout params.
    View root = inflater.inflate(R.layout.layout_biometric_prompt_dialog, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBiometricPromptDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.fw_prompt;
      TextView fwPrompt = ViewBindings.findChildViewById(rootView, id);
      if (fwPrompt == null) {
        break missingId;
      }

      id = R.id.fw_title;
      TextView fwTitle = ViewBindings.findChildViewById(rootView, id);
      if (fwTitle == null) {
        break missingId;
      }

      id = R.id.state_tv;
      TextView stateTv = ViewBindings.findChildViewById(rootView, id);
      if (stateTv == null) {
        break missingId;
      }

      id = R.id.use_password_btn;
      TextView usePasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (usePasswordBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutBiometricPromptDialogBinding((LinearLayout) rootView, fwPrompt, fwTitle,
          stateTv, usePasswordBtn);
    }
    // id is the failed lookup. For example, if fw_prompt, fw_title and state_tv are found but
    // use_password_btn is absent, id is R.id.use_password_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
