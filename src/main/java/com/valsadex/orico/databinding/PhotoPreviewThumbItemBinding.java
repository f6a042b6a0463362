/*
 * Binds the photo_preview_thumb_item layout, a RelativeLayout root with two ImageViews, to typed
 * fields. Both inflate overloads build the tree and pass it to bind. bind checks
 * photo_preview_thumb and then photo_preview_thumb_big, and creates the binding only when both are
 * found.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class PhotoPreviewThumbItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView photoPreviewThumb;

  @NonNull
  public final ImageView photoPreviewThumbBig;

  private PhotoPreviewThumbItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView photoPreviewThumb, @NonNull ImageView photoPreviewThumbBig) {
    this.rootView = rootView;
    this.photoPreviewThumb = photoPreviewThumb;
    this.photoPreviewThumbBig = photoPreviewThumbBig;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPreviewThumbItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the thumbnail root gets no layout params from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPreviewThumbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root is attached afterward by addView when
    // attachToParent is true, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_preview_thumb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPreviewThumbItemBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.photo_preview_thumb;
      ImageView photoPreviewThumb = ViewBindings.findChildViewById(rootView, id);
      if (photoPreviewThumb == null) {
        break missingId;
      }

      // Looked up as a separate id, so both thumbnails must be present even if only one is shown
      // at a time.
      id = R.id.photo_preview_thumb_big;
      ImageView photoPreviewThumbBig = ViewBindings.findChildViewById(rootView, id);
      if (photoPreviewThumbBig == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a different root class throws ClassCastException.
      return new PhotoPreviewThumbItemBinding((RelativeLayout) rootView, photoPreviewThumb,
          photoPreviewThumbBig);
    }
    // For example, with photo_preview_thumb present and photo_preview_thumb_big absent, id holds
    // R.id.photo_preview_thumb_big and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
