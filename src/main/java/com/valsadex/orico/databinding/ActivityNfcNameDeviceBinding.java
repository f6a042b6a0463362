/*
 * Binds activity_nfc_name_device: a next button, an EditText for the device name, a clear icon and
 * the top bar. The inflate overloads build the tree and pass its root to bind, which checks the
 * four ids in order, nests a binding for the top bar and returns a holder of final references.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityNfcNameDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etDeviceName;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LayoutTopBackTitleBinding topbar;

  private ActivityNfcNameDeviceBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etDeviceName, @NonNull ImageView ivClear,
      @NonNull LayoutTopBackTitleBinding topbar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etDeviceName = etDeviceName;
    this.ivClear = ivClear;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcNameDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with neither parent nor attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcNameDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind and the LinearLayout
    // cast rely on; a true flag would return the parent instead.
    View root = inflater.inflate(R.layout.activity_nfc_name_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcNameDeviceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Order of checks: btn_next, et_device_name, iv_clear, topbar; this order decides which id
      // the error names when more than one is absent.
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_device_name;
      EditText etDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // topbar is checked last here, so its nested binding is built only after the other three
      // views were found.
      LayoutTopBackTitleBinding binding_topbar = LayoutTopBackTitleBinding.bind(topbar);

      // Casting assumes the layout root is a LinearLayout.
      return new ActivityNfcNameDeviceBinding((LinearLayout) rootView, btnNext, etDeviceName,
          ivClear, binding_topbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
