/*
 * Binds layout_app_top_bar: a RelativeLayout root holding two image views and two text views.
 * inflate builds the tree and hands it to bind. bind finds the four children in order (left image,
 * right image, right text, then title) and returns a binding only when all of them exist.
 * Otherwise it throws with the first missing id.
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

public final class LayoutAppTopBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView topBarLeftImg;

  @NonNull
  public final ImageView topBarRightImg;

  @NonNull
  public final TextView topBarRightTv;

  @NonNull
  public final TextView topBarTitle;

  /**
   * Private; only bind calls it, after every lookup has returned a view.
   */
  private LayoutAppTopBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView topBarLeftImg, @NonNull ImageView topBarRightImg,
      @NonNull TextView topBarRightTv, @NonNull TextView topBarTitle) {
    this.rootView = rootView;
    this.topBarLeftImg = topBarLeftImg;
    this.topBarRightImg = topBarRightImg;
    this.topBarRightTv = topBarRightTv;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the bar itself rather than parent, which bind needs.
    // A given parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_app_top_bar, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppTopBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.top_bar_left_img;
      ImageView topBarLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (topBarLeftImg == null) {
        break missingId;
      }

      id = R.id.top_bar_right_img;
      ImageView topBarRightImg = ViewBindings.findChildViewById(rootView, id);
      if (topBarRightImg == null) {
        break missingId;
      }

      id = R.id.top_bar_right_tv;
      TextView topBarRightTv = ViewBindings.findChildViewById(rootView, id);
      if (topBarRightTv == null) {
        break missingId;
      }

      id = R.id.top_bar_title;
      TextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutAppTopBarBinding((RelativeLayout) rootView, topBarLeftImg, topBarRightImg,
          topBarRightTv, topBarTitle);
    }
    // id is whichever lookup failed. For example, if both images are found and top_bar_right_tv is
    // absent, id is R.id.top_bar_right_tv and the title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
