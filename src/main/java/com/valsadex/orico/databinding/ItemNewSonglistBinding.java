/*
 * Binds an item_new_songlist row: a LinearLayout root, two image views, a text view, and a nested
 * MusiclistBottomOptLayoutBinding built over the child with id item_ll_grouplist_bottom. inflate
 * creates the tree and calls bind. bind finds the children in a fixed order and wraps the nested
 * child in its own binding as soon as that child is found. If a child is absent, bind throws
 * naming the first missing id.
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

public final class ItemNewSonglistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MusiclistBottomOptLayoutBinding itemLlGrouplistBottom;

  @NonNull
  public final LinearLayout itemNewgroup;

  @NonNull
  public final ImageView ivMusicLaba;

  @NonNull
  public final ImageView ivMusicMore;

  @NonNull
  public final TextView tvMusicGroupname;

  private ItemNewSonglistBinding(@NonNull LinearLayout rootView,
      @NonNull MusiclistBottomOptLayoutBinding itemLlGrouplistBottom,
      @NonNull LinearLayout itemNewgroup, @NonNull ImageView ivMusicLaba,
      @NonNull ImageView ivMusicMore, @NonNull TextView tvMusicGroupname) {
    this.rootView = rootView;
    this.itemLlGrouplistBottom = itemLlGrouplistBottom;
    this.itemNewgroup = itemNewgroup;
    this.ivMusicLaba = ivMusicLaba;
    this.ivMusicMore = ivMusicMore;
    this.tvMusicGroupname = tvMusicGroupname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewSonglistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewSonglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the new row rather than parent and bind
    // receives the right root. Attaching, if requested, follows below.
    View root = inflater.inflate(R.layout.item_new_songlist, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewSonglistBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.item_ll_grouplist_bottom;
      View itemLlGrouplistBottom = ViewBindings.findChildViewById(rootView, id);
      if (itemLlGrouplistBottom == null) {
        break missingId;
      }
      // The nested binding is built before the remaining views are checked, so a later missing
      // view still throws after this bind has already run.
      MusiclistBottomOptLayoutBinding binditemLlGrouplistBottom = MusiclistBottomOptLayoutBinding.bind(itemLlGrouplistBottom);

      // The root itself is used here with no lookup, so this view can never be reported missing.
      LinearLayout itemNewgroup = (LinearLayout) rootView;

      id = R.id.iv_music_laba;
      ImageView ivMusicLaba = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicLaba == null) {
        break missingId;
      }

      id = R.id.iv_music_more;
      ImageView ivMusicMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicMore == null) {
        break missingId;
      }

      id = R.id.tv_music_groupname;
      TextView tvMusicGroupname = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicGroupname == null) {
        break missingId;
      }

      return new ItemNewSonglistBinding((LinearLayout) rootView, binditemLlGrouplistBottom,
          itemNewgroup, ivMusicLaba, ivMusicMore, tvMusicGroupname);
    }
    // id names the lookup that failed. For example, if every view is found except
    // tv_music_groupname, id is R.id.tv_music_groupname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
