/*
 * Binds the ws_list_item row layout, a LinearLayout with nine required children: two image views,
 * four text views, a progress bar, a switch and one untyped view. inflate creates the tree, adds
 * it to a parent if asked, and passes it to bind. bind looks up each child in a fixed order and
 * fails on the first one that is absent. Callers then read the public fields directly; the class
 * keeps no other state.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class WsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSettingTypeIcon;

  @NonNull
  public final TextView tvSettingItemCacheContent;

  /**
   * Typed only as View, so a caller that needs a subclass API must cast it.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final ProgressBar wsCleanCacheProcess;

  @NonNull
  public final TextView wsListItemInfollDefautpath;

  @NonNull
  public final ImageView wsListItemInfollIv;

  @NonNull
  public final TextView wsListItemInfotv;

  @NonNull
  public final Switch wsListItemOnoffiv;

  @NonNull
  public final TextView wsListItemTitletv;

  private WsListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSettingTypeIcon,
      @NonNull TextView tvSettingItemCacheContent, @NonNull View view1,
      @NonNull ProgressBar wsCleanCacheProcess, @NonNull TextView wsListItemInfollDefautpath,
      @NonNull ImageView wsListItemInfollIv, @NonNull TextView wsListItemInfotv,
      @NonNull Switch wsListItemOnoffiv, @NonNull TextView wsListItemTitletv) {
    this.rootView = rootView;
    this.ivSettingTypeIcon = ivSettingTypeIcon;
    this.tvSettingItemCacheContent = tvSettingItemCacheContent;
    this.view1 = view1;
    this.wsCleanCacheProcess = wsCleanCacheProcess;
    this.wsListItemInfollDefautpath = wsListItemInfollDefautpath;
    this.wsListItemInfollIv = wsListItemInfollIv;
    this.wsListItemInfotv = wsListItemInfotv;
    this.wsListItemOnoffiv = wsListItemOnoffiv;
    this.wsListItemTitletv = wsListItemTitletv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent without
    // adding it to the parent; the add happens below, and only when asked for.
    View root = inflater.inflate(R.layout.ws_list_item, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WsListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches only under rootView, so the shared view1 ID resolves to this row's view
    // even though other layouts use the same ID.
    missingId: {
      // Order matters for error reporting: if both the icon and the title are missing, the message
      // names iv_settingType_icon because it is checked first.
      id = R.id.iv_settingType_icon;
      ImageView ivSettingTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingTypeIcon == null) {
        break missingId;
      }

      id = R.id.tv_settingItem_cache_content;
      TextView tvSettingItemCacheContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingItemCacheContent == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.ws_clean_cache_process;
      ProgressBar wsCleanCacheProcess = ViewBindings.findChildViewById(rootView, id);
      if (wsCleanCacheProcess == null) {
        break missingId;
      }

      id = R.id.ws_list_item_infoll_defautpath;
      TextView wsListItemInfollDefautpath = ViewBindings.findChildViewById(rootView, id);
      if (wsListItemInfollDefautpath == null) {
        break missingId;
      }

      id = R.id.ws_list_item_infoll_iv;
      ImageView wsListItemInfollIv = ViewBindings.findChildViewById(rootView, id);
      if (wsListItemInfollIv == null) {
        break missingId;
      }

      id = R.id.ws_list_item_infotv;
      TextView wsListItemInfotv = ViewBindings.findChildViewById(rootView, id);
      if (wsListItemInfotv == null) {
        break missingId;
      }

      id = R.id.ws_list_item_onoffiv;
      Switch wsListItemOnoffiv = ViewBindings.findChildViewById(rootView, id);
      if (wsListItemOnoffiv == null) {
        break missingId;
      }

      id = R.id.ws_list_item_titletv;
      TextView wsListItemTitletv = ViewBindings.findChildViewById(rootView, id);
      if (wsListItemTitletv == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout; any other root type throws a
      // ClassCastException here, after all nine lookups have succeeded.
      return new WsListItemBinding((LinearLayout) rootView, ivSettingTypeIcon,
          tvSettingItemCacheContent, view1, wsCleanCacheProcess, wsListItemInfollDefautpath,
          wsListItemInfollIv, wsListItemInfotv, wsListItemOnoffiv, wsListItemTitletv);
    }
    // Reached only through a break. The name has the package:type/entry form, for example
    // com.valsadex.orico:id/view1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
