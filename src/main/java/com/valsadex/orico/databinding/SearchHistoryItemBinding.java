/*
 * Binds the search_history_item layout, whose RelativeLayout root holds an ImageView
 * searchHistoryItemDelete and a TextView searchHistoryItemKey. inflate creates the view tree and
 * bind resolves the ImageView first and the TextView second. bind returns a binding only when both
 * are present.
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

public final class SearchHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView searchHistoryItemDelete;

  @NonNull
  public final TextView searchHistoryItemKey;

  private SearchHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView searchHistoryItemDelete, @NonNull TextView searchHistoryItemKey) {
    this.rootView = rootView;
    this.searchHistoryItemDelete = searchHistoryItemDelete;
    this.searchHistoryItemKey = searchHistoryItemKey;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container layout params apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_history_item, parent, false);
    // Attachment is an explicit addView rather than the inflater's attachToRoot, so passing true
    // with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.search_history_item_delete;
      ImageView searchHistoryItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryItemDelete == null) {
        break missingId;
      }

      // A miss here leaves id set to search_history_item_key, since the ImageView lookup has
      // already succeeded.
      id = R.id.search_history_item_key;
      TextView searchHistoryItemKey = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryItemKey == null) {
        break missingId;
      }

      return new SearchHistoryItemBinding((RelativeLayout) rootView, searchHistoryItemDelete,
          searchHistoryItemKey);
    }
    // getResourceName turns the int id left by the failing lookup into its name, and the
    // NullPointerException then carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
