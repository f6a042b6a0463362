/*
 * Gives typed access to the views of the activity_nfc_device_manager layout: an unlock button, the
 * shared top bar and a device name label. Both inflate overloads end in bind, which finds each
 * child once and stores it in a final field, so callers read views from the returned object
 * instead of searching the tree again.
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

public final class ActivityNfcDeviceManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button goUnlock;

  @NonNull
  public final LayoutTopBackTitleBinding topbar;

  @NonNull
  public final TextView tvDeviceName;

  private ActivityNfcDeviceManagerBinding(@NonNull LinearLayout rootView,
      @NonNull Button goUnlock, @NonNull LayoutTopBackTitleBinding topbar,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.goUnlock = goUnlock;
    this.topbar = topbar;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so the caller decides
    // where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the view is added afterwards, so root stays the layout's own
    // top view rather than the parent that a true flag would return.
    View root = inflater.inflate(R.layout.activity_nfc_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcDeviceManagerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.go_unlock;
      Button goUnlock = ViewBindings.findChildViewById(rootView, id);
      if (goUnlock == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // topbar is an included layout, so its view is wrapped in a nested binding instead of being
      // stored as a plain view.
      LayoutTopBackTitleBinding binding_topbar = LayoutTopBackTitleBinding.bind(topbar);

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityNfcDeviceManagerBinding((LinearLayout) rootView, goUnlock, binding_topbar,
          tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
