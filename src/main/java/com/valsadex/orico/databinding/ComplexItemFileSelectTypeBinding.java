/*
 * Gives typed access to the complex_item_file_select_type layout: a RelativeLayout root holding an
 * icon ImageView and a title TextView. inflate creates the views and hands them to bind, which
 * verifies that both children exist before building the binding.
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

public final class ComplexItemFileSelectTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fileTypeIcon;

  @NonNull
  public final TextView fileTypeTitle;

  /**
   * Only reachable through bind, which guarantees both arguments are non-null children of
   * rootView.
   */
  private ComplexItemFileSelectTypeBinding(@NonNull RelativeLayout rootView,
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
  public static ComplexItemFileSelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComplexItemFileSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the returned root has no parent and the caller is responsible for
    // adding it to a container.
    View root = inflater.inflate(R.layout.complex_item_file_select_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComplexItemFileSelectTypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The icon is checked first, so if both children are missing the error names file_type_icon.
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

      // The root must be a RelativeLayout; the cast throws ClassCastException for any other view
      // type.
      return new ComplexItemFileSelectTypeBinding((RelativeLayout) rootView, fileTypeIcon,
          fileTypeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
