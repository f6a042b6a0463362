/*
 * Binds the views of the view_contacts_browse layout to typed final fields, so callers can reach
 * them without their own lookups. Either inflate overload builds the view tree and passes it to
 * bind, or a caller can pass an already inflated tree to bind directly. bind checks five child
 * views in turn and creates the instance only when all of them are found; getRoot then returns the
 * RelativeLayout it was bound from.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.view.SideBar;

public final class ViewContactsBrowseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView backupContactDetail;

  @NonNull
  public final TextView backupContactDetailDialog;

  @NonNull
  public final RelativeLayout backupContactDetailDialogRl;

  @NonNull
  public final SideBar backupContactDetailSidebar;

  @NonNull
  public final TextView noBackData;

  private ViewContactsBrowseBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView backupContactDetail, @NonNull TextView backupContactDetailDialog,
      @NonNull RelativeLayout backupContactDetailDialogRl,
      @NonNull SideBar backupContactDetailSidebar, @NonNull TextView noBackData) {
    this.rootView = rootView;
    this.backupContactDetail = backupContactDetail;
    this.backupContactDetailDialog = backupContactDetailDialog;
    this.backupContactDetailDialogRl = backupContactDetailDialogRl;
    this.backupContactDetailSidebar = backupContactDetailSidebar;
    this.noBackData = noBackData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactsBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactsBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params and inflate returns the
    // layout root, which is what bind needs.
    View root = inflater.inflate(R.layout.view_contacts_browse, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactsBrowseBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first ID, in this order, that
    // was not found under rootView.
    missingId: {
      id = R.id.backup_contact_detail;
      ListView backupContactDetail = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetail == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_dialog;
      TextView backupContactDetailDialog = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailDialog == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_dialog_rl;
      RelativeLayout backupContactDetailDialogRl = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailDialogRl == null) {
        break missingId;
      }

      id = R.id.backup_contact_detail_sidebar;
      SideBar backupContactDetailSidebar = ViewBindings.findChildViewById(rootView, id);
      if (backupContactDetailSidebar == null) {
        break missingId;
      }

      id = R.id.no_back_data;
      TextView noBackData = ViewBindings.findChildViewById(rootView, id);
      if (noBackData == null) {
        break missingId;
      }

      return new ViewContactsBrowseBinding((RelativeLayout) rootView, backupContactDetail,
          backupContactDetailDialog, backupContactDetailDialogRl, backupContactDetailSidebar,
          noBackData);
    }
    // Example: if every view but the last is present, the message reads Missing required view with
    // ID: com.valsadex.orico:id/no_back_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
