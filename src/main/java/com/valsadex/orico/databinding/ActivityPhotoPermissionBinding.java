/*
 * Binds the three text views of the activity_photo_permission layout. inflate builds the view tree
 * and always hands its root to bind, and bind returns an instance only when photo_permission_next,
 * photo_permission_point and photo_permission_title are all found below that root.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityPhotoPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView photoPermissionNext;

  @NonNull
  public final TextView photoPermissionPoint;

  @NonNull
  public final TextView photoPermissionTitle;

  /**
   * Reached only from bind, after all three lookups returned non-null views.
   */
  private ActivityPhotoPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView photoPermissionNext, @NonNull TextView photoPermissionPoint,
      @NonNull TextView photoPermissionTitle) {
    this.rootView = rootView;
    this.photoPermissionNext = photoPermissionNext;
    this.photoPermissionPoint = photoPermissionPoint;
    this.photoPermissionTitle = photoPermissionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's root, not parent;
    // parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_photo_permission, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPermissionBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is not found.
    int id;
    // On a failed lookup id still holds that view's id; with next and title both missing, only
    // photo_permission_next is named.
    missingId: {
      id = R.id.photo_permission_next;
      TextView photoPermissionNext = ViewBindings.findChildViewById(rootView, id);
      if (photoPermissionNext == null) {
        break missingId;
      }

      id = R.id.photo_permission_point;
      TextView photoPermissionPoint = ViewBindings.findChildViewById(rootView, id);
      if (photoPermissionPoint == null) {
        break missingId;
      }

      id = R.id.photo_permission_title;
      TextView photoPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoPermissionTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityPhotoPermissionBinding((RelativeLayout) rootView, photoPermissionNext,
          photoPermissionPoint, photoPermissionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
