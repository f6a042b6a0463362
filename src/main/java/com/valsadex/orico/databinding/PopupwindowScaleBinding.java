/*
 * Holds typed references to the LinearLayout root and five TextViews of the popupwindow_scale
 * layout. Both inflate overloads create the view tree and pass it to bind, and bind can also be
 * called on a view inflated elsewhere. bind looks the children up by id in a fixed order and
 * builds an instance only when all five are found, so no public field is ever null on a returned
 * object.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class PopupwindowScaleBinding implements ViewBinding {
  /**
   * Returned by getRoot; this view, not any child field, is the one a caller places in the view
   * hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popSacle05;

  @NonNull
  public final TextView popSacle1;

  @NonNull
  public final TextView popSacle125;

  @NonNull
  public final TextView popSacle15;

  @NonNull
  public final TextView popSacle2;

  private PopupwindowScaleBinding(@NonNull LinearLayout rootView, @NonNull TextView popSacle05,
      @NonNull TextView popSacle1, @NonNull TextView popSacle125, @NonNull TextView popSacle15,
      @NonNull TextView popSacle2) {
    this.rootView = rootView;
    this.popSacle05 = popSacle05;
    this.popSacle1 = popSacle1;
    this.popSacle125 = popSacle125;
    this.popSacle15 = popSacle15;
    this.popSacle2 = popSacle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only borrows parent's layout params. The
    // addView below does the attaching, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.popupwindow_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowScaleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that was not
      // found.
      id = R.id.pop_sacle0_5;
      TextView popSacle05 = ViewBindings.findChildViewById(rootView, id);
      if (popSacle05 == null) {
        break missingId;
      }

      id = R.id.pop_sacle1;
      TextView popSacle1 = ViewBindings.findChildViewById(rootView, id);
      if (popSacle1 == null) {
        break missingId;
      }

      id = R.id.pop_sacle1_25;
      TextView popSacle125 = ViewBindings.findChildViewById(rootView, id);
      if (popSacle125 == null) {
        break missingId;
      }

      id = R.id.pop_sacle1_5;
      TextView popSacle15 = ViewBindings.findChildViewById(rootView, id);
      if (popSacle15 == null) {
        break missingId;
      }

      id = R.id.pop_sacle2;
      TextView popSacle2 = ViewBindings.findChildViewById(rootView, id);
      if (popSacle2 == null) {
        break missingId;
      }

      return new PopupwindowScaleBinding((LinearLayout) rootView, popSacle05, popSacle1,
          popSacle125, popSacle15, popSacle2);
    }
    // Only reached by a break; getResourceName turns the int id into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
