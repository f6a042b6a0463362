/*
 * Binds the center_dialog layout, exposing its RelativeLayout root, a BaseButtonDialog view, an
 * info TextView and two nested RelativeLayouts as final fields. inflate builds the view tree and
 * delegates to bind, which resolves all four children under the given root before the constructor
 * runs, so a constructed binding never holds a null field.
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
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;

public final class CenterDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BaseButtonDialog centerDialogCenterBasedialog;

  @NonNull
  public final TextView centerDialogCenterTvinfo;

  @NonNull
  public final RelativeLayout centerWinll;

  @NonNull
  public final RelativeLayout centerWinllLl;

  /**
   * Private so instances come only from bind, after every child has been found.
   */
  private CenterDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseButtonDialog centerDialogCenterBasedialog,
      @NonNull TextView centerDialogCenterTvinfo, @NonNull RelativeLayout centerWinll,
      @NonNull RelativeLayout centerWinllLl) {
    this.rootView = rootView;
    this.centerDialogCenterBasedialog = centerDialogCenterBasedialog;
    this.centerDialogCenterTvinfo = centerDialogCenterTvinfo;
    this.centerWinll = centerWinll;
    this.centerWinllLl = centerWinllLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets this method decide attachment itself; with attachToParent
    // true the parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.center_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is updated before each lookup, so on break it still names the child that was not found;
    // with several absent, the first in this order (basedialog, tvinfo, winll, winll_ll) is
    // reported.
    missingId: {
      id = R.id.center_dialog_center_basedialog;
      BaseButtonDialog centerDialogCenterBasedialog = ViewBindings.findChildViewById(rootView, id);
      if (centerDialogCenterBasedialog == null) {
        break missingId;
      }

      id = R.id.center_dialog_center_tvinfo;
      TextView centerDialogCenterTvinfo = ViewBindings.findChildViewById(rootView, id);
      if (centerDialogCenterTvinfo == null) {
        break missingId;
      }

      id = R.id.center_winll;
      RelativeLayout centerWinll = ViewBindings.findChildViewById(rootView, id);
      if (centerWinll == null) {
        break missingId;
      }

      id = R.id.center_winll_ll;
      RelativeLayout centerWinllLl = ViewBindings.findChildViewById(rootView, id);
      if (centerWinllLl == null) {
        break missingId;
      }

      return new CenterDialogBinding((RelativeLayout) rootView, centerDialogCenterBasedialog,
          centerDialogCenterTvinfo, centerWinll, centerWinllLl);
    }
    // getResourceName turns the integer ID into its readable resource name, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
