/*
 * Gives typed access to a RelativeLayout strip holding four RelativeLayouts, four ImageViews and
 * four TextViews. inflate creates R.layout.music_bottom_opt_layout and passes its root to bind,
 * which resolves the twelve children by id in a fixed order. The first absent child ends bind with
 * a NullPointerException naming it. tabbarviewBottomOptLl is not a child lookup but the root
 * itself, so it and getRoot refer to the same view.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class MusicBottomOptLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set by bind from R.id.bottom_addto_rl; like every public field here, it is final and non-null
   * once a binding exists.
   */
  @NonNull
  public final RelativeLayout bottomAddtoRl;

  @NonNull
  public final RelativeLayout bottomLoveRl;

  @NonNull
  public final RelativeLayout bottomRemoveRl;

  @NonNull
  public final RelativeLayout bottomShareRl;

  /**
   * The ImageViews and TextViews are searched anywhere below the root, so they may sit inside the
   * RelativeLayout fields above; bind does not tie any of them to a container.
   */
  @NonNull
  public final ImageView ivCurrentLoveIcon;

  @NonNull
  public final ImageView ivCurrentMusicPlayEditMenuAddotherIcon;

  @NonNull
  public final ImageView ivCurrentMusicPlayEditMenuRemoveIcon;

  @NonNull
  public final ImageView ivCurrentShareIcon;

  @NonNull
  public final TextView mainframeCopy;

  @NonNull
  public final TextView mainframeDelete;

  @NonNull
  public final TextView mainframeMore;

  @NonNull
  public final TextView mainframeShare;

  /**
   * Holds the root itself, not a child; it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout tabbarviewBottomOptLl;

  /**
   * Private, so only bind creates instances, after every lookup succeeded; the argument order
   * follows the field declarations.
   */
  private MusicBottomOptLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomAddtoRl, @NonNull RelativeLayout bottomLoveRl,
      @NonNull RelativeLayout bottomRemoveRl, @NonNull RelativeLayout bottomShareRl,
      @NonNull ImageView ivCurrentLoveIcon,
      @NonNull ImageView ivCurrentMusicPlayEditMenuAddotherIcon,
      @NonNull ImageView ivCurrentMusicPlayEditMenuRemoveIcon,
      @NonNull ImageView ivCurrentShareIcon, @NonNull TextView mainframeCopy,
      @NonNull TextView mainframeDelete, @NonNull TextView mainframeMore,
      @NonNull TextView mainframeShare, @NonNull RelativeLayout tabbarviewBottomOptLl) {
    this.rootView = rootView;
    this.bottomAddtoRl = bottomAddtoRl;
    this.bottomLoveRl = bottomLoveRl;
    this.bottomRemoveRl = bottomRemoveRl;
    this.bottomShareRl = bottomShareRl;
    this.ivCurrentLoveIcon = ivCurrentLoveIcon;
    this.ivCurrentMusicPlayEditMenuAddotherIcon = ivCurrentMusicPlayEditMenuAddotherIcon;
    this.ivCurrentMusicPlayEditMenuRemoveIcon = ivCurrentMusicPlayEditMenuRemoveIcon;
    this.ivCurrentShareIcon = ivCurrentShareIcon;
    this.mainframeCopy = mainframeCopy;
    this.mainframeDelete = mainframeDelete;
    this.mainframeMore = mainframeMore;
    this.mainframeShare = mainframeShare;
    this.tabbarviewBottomOptLl = tabbarviewBottomOptLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicBottomOptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicBottomOptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root, not parent, comes back for bind. parent, if
    // given, only sets its LayoutParams, and addView attaches it on request.
    View root = inflater.inflate(R.layout.music_bottom_opt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicBottomOptLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is written before each lookup, so a null result breaks with id still at that lookup's
      // value. The error therefore names the first missing child in this order: bottom_love_rl
      // when it and mainframe_share are both absent.
      id = R.id.bottom_addto_rl;
      RelativeLayout bottomAddtoRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomAddtoRl == null) {
        break missingId;
      }

      id = R.id.bottom_love_rl;
      RelativeLayout bottomLoveRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLoveRl == null) {
        break missingId;
      }

      id = R.id.bottom_remove_rl;
      RelativeLayout bottomRemoveRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRemoveRl == null) {
        break missingId;
      }

      id = R.id.bottom_share_rl;
      RelativeLayout bottomShareRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomShareRl == null) {
        break missingId;
      }

      id = R.id.iv_current_love_icon;
      ImageView ivCurrentLoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentLoveIcon == null) {
        break missingId;
      }

      // The lookup result is cast to the declared type, so a view with this id but another class
      // throws ClassCastException instead of taking the break.
      id = R.id.iv_current_MusicPlay_EditMenu_Addother_icon;
      ImageView ivCurrentMusicPlayEditMenuAddotherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentMusicPlayEditMenuAddotherIcon == null) {
        break missingId;
      }

      id = R.id.iv_current_MusicPlay_EditMenu_Remove_icon;
      ImageView ivCurrentMusicPlayEditMenuRemoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentMusicPlayEditMenuRemoveIcon == null) {
        break missingId;
      }

      id = R.id.iv_current_share_icon;
      ImageView ivCurrentShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentShareIcon == null) {
        break missingId;
      }

      id = R.id.mainframe_copy;
      TextView mainframeCopy = ViewBindings.findChildViewById(rootView, id);
      if (mainframeCopy == null) {
        break missingId;
      }

      id = R.id.mainframe_delete;
      TextView mainframeDelete = ViewBindings.findChildViewById(rootView, id);
      if (mainframeDelete == null) {
        break missingId;
      }

      id = R.id.mainframe_more;
      TextView mainframeMore = ViewBindings.findChildViewById(rootView, id);
      if (mainframeMore == null) {
        break missingId;
      }

      id = R.id.mainframe_share;
      TextView mainframeShare = ViewBindings.findChildViewById(rootView, id);
      if (mainframeShare == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast directly here. This
      // happens after every child lookup, so a wrong root type throws ClassCastException only once
      // all children were found.
      RelativeLayout tabbarview_bottom_opt_ll = (RelativeLayout) rootView;

      return new MusicBottomOptLayoutBinding((RelativeLayout) rootView, bottomAddtoRl, bottomLoveRl,
          bottomRemoveRl, bottomShareRl, ivCurrentLoveIcon, ivCurrentMusicPlayEditMenuAddotherIcon,
          ivCurrentMusicPlayEditMenuRemoveIcon, ivCurrentShareIcon, mainframeCopy, mainframeDelete,
          mainframeMore, mainframeShare, tabbarview_bottom_opt_ll);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller gets a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
