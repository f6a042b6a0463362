/*
 * Binds the view_file_list layout, whose file_list_bottom_bar child is wrapped in its own
 * AppBottomActionBinding. inflate builds the tree and passes it to bind. bind resolves the bottom
 * bar and binds it, then resolves the content RelativeLayout, and throws on the first view it
 * cannot find.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ViewFileListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBottomActionBinding fileListBottomBar;

  @NonNull
  public final RelativeLayout fileListShowview;

  private ViewFileListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBottomActionBinding fileListBottomBar,
      @NonNull RelativeLayout fileListShowview) {
    this.rootView = rootView;
    this.fileListBottomBar = fileListBottomBar;
    this.fileListShowview = fileListShowview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFileListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.file_list_bottom_bar;
      View fileListBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (fileListBottomBar == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind propagates out of this method before
      // file_list_showview is checked.
      AppBottomActionBinding binding_fileListBottomBar = AppBottomActionBinding.bind(fileListBottomBar);

      id = R.id.file_list_showview;
      RelativeLayout fileListShowview = ViewBindings.findChildViewById(rootView, id);
      if (fileListShowview == null) {
        break missingId;
      }

      return new ViewFileListBinding((RelativeLayout) rootView, binding_fileListBottomBar,
          fileListShowview);
    }
    // The local missingId does not clash with the label of the same name, because Java keeps
    // labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
