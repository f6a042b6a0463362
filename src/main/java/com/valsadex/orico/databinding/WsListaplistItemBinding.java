/*
 * Binds the ws_listaplist_item row layout, a RelativeLayout with nine required children: a
 * LinearLayout, a nested RelativeLayout, four image views, two text views and a progress bar. Both
 * inflate overloads end in bind, which looks up each child in a fixed order and creates the
 * binding only when every child exists. The fields are final references into that one tree, so a
 * binding stays tied to the row it was created for.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class WsListaplistItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout wsListaplistItemArrowsll;

  @NonNull
  public final ImageView wsListaplistItemArrowsllIv;

  @NonNull
  public final ImageView wsListaplistItemCheckiv;

  @NonNull
  public final TextView wsListaplistItemInfotv;

  @NonNull
  public final ProgressBar wsListaplistItemPb;

  @NonNull
  public final TextView wsListaplistItemTitletv;

  @NonNull
  public final RelativeLayout wsListaplistItemWifirl;

  @NonNull
  public final ImageView wsListaplistItemWifrlWifilockiv;

  @NonNull
  public final ImageView wsListaplistItemWifrlWifisigniv;

  private WsListaplistItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout wsListaplistItemArrowsll,
      @NonNull ImageView wsListaplistItemArrowsllIv, @NonNull ImageView wsListaplistItemCheckiv,
      @NonNull TextView wsListaplistItemInfotv, @NonNull ProgressBar wsListaplistItemPb,
      @NonNull TextView wsListaplistItemTitletv, @NonNull RelativeLayout wsListaplistItemWifirl,
      @NonNull ImageView wsListaplistItemWifrlWifilockiv,
      @NonNull ImageView wsListaplistItemWifrlWifisigniv) {
    this.rootView = rootView;
    this.wsListaplistItemArrowsll = wsListaplistItemArrowsll;
    this.wsListaplistItemArrowsllIv = wsListaplistItemArrowsllIv;
    this.wsListaplistItemCheckiv = wsListaplistItemCheckiv;
    this.wsListaplistItemInfotv = wsListaplistItemInfotv;
    this.wsListaplistItemPb = wsListaplistItemPb;
    this.wsListaplistItemTitletv = wsListaplistItemTitletv;
    this.wsListaplistItemWifirl = wsListaplistItemWifirl;
    this.wsListaplistItemWifrlWifilockiv = wsListaplistItemWifrlWifilockiv;
    this.wsListaplistItemWifrlWifisigniv = wsListaplistItemWifrlWifisigniv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WsListaplistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no LayoutParams for the root, so the root's
    // layout_ attributes are not applied by this call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WsListaplistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root that bind needs;
    // adding it to the parent is done separately below.
    View root = inflater.inflate(R.layout.ws_listaplist_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WsListaplistItemBinding bind(@NonNull View rootView) {
    int id;
    // The label exits this block at the first null lookup, and id still holds that lookup's
    // resource ID for the message built after the block.
    missingId: {
      id = R.id.ws_listaplist_item_arrowsll;
      LinearLayout wsListaplistItemArrowsll = ViewBindings.findChildViewById(rootView, id);
      if (wsListaplistItemArrowsll == null) {
        break missingId;
      }

      id = R.id.ws_listaplist_item_arrowsll_iv;
      ImageView wsListaplistItemArrowsllIv = ViewBindings.findChildViewById(rootView, id);
      if (wsListaplistItemArrowsllIv == null) {
        break missingId;
      }

      id = R.id.ws_listaplist_item_checkiv;
      ImageView wsListaplistItemCheckiv = ViewBindings.findChildViewById(rootView, id);
      if (wsListaplistItemCheckiv == null) {
        break missingId;
      }

      id = R.id.ws_listaplist_item_infotv;
      TextView wsListaplistItemInfotv = ViewBindings.findChildViewById(rootView, id);
      if (wsListaplistItemInfotv == null) {
        break missingId;
      }

      id = R.id.ws_listaplist_item_pb;
      ProgressBar wsListaplistItemPb = ViewBindings.findChildViewById(rootView, id);
      if (wsListaplistItemPb == null) {
        break missingId;
      }

      id = R.id.ws_listaplist_item_titletv;
      TextView wsListaplistItemTitletv = ViewBindings.findChildViewById(rootView, id);
      if (wsListaplistItemTitletv == null) {
        break missingId;
      }

      id = R.id.ws_listaplist_item_wifirl;
      RelativeLayout wsListaplistItemWifirl = ViewBindings.findChildViewById(rootView, id);
      if (wsListaplistItemWifirl == null) {
        break missingId;
      }

      id = R.id.ws_listaplist_item_wifrl_wifilockiv;
      ImageView wsListaplistItemWifrlWifilockiv = ViewBindings.findChildViewById(rootView, id);
      if (wsListaplistItemWifrlWifilockiv == null) {
        break missingId;
      }

      id = R.id.ws_listaplist_item_wifrl_wifisigniv;
      ImageView wsListaplistItemWifrlWifisigniv = ViewBindings.findChildViewById(rootView, id);
      if (wsListaplistItemWifrlWifisigniv == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the cast then requires the root
      // itself to be a RelativeLayout.
      return new WsListaplistItemBinding((RelativeLayout) rootView, wsListaplistItemArrowsll,
          wsListaplistItemArrowsllIv, wsListaplistItemCheckiv, wsListaplistItemInfotv,
          wsListaplistItemPb, wsListaplistItemTitletv, wsListaplistItemWifirl,
          wsListaplistItemWifrlWifilockiv, wsListaplistItemWifrlWifisigniv);
    }
    // Example: if the layout lacks only the last image, the message ends in
    // id/ws_listaplist_item_wifrl_wifisigniv, because every earlier lookup passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
