/*
 * Wraps one inflated select_other_cantact_item layout, a RelativeLayout root holding two images
 * and three text views, so callers reach each child through a typed final field instead of
 * repeated lookups. Both inflate overloads funnel into bind, which resolves every child once in a
 * fixed order and either returns a fully populated binding or throws on the first id it cannot
 * find.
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

public final class SelectOtherCantactItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView selectOtherContactItemHead;

  @NonNull
  public final TextView selectOtherContactItemName;

  @NonNull
  public final ImageView selectOtherContactItemSelect;

  @NonNull
  public final TextView selectOtherContactItemSize;

  @NonNull
  public final TextView selectOtherContactItemTime;

  /**
   * Private so that instances come only from bind, which has already found every argument before
   * construction.
   */
  private SelectOtherCantactItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView selectOtherContactItemHead, @NonNull TextView selectOtherContactItemName,
      @NonNull ImageView selectOtherContactItemSelect, @NonNull TextView selectOtherContactItemSize,
      @NonNull TextView selectOtherContactItemTime) {
    this.rootView = rootView;
    this.selectOtherContactItemHead = selectOtherContactItemHead;
    this.selectOtherContactItemName = selectOtherContactItemName;
    this.selectOtherContactItemSelect = selectOtherContactItemSelect;
    this.selectOtherContactItemSize = selectOtherContactItemSize;
    this.selectOtherContactItemTime = selectOtherContactItemTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectOtherCantactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectOtherCantactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent only to build the root's
    // layout parameters; attaching, when wanted, happens separately just below.
    View root = inflater.inflate(R.layout.select_other_cantact_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectOtherCantactItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code after it; only
    // the path where every view is found reaches the return inside the block.
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names only the
      // first; a layout lacking both name and time, for example, reports
      // select_other_contact_item_name.
      id = R.id.select_other_contact_item_head;
      ImageView selectOtherContactItemHead = ViewBindings.findChildViewById(rootView, id);
      if (selectOtherContactItemHead == null) {
        break missingId;
      }

      id = R.id.select_other_contact_item_name;
      TextView selectOtherContactItemName = ViewBindings.findChildViewById(rootView, id);
      if (selectOtherContactItemName == null) {
        break missingId;
      }

      id = R.id.select_other_contact_item_select;
      ImageView selectOtherContactItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (selectOtherContactItemSelect == null) {
        break missingId;
      }

      id = R.id.select_other_contact_item_size;
      TextView selectOtherContactItemSize = ViewBindings.findChildViewById(rootView, id);
      if (selectOtherContactItemSize == null) {
        break missingId;
      }

      id = R.id.select_other_contact_item_time;
      TextView selectOtherContactItemTime = ViewBindings.findChildViewById(rootView, id);
      if (selectOtherContactItemTime == null) {
        break missingId;
      }

      // The root of the layout must be a RelativeLayout; any other root type raises
      // ClassCastException here.
      return new SelectOtherCantactItemBinding((RelativeLayout) rootView, selectOtherContactItemHead,
          selectOtherContactItemName, selectOtherContactItemSelect, selectOtherContactItemSize,
          selectOtherContactItemTime);
    }
    // Reached only after a break, so id is the one whose lookup returned null, and getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
