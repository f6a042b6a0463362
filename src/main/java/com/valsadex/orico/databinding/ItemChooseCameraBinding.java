/*
 * Binds item_choose_camera, a RelativeLayout row with two ImageViews, a name TextView, an inner
 * RelativeLayout and a CircleImageView. inflate builds the tree, and bind resolves the five
 * children in a fixed order. bind stops at the first missing child and throws with its resource
 * name; on success every public field is non-null. bind also accepts a root inflated elsewhere
 * from the same layout.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.view.CircleImageView;

public final class ItemChooseCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemChooseCameraImg;

  @NonNull
  public final ImageView itemChooseCameraMask;

  @NonNull
  public final TextView itemChooseCameraName;

  /**
   * An inner RelativeLayout found by its own ID. findChildViewById searches only beneath the root,
   * so this is never the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout itemChooseCameraRl;

  @NonNull
  public final CircleImageView itemChooseCameraStatus;

  private ItemChooseCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemChooseCameraImg, @NonNull ImageView itemChooseCameraMask,
      @NonNull TextView itemChooseCameraName, @NonNull RelativeLayout itemChooseCameraRl,
      @NonNull CircleImageView itemChooseCameraStatus) {
    this.rootView = rootView;
    this.itemChooseCameraImg = itemChooseCameraImg;
    this.itemChooseCameraMask = itemChooseCameraMask;
    this.itemChooseCameraName = itemChooseCameraName;
    this.itemChooseCameraRl = itemChooseCameraRl;
    this.itemChooseCameraStatus = itemChooseCameraStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row with no parent and leaves it detached; the caller sizes and attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params; the row
    // is added only when attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.item_choose_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order. For example, if both mask and status are missing, the
      // exception names item_choose_camera_mask, since status is never reached.
      id = R.id.item_choose_camera_img;
      ImageView itemChooseCameraImg = ViewBindings.findChildViewById(rootView, id);
      if (itemChooseCameraImg == null) {
        break missingId;
      }

      id = R.id.item_choose_camera_mask;
      ImageView itemChooseCameraMask = ViewBindings.findChildViewById(rootView, id);
      if (itemChooseCameraMask == null) {
        break missingId;
      }

      id = R.id.item_choose_camera_name;
      TextView itemChooseCameraName = ViewBindings.findChildViewById(rootView, id);
      if (itemChooseCameraName == null) {
        break missingId;
      }

      id = R.id.item_choose_camera_rl;
      RelativeLayout itemChooseCameraRl = ViewBindings.findChildViewById(rootView, id);
      if (itemChooseCameraRl == null) {
        break missingId;
      }

      id = R.id.item_choose_camera_status;
      CircleImageView itemChooseCameraStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemChooseCameraStatus == null) {
        break missingId;
      }

      // Every lookup has passed by this point, so the only remaining failure is a
      // ClassCastException if the root is not a RelativeLayout.
      return new ItemChooseCameraBinding((RelativeLayout) rootView, itemChooseCameraImg,
          itemChooseCameraMask, itemChooseCameraName, itemChooseCameraRl, itemChooseCameraStatus);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
