/*
 * Binds the empty_view layout to typed fields. The inflate overloads build the view tree and hand
 * its root to bind, which looks up the image and text children by ID and wraps them together with
 * the root. bind can also be called on its own for a tree that already exists, and it throws a
 * NullPointerException naming the first required ID it cannot find.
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

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fileManagerFileEmptyImage;

  @NonNull
  public final TextView fileManagerFileEmptyText;

  /**
   * This is the same object as rootView: bind casts the root itself into this field instead of
   * looking up a child, so it and getRoot() refer to one view.
   */
  @NonNull
  public final RelativeLayout fileManagerFileEmptyView;

  private EmptyViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fileManagerFileEmptyImage, @NonNull TextView fileManagerFileEmptyText,
      @NonNull RelativeLayout fileManagerFileEmptyView) {
    this.rootView = rootView;
    this.fileManagerFileEmptyImage = fileManagerFileEmptyImage;
    this.fileManagerFileEmptyText = fileManagerFileEmptyText;
    this.fileManagerFileEmptyView = fileManagerFileEmptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root's layout_ attributes get no parent to build
    // layout params from, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false, so the parent only supplies layout params, and
    // it is attached by hand below; passing attachToParent true requires a non-null parent because
    // addView is called on it.
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that failed, and
    // the code after the block turns that ID into a resource name for the message.
    missingId: {
      id = R.id.file_manager_file_empty_image;
      ImageView fileManagerFileEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (fileManagerFileEmptyImage == null) {
        break missingId;
      }

      id = R.id.file_manager_file_empty_text;
      TextView fileManagerFileEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (fileManagerFileEmptyText == null) {
        break missingId;
      }

      RelativeLayout fileManagerFileEmptyView = (RelativeLayout) rootView;

      return new EmptyViewBinding((RelativeLayout) rootView, fileManagerFileEmptyImage,
          fileManagerFileEmptyText, fileManagerFileEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
