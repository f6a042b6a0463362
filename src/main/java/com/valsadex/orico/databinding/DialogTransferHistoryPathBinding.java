/*
 * Holds typed references to the views of the dialog_transfer_history_path layout: a RelativeLayout
 * root with a plain View, an ImageView, a ListView, a TextView and two RelativeLayouts under it.
 * inflate builds R.layout.dialog_transfer_history_path and passes the result to bind, and bind
 * checks that all six IDs are present before it builds the instance. If one is missing, bind
 * throws instead of returning a partly filled object.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class DialogTransferHistoryPathBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Kept as a plain View because it is looked up as View in bind, so only View methods are
   * available on it without a cast.
   */
  @NonNull
  public final View popupwindowView;

  @NonNull
  public final ImageView transferHistoryPathDelete;

  @NonNull
  public final ListView transferHistoryPathList;

  @NonNull
  public final TextView transferHistoryPathTitle;

  @NonNull
  public final RelativeLayout transferHistoryPathTop;

  @NonNull
  public final RelativeLayout uploadRl;

  /**
   * Private, so that every instance comes from bind after each lookup has been checked for null.
   */
  private DialogTransferHistoryPathBinding(@NonNull RelativeLayout rootView,
      @NonNull View popupwindowView, @NonNull ImageView transferHistoryPathDelete,
      @NonNull ListView transferHistoryPathList, @NonNull TextView transferHistoryPathTitle,
      @NonNull RelativeLayout transferHistoryPathTop, @NonNull RelativeLayout uploadRl) {
    this.rootView = rootView;
    this.popupwindowView = popupwindowView;
    this.transferHistoryPathDelete = transferHistoryPathDelete;
    this.transferHistoryPathList = transferHistoryPathList;
    this.transferHistoryPathTitle = transferHistoryPathTitle;
    this.transferHistoryPathTop = transferHistoryPathTop;
    this.uploadRl = uploadRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransferHistoryPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferHistoryPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only supplies layout params, and attaching, when
    // requested, is done by the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_transfer_history_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the IDs in the order popupwindow_view, transfer_history_path_delete, list, title, top,
   * upload_rl. The first one not found stops the search, and its ID is the one reported.
   */
  @NonNull
  public static DialogTransferHistoryPathBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.popupwindow_view;
      View popupwindowView = ViewBindings.findChildViewById(rootView, id);
      if (popupwindowView == null) {
        break missingId;
      }

      id = R.id.transfer_history_path_delete;
      ImageView transferHistoryPathDelete = ViewBindings.findChildViewById(rootView, id);
      if (transferHistoryPathDelete == null) {
        break missingId;
      }

      id = R.id.transfer_history_path_list;
      ListView transferHistoryPathList = ViewBindings.findChildViewById(rootView, id);
      if (transferHistoryPathList == null) {
        break missingId;
      }

      id = R.id.transfer_history_path_title;
      TextView transferHistoryPathTitle = ViewBindings.findChildViewById(rootView, id);
      if (transferHistoryPathTitle == null) {
        break missingId;
      }

      id = R.id.transfer_history_path_top;
      RelativeLayout transferHistoryPathTop = ViewBindings.findChildViewById(rootView, id);
      if (transferHistoryPathTop == null) {
        break missingId;
      }

      id = R.id.upload_rl;
      RelativeLayout uploadRl = ViewBindings.findChildViewById(rootView, id);
      if (uploadRl == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout; another view type throws
      // ClassCastException here, after all six lookups have passed.
      return new DialogTransferHistoryPathBinding((RelativeLayout) rootView, popupwindowView,
          transferHistoryPathDelete, transferHistoryPathList, transferHistoryPathTitle,
          transferHistoryPathTop, uploadRl);
    }
    // Converts the int ID held at the break into its full resource name, so the message identifies
    // the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
