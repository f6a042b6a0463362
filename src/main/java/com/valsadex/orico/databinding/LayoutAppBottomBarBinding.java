/*
 * Binds layout_app_bottom_bar: a RelativeLayout root with a single text view found by id. inflate
 * creates the tree and calls bind. bind returns the binding when the view is present and otherwise
 * throws with that id's resource name.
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

public final class LayoutAppBottomBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind finds this under the root by the id app_bottom_confirm; it is never null in a built
   * binding.
   */
  @NonNull
  public final TextView appBottomConfirm;

  private LayoutAppBottomBarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appBottomConfirm) {
    this.rootView = rootView;
    this.appBottomConfirm = appBottomConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, this returns the new root rather than parent. Attaching, if
    // requested, is done by addView below.
    View root = inflater.inflate(R.layout.layout_app_bottom_bar, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppBottomBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.app_bottom_confirm;
      TextView appBottomConfirm = ViewBindings.findChildViewById(rootView, id);
      if (appBottomConfirm == null) {
        break missingId;
      }

      return new LayoutAppBottomBarBinding((RelativeLayout) rootView, appBottomConfirm);
    }
    // With only one lookup, id here is always R.id.app_bottom_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
