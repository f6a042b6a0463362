/*
 * Gives typed access to the dialog_backup_dir_choose layout: a LinearLayout root with a TextView,
 * a BaseButtonDialog and a ListView. inflate creates the view tree and hands it to bind, and bind
 * can also be called on a tree inflated elsewhere. bind checks the three ids in declaration order
 * and stops at the first missing one, reporting it by resource name in a NullPointerException, so
 * a binding exists only when all three views were found.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;

public final class DialogBackupDirChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseCameraInstructionsTv;

  /**
   * bind assigns the found view to this type, so a view of another class under
   * dialog_choose_backup_dir_button fails with a ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final BaseButtonDialog dialogChooseBackupDirButton;

  @NonNull
  public final ListView selectBackupPath;

  private DialogBackupDirChooseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chooseCameraInstructionsTv,
      @NonNull BaseButtonDialog dialogChooseBackupDirButton, @NonNull ListView selectBackupPath) {
    this.rootView = rootView;
    this.chooseCameraInstructionsTv = chooseCameraInstructionsTv;
    this.dialogChooseBackupDirButton = dialogChooseBackupDirButton;
    this.selectBackupPath = selectBackupPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackupDirChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is created standalone, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupDirChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_backup_dir_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupDirChooseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.choose_camera_instructions_tv;
      TextView chooseCameraInstructionsTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseCameraInstructionsTv == null) {
        break missingId;
      }

      id = R.id.dialog_choose_backup_dir_button;
      BaseButtonDialog dialogChooseBackupDirButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseBackupDirButton == null) {
        break missingId;
      }

      id = R.id.select_backup_path;
      ListView selectBackupPath = ViewBindings.findChildViewById(rootView, id);
      if (selectBackupPath == null) {
        break missingId;
      }

      return new DialogBackupDirChooseBinding((LinearLayout) rootView, chooseCameraInstructionsTv,
          dialogChooseBackupDirButton, selectBackupPath);
    }
    // Runs only after a break; getResourceName turns the numeric id into a package:type/name
    // string, for instance ending in id/select_backup_path when only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
