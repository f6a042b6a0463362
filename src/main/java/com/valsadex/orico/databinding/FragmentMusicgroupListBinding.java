/*
 * Binds the fragment_musicgroup_list layout's root RelativeLayout and eight child views (two
 * ImageViews, a ListView, a LinearLayout and four TextViews) to final fields. inflate creates the
 * layout detached, optionally adds it to parent, and then calls bind. bind looks up each ID in
 * turn and throws NullPointerException naming the first one it cannot find, so a binding never
 * holds a null view.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class FragmentMusicgroupListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlayIconAll;

  @NonNull
  public final ImageView ivPlayIconLove;

  @NonNull
  public final ListView lvNewSonglist;

  @NonNull
  public final LinearLayout musigroupMoudle;

  @NonNull
  public final TextView ourCreatList;

  @NonNull
  public final TextView tvSonglistAll;

  @NonNull
  public final TextView tvSonglistLove;

  @NonNull
  public final TextView tvSonglistNewlist;

  /**
   * Private, so only bind calls it, after confirming that every view exists.
   */
  private FragmentMusicgroupListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPlayIconAll, @NonNull ImageView ivPlayIconLove,
      @NonNull ListView lvNewSonglist, @NonNull LinearLayout musigroupMoudle,
      @NonNull TextView ourCreatList, @NonNull TextView tvSonglistAll,
      @NonNull TextView tvSonglistLove, @NonNull TextView tvSonglistNewlist) {
    this.rootView = rootView;
    this.ivPlayIconAll = ivPlayIconAll;
    this.ivPlayIconLove = ivPlayIconLove;
    this.lvNewSonglist = lvNewSonglist;
    this.musigroupMoudle = musigroupMoudle;
    this.ourCreatList = ourCreatList;
    this.tvSonglistAll = tvSonglistAll;
    this.tvSonglistLove = tvSonglistLove;
    this.tvSonglistNewlist = tvSonglistNewlist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicgroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created without parent layout params and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicgroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself. parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_musicgroup_list, parent, false);
    // parent must be non-null when attachToParent is true. The add happens before bind, so a
    // failed bind still leaves the view attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicgroupListBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so that the message after it can report which ID failed.
    int id;
    // Any null lookup breaks out here. Example: if lv_new_songlist is missing, the two image
    // lookups succeed, and id still holds R.id.lv_new_songlist when the block exits.
    missingId: {
      id = R.id.iv_play_icon_all;
      ImageView ivPlayIconAll = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIconAll == null) {
        break missingId;
      }

      id = R.id.iv_play_icon_love;
      ImageView ivPlayIconLove = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIconLove == null) {
        break missingId;
      }

      id = R.id.lv_new_songlist;
      ListView lvNewSonglist = ViewBindings.findChildViewById(rootView, id);
      if (lvNewSonglist == null) {
        break missingId;
      }

      id = R.id.musigroup_moudle;
      LinearLayout musigroupMoudle = ViewBindings.findChildViewById(rootView, id);
      if (musigroupMoudle == null) {
        break missingId;
      }

      id = R.id.our_creat_list;
      TextView ourCreatList = ViewBindings.findChildViewById(rootView, id);
      if (ourCreatList == null) {
        break missingId;
      }

      id = R.id.tv_songlist_all;
      TextView tvSonglistAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSonglistAll == null) {
        break missingId;
      }

      id = R.id.tv_songlist_love;
      TextView tvSonglistLove = ViewBindings.findChildViewById(rootView, id);
      if (tvSonglistLove == null) {
        break missingId;
      }

      id = R.id.tv_songlist_newlist;
      TextView tvSonglistNewlist = ViewBindings.findChildViewById(rootView, id);
      if (tvSonglistNewlist == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, so a root of another type fails with
      // ClassCastException after all eight lookups have succeeded.
      return new FragmentMusicgroupListBinding((RelativeLayout) rootView, ivPlayIconAll,
          ivPlayIconLove, lvNewSonglist, musigroupMoudle, ourCreatList, tvSonglistAll,
          tvSonglistLove, tvSonglistNewlist);
    }
    // Converts the failing ID into its resource name for the exception message. Only the first
    // missing view in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
