/*
 * Typed holder for the three views of the activity_select_file layout, created by bind directly or
 * through either inflate overload, which inflates the layout and then calls bind. bind requires
 * every child view to be present. It fails on the first one missing and names it in a
 * NullPointerException.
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

public final class ActivitySelectFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout appShowContentview;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView comfirm;

  /**
   * Only bind calls this, after all three views have been found.
   */
  private ActivitySelectFileBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout appShowContentview, @NonNull TextView cancel,
      @NonNull TextView comfirm) {
    this.rootView = rootView;
    this.appShowContentview = appShowContentview;
    this.cancel = cancel;
    this.comfirm = comfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach the root. With attachToParent true, the root is
    // added through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectFileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID left in id for the error below.
    int id;
    missingId: {
      // Checked in the order app_show_contentview, cancel, comfirm. A layout lacking both cancel
      // and comfirm is reported as missing cancel.
      id = R.id.app_show_contentview;
      RelativeLayout appShowContentview = ViewBindings.findChildViewById(rootView, id);
      if (appShowContentview == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.comfirm;
      TextView comfirm = ViewBindings.findChildViewById(rootView, id);
      if (comfirm == null) {
        break missingId;
      }

      // The root view itself is not looked up but cast, so the layout's top element must be a
      // LinearLayout or a ClassCastException follows.
      return new ActivitySelectFileBinding((LinearLayout) rootView, appShowContentview, cancel,
          comfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
