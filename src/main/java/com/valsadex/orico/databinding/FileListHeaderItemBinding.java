/*
 * Binds the file_list_header_item layout, a RelativeLayout root with an ImageView groupAllSelect
 * and a TextView tvHeader, to public final fields. inflate creates the tree and calls bind on its
 * root. bind finds both children or throws a NullPointerException naming the missing one.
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

public final class FileListHeaderItemBinding implements ViewBinding {
  /**
   * This holds the argument of bind cast to RelativeLayout, returned as is by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView groupAllSelect;

  @NonNull
  public final TextView tvHeader;

  private FileListHeaderItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView groupAllSelect, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.groupAllSelect = groupAllSelect;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileListHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileListHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the parent only shapes the layout params; attaching uses
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.file_list_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileListHeaderItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // group_all_select is looked up before tv_header, so if both are missing, the message names
    // group_all_select.
    missingId: {
      id = R.id.group_all_select;
      ImageView groupAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (groupAllSelect == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      return new FileListHeaderItemBinding((RelativeLayout) rootView, groupAllSelect, tvHeader);
    }
    // id still holds the ID whose lookup returned null when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
