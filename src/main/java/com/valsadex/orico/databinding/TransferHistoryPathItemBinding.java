/*
 * Binds one transfer_history_path_item view, a LinearLayout root holding an icon ImageView and a
 * path TextView. inflate and bind together turn either a fresh inflation or an existing view of
 * this layout into a binding whose two fields are resolved once and are non-null.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class TransferHistoryPathItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView transferHistoryItemIcon;

  @NonNull
  public final TextView transferHistoryItemPath;

  private TransferHistoryPathItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView transferHistoryItemIcon, @NonNull TextView transferHistoryItemPath) {
    this.rootView = rootView;
    this.transferHistoryItemIcon = transferHistoryItemIcon;
    this.transferHistoryItemPath = transferHistoryItemPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferHistoryPathItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferHistoryPathItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned root as the new view, while parent
    // still supplies matching layout parameters.
    View root = inflater.inflate(R.layout.transfer_history_path_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferHistoryPathItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    missingId: {
      // The icon is checked before the path, so a view lacking both reports
      // transfer_history_item_icon.
      id = R.id.transfer_history_item_icon;
      ImageView transferHistoryItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (transferHistoryItemIcon == null) {
        break missingId;
      }

      id = R.id.transfer_history_item_path;
      TextView transferHistoryItemPath = ViewBindings.findChildViewById(rootView, id);
      if (transferHistoryItemPath == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, else ClassCastException.
      return new TransferHistoryPathItemBinding((LinearLayout) rootView, transferHistoryItemIcon,
          transferHistoryItemPath);
    }
    // Reached only via a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
