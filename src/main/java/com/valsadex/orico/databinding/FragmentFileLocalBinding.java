/*
 * Holds typed references to the views of the fragment_file_local layout, so callers can reach each
 * one without looking up ids again. Callers get an instance from inflate, which inflates the
 * layout and passes its root to bind, or from bind on a view that is already inflated. bind finds
 * every required child by id in a fixed order and stops at the first one it cannot find. An
 * instance therefore exists only when all eleven children were found, and the bottom bar is kept
 * as its own nested binding.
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

public final class FragmentFileLocalBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to RelativeLayout, so the layout's root must
   * be a RelativeLayout or a ClassCastException is thrown.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView explorFileListIcon;

  @NonNull
  public final TextView explorFileName;

  /**
   * Wraps an included layout, so its inner views are reached through this nested binding rather
   * than directly.
   */
  @NonNull
  public final AppBottomActionBinding fileListBottomBar;

  @NonNull
  public final RelativeLayout fileListContentview;

  @NonNull
  public final RelativeLayout fileListQulickLink;

  @NonNull
  public final RelativeLayout fileManagerToolbar;

  @NonNull
  public final ImageView fileToolCreat;

  @NonNull
  public final ImageView fileToolRoot;

  @NonNull
  public final ImageView fileToolSort;

  @NonNull
  public final LinearLayout ivToobarActionSearch;

  @NonNull
  public final ImageView ivToobarActionSearchImage;

  private FragmentFileLocalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView explorFileListIcon, @NonNull TextView explorFileName,
      @NonNull AppBottomActionBinding fileListBottomBar,
      @NonNull RelativeLayout fileListContentview, @NonNull RelativeLayout fileListQulickLink,
      @NonNull RelativeLayout fileManagerToolbar, @NonNull ImageView fileToolCreat,
      @NonNull ImageView fileToolRoot, @NonNull ImageView fileToolSort,
      @NonNull LinearLayout ivToobarActionSearch, @NonNull ImageView ivToobarActionSearchImage) {
    this.rootView = rootView;
    this.explorFileListIcon = explorFileListIcon;
    this.explorFileName = explorFileName;
    this.fileListBottomBar = fileListBottomBar;
    this.fileListContentview = fileListContentview;
    this.fileListQulickLink = fileListQulickLink;
    this.fileManagerToolbar = fileManagerToolbar;
    this.fileToolCreat = fileToolCreat;
    this.fileToolRoot = fileToolRoot;
    this.fileToolSort = fileToolSort;
    this.ivToobarActionSearch = ivToobarActionSearch;
    this.ivToobarActionSearchImage = ivToobarActionSearchImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always false here and is done by hand below.
    View root = inflater.inflate(R.layout.fragment_file_local, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileLocalBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    // Each lookup stores its id in id before checking it, so breaking out of this labeled block
    // leaves id set to the one that was not found.
    missingId: {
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

      id = R.id.file_list_bottom_bar;
      // Found as a plain View because AppBottomActionBinding.bind does its own lookups under this
      // view and may throw for a missing inner view.
      View fileListBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (fileListBottomBar == null) {
        break missingId;
      }
      AppBottomActionBinding binding_fileListBottomBar = AppBottomActionBinding.bind(fileListBottomBar);

      id = R.id.file_list_contentview;
      RelativeLayout fileListContentview = ViewBindings.findChildViewById(rootView, id);
      if (fileListContentview == null) {
        break missingId;
      }

      id = R.id.file_list_qulick_link;
      RelativeLayout fileListQulickLink = ViewBindings.findChildViewById(rootView, id);
      if (fileListQulickLink == null) {
        break missingId;
      }

      id = R.id.file_manager_toolbar;
      RelativeLayout fileManagerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fileManagerToolbar == null) {
        break missingId;
      }

      id = R.id.file_tool_creat;
      ImageView fileToolCreat = ViewBindings.findChildViewById(rootView, id);
      if (fileToolCreat == null) {
        break missingId;
      }

      id = R.id.file_tool_root;
      ImageView fileToolRoot = ViewBindings.findChildViewById(rootView, id);
      if (fileToolRoot == null) {
        break missingId;
      }

      id = R.id.file_tool_sort;
      ImageView fileToolSort = ViewBindings.findChildViewById(rootView, id);
      if (fileToolSort == null) {
        break missingId;
      }

      id = R.id.iv_toobar_action_search;
      LinearLayout ivToobarActionSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivToobarActionSearch == null) {
        break missingId;
      }

      id = R.id.iv_toobar_action_search_image;
      ImageView ivToobarActionSearchImage = ViewBindings.findChildViewById(rootView, id);
      if (ivToobarActionSearchImage == null) {
        break missingId;
      }

      // The cast is reached only after every lookup succeeded.
      return new FragmentFileLocalBinding((RelativeLayout) rootView, explorFileListIcon,
          explorFileName, binding_fileListBottomBar, fileListContentview, fileListQulickLink,
          fileManagerToolbar, fileToolCreat, fileToolRoot, fileToolSort, ivToobarActionSearch,
          ivToobarActionSearchImage);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example
    // file_tool_sort if that lookup failed, making the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
