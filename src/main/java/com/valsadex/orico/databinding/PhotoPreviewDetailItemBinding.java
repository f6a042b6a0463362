/*
 * Binds the photo_preview_detail_item layout, a FrameLayout root, to three children: a
 * LivePhotoView, a plain ImageView and a TransformativeImageView. Both inflate overloads build the
 * tree and pass it to bind. bind looks the children up in order and constructs the binding only
 * when all three exist. The two custom view fields mean the layout must declare those exact
 * classes at those ids. Otherwise the generic lookup result fails its assignment with
 * ClassCastException instead of the missing-view error.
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

import com.valsadex.livephoto.jpeg.widget.LivePhotoView;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.view.TransformativeImageView;

public final class PhotoPreviewDetailItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LivePhotoView livePhotoView;

  @NonNull
  public final ImageView livephotoIcon;

  @NonNull
  public final TransformativeImageView photoPreview;

  private PhotoPreviewDetailItemBinding(@NonNull FrameLayout rootView,
      @NonNull LivePhotoView livePhotoView, @NonNull ImageView livephotoIcon,
      @NonNull TransformativeImageView photoPreview) {
    this.rootView = rootView;
    this.livePhotoView = livePhotoView;
    this.livephotoIcon = livephotoIcon;
    this.photoPreview = photoPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPreviewDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the item root has no container layout params and remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPreviewDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached by the addView call below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.photo_preview_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPreviewDetailItemBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id left in "id".
    int id;
    missingId: {
      // This id is camelCase in the layout while the others use underscores; the lookup uses the
      // constant exactly as it is generated.
      id = R.id.livePhotoView;
      LivePhotoView livePhotoView = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoView == null) {
        break missingId;
      }

      id = R.id.livephoto_icon;
      ImageView livephotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (livephotoIcon == null) {
        break missingId;
      }

      id = R.id.photo_preview;
      TransformativeImageView photoPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoPreview == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires a FrameLayout root.
      return new PhotoPreviewDetailItemBinding((FrameLayout) rootView, livePhotoView, livephotoIcon,
          photoPreview);
    }
    // id holds the constant of the first child that was not found, and it is turned into a name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
