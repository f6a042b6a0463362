/*
 * Binds the explor_file_list_item layout, a RelativeLayout root with an icon, name, size and time
 * views and two image views each paired with a RelativeLayout, to public final fields. inflate
 * builds the tree and passes its root to bind. bind resolves the eight children by ID in a fixed
 * order and builds the binding, or throws a NullPointerException for the first ID it cannot find.
 * All fields are set once in the private constructor, so a binding keeps the views of the single
 * tree it was built from.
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

public final class ExplorFileListItemBinding implements ViewBinding {
  /**
   * This field is returned by getRoot. bind casts the passed-in view to RelativeLayout only after
   * every lookup succeeds, so a complete tree with a different root type fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView explorFileEdit;

  @NonNull
  public final RelativeLayout explorFileEditRl;

  @NonNull
  public final ImageView explorFileListIcon;

  @NonNull
  public final TextView explorFileName;

  @NonNull
  public final ImageView explorFileSelect;

  @NonNull
  public final RelativeLayout explorFileSelectRl;

  @NonNull
  public final TextView explorFileSize;

  @NonNull
  public final TextView explorFileTime;

  private ExplorFileListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView explorFileEdit, @NonNull RelativeLayout explorFileEditRl,
      @NonNull ImageView explorFileListIcon, @NonNull TextView explorFileName,
      @NonNull ImageView explorFileSelect, @NonNull RelativeLayout explorFileSelectRl,
      @NonNull TextView explorFileSize, @NonNull TextView explorFileTime) {
    this.rootView = rootView;
    this.explorFileEdit = explorFileEdit;
    this.explorFileEditRl = explorFileEditRl;
    this.explorFileListIcon = explorFileListIcon;
    this.explorFileName = explorFileName;
    this.explorFileSelect = explorFileSelect;
    this.explorFileSelectRl = explorFileSelectRl;
    this.explorFileSize = explorFileSize;
    this.explorFileTime = explorFileTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplorFileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no layout params are built from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplorFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the parent's layout params still apply; addView below
    // does the attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.explor_file_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplorFileListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order below and stop at the first miss. For example, if the first
    // three IDs exist but explor_file_name does not, id holds R.id.explor_file_name at the break,
    // and the thrown message ends in id/explor_file_name.
    missingId: {
      id = R.id.explor_file_edit;
      ImageView explorFileEdit = ViewBindings.findChildViewById(rootView, id);
      if (explorFileEdit == null) {
        break missingId;
      }

      id = R.id.explor_file_edit_rl;
      RelativeLayout explorFileEditRl = ViewBindings.findChildViewById(rootView, id);
      if (explorFileEditRl == null) {
        break missingId;
      }

      id = R.id.explor_file_list_icon;
      ImageView explorFileListIcon = ViewBindings.findChildViewById(rootView, id);
      if (explorFileListIcon == null) {
        break missingId;
      }

      id = R.id.explor_file_name;
      TextView explorFileName = ViewBindings.findChildViewById(rootView, id);
      if (explorFileName == null) {
        break missingId;
      }

      id = R.id.explor_file_select;
      ImageView explorFileSelect = ViewBindings.findChildViewById(rootView, id);
      if (explorFileSelect == null) {
        break missingId;
      }

      id = R.id.explor_file_select_rl;
      RelativeLayout explorFileSelectRl = ViewBindings.findChildViewById(rootView, id);
      if (explorFileSelectRl == null) {
        break missingId;
      }

      id = R.id.explor_file_size;
      TextView explorFileSize = ViewBindings.findChildViewById(rootView, id);
      if (explorFileSize == null) {
        break missingId;
      }

      id = R.id.explor_file_time;
      TextView explorFileTime = ViewBindings.findChildViewById(rootView, id);
      if (explorFileTime == null) {
        break missingId;
      }

      return new ExplorFileListItemBinding((RelativeLayout) rootView, explorFileEdit,
          explorFileEditRl, explorFileListIcon, explorFileName, explorFileSelect,
          explorFileSelectRl, explorFileSize, explorFileTime);
    }
    // getResourceName returns the package:type/entry form of the ID, so the message names the view
    // instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
