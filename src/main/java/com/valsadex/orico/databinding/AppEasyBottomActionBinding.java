/*
 * Holds typed references into the app_easy_bottom_action layout: a root LinearLayout with delete,
 * restore and share groups, each made of a LinearLayout, an ImageView and a TextView. The inflate
 * overloads create the tree from the layout resource and hand its root to bind. bind resolves all
 * nine children by id, in declaration order, and builds the instance through the private
 * constructor. If any child is absent or has the wrong class, bind throws and no instance exists.
 * Otherwise every public field is final and non-null for the life of the object.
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

public final class AppEasyBottomActionBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fileBottomDelete;

  @NonNull
  public final ImageView fileBottomDeleteImage;

  @NonNull
  public final TextView fileBottomDeleteText;

  @NonNull
  public final LinearLayout fileBottomRestore;

  @NonNull
  public final ImageView fileBottomRestoreImage;

  @NonNull
  public final TextView fileBottomRestoreText;

  @NonNull
  public final LinearLayout fileBottomShare;

  @NonNull
  public final ImageView fileBottomShareImage;

  @NonNull
  public final TextView fileBottomShareText;

  private AppEasyBottomActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fileBottomDelete, @NonNull ImageView fileBottomDeleteImage,
      @NonNull TextView fileBottomDeleteText, @NonNull LinearLayout fileBottomRestore,
      @NonNull ImageView fileBottomRestoreImage, @NonNull TextView fileBottomRestoreText,
      @NonNull LinearLayout fileBottomShare, @NonNull ImageView fileBottomShareImage,
      @NonNull TextView fileBottomShareText) {
    this.rootView = rootView;
    this.fileBottomDelete = fileBottomDelete;
    this.fileBottomDeleteImage = fileBottomDeleteImage;
    this.fileBottomDeleteText = fileBottomDeleteText;
    this.fileBottomRestore = fileBottomRestore;
    this.fileBottomRestoreImage = fileBottomRestoreImage;
    this.fileBottomRestoreText = fileBottomRestoreText;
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
  public static AppEasyBottomActionBinding inflate(@NonNull LayoutInflater inflater) {
    // A shorthand for a detached tree. The null parent means no parent layout params are applied
    // to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppEasyBottomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when the caller wants attaching, because inflate with attach set
    // returns the parent instead of the new root. The parent still supplies the layout params.
    View root = inflater.inflate(R.layout.app_easy_bottom_action, parent, false);
    // The caller must pass a non-null parent together with attachToParent true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppEasyBottomActionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with the offending
    // id still stored in id. For example, if file_bottom_restore is absent, the delete lookups
    // succeed, id is left as R.id.file_bottom_restore, and the share views are never searched.
    missingId: {
      id = R.id.file_bottom_delete;
      // The returned View is cast to the declared type at this assignment. A match of the wrong
      // class throws ClassCastException rather than reaching the null check.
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

      id = R.id.file_bottom_restore;
      LinearLayout fileBottomRestore = ViewBindings.findChildViewById(rootView, id);
      if (fileBottomRestore == null) {
        break missingId;
      }

      id = R.id.file_bottom_restore_image;
      ImageView fileBottomRestoreImage = ViewBindings.findChildViewById(rootView, id);
      if (fileBottomRestoreImage == null) {
        break missingId;
      }

      id = R.id.file_bottom_restore_text;
      TextView fileBottomRestoreText = ViewBindings.findChildViewById(rootView, id);
      if (fileBottomRestoreText == null) {
        break missingId;
      }

      // The share group is checked last, so it is reported only when all delete and restore views
      // are present.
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

      // Runs only after all nine lookups succeed. A root that is not a LinearLayout fails on this
      // cast.
      return new AppEasyBottomActionBinding((LinearLayout) rootView, fileBottomDelete,
          fileBottomDeleteImage, fileBottomDeleteText, fileBottomRestore, fileBottomRestoreImage,
          fileBottomRestoreText, fileBottomShare, fileBottomShareImage, fileBottomShareText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException carrying the full resource name, such as
    // "com.valsadex.orico:id/file_bottom_share_text", rather than returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
