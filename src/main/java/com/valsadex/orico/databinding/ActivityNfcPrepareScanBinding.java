/*
 * Holds the two views of the activity_nfc_prepare_scan layout, a start-scan button and the top
 * bar, and exposes the LinearLayout root through getRoot. Both inflate overloads end in bind,
 * which checks start_scan, then topbar, and wraps the top bar in its nested binding.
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

public final class ActivityNfcPrepareScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button startScan;

  @NonNull
  public final LayoutTopBackTitleBinding topbar;

  private ActivityNfcPrepareScanBinding(@NonNull LinearLayout rootView, @NonNull Button startScan,
      @NonNull LayoutTopBackTitleBinding topbar) {
    this.rootView = rootView;
    this.startScan = startScan;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcPrepareScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcPrepareScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate is detached and attachment is done by hand, so the result stays the layout's
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_nfc_prepare_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcPrepareScanBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.start_scan;
      Button startScan = ViewBindings.findChildViewById(rootView, id);
      if (startScan == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // Only start_scan and topbar are required; the top bar view is converted to its nested
      // binding before the holder is built.
      LayoutTopBackTitleBinding binding_topbar = LayoutTopBackTitleBinding.bind(topbar);

      return new ActivityNfcPrepareScanBinding((LinearLayout) rootView, startScan, binding_topbar);
    }
    // If start_scan is missing the topbar lookup never runs, so the message names start_scan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
