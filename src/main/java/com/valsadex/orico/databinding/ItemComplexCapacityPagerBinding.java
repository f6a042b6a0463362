/*
 * Binds item_complex_capacity_pager, whose LinearLayout root holds a RelativeLayout background,
 * four TextViews and a CircleProgressBar. Both inflate overloads end in bind, which searches
 * beneath the root for six IDs in field order. bind stops at the first absent ID and throws a
 * NullPointerException that names it. Here the root is a LinearLayout, so getRoot returns that
 * type and bind casts to it.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.maincontrolpage.homepage.view.CircleProgressBar;

public final class ItemComplexCapacityPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RelativeLayout child found beneath the root, separate from the LinearLayout root itself.
   */
  @NonNull
  public final RelativeLayout capacityBg;

  @NonNull
  public final TextView capacityLable;

  @NonNull
  public final TextView capacityTotal;

  @NonNull
  public final TextView capacityUsed;

  @NonNull
  public final TextView capacityUsedPercentage;

  @NonNull
  public final CircleProgressBar circleProgress;

  private ItemComplexCapacityPagerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout capacityBg, @NonNull TextView capacityLable,
      @NonNull TextView capacityTotal, @NonNull TextView capacityUsed,
      @NonNull TextView capacityUsedPercentage, @NonNull CircleProgressBar circleProgress) {
    this.rootView = rootView;
    this.capacityBg = capacityBg;
    this.capacityLable = capacityLable;
    this.capacityTotal = capacityTotal;
    this.capacityUsed = capacityUsed;
    this.capacityUsedPercentage = capacityUsedPercentage;
    this.circleProgress = circleProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComplexCapacityPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not turned into params until
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComplexCapacityPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but false for attaching, so params come from the parent and the layout's
    // own root is returned. The explicit addView below needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_complex_capacity_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComplexCapacityPagerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the six lookups. For example, if capacity_used and
    // circle_progress are both missing, the jump happens at capacity_used and the exception names
    // that ID.
    missingId: {
      id = R.id.capacity_bg;
      RelativeLayout capacityBg = ViewBindings.findChildViewById(rootView, id);
      if (capacityBg == null) {
        break missingId;
      }

      id = R.id.capacity_lable;
      TextView capacityLable = ViewBindings.findChildViewById(rootView, id);
      if (capacityLable == null) {
        break missingId;
      }

      id = R.id.capacity_total;
      TextView capacityTotal = ViewBindings.findChildViewById(rootView, id);
      if (capacityTotal == null) {
        break missingId;
      }

      id = R.id.capacity_used;
      TextView capacityUsed = ViewBindings.findChildViewById(rootView, id);
      if (capacityUsed == null) {
        break missingId;
      }

      id = R.id.capacity_used_percentage;
      TextView capacityUsedPercentage = ViewBindings.findChildViewById(rootView, id);
      if (capacityUsedPercentage == null) {
        break missingId;
      }

      id = R.id.circle_progress;
      CircleProgressBar circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException after all
      // six lookups pass.
      return new ItemComplexCapacityPagerBinding((LinearLayout) rootView, capacityBg, capacityLable,
          capacityTotal, capacityUsed, capacityUsedPercentage, circleProgress);
    }
    // Builds the message from the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
