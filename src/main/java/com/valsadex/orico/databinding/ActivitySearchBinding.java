/*
 * Binds the views of the activity_search layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate overload inflates the layout and ends in bind, or a caller can
 * pass an already inflated root straight to bind. bind looks up nine child views by ID in a fixed
 * order and builds the immutable holder only when every one is found. The first absent view stops
 * the search and raises a NullPointerException naming its resource. The root must be a
 * LinearLayout, because bind casts it.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView actionSearchFile;

  @NonNull
  public final ImageView searchBack;

  @NonNull
  public final ImageView searchFileSelect;

  @NonNull
  public final ImageView searchHistoryDelete;

  @NonNull
  public final TextView searchHistoryEmpty;

  @NonNull
  public final ListView searchHistoryList;

  @NonNull
  public final TextView searchHistoryTitle;

  @NonNull
  public final RelativeLayout searchHistoryTop;

  @NonNull
  public final RelativeLayout showSearchHistory;

  /**
   * Private, so instances come only from bind, after every argument has been found and checked for
   * null.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView actionSearchFile, @NonNull ImageView searchBack,
      @NonNull ImageView searchFileSelect, @NonNull ImageView searchHistoryDelete,
      @NonNull TextView searchHistoryEmpty, @NonNull ListView searchHistoryList,
      @NonNull TextView searchHistoryTitle, @NonNull RelativeLayout searchHistoryTop,
      @NonNull RelativeLayout showSearchHistory) {
    this.rootView = rootView;
    this.actionSearchFile = actionSearchFile;
    this.searchBack = searchBack;
    this.searchFileSelect = searchFileSelect;
    this.searchHistoryDelete = searchHistoryDelete;
    this.searchHistoryEmpty = searchHistoryEmpty;
    this.searchHistoryList = searchHistoryList;
    this.searchHistoryTitle = searchHistoryTitle;
    this.searchHistoryTop = searchHistoryTop;
    this.showSearchHistory = showSearchHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. With false
    // the inflater returns the layout's own root, which bind needs, while true would return the
    // parent. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID left in id for the error below.
    int id;
    missingId: {
      id = R.id.action_search_file;
      // Lookups run in declaration order, so the first missing one is the one reported. If both
      // search_back and search_history_list are absent, the error names search_back, because the
      // block breaks out before the list is tried.
      SearchView actionSearchFile = ViewBindings.findChildViewById(rootView, id);
      if (actionSearchFile == null) {
        break missingId;
      }

      id = R.id.search_back;
      ImageView searchBack = ViewBindings.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.search_file_select;
      ImageView searchFileSelect = ViewBindings.findChildViewById(rootView, id);
      if (searchFileSelect == null) {
        break missingId;
      }

      id = R.id.search_history_delete;
      ImageView searchHistoryDelete = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryDelete == null) {
        break missingId;
      }

      id = R.id.search_history_empty;
      TextView searchHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.search_history_list;
      ListView searchHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryList == null) {
        break missingId;
      }

      id = R.id.search_history_title;
      TextView searchHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTitle == null) {
        break missingId;
      }

      id = R.id.search_history_top;
      RelativeLayout searchHistoryTop = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTop == null) {
        break missingId;
      }

      id = R.id.show_search_history;
      RelativeLayout showSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (showSearchHistory == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, actionSearchFile, searchBack,
          searchFileSelect, searchHistoryDelete, searchHistoryEmpty, searchHistoryList,
          searchHistoryTitle, searchHistoryTop, showSearchHistory);
    }
    // getResourceName turns the integer ID into a name of the form package:id/entry, so the
    // message points at the layout entry to fix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
