/*
 * Binds activity_nfc_set_password to a next button, a PasswordInputView, prompt and title labels
 * and the top bar. inflate builds the tree and defers to bind, which resolves five ids in order
 * and returns final references. Callers can change the prompt and title text through those
 * references.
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

public final class ActivityNfcSetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final PasswordInputView pivPassword;

  @NonNull
  public final TextView prompt;

  @NonNull
  public final TextView title;

  @NonNull
  public final LayoutTopBackTitleBinding topbar;

  private ActivityNfcSetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull PasswordInputView pivPassword, @NonNull TextView prompt, @NonNull TextView title,
      @NonNull LayoutTopBackTitleBinding topbar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.pivPassword = pivPassword;
    this.prompt = prompt;
    this.title = title;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the layout root; with attachToParent true the view is
    // appended to parent afterwards.
    View root = inflater.inflate(R.layout.activity_nfc_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcSetPasswordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.piv_password;
      // The generic lookup is cast to PasswordInputView here; a different class at piv_password
      // throws ClassCastException.
      PasswordInputView pivPassword = ViewBindings.findChildViewById(rootView, id);
      if (pivPassword == null) {
        break missingId;
      }

      // prompt and title are separate required ids, and missing either one stops the binding.
      id = R.id.prompt;
      TextView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // topbar is the last id checked; the included layout is wrapped in its own binding only
      // after it is found.
      LayoutTopBackTitleBinding binding_topbar = LayoutTopBackTitleBinding.bind(topbar);

      // Needs a LinearLayout root for the cast.
      return new ActivityNfcSetPasswordBinding((LinearLayout) rootView, btnNext, pivPassword,
          prompt, title, binding_topbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The reported name is that of the first missing view in the order btn_next, piv_password,
    // prompt, title, topbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
