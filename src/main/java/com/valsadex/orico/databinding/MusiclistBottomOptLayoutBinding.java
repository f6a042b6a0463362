/*
 * Binds the musiclist_bottom_opt_layout layout to typed fields: two RelativeLayout rows, two
 * ImageViews and two TextViews found by id, plus the LinearLayout root. Both inflate overloads
 * build the tree and pass it to bind. bind checks the six children in order and builds the binding
 * only when all six exist. tabbarviewBottomOptLl is not looked up: bind fills it from the root
 * itself, so this field and getRoot() return the same object.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class MusiclistBottomOptLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomDeleteRl;

  @NonNull
  public final RelativeLayout bottomRenameRl;

  @NonNull
  public final ImageView ivMusicPlayEnsureDeleteGroupname;

  @NonNull
  public final ImageView ivMusicPlayRenameGroupname;

  @NonNull
  public final TextView mainframeCopy;

  @NonNull
  public final TextView mainframeDelete;

  /**
   * Holds the same LinearLayout object as rootView, so a change made through either one, such as
   * visibility or padding, shows on both.
   */
  @NonNull
  public final LinearLayout tabbarviewBottomOptLl;

  private MusiclistBottomOptLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomDeleteRl, @NonNull RelativeLayout bottomRenameRl,
      @NonNull ImageView ivMusicPlayEnsureDeleteGroupname,
      @NonNull ImageView ivMusicPlayRenameGroupname, @NonNull TextView mainframeCopy,
      @NonNull TextView mainframeDelete, @NonNull LinearLayout tabbarviewBottomOptLl) {
    this.rootView = rootView;
    this.bottomDeleteRl = bottomDeleteRl;
    this.bottomRenameRl = bottomRenameRl;
    this.ivMusicPlayEnsureDeleteGroupname = ivMusicPlayEnsureDeleteGroupname;
    this.ivMusicPlayRenameGroupname = ivMusicPlayRenameGroupname;
    this.mainframeCopy = mainframeCopy;
    this.mainframeDelete = mainframeDelete;
    this.tabbarviewBottomOptLl = tabbarviewBottomOptLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusiclistBottomOptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusiclistBottomOptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root is attached afterward by addView, and
    // only when attachToParent is true; that call needs a non-null parent.
    View root = inflater.inflate(R.layout.musiclist_bottom_opt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusiclistBottomOptLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.bottom_delete_rl;
      RelativeLayout bottomDeleteRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomDeleteRl == null) {
        break missingId;
      }

      id = R.id.bottom_rename_rl;
      RelativeLayout bottomRenameRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRenameRl == null) {
        break missingId;
      }

      // The resource id keeps its mixed-case name while the field uses camelCase; both refer to
      // the same view.
      id = R.id.iv_MusicPlay_Ensure_Delete_Groupname;
      ImageView ivMusicPlayEnsureDeleteGroupname = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicPlayEnsureDeleteGroupname == null) {
        break missingId;
      }

      id = R.id.iv_MusicPlay_Rename_Groupname;
      ImageView ivMusicPlayRenameGroupname = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicPlayRenameGroupname == null) {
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

      // No lookup is done for this field. The root is cast and reused, so this step cannot break
      // out to the missing-view error and cannot name an id. It fails only with ClassCastException
      // if the root is not a LinearLayout.
      LinearLayout tabbarviewBottomOptLl = (LinearLayout) rootView;

      // rootView and tabbarviewBottomOptLl receive the same object here.
      return new MusiclistBottomOptLayoutBinding((LinearLayout) rootView, bottomDeleteRl,
          bottomRenameRl, ivMusicPlayEnsureDeleteGroupname, ivMusicPlayRenameGroupname,
          mainframeCopy, mainframeDelete, tabbarviewBottomOptLl);
    }
    // id still holds the constant from the last check that failed, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
