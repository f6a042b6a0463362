/*
 * Binds the file_list_chirld_item_recycler layout to the same four fields and IDs as
 * FileListChirldItemBinding, inflating a different layout resource. inflate creates the tree and
 * hands its root to bind. bind resolves mask, select, thumb and the time text in that order, then
 * wraps them with the root cast to RelativeLayout. Any missing ID stops bind with a
 * NullPointerException carrying that ID's resource name, so fields are never null.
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

public final class FileListChirldItemRecyclerBinding implements ViewBinding {
  /**
   * This is the view given to bind, kept as the binding's root and returned by getRoot.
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

  private FileListChirldItemRecyclerBinding(@NonNull RelativeLayout rootView,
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
  public static FileListChirldItemRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileListChirldItemRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, which bind
    // needs; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.file_list_chirld_item_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileListChirldItemRecyclerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id at the last ID tried. For example, a missing camera_video_data_time after
    // the three images are found gives a message ending in id/camera_video_data_time.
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

      return new FileListChirldItemRecyclerBinding((RelativeLayout) rootView, cameraDataMask,
          cameraDataSelect, cameraDataThumb, cameraVideoDataTime);
    }
    // This is reached only through a break, never after the return inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
