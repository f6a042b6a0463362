/*
 * Binds one inflated layout with a RelativeLayout root to six child views: a ProgressBar, a
 * CirclePercentBar, two ImageViews, a TextView and a nested RelativeLayout. inflate creates the
 * tree from the layout resource and hands its root to bind. bind finds each child by id and builds
 * the binding only when all six exist; otherwise it throws a NullPointerException carrying the
 * absent id's resource name.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.view.CirclePercentBar;

public final class AlbumGridlistItemBinding implements ViewBinding {
  /**
   * Returned by getRoot as is; its RelativeLayout type comes from the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar albumBackupProcess;

  /**
   * The generic lookup casts to this declared type, so a view of another class under this id fails
   * with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final CirclePercentBar albumCircleProcess;

  @NonNull
  public final ImageView albumListDelete;

  @NonNull
  public final TextView albumListName;

  /**
   * Has the same type as rootView but is its own field, and getRoot returns rootView, not this
   * one.
   */
  @NonNull
  public final RelativeLayout albumListRl;

  @NonNull
  public final ImageView albumThumbImage;

  /**
   * Reached only from bind, whose checks guarantee no argument is null.
   */
  private AlbumGridlistItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar albumBackupProcess, @NonNull CirclePercentBar albumCircleProcess,
      @NonNull ImageView albumListDelete, @NonNull TextView albumListName,
      @NonNull RelativeLayout albumListRl, @NonNull ImageView albumThumbImage) {
    this.rootView = rootView;
    this.albumBackupProcess = albumBackupProcess;
    this.albumCircleProcess = albumCircleProcess;
    this.albumListDelete = albumListDelete;
    this.albumListName = albumListName;
    this.albumListRl = albumListRl;
    this.albumThumbImage = albumThumbImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumGridlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against one and the caller
    // attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumGridlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching with attachToRoot true would make
    // inflate return parent instead of the item root that bind expects.
    View root = inflater.inflate(R.layout.album_gridlist_item, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumGridlistItemBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one breaks out with its id.
    int id;
    // Example: with album_list_name absent, the three views found before it are discarded,
    // album_list_rl and album_thumb_image are never looked up, and id names album_list_name.
    missingId: {
      id = R.id.album_backup_process;
      ProgressBar albumBackupProcess = ViewBindings.findChildViewById(rootView, id);
      if (albumBackupProcess == null) {
        break missingId;
      }

      id = R.id.album_circle_process;
      CirclePercentBar albumCircleProcess = ViewBindings.findChildViewById(rootView, id);
      if (albumCircleProcess == null) {
        break missingId;
      }

      id = R.id.album_list_delete;
      ImageView albumListDelete = ViewBindings.findChildViewById(rootView, id);
      if (albumListDelete == null) {
        break missingId;
      }

      id = R.id.album_list_name;
      TextView albumListName = ViewBindings.findChildViewById(rootView, id);
      if (albumListName == null) {
        break missingId;
      }

      id = R.id.album_list_rl;
      RelativeLayout albumListRl = ViewBindings.findChildViewById(rootView, id);
      if (albumListRl == null) {
        break missingId;
      }

      id = R.id.album_thumb_image;
      ImageView albumThumbImage = ViewBindings.findChildViewById(rootView, id);
      if (albumThumbImage == null) {
        break missingId;
      }

      // The cast comes last, after all six lookups, so a root of another type throws
      // ClassCastException only when every id was found.
      return new AlbumGridlistItemBinding((RelativeLayout) rootView, albumBackupProcess,
          albumCircleProcess, albumListDelete, albumListName, albumListRl, albumThumbImage);
    }
    // Reached only by a break; getResourceName turns the int id into a readable name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
