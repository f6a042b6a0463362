/*
 * Wraps the base_dialog layout: a LinearLayout root holding two TextViews and an inner
 * LinearLayout, each reachable through a public final field. inflate inflates the layout without
 * attaching it, adds the root to the parent by hand when asked, and then calls bind. bind resolves
 * the three ids in order and either builds the binding or throws, naming the first missing id.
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

public final class BaseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView basedialogCancelbtn;

  /**
   * This is a LinearLayout found below the root and a different object from the root LinearLayout
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout basedialogLinearlayout;

  @NonNull
  public final TextView basedialogOkbtn;

  private BaseDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView basedialogCancelbtn,
      @NonNull LinearLayout basedialogLinearlayout, @NonNull TextView basedialogOkbtn) {
    this.rootView = rootView;
    this.basedialogCancelbtn = basedialogCancelbtn;
    this.basedialogLinearlayout = basedialogLinearlayout;
    this.basedialogOkbtn = basedialogOkbtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from the inflater until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching is left
    // to the addView call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.base_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The checks run cancel button, inner layout, then ok button. If both buttons are missing, the
    // message names basedialog_cancelbtn.
    missingId: {
      id = R.id.basedialog_cancelbtn;
      TextView basedialogCancelbtn = ViewBindings.findChildViewById(rootView, id);
      if (basedialogCancelbtn == null) {
        break missingId;
      }

      id = R.id.basedialog_linearlayout;
      LinearLayout basedialogLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (basedialogLinearlayout == null) {
        break missingId;
      }

      id = R.id.basedialog_okbtn;
      TextView basedialogOkbtn = ViewBindings.findChildViewById(rootView, id);
      if (basedialogOkbtn == null) {
        break missingId;
      }

      // Casting the root to LinearLayout happens only after every child lookup has passed. A root
      // of another type throws ClassCastException here.
      return new BaseDialogBinding((LinearLayout) rootView, basedialogCancelbtn,
          basedialogLinearlayout, basedialogOkbtn);
    }
    // Builds the message from the resource name of the id that failed, not from its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
