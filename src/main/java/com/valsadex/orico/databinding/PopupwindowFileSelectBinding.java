/*
 * Binds the popupwindow_file_select layout, a LinearLayout root holding a GridView and a plain
 * View, to typed fields. Both inflate overloads build the tree and pass it to bind. bind finds
 * both children by id and creates the binding only when both are present. Otherwise it throws,
 * naming the first missing id.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class PopupwindowFileSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView popupwindowSelectGv;

  /**
   * Typed as plain View, so any view class at popupwindow_view is accepted and no cast can fail
   * for it.
   */
  @NonNull
  public final View popupwindowView;

  private PopupwindowFileSelectBinding(@NonNull LinearLayout rootView,
      @NonNull GridView popupwindowSelectGv, @NonNull View popupwindowView) {
    this.rootView = rootView;
    this.popupwindowSelectGv = popupwindowSelectGv;
    this.popupwindowView = popupwindowView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowFileSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowFileSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached by addView when attachToParent
    // is true, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.popupwindow_file_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowFileSelectBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.popupwindow_select_gv;
      GridView popupwindowSelectGv = ViewBindings.findChildViewById(rootView, id);
      if (popupwindowSelectGv == null) {
        break missingId;
      }

      id = R.id.popupwindow_view;
      View popupwindowView = ViewBindings.findChildViewById(rootView, id);
      if (popupwindowView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new PopupwindowFileSelectBinding((LinearLayout) rootView, popupwindowSelectGv,
          popupwindowView);
    }
    // id names the first child not found, and getResourceName makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
