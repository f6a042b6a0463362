/*
 * Binds the activity_sd_backup layout, whose root is a LinearLayout exposed both through getRoot
 * and as fragmentBase. inflate builds the tree and always ends in bind. bind takes fragmentBase
 * from the root itself, then looks up seventeen ids beneath it in a fixed order and builds an
 * instance only if all are found. The first id whose lookup fails is turned into its resource name
 * and thrown in a NullPointerException, so a layout that lacks one of these views fails at bind
 * time.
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
import com.valsadex.uirelated.otherabout.view.CirclePercentBar;

public final class ActivitySdBackupBinding implements ViewBinding {
  /**
   * Same object as fragmentBase; both are the view handed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself, so this field can never be missing and always
   * equals getRoot().
   */
  @NonNull
  public final LinearLayout fragmentBase;

  @NonNull
  public final LinearLayout llDestDir;

  @NonNull
  public final LinearLayout llSrcDir;

  /**
   * Typed LinearLayout; bind assigns whatever view has id rl_logo to this type, so that view must
   * be a LinearLayout or the assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlLogo;

  @NonNull
  public final TextView sdbackDestDirTitle;

  @NonNull
  public final TextView sdbackDestDirValue;

  @NonNull
  public final TextView sdbackDirnumTitle;

  @NonNull
  public final TextView sdbackDirnumValue;

  @NonNull
  public final TextView sdbackFileStatus;

  @NonNull
  public final TextView sdbackFinishnumTitle;

  @NonNull
  public final TextView sdbackFinishnumValue;

  @NonNull
  public final TextView sdbackSrcDirTitle;

  @NonNull
  public final TextView sdbackSrcDirValue;

  @NonNull
  public final TextView sdbackupCancel;

  @NonNull
  public final ImageView sdbackupFile;

  @NonNull
  public final RelativeLayout sdbackupImageRl;

  @NonNull
  public final LinearLayout sdbackupInfoLl;

  /**
   * A CirclePercentBar from the otherabout view package. The lookup for sdbackup_process makes no
   * type check of its own, so a view of another class with that id fails with ClassCastException
   * in bind.
   */
  @NonNull
  public final CirclePercentBar sdbackupProcess;

  /**
   * Private; bind is the only caller and reaches it only once all seventeen lookups have
   * succeeded.
   */
  private ActivitySdBackupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentBase, @NonNull LinearLayout llDestDir,
      @NonNull LinearLayout llSrcDir, @NonNull LinearLayout rlLogo,
      @NonNull TextView sdbackDestDirTitle, @NonNull TextView sdbackDestDirValue,
      @NonNull TextView sdbackDirnumTitle, @NonNull TextView sdbackDirnumValue,
      @NonNull TextView sdbackFileStatus, @NonNull TextView sdbackFinishnumTitle,
      @NonNull TextView sdbackFinishnumValue, @NonNull TextView sdbackSrcDirTitle,
      @NonNull TextView sdbackSrcDirValue, @NonNull TextView sdbackupCancel,
      @NonNull ImageView sdbackupFile, @NonNull RelativeLayout sdbackupImageRl,
      @NonNull LinearLayout sdbackupInfoLl, @NonNull CirclePercentBar sdbackupProcess) {
    this.rootView = rootView;
    this.fragmentBase = fragmentBase;
    this.llDestDir = llDestDir;
    this.llSrcDir = llSrcDir;
    this.rlLogo = rlLogo;
    this.sdbackDestDirTitle = sdbackDestDirTitle;
    this.sdbackDestDirValue = sdbackDestDirValue;
    this.sdbackDirnumTitle = sdbackDirnumTitle;
    this.sdbackDirnumValue = sdbackDirnumValue;
    this.sdbackFileStatus = sdbackFileStatus;
    this.sdbackFinishnumTitle = sdbackFinishnumTitle;
    this.sdbackFinishnumValue = sdbackFinishnumValue;
    this.sdbackSrcDirTitle = sdbackSrcDirTitle;
    this.sdbackSrcDirValue = sdbackSrcDirValue;
    this.sdbackupCancel = sdbackupCancel;
    this.sdbackupFile = sdbackupFile;
    this.sdbackupImageRl = sdbackupImageRl;
    this.sdbackupInfoLl = sdbackupInfoLl;
    this.sdbackupProcess = sdbackupProcess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySdBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated without parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySdBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the LinearLayout root itself, which bind
    // casts; with true it would return parent.
    View root = inflater.inflate(R.layout.activity_sd_backup, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySdBackupBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is not found.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing id could be reported.
      LinearLayout fragmentBase = (LinearLayout) rootView;

      // From here id is reassigned before each lookup, so after a failed one it names that view;
      // if both ll_dest_dir and sdbackup_process are absent, only ll_dest_dir is reported.
      id = R.id.ll_dest_dir;
      LinearLayout llDestDir = ViewBindings.findChildViewById(rootView, id);
      if (llDestDir == null) {
        break missingId;
      }

      id = R.id.ll_src_dir;
      LinearLayout llSrcDir = ViewBindings.findChildViewById(rootView, id);
      if (llSrcDir == null) {
        break missingId;
      }

      id = R.id.rl_logo;
      LinearLayout rlLogo = ViewBindings.findChildViewById(rootView, id);
      if (rlLogo == null) {
        break missingId;
      }

      id = R.id.sdback_dest_dir_title;
      TextView sdbackDestDirTitle = ViewBindings.findChildViewById(rootView, id);
      if (sdbackDestDirTitle == null) {
        break missingId;
      }

      id = R.id.sdback_dest_dir_value;
      TextView sdbackDestDirValue = ViewBindings.findChildViewById(rootView, id);
      if (sdbackDestDirValue == null) {
        break missingId;
      }

      id = R.id.sdback_dirnum_title;
      TextView sdbackDirnumTitle = ViewBindings.findChildViewById(rootView, id);
      if (sdbackDirnumTitle == null) {
        break missingId;
      }

      id = R.id.sdback_dirnum_value;
      TextView sdbackDirnumValue = ViewBindings.findChildViewById(rootView, id);
      if (sdbackDirnumValue == null) {
        break missingId;
      }

      id = R.id.sdback_file_status;
      TextView sdbackFileStatus = ViewBindings.findChildViewById(rootView, id);
      if (sdbackFileStatus == null) {
        break missingId;
      }

      id = R.id.sdback_finishnum_title;
      TextView sdbackFinishnumTitle = ViewBindings.findChildViewById(rootView, id);
      if (sdbackFinishnumTitle == null) {
        break missingId;
      }

      id = R.id.sdback_finishnum_value;
      TextView sdbackFinishnumValue = ViewBindings.findChildViewById(rootView, id);
      if (sdbackFinishnumValue == null) {
        break missingId;
      }

      id = R.id.sdback_src_dir_title;
      TextView sdbackSrcDirTitle = ViewBindings.findChildViewById(rootView, id);
      if (sdbackSrcDirTitle == null) {
        break missingId;
      }

      id = R.id.sdback_src_dir_value;
      TextView sdbackSrcDirValue = ViewBindings.findChildViewById(rootView, id);
      if (sdbackSrcDirValue == null) {
        break missingId;
      }

      id = R.id.sdbackup_cancel;
      TextView sdbackupCancel = ViewBindings.findChildViewById(rootView, id);
      if (sdbackupCancel == null) {
        break missingId;
      }

      id = R.id.sdbackup_file;
      ImageView sdbackupFile = ViewBindings.findChildViewById(rootView, id);
      if (sdbackupFile == null) {
        break missingId;
      }

      id = R.id.sdbackup_image_rl;
      RelativeLayout sdbackupImageRl = ViewBindings.findChildViewById(rootView, id);
      if (sdbackupImageRl == null) {
        break missingId;
      }

      id = R.id.sdbackup_info_ll;
      LinearLayout sdbackupInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (sdbackupInfoLl == null) {
        break missingId;
      }

      id = R.id.sdbackup_process;
      CirclePercentBar sdbackupProcess = ViewBindings.findChildViewById(rootView, id);
      if (sdbackupProcess == null) {
        break missingId;
      }

      // rootView and fragmentBase receive the same root object.
      return new ActivitySdBackupBinding((LinearLayout) rootView, fragmentBase, llDestDir, llSrcDir,
          rlLogo, sdbackDestDirTitle, sdbackDestDirValue, sdbackDirnumTitle, sdbackDirnumValue,
          sdbackFileStatus, sdbackFinishnumTitle, sdbackFinishnumValue, sdbackSrcDirTitle,
          sdbackSrcDirValue, sdbackupCancel, sdbackupFile, sdbackupImageRl, sdbackupInfoLl,
          sdbackupProcess);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, giving a
    // message ending in :id/sdbackup_cancel when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
