/*
 * Binds item_current_playing, a LinearLayout row with image views, text views, an inner
 * LinearLayout and an included sub-layout that is exposed as its own MusicBottomOptLayoutBinding.
 * bind checks the children in field order. itemLayout needs no lookup because it is the root
 * itself, while item_ll_bottom_opt is found as a plain View and then passed to
 * MusicBottomOptLayoutBinding.bind to produce the nested binding. Any absent ID ends in a
 * NullPointerException that names it, so a returned binding has all fields set.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ItemCurrentPlayingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cbCurrentplay;

  /**
   * Holds the same object as rootView. bind assigns it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final LinearLayout itemLayout;

  /**
   * A nested binding for the included layout rather than a view; its fields reach the views inside
   * the include.
   */
  @NonNull
  public final MusicBottomOptLayoutBinding itemLlBottomOpt;

  @NonNull
  public final ImageView ivCurrentplayMore;

  @NonNull
  public final ImageView ivCurrentplaySongphoto;

  @NonNull
  public final LinearLayout llMusicPlayViewBg;

  @NonNull
  public final TextView tvCurrentplaySinger;

  @NonNull
  public final TextView tvCurrentplaySongname;

  private ItemCurrentPlayingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cbCurrentplay, @NonNull LinearLayout itemLayout,
      @NonNull MusicBottomOptLayoutBinding itemLlBottomOpt, @NonNull ImageView ivCurrentplayMore,
      @NonNull ImageView ivCurrentplaySongphoto, @NonNull LinearLayout llMusicPlayViewBg,
      @NonNull TextView tvCurrentplaySinger, @NonNull TextView tvCurrentplaySongname) {
    this.rootView = rootView;
    this.cbCurrentplay = cbCurrentplay;
    this.itemLayout = itemLayout;
    this.itemLlBottomOpt = itemLlBottomOpt;
    this.ivCurrentplayMore = ivCurrentplayMore;
    this.ivCurrentplaySongphoto = ivCurrentplaySongphoto;
    this.llMusicPlayViewBg = llMusicPlayViewBg;
    this.tvCurrentplaySinger = tvCurrentplaySinger;
    this.tvCurrentplaySongname = tvCurrentplaySongname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrentPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrentPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_current_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrentPlayingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_currentplay;
      ImageView cbCurrentplay = ViewBindings.findChildViewById(rootView, id);
      if (cbCurrentplay == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById searches only beneath rootView and
      // could not return the root itself. No null check or id update is needed, since nothing is
      // looked up here.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.item_ll_bottom_opt;
      // Found as a plain View because the field stores the nested binding, not this view. The null
      // check covers the case where the include itself is absent.
      View itemLlBottomOpt = ViewBindings.findChildViewById(rootView, id);
      if (itemLlBottomOpt == null) {
        break missingId;
      }
      // Resolving the views inside the include is handed to MusicBottomOptLayoutBinding.bind,
      // which receives the included root found above.
      MusicBottomOptLayoutBinding binditemLlBottomOpt = MusicBottomOptLayoutBinding.bind(itemLlBottomOpt);

      id = R.id.iv_currentplay_more;
      ImageView ivCurrentplayMore = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentplayMore == null) {
        break missingId;
      }

      id = R.id.iv_currentplay_songphoto;
      ImageView ivCurrentplaySongphoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentplaySongphoto == null) {
        break missingId;
      }

      // The ID contains an uppercase segment; it must match the layout exactly, or this lookup
      // fails and the exception names ll_musicPlayView_bg.
      id = R.id.ll_musicPlayView_bg;
      LinearLayout llMusicPlayViewBg = ViewBindings.findChildViewById(rootView, id);
      if (llMusicPlayViewBg == null) {
        break missingId;
      }

      id = R.id.tv_currentplay_singer;
      TextView tvCurrentplaySinger = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentplaySinger == null) {
        break missingId;
      }

      id = R.id.tv_currentplay_songname;
      TextView tvCurrentplaySongname = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentplaySongname == null) {
        break missingId;
      }

      // rootView is cast again here; the earlier cast for itemLayout would already have thrown if
      // the root were not a LinearLayout.
      return new ItemCurrentPlayingBinding((LinearLayout) rootView, cbCurrentplay, itemLayout,
          binditemLlBottomOpt, ivCurrentplayMore, ivCurrentplaySongphoto, llMusicPlayViewBg,
          tvCurrentplaySinger, tvCurrentplaySongname);
    }
    // Names the first ID whose lookup returned null, found through id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
