/*
 * Binds the file_bottom_action layout, a RelativeLayout root with a delete group and a share
 * group, each made of a LinearLayout, an ImageView and a TextView, to public fields. inflate
 * creates the views from the layout resource and calls bind on the root. bind finds the six
 * children in declaration order, stopping at the first missing one and reporting it with a
 * NullPointerException. The private constructor only stores the found views, so instances exist
 * only through inflate or bind.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class FileBottomActionBinding implements ViewBinding {
  /**
   * This field holds the view passed to bind, cast to RelativeLayout, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field and fileBottomShare are typed as LinearLayout, so the layout must declare those IDs
   * on LinearLayout views, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout fileBottomDelete;

  @NonNull
  public final ImageView fileBottomDeleteImage;

  @NonNull
  public final TextView fileBottomDeleteText;

  @NonNull
  public final LinearLayout fileBottomShare;

  @NonNull
  public final ImageView fileBottomShareImage;

  @NonNull
  public final TextView fileBottomShareText;

  private FileBottomActionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fileBottomDelete, @NonNull ImageView fileBottomDeleteImage,
      @NonNull TextView fileBottomDeleteText, @NonNull LinearLayout fileBottomShare,
      @NonNull ImageView fileBottomShareImage, @NonNull TextView fileBottomShareText) {
    this.rootView = rootView;
    this.fileBottomDelete = fileBottomDelete;
    this.fileBottomDeleteImage = fileBottomDeleteImage;
    this.fileBottomDeleteText = fileBottomDeleteText;
    this.fileBottomShare = fileBottomShare;
    this.fileBottomShareImage = fileBottomShareImage;
    this.fileBottomShareText = fileBottomShareText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileBottomActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params from the layout resource are not applied and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileBottomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated without attaching, and addView is used instead, so the returned
    // tree's root is the inflated view; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.file_bottom_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileBottomActionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters only for which ID is reported: if both file_bottom_share and
    // file_bottom_share_text are missing, id holds R.id.file_bottom_share at the break because
    // that lookup runs first.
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

      return new FileBottomActionBinding((RelativeLayout) rootView, fileBottomDelete,
          fileBottomDeleteImage, fileBottomDeleteText, fileBottomShare, fileBottomShareImage,
          fileBottomShareText);
    }
    // This code runs only after a break, and id then names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
