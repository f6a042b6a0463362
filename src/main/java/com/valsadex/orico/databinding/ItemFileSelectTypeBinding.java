/*
 * Binds item_file_select_type, a RelativeLayout holding an icon ImageView and a title TextView.
 * inflate produces the tree, and bind confirms both children exist before building the object. If
 * one is missing, bind throws a NullPointerException that names the first missing ID.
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

public final class ItemFileSelectTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fileTypeIcon;

  @NonNull
  public final TextView fileTypeTitle;

  private ItemFileSelectTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fileTypeIcon, @NonNull TextView fileTypeTitle) {
    this.rootView = rootView;
    this.fileTypeIcon = fileTypeIcon;
    this.fileTypeTitle = fileTypeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileSelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the caller must attach the result and supply its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; addView attaches the row
    // afterwards, and the parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_file_select_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileSelectTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked before the title, so a layout missing both reports file_type_icon.
      id = R.id.file_type_icon;
      ImageView fileTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeIcon == null) {
        break missingId;
      }

      id = R.id.file_type_title;
      TextView fileTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and runs only after both views are found.
      return new ItemFileSelectTypeBinding((RelativeLayout) rootView, fileTypeIcon, fileTypeTitle);
    }
    // Turns the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
