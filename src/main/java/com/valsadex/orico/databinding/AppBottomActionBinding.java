/*
 * Binds a layout whose root is a LinearLayout to twelve child views arranged as four triples, each
 * a LinearLayout with an ImageView and a TextView that share its id prefix. inflate builds the
 * tree and passes the root to bind, which walks the ids triple by triple and creates the binding
 * only when all twelve resolve. A missing id stops the walk and throws a NullPointerException with
 * that id's resource name, so an existing binding always has every field set.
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

public final class AppBottomActionBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind casts it to LinearLayout only after every child
   * is found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each triple's LinearLayout is a field apart from its ImageView and TextView, and bind resolves
   * all three by their own ids, not by position inside the container.
   */
  @NonNull
  public final LinearLayout fileBottomDelete;

  /**
   * The generic lookup casts to ImageView, so another class under this id fails with
   * ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final ImageView fileBottomDeleteImage;

  @NonNull
  public final TextView fileBottomDeleteText;

  @NonNull
  public final LinearLayout fileBottomDownload;

  @NonNull
  public final ImageView fileBottomDownloadImage;

  @NonNull
  public final TextView fileBottomDownloadText;

  @NonNull
  public final LinearLayout fileBottomMore;

  @NonNull
  public final ImageView fileBottomMoreImage;

  @NonNull
  public final TextView fileBottomMoreText;

  @NonNull
  public final LinearLayout fileBottomShare;

  @NonNull
  public final ImageView fileBottomShareImage;

  @NonNull
  public final TextView fileBottomShareText;

  /**
   * Takes the twelve views triple by triple, matching bind's call; adding a view means updating
   * the fields, this list and that call together.
   */
  private AppBottomActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fileBottomDelete, @NonNull ImageView fileBottomDeleteImage,
      @NonNull TextView fileBottomDeleteText, @NonNull LinearLayout fileBottomDownload,
      @NonNull ImageView fileBottomDownloadImage, @NonNull TextView fileBottomDownloadText,
      @NonNull LinearLayout fileBottomMore, @NonNull ImageView fileBottomMoreImage,
      @NonNull TextView fileBottomMoreText, @NonNull LinearLayout fileBottomShare,
      @NonNull ImageView fileBottomShareImage, @NonNull TextView fileBottomShareText) {
    this.rootView = rootView;
    this.fileBottomDelete = fileBottomDelete;
    this.fileBottomDeleteImage = fileBottomDeleteImage;
    this.fileBottomDeleteText = fileBottomDeleteText;
    this.fileBottomDownload = fileBottomDownload;
    this.fileBottomDownloadImage = fileBottomDownloadImage;
    this.fileBottomDownloadText = fileBottomDownloadText;
    this.fileBottomMore = fileBottomMore;
    this.fileBottomMoreImage = fileBottomMoreImage;
    this.fileBottomMoreText = fileBottomMoreText;
    this.fileBottomShare = fileBottomShare;
    this.fileBottomShareImage = fileBottomShareImage;
    this.fileBottomShareText = fileBottomShareText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBottomActionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params, so the caller has to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBottomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root for bind, and parent is used
    // only for layout params.
    View root = inflater.inflate(R.layout.app_bottom_action, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBottomActionBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one breaks out with its id.
    int id;
    // Example: if file_bottom_more_image is absent, the seven views found before it (the delete
    // and download triples plus file_bottom_more) are discarded, the share triple is never looked
    // up, and id names file_bottom_more_image.
    missingId: {
      id = R.id.file_bottom_delete;
      LinearLayout fileBottomDelete = ViewBindings.findChildViewById(rootView, id);
      if (fileBottomDelete == null) {
        break missingId;
      }

      id = R.id.file_bottom_delete_image;
      ImageView fileBottomDeleteImage = ViewBindings.findChildViewById(rootView, id);
      if (fileBottomDeleteImage == null) {
        break missingId;
      }

      id = R.id.file_bottom_delete_text;
      TextView fileBottomDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (fileBottomDeleteText == null) {
        break missingId;
      }

      id = R.id.file_bottom_download;
      LinearLayout fileBottomDownload = ViewBindings.findChildViewById(rootView, id);
      if (fileBottomDownload == null) {
        break missingId;
      }

      id = R.id.file_bottom_download_image;
      ImageView fileBottomDownloadImage = ViewBindings.findChildViewById(rootView, id);
      if (fileBottomDownloadImage == null) {
        break missingId;
      }

      id = R.id.file_bottom_download_text;
      TextView fileBottomDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (fileBottomDownloadText == null) {
        break missingId;
      }

      id = R.id.file_bottom_more;
      LinearLayout fileBottomMore = ViewBindings.findChildViewById(rootView, id);
      if (fileBottomMore == null) {
        break missingId;
      }

      id = R.id.file_bottom_more_image;
      ImageView fileBottomMoreImage = ViewBindings.findChildViewById(rootView, id);
      if (fileBottomMoreImage == null) {
        break missingId;
      }

      id = R.id.file_bottom_more_text;
      TextView fileBottomMoreText = ViewBindings.findChildViewById(rootView, id);
      if (fileBottomMoreText == null) {
        break missingId;
      }

      id = R.id.file_bottom_share;
      LinearLayout fileBottomShare = ViewBindings.findChildViewById(rootView, id);
      if (fileBottomShare == null) {
        break missingId;
      }

      id = R.id.file_bottom_share_image;
      ImageView fileBottomShareImage = ViewBindings.findChildViewById(rootView, id);
      if (fileBottomShareImage == null) {
        break missingId;
      }

      id = R.id.file_bottom_share_text;
      TextView fileBottomShareText = ViewBindings.findChildViewById(rootView, id);
      if (fileBottomShareText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups return views, so the cast of the root is the last
      // step that can fail.
      return new AppBottomActionBinding((LinearLayout) rootView, fileBottomDelete,
          fileBottomDeleteImage, fileBottomDeleteText, fileBottomDownload, fileBottomDownloadImage,
          fileBottomDownloadText, fileBottomMore, fileBottomMoreImage, fileBottomMoreText,
          fileBottomShare, fileBottomShareImage, fileBottomShareText);
    }
    // Only a break lands here; getResourceName converts the failed id into a package:id/entry name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
