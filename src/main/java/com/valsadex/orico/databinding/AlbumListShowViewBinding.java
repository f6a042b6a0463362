/*
 * Binds an inflated layout whose root is a RelativeLayout to nineteen child views of mixed types,
 * among them a GridView, a RecyclerView, ten TextViews and two plain Views. inflate produces the
 * tree and passes its root to bind. bind looks up each id in a fixed order, and only when all
 * nineteen are present does it call the private constructor. The first absent id in that order
 * ends the lookup and is reported in a NullPointerException; no binding is returned then, so
 * callers never see partly filled fields.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class AlbumListShowViewBinding implements ViewBinding {
  /**
   * The view handed to bind, returned unchanged by getRoot; a root of another class fails at the
   * cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the reference is held; this class sets no adapter or listener on it.
   */
  @NonNull
  public final GridView albumListShowGrid;

  @NonNull
  public final TextView backupDataAction;

  @NonNull
  public final TextView backupDataContent;

  @NonNull
  public final ImageView backupDataDeleteAction;

  /**
   * One of two RelativeLayout children, each found by its own id; neither is the root that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout backupDataDeleteRl;

  @NonNull
  public final ImageView backupDataIcon;

  @NonNull
  public final TextView backupDataIgnore;

  @NonNull
  public final RelativeLayout backupDataShowRl;

  @NonNull
  public final TextView backupDataTitle;

  @NonNull
  public final TextView chooseCameraAll;

  @NonNull
  public final TextView chooseCameraCurrent;

  @NonNull
  public final TextView chooseCameraInstructionsTv;

  /**
   * The generic lookup in bind casts to LinearLayout, so a view of another class under this id
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout chooseCameraLl;

  /**
   * This class attaches no adapter or layout manager; code using the binding has to supply both.
   */
  @NonNull
  public final RecyclerView chooseCameraRecyclerView;

  @NonNull
  public final TextView deleteNumTitle;

  @NonNull
  public final TextView deleteSizeTitle;

  @NonNull
  public final TextView deleteSizeTitleContent;

  /**
   * Typed only as View, so any widget class under this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View grayLine;

  @NonNull
  public final View grayLine2;

  /**
   * Takes the root and nineteen views in the order bind passes them; adding a view means changing
   * the fields, this parameter list and the call in bind together.
   */
  private AlbumListShowViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView albumListShowGrid, @NonNull TextView backupDataAction,
      @NonNull TextView backupDataContent, @NonNull ImageView backupDataDeleteAction,
      @NonNull RelativeLayout backupDataDeleteRl, @NonNull ImageView backupDataIcon,
      @NonNull TextView backupDataIgnore, @NonNull RelativeLayout backupDataShowRl,
      @NonNull TextView backupDataTitle, @NonNull TextView chooseCameraAll,
      @NonNull TextView chooseCameraCurrent, @NonNull TextView chooseCameraInstructionsTv,
      @NonNull LinearLayout chooseCameraLl, @NonNull RecyclerView chooseCameraRecyclerView,
      @NonNull TextView deleteNumTitle, @NonNull TextView deleteSizeTitle,
      @NonNull TextView deleteSizeTitleContent, @NonNull View grayLine, @NonNull View grayLine2) {
    this.rootView = rootView;
    this.albumListShowGrid = albumListShowGrid;
    this.backupDataAction = backupDataAction;
    this.backupDataContent = backupDataContent;
    this.backupDataDeleteAction = backupDataDeleteAction;
    this.backupDataDeleteRl = backupDataDeleteRl;
    this.backupDataIcon = backupDataIcon;
    this.backupDataIgnore = backupDataIgnore;
    this.backupDataShowRl = backupDataShowRl;
    this.backupDataTitle = backupDataTitle;
    this.chooseCameraAll = chooseCameraAll;
    this.chooseCameraCurrent = chooseCameraCurrent;
    this.chooseCameraInstructionsTv = chooseCameraInstructionsTv;
    this.chooseCameraLl = chooseCameraLl;
    this.chooseCameraRecyclerView = chooseCameraRecyclerView;
    this.deleteNumTitle = deleteNumTitle;
    this.deleteSizeTitle = deleteSizeTitle;
    this.deleteSizeTitleContent = deleteSizeTitleContent;
    this.grayLine = grayLine;
    this.grayLine2 = grayLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumListShowViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved against any container, and the
    // caller has to attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumListShowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, not parent; parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.album_list_show_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumListShowViewBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one breaks out with its id.
    int id;
    // Example: if both backup_data_icon and gray_line are absent, only backup_data_icon is
    // reported, because its lookup comes sixth and breaks out before gray_line, eighteenth, is
    // tried.
    missingId: {
      id = R.id.album_list_show_grid;
      GridView albumListShowGrid = ViewBindings.findChildViewById(rootView, id);
      if (albumListShowGrid == null) {
        break missingId;
      }

      id = R.id.backup_data_action;
      TextView backupDataAction = ViewBindings.findChildViewById(rootView, id);
      if (backupDataAction == null) {
        break missingId;
      }

      id = R.id.backup_data_content;
      TextView backupDataContent = ViewBindings.findChildViewById(rootView, id);
      if (backupDataContent == null) {
        break missingId;
      }

      id = R.id.backup_data_delete_action;
      ImageView backupDataDeleteAction = ViewBindings.findChildViewById(rootView, id);
      if (backupDataDeleteAction == null) {
        break missingId;
      }

      id = R.id.backup_data_delete_rl;
      RelativeLayout backupDataDeleteRl = ViewBindings.findChildViewById(rootView, id);
      if (backupDataDeleteRl == null) {
        break missingId;
      }

      id = R.id.backup_data_icon;
      ImageView backupDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (backupDataIcon == null) {
        break missingId;
      }

      id = R.id.backup_data_ignore;
      TextView backupDataIgnore = ViewBindings.findChildViewById(rootView, id);
      if (backupDataIgnore == null) {
        break missingId;
      }

      id = R.id.backup_data_show_rl;
      RelativeLayout backupDataShowRl = ViewBindings.findChildViewById(rootView, id);
      if (backupDataShowRl == null) {
        break missingId;
      }

      id = R.id.backup_data_title;
      TextView backupDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (backupDataTitle == null) {
        break missingId;
      }

      id = R.id.choose_camera_all;
      TextView chooseCameraAll = ViewBindings.findChildViewById(rootView, id);
      if (chooseCameraAll == null) {
        break missingId;
      }

      id = R.id.choose_camera_current;
      TextView chooseCameraCurrent = ViewBindings.findChildViewById(rootView, id);
      if (chooseCameraCurrent == null) {
        break missingId;
      }

      id = R.id.choose_camera_instructions_tv;
      TextView chooseCameraInstructionsTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseCameraInstructionsTv == null) {
        break missingId;
      }

      id = R.id.choose_camera_ll;
      LinearLayout chooseCameraLl = ViewBindings.findChildViewById(rootView, id);
      if (chooseCameraLl == null) {
        break missingId;
      }

      // The constant keeps the resource id's mixed-case spelling; it has to match the id declared
      // in the layout exactly, or the lookup returns null.
      id = R.id.choose_camera_recyclerView;
      RecyclerView chooseCameraRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chooseCameraRecyclerView == null) {
        break missingId;
      }

      id = R.id.delete_num_title;
      TextView deleteNumTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteNumTitle == null) {
        break missingId;
      }

      id = R.id.delete_size_title;
      TextView deleteSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteSizeTitle == null) {
        break missingId;
      }

      id = R.id.delete_size_title_content;
      TextView deleteSizeTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (deleteSizeTitleContent == null) {
        break missingId;
      }

      id = R.id.gray_line;
      View grayLine = ViewBindings.findChildViewById(rootView, id);
      if (grayLine == null) {
        break missingId;
      }

      id = R.id.gray_line_2;
      View grayLine2 = ViewBindings.findChildViewById(rootView, id);
      if (grayLine2 == null) {
        break missingId;
      }

      // Runs only after all nineteen lookups succeed, so a wrong root type shows up as
      // ClassCastException only when no id is missing.
      return new AlbumListShowViewBinding((RelativeLayout) rootView, albumListShowGrid,
          backupDataAction, backupDataContent, backupDataDeleteAction, backupDataDeleteRl,
          backupDataIcon, backupDataIgnore, backupDataShowRl, backupDataTitle, chooseCameraAll,
          chooseCameraCurrent, chooseCameraInstructionsTv, chooseCameraLl, chooseCameraRecyclerView,
          deleteNumTitle, deleteSizeTitle, deleteSizeTitleContent, grayLine, grayLine2);
    }
    // Only a break reaches this point, with id holding the lookup that returned null;
    // getResourceName gives its name as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
