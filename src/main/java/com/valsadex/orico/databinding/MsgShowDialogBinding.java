/*
 * Gives typed access to a dialog layout with two Buttons and a TextView under a LinearLayout root.
 * inflate builds R.layout.msg_show_dialog and hands the root to bind. bind looks up the three
 * children by id and throws a NullPointerException naming the first one absent. mslLayout is not
 * looked up: it is the root itself.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class MsgShowDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken by casting the root rather than by an id search, so this field
   * and getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout mslLayout;

  @NonNull
  public final Button mslLayoutBtnCancel;

  @NonNull
  public final Button mslLayoutBtnOk;

  @NonNull
  public final TextView mslLayoutTvShow;

  private MsgShowDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mslLayout,
      @NonNull Button mslLayoutBtnCancel, @NonNull Button mslLayoutBtnOk,
      @NonNull TextView mslLayoutTvShow) {
    this.rootView = rootView;
    this.mslLayout = mslLayout;
    this.mslLayoutBtnCancel = mslLayoutBtnCancel;
    this.mslLayoutBtnOk = mslLayoutBtnOk;
    this.mslLayoutTvShow = mslLayoutTvShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgShowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgShowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.msg_show_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgShowDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only below the root, so the root is taken by cast rather than
      // by lookup. This cast runs before any child lookup, so a non-LinearLayout root throws
      // ClassCastException before a missing id could be reported.
      LinearLayout msl_layout = (LinearLayout) rootView;
      // id is set before each lookup, so a break leaves it naming the child that was not found.
      id = R.id.msl_layout_btn_cancel;
      Button mslLayoutBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (mslLayoutBtnCancel == null) {
        break missingId;
      }

      id = R.id.msl_layout_btn_ok;
      Button mslLayoutBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (mslLayoutBtnOk == null) {
        break missingId;
      }

      id = R.id.msl_layout_tv_show;
      TextView mslLayoutTvShow = ViewBindings.findChildViewById(rootView, id);
      if (mslLayoutTvShow == null) {
        break missingId;
      }

      return new MsgShowDialogBinding((LinearLayout) rootView, msl_layout, mslLayoutBtnCancel,
          mslLayoutBtnOk, mslLayoutTvShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
