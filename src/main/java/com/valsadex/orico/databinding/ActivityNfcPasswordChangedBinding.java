/*
 * Wraps the activity_nfc_password_changed layout in a holder with a complete button, a retry
 * button, a status image and a status label, the same four-view shape as the re-added screen's
 * binding. Inflation goes through bind, which finds every child once and fails fast if any is
 * absent.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityNfcPasswordChangedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvStatus;

  private ActivityNfcPasswordChangedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnComplete, @NonNull Button btnRetry, @NonNull ImageView ivStatus,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnRetry = btnRetry;
    this.ivStatus = ivStatus;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcPasswordChangedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a standalone tree with no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcPasswordChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand if requested, so the parent only lends
    // layout params and root is the layout's own top view.
    View root = inflater.inflate(R.layout.activity_nfc_password_changed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcPasswordChangedBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so after a break it holds exactly the id that
      // was not found.
      id = R.id.btn_complete;
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // All four found; the LinearLayout cast fails with ClassCastException if the layout's root
      // is another type.
      return new ActivityNfcPasswordChangedBinding((LinearLayout) rootView, btnComplete, btnRetry,
          ivStatus, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, for example package:id/tv_status, rather than the
    // bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
