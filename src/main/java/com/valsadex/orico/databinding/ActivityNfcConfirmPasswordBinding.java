/*
 * Binds the activity_nfc_confirm_password layout to a Button, a PasswordInputView and a nested
 * LayoutTopBackTitleBinding for the top bar. inflate creates the tree, and bind resolves the three
 * ids in order, throwing for the first one that is absent. The top bar is wrapped by its own bind
 * before the binding is built, and getRoot returns the LinearLayout root.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.nfc.view.PasswordInputView;

public final class ActivityNfcConfirmPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final PasswordInputView pivPassword;

  /**
   * A binding wrapped around the top-bar view rather than a view itself; its views are reached
   * through it.
   */
  @NonNull
  public final LayoutTopBackTitleBinding topbar;

  private ActivityNfcConfirmPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext, @NonNull PasswordInputView pivPassword,
      @NonNull LayoutTopBackTitleBinding topbar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.pivPassword = pivPassword;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent supplies only layout params. Attaching happens afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_nfc_confirm_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcConfirmPasswordBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.piv_password;
      // A view under piv_password of another class throws ClassCastException at this assignment.
      PasswordInputView pivPassword = ViewBindings.findChildViewById(rootView, id);
      if (pivPassword == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // The raw view is wrapped here, and only the wrapper is kept in the binding.
      LayoutTopBackTitleBinding binding_topbar = LayoutTopBackTitleBinding.bind(topbar);

      return new ActivityNfcConfirmPasswordBinding((LinearLayout) rootView, btnNext, pivPassword,
          binding_topbar);
    }
    // id is btn_next, piv_password or topbar, whichever lookup found nothing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
