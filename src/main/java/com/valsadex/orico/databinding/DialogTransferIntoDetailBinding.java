/*
 * Holds typed references to the views of the dialog_transfer_into_detail layout: a RelativeLayout
 * root and five TextViews. inflate builds R.layout.dialog_transfer_into_detail and delegates to
 * bind, and bind either finds all five views by ID or throws a NullPointerException naming the
 * first one it could not find.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class DialogTransferIntoDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView transferInfoFrom;

  @NonNull
  public final TextView transferInfoSize;

  @NonNull
  public final TextView transferInfoTitle;

  @NonNull
  public final TextView transferInfoTo;

  /**
   * Typed as TextView, because bind looks it up as a TextView; any view assigned to it must be a
   * TextView.
   */
  @NonNull
  public final TextView transferRestartBtn;

  /**
   * Private, so that every instance comes from bind, where each argument has already been checked
   * for null.
   */
  private DialogTransferIntoDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView transferInfoFrom, @NonNull TextView transferInfoSize,
      @NonNull TextView transferInfoTitle, @NonNull TextView transferInfoTo,
      @NonNull TextView transferRestartBtn) {
    this.rootView = rootView;
    this.transferInfoFrom = transferInfoFrom;
    this.transferInfoSize = transferInfoSize;
    this.transferInfoTitle = transferInfoTitle;
    this.transferInfoTo = transferInfoTo;
    this.transferRestartBtn = transferRestartBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransferIntoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferIntoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the addView call below controls attachment; passing
    // parent still gives the root layout params from that parent, and attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_transfer_into_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up from, size, title, to and restart_btn in that order. The first null result breaks out
   * of the block with id still set to that view's ID, so a layout missing both transfer_info_size
   * and transfer_info_to reports only transfer_info_size.
   */
  @NonNull
  public static DialogTransferIntoDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.transfer_info_from;
      TextView transferInfoFrom = ViewBindings.findChildViewById(rootView, id);
      if (transferInfoFrom == null) {
        break missingId;
      }

      id = R.id.transfer_info_size;
      TextView transferInfoSize = ViewBindings.findChildViewById(rootView, id);
      if (transferInfoSize == null) {
        break missingId;
      }

      id = R.id.transfer_info_title;
      TextView transferInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (transferInfoTitle == null) {
        break missingId;
      }

      id = R.id.transfer_info_to;
      TextView transferInfoTo = ViewBindings.findChildViewById(rootView, id);
      if (transferInfoTo == null) {
        break missingId;
      }

      id = R.id.transfer_restart_btn;
      TextView transferRestartBtn = ViewBindings.findChildViewById(rootView, id);
      if (transferRestartBtn == null) {
        break missingId;
      }

      // Casting rootView requires the layout's top-level view to be a RelativeLayout, otherwise
      // ClassCastException is thrown here.
      return new DialogTransferIntoDetailBinding((RelativeLayout) rootView, transferInfoFrom,
          transferInfoSize, transferInfoTitle, transferInfoTo, transferRestartBtn);
    }
    // Only reached through a break; id then holds the ID whose lookup returned null, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
