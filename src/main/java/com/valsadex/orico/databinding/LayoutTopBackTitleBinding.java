/*
 * Gives typed access to a RelativeLayout-rooted bar holding two ImageViews and a TextView. inflate
 * builds the tree from R.layout.layout_top_back_title and passes its root to bind. bind finds the
 * three children by id in order and throws a NullPointerException naming the first one missing.
 * getRoot returns the root bind received.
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

public final class LayoutTopBackTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTopBarBackbtn;

  @NonNull
  public final ImageView ivTopBarRight;

  @NonNull
  public final TextView tvTopBarShowTitle;

  private LayoutTopBackTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTopBarBackbtn, @NonNull ImageView ivTopBarRight,
      @NonNull TextView tvTopBarShowTitle) {
    this.rootView = rootView;
    this.ivTopBarBackbtn = ivTopBarBackbtn;
    this.ivTopBarRight = ivTopBarRight;
    this.tvTopBarShowTitle = tvTopBarShowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopBackTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopBackTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root rather than parent. parent only
    // supplies LayoutParams, and the addView below attaches when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_top_back_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopBackTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so on a break it names the view that was not found. For
      // example, it ends at iv_topBar_right when only that child is absent.
      id = R.id.iv_topBar_backbtn;
      ImageView ivTopBarBackbtn = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBarBackbtn == null) {
        break missingId;
      }

      id = R.id.iv_topBar_right;
      ImageView ivTopBarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBarRight == null) {
        break missingId;
      }

      id = R.id.tv_topBar_showTitle;
      TextView tvTopBarShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarShowTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another root type fails this cast only after all three
      // children were found.
      return new LayoutTopBackTitleBinding((RelativeLayout) rootView, ivTopBarBackbtn, ivTopBarRight,
          tvTopBarShowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
