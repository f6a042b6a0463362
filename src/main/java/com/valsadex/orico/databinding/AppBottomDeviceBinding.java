/*
 * Wraps the view tree of the app_bottom_device layout: a root LinearLayout plus six children,
 * which form a device group and a local group, each with a container, an image and a text. Both
 * inflate overloads build the tree from R.layout.app_bottom_device and then call bind. bind also
 * accepts a tree the caller inflated. It looks up every child id in a fixed order and passes the
 * results to the private constructor, so each instance holds all six children as final non-null
 * fields.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class AppBottomDeviceBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the passed view to LinearLayout, so a root of another
   * class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBarDevice;

  @NonNull
  public final ImageView bottomBarDeviceImage;

  @NonNull
  public final TextView bottomBarDeviceText;

  @NonNull
  public final LinearLayout bottomBarLocal;

  @NonNull
  public final ImageView bottomBarLocalImage;

  @NonNull
  public final TextView bottomBarLocalText;

  private AppBottomDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomBarDevice, @NonNull ImageView bottomBarDeviceImage,
      @NonNull TextView bottomBarDeviceText, @NonNull LinearLayout bottomBarLocal,
      @NonNull ImageView bottomBarLocalImage, @NonNull TextView bottomBarLocalText) {
    this.rootView = rootView;
    this.bottomBarDevice = bottomBarDevice;
    this.bottomBarDeviceImage = bottomBarDeviceImage;
    this.bottomBarDeviceText = bottomBarDeviceText;
    this.bottomBarLocal = bottomBarLocal;
    this.bottomBarLocalImage = bottomBarLocalImage;
    this.bottomBarLocalText = bottomBarLocalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBottomDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the new root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBottomDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false because LayoutInflater.inflate returns the parent, not the
    // new root, when it attaches. The parent is still passed so the root's layout params are built
    // for it.
    View root = inflater.inflate(R.layout.app_bottom_device, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBottomDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before the null test, so a break leaves id holding the first missing
    // view. Views after it are never looked up.
    missingId: {
      id = R.id.bottom_bar_device;
      // The result takes the variable's type, so a view with this id but another class throws
      // ClassCastException here instead of breaking out.
      LinearLayout bottomBarDevice = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarDevice == null) {
        break missingId;
      }

      id = R.id.bottom_bar_device_image;
      ImageView bottomBarDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarDeviceImage == null) {
        break missingId;
      }

      id = R.id.bottom_bar_device_text;
      TextView bottomBarDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarDeviceText == null) {
        break missingId;
      }

      id = R.id.bottom_bar_local;
      LinearLayout bottomBarLocal = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLocal == null) {
        break missingId;
      }

      id = R.id.bottom_bar_local_image;
      ImageView bottomBarLocalImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLocalImage == null) {
        break missingId;
      }

      id = R.id.bottom_bar_local_text;
      TextView bottomBarLocalText = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLocalText == null) {
        break missingId;
      }

      return new AppBottomDeviceBinding((LinearLayout) rootView, bottomBarDevice,
          bottomBarDeviceImage, bottomBarDeviceText, bottomBarLocal, bottomBarLocalImage,
          bottomBarLocalText);
    }
    // For example, this reads "com.valsadex.orico:id/bottom_bar_local" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null return, so no caller ever holds a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
