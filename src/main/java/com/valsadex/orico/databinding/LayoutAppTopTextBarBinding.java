/*
 * Binds layout_app_top_text_bar: a RelativeLayout root with three text views (left, right and
 * title). inflate creates the tree and calls bind. bind looks the three views up in that order and
 * throws naming the first id it does not find.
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

public final class LayoutAppTopTextBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Never null once a binding exists, because bind refuses to build one without it.
   */
  @NonNull
  public final TextView topBarLeftTv;

  @NonNull
  public final TextView topBarRightTv;

  @NonNull
  public final TextView topBarTitle;

  private LayoutAppTopTextBarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView topBarLeftTv, @NonNull TextView topBarRightTv,
      @NonNull TextView topBarTitle) {
    this.rootView = rootView;
    this.topBarLeftTv = topBarLeftTv;
    this.topBarRightTv = topBarRightTv;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppTopTextBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppTopTextBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the bar itself, which bind needs. A given
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.layout_app_top_text_bar, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppTopTextBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.top_bar_left_tv;
      TextView topBarLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (topBarLeftTv == null) {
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

      // Reaching this point means all three lookups succeeded. A root that is not a RelativeLayout
      // throws ClassCastException at this cast.
      return new LayoutAppTopTextBarBinding((RelativeLayout) rootView, topBarLeftTv, topBarRightTv,
          topBarTitle);
    }
    // For example, if top_bar_left_tv is absent, bind breaks out at once with id set to
    // R.id.top_bar_left_tv, and the other two views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
