/*
 * Binds the ws_main_info layout, a RelativeLayout that holds two ScrollListView children and a
 * TextView. inflate builds the tree and hands it to bind, which looks up the three children in
 * order and throws an exception naming the first one it cannot find.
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
import com.valsadex.uirelated.otherabout.view.ScrollListView;

public final class WsMainInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind needs the view under this ID to be a ScrollListView, or the generic lookup throws a
   * ClassCastException.
   */
  @NonNull
  public final ScrollListView settingListview;

  @NonNull
  public final ScrollListView settingListview2;

  @NonNull
  public final TextView wsMainOkllOkbtn;

  private WsMainInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollListView settingListview, @NonNull ScrollListView settingListview2,
      @NonNull TextView wsMainOkllOkbtn) {
    this.rootView = rootView;
    this.settingListview = settingListview;
    this.settingListview2 = settingListview2;
    this.wsMainOkllOkbtn = wsMainOkllOkbtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WsMainInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WsMainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root, not the parent, reaches bind; the parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.ws_main_info, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WsMainInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.setting_listview;
      ScrollListView settingListview = ViewBindings.findChildViewById(rootView, id);
      if (settingListview == null) {
        break missingId;
      }

      id = R.id.setting_listview2;
      ScrollListView settingListview2 = ViewBindings.findChildViewById(rootView, id);
      if (settingListview2 == null) {
        break missingId;
      }

      id = R.id.ws_main_okll_okbtn;
      TextView wsMainOkllOkbtn = ViewBindings.findChildViewById(rootView, id);
      if (wsMainOkllOkbtn == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; both lists and the TextView have already been found at
      // this point.
      return new WsMainInfoBinding((RelativeLayout) rootView, settingListview, settingListview2,
          wsMainOkllOkbtn);
    }
    // Example: if setting_listview2 is absent, the message ends in id/setting_listview2, since
    // setting_listview passed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
