/*
 * inflate builds valsadex_toast, and bind requires its toast_icon child, throwing a
 * NullPointerException that names the ID if it is absent. The returned binding keeps both the root
 * and the icon.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

/**
 * Binding for valsadex_toast. Its root is a FrameLayout holding the single toast icon.
 */
public final class ValsadexToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView toastIcon;

  private ValsadexToastBinding(@NonNull FrameLayout rootView, @NonNull ImageView toastIcon) {
    this.rootView = rootView;
    this.toastIcon = toastIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValsadexToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValsadexToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching is left to addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.valsadex_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValsadexToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toast_icon;
      ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other type throws ClassCastException after the
      // icon lookup succeeds.
      return new ValsadexToastBinding((FrameLayout) rootView, toastIcon);
    }
    // Here id can only be toast_icon, and its resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
