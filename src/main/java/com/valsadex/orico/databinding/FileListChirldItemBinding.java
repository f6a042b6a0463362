/*
 * Binds the file_list_chirld_item layout, a RelativeLayout root with three ImageViews for mask,
 * select and thumb and a TextView for a time value, to public final fields. inflate builds the
 * tree and passes its root to bind. bind looks up the four children by ID and either returns the
 * filled binding or throws a NullPointerException naming the first missing ID.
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

public final class FileListChirldItemBinding implements ViewBinding {
  /**
   * getRoot returns this field, which comes from the argument of bind cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraDataMask;

  @NonNull
  public final ImageView cameraDataSelect;

  @NonNull
  public final ImageView cameraDataThumb;

  @NonNull
  public final TextView cameraVideoDataTime;

  private FileListChirldItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cameraDataMask, @NonNull ImageView cameraDataSelect,
      @NonNull ImageView cameraDataThumb, @NonNull TextView cameraVideoDataTime) {
    this.rootView = rootView;
    this.cameraDataMask = cameraDataMask;
    this.cameraDataSelect = cameraDataSelect;
    this.cameraDataThumb = cameraDataThumb;
    this.cameraVideoDataTime = cameraVideoDataTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileListChirldItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no parent-derived layout params and is not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileListChirldItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root; attachment, when asked for, is
    // done by addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.file_list_chirld_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileListChirldItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves the failing ID in place. For example, if
    // camera_data_thumb is absent, the mask and select views are found, id equals
    // R.id.camera_data_thumb, and no binding is built.
    missingId: {
      id = R.id.camera_data_mask;
      ImageView cameraDataMask = ViewBindings.findChildViewById(rootView, id);
      if (cameraDataMask == null) {
        break missingId;
      }

      id = R.id.camera_data_select;
      ImageView cameraDataSelect = ViewBindings.findChildViewById(rootView, id);
      if (cameraDataSelect == null) {
        break missingId;
      }

      id = R.id.camera_data_thumb;
      ImageView cameraDataThumb = ViewBindings.findChildViewById(rootView, id);
      if (cameraDataThumb == null) {
        break missingId;
      }

      id = R.id.camera_video_data_time;
      TextView cameraVideoDataTime = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoDataTime == null) {
        break missingId;
      }

      return new FileListChirldItemBinding((RelativeLayout) rootView, cameraDataMask,
          cameraDataSelect, cameraDataThumb, cameraVideoDataTime);
    }
    // The integer ID is converted to its package:type/entry name so the error identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
