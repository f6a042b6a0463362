/*
 * Binds the tabbar_title_layout title bar: a RelativeLayout root whose left and right containers,
 * back button, image, three text views and MarqueeText title are exposed as final typed fields.
 * inflate builds the hierarchy and passes it to bind, which resolves the eight children one by one
 * in a fixed order and either constructs the binding or throws naming the first missing id. Every
 * field is final and set once, so a binding stays tied to one inflated view for its whole life.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.view.MarqueeText;

public final class TabbarTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTopBarBackbtn;

  @NonNull
  public final RelativeLayout topbarLeft;

  @NonNull
  public final FrameLayout topbarRight;

  @NonNull
  public final TextView tvCancelEdit;

  @NonNull
  public final ImageView tvTopBarImage;

  @NonNull
  public final TextView tvTopBarMultiSelect;

  @NonNull
  public final TextView tvTopBarSelectall;

  @NonNull
  public final MarqueeText tvTopBarShowTitle;

  /**
   * Each argument arrives from bind already checked to be non-null.
   */
  private TabbarTitleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTopBarBackbtn, @NonNull RelativeLayout topbarLeft,
      @NonNull FrameLayout topbarRight, @NonNull TextView tvCancelEdit,
      @NonNull ImageView tvTopBarImage, @NonNull TextView tvTopBarMultiSelect,
      @NonNull TextView tvTopBarSelectall, @NonNull MarqueeText tvTopBarShowTitle) {
    this.rootView = rootView;
    this.ivTopBarBackbtn = ivTopBarBackbtn;
    this.topbarLeft = topbarLeft;
    this.topbarRight = topbarRight;
    this.tvCancelEdit = tvCancelEdit;
    this.tvTopBarImage = tvTopBarImage;
    this.tvTopBarMultiSelect = tvTopBarMultiSelect;
    this.tvTopBarSelectall = tvTopBarSelectall;
    this.tvTopBarShowTitle = tvTopBarShowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbarTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no container layout parameters and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbarTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout parameters here; attaching is decided by
    // attachToParent below.
    View root = inflater.inflate(R.layout.tabbar_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbarTitleLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    // Eight lookups in order, and the earliest missing one wins: if tv_cancel_edit and
    // tv_topBar_showTitle are both absent, the fourth lookup breaks and tv_cancel_edit is
    // reported.
    missingId: {
      id = R.id.iv_topBar_backbtn;
      ImageView ivTopBarBackbtn = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBarBackbtn == null) {
        break missingId;
      }

      // topbar_left is a RelativeLayout found beneath the root like any other child; it is not the
      // root itself.
      id = R.id.topbar_left;
      RelativeLayout topbarLeft = ViewBindings.findChildViewById(rootView, id);
      if (topbarLeft == null) {
        break missingId;
      }

      id = R.id.topbar_right;
      FrameLayout topbarRight = ViewBindings.findChildViewById(rootView, id);
      if (topbarRight == null) {
        break missingId;
      }

      id = R.id.tv_cancel_edit;
      TextView tvCancelEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelEdit == null) {
        break missingId;
      }

      id = R.id.tv_topBar_image;
      ImageView tvTopBarImage = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarImage == null) {
        break missingId;
      }

      id = R.id.tv_topBar_multi_select;
      TextView tvTopBarMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarMultiSelect == null) {
        break missingId;
      }

      id = R.id.tv_topBar_selectall;
      TextView tvTopBarSelectall = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarSelectall == null) {
        break missingId;
      }

      id = R.id.tv_topBar_showTitle;
      // findChildViewById infers its return type from this assignment, so the view with this id
      // must really be a MarqueeText or a ClassCastException is thrown here.
      MarqueeText tvTopBarShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarShowTitle == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout for this cast to succeed.
      return new TabbarTitleLayoutBinding((RelativeLayout) rootView, ivTopBarBackbtn, topbarLeft,
          topbarRight, tvCancelEdit, tvTopBarImage, tvTopBarMultiSelect, tvTopBarSelectall,
          tvTopBarShowTitle);
    }
    // id holds the failing lookup, so the message names exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
