/*
 * Binds the explor_file_list_item_recycler layout to the same eight fields, with the same IDs and
 * lookup order, as ExplorFileListItemBinding, differing only in the layout resource it inflates.
 * The inflate overloads create the tree and pass its root to bind. bind collects the children,
 * requires the root to be a RelativeLayout, and returns an immutable holder. If any required ID is
 * absent, bind throws a NullPointerException that names it, so a caller never gets a binding with
 * null fields.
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

public final class ExplorFileListItemRecyclerBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. It comes from casting the argument of bind, which
   * happens only after all eight children have been found.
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

  private ExplorFileListItemRecyclerBinding(@NonNull RelativeLayout rootView,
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
  public static ExplorFileListItemRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // This is equivalent to inflate(inflater, null, false): the view is left detached, and its
    // root layout_ attributes have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplorFileListItemRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true, so that bind sees the
    // root itself rather than the parent that inflate would otherwise return; a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.explor_file_list_item_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplorFileListItemRecyclerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block acts as a single failure exit. Each check breaks out with id still set to
    // the ID just tried, so if for example explor_file_select_rl is absent, the message reports
    // that ID even though explor_file_select was already found.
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

      return new ExplorFileListItemRecyclerBinding((RelativeLayout) rootView, explorFileEdit,
          explorFileEditRl, explorFileListIcon, explorFileName, explorFileSelect,
          explorFileSelectRl, explorFileSize, explorFileTime);
    }
    // The message is built from the resource entry name, such as one ending in id/explor_file_time
    // when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
