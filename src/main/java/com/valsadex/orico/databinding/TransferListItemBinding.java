/*
 * Wraps one inflated transfer_list_item layout so callers can reach its eleven child views through
 * typed final fields instead of repeated id lookups. A binding is made either by inflate, which
 * builds the tree from the layout resource and hands it to bind, or by calling bind directly on an
 * existing tree. bind resolves every child before the private constructor runs, so a returned
 * binding never holds a null view. A tree that lacks any of the eleven ids makes bind throw
 * instead of returning a partial binding.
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
import com.valsadex.uirelated.otherabout.view.CirclePercentBar;

public final class TransferListItemBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. It is typed as RelativeLayout because bind casts
   * the tree root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout transferItemIcon;

  @NonNull
  public final TextView transferItemName;

  @NonNull
  public final CirclePercentBar transferItemProcess;

  @NonNull
  public final ImageView transferItemSelect;

  @NonNull
  public final RelativeLayout transferItemSelectRl;

  @NonNull
  public final TextView transferItemSize;

  @NonNull
  public final ImageView transferItemState;

  @NonNull
  public final RelativeLayout transferItemStateRl;

  @NonNull
  public final ImageView transferItemThumb;

  @NonNull
  public final TextView transferItemTime;

  @NonNull
  public final ImageView transferItemType;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already been
   * checked for null by then.
   */
  private TransferListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout transferItemIcon, @NonNull TextView transferItemName,
      @NonNull CirclePercentBar transferItemProcess, @NonNull ImageView transferItemSelect,
      @NonNull RelativeLayout transferItemSelectRl, @NonNull TextView transferItemSize,
      @NonNull ImageView transferItemState, @NonNull RelativeLayout transferItemStateRl,
      @NonNull ImageView transferItemThumb, @NonNull TextView transferItemTime,
      @NonNull ImageView transferItemType) {
    this.rootView = rootView;
    this.transferItemIcon = transferItemIcon;
    this.transferItemName = transferItemName;
    this.transferItemProcess = transferItemProcess;
    this.transferItemSelect = transferItemSelect;
    this.transferItemSelectRl = transferItemSelectRl;
    this.transferItemSize = transferItemSize;
    this.transferItemState = transferItemState;
    this.transferItemStateRl = transferItemStateRl;
    this.transferItemThumb = transferItemThumb;
    this.transferItemTime = transferItemTime;
    this.transferItemType = transferItemType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to the explicit addView below, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.transfer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached. A layout missing any id therefore throws
    // here even after addView has already put the root into the parent.
    return bind(root);
  }

  @NonNull
  public static TransferListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the block
    // and is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order, which decides what is reported when several ids are
      // absent. If both transfer_item_name and transfer_item_time are missing, the exception names
      // transfer_item_name, because the block is left at the first failure.
      id = R.id.transfer_item_icon;
      RelativeLayout transferItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (transferItemIcon == null) {
        break missingId;
      }

      id = R.id.transfer_item_name;
      TextView transferItemName = ViewBindings.findChildViewById(rootView, id);
      if (transferItemName == null) {
        break missingId;
      }

      id = R.id.transfer_item_process;
      CirclePercentBar transferItemProcess = ViewBindings.findChildViewById(rootView, id);
      if (transferItemProcess == null) {
        break missingId;
      }

      id = R.id.transfer_item_select;
      ImageView transferItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (transferItemSelect == null) {
        break missingId;
      }

      id = R.id.transfer_item_select_rl;
      RelativeLayout transferItemSelectRl = ViewBindings.findChildViewById(rootView, id);
      if (transferItemSelectRl == null) {
        break missingId;
      }

      id = R.id.transfer_item_size;
      TextView transferItemSize = ViewBindings.findChildViewById(rootView, id);
      if (transferItemSize == null) {
        break missingId;
      }

      id = R.id.transfer_item_state;
      ImageView transferItemState = ViewBindings.findChildViewById(rootView, id);
      if (transferItemState == null) {
        break missingId;
      }

      id = R.id.transfer_item_state_rl;
      RelativeLayout transferItemStateRl = ViewBindings.findChildViewById(rootView, id);
      if (transferItemStateRl == null) {
        break missingId;
      }

      id = R.id.transfer_item_thumb;
      ImageView transferItemThumb = ViewBindings.findChildViewById(rootView, id);
      if (transferItemThumb == null) {
        break missingId;
      }

      id = R.id.transfer_item_time;
      TextView transferItemTime = ViewBindings.findChildViewById(rootView, id);
      if (transferItemTime == null) {
        break missingId;
      }

      id = R.id.transfer_item_type;
      ImageView transferItemType = ViewBindings.findChildViewById(rootView, id);
      if (transferItemType == null) {
        break missingId;
      }

      // The cast happens only after all eleven children are found. A root that is not a
      // RelativeLayout then ends in a ClassCastException instead of the missing-view message.
      return new TransferListItemBinding((RelativeLayout) rootView, transferItemIcon,
          transferItemName, transferItemProcess, transferItemSelect, transferItemSelectRl,
          transferItemSize, transferItemState, transferItemStateRl, transferItemThumb,
          transferItemTime, transferItemType);
    }
    // Reached only through a break, so id still holds the resource id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
