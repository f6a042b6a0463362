/*
 * Maps the activity_nfc_enter_password layout onto typed fields: a next button, a
 * PasswordInputView for entry, the top bar and a forgot-password link. inflate creates the views
 * and hands the root to bind. bind resolves each child once, wraps the included top bar in its own
 * binding and returns an immutable holder.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.nfc.view.PasswordInputView;

public final class ActivityNfcEnterPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * A custom view type; the layout must declare this class at piv_password, or the typed lookup in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final PasswordInputView pivPassword;

  @NonNull
  public final LayoutTopBackTitleBinding topbar;

  @NonNull
  public final TextView tvForgotPassword;

  private ActivityNfcEnterPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull PasswordInputView pivPassword, @NonNull LayoutTopBackTitleBinding topbar,
      @NonNull TextView tvForgotPassword) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.pivPassword = pivPassword;
    this.topbar = topbar;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcEnterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcEnterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so bind receives the layout's own root; attachment, if asked for,
    // happens just below.
    View root = inflater.inflate(R.layout.activity_nfc_enter_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcEnterPasswordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.piv_password;
      // findChildViewById is generic, so its result is cast to PasswordInputView at this
      // assignment.
      PasswordInputView pivPassword = ViewBindings.findChildViewById(rootView, id);
      if (pivPassword == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      LayoutTopBackTitleBinding binding_topbar = LayoutTopBackTitleBinding.bind(topbar);

      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      // Reached only once all four children exist, and requires a LinearLayout root for the cast.
      return new ActivityNfcEnterPasswordBinding((LinearLayout) rootView, btnNext, pivPassword,
          binding_topbar, tvForgotPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing child in lookup order is reported, even if later ones are missing
    // too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
