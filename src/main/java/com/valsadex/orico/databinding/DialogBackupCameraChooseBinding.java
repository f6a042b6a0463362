/*
 * Binds the dialog_backup_camera_choose layout: a LinearLayout root holding two TextViews and a
 * RecyclerView. Both inflate overloads funnel into bind, which looks up the three children in the
 * order confirm, instructions, list and throws a NullPointerException naming the first one that is
 * absent. Because the constructor is private and called only after every lookup succeeds, a
 * returned binding never has a null field.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class DialogBackupCameraChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseCameraConfirm;

  @NonNull
  public final TextView chooseCameraInstructionsTv;

  @NonNull
  public final RecyclerView chooseCameraRecyclerView;

  private DialogBackupCameraChooseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chooseCameraConfirm, @NonNull TextView chooseCameraInstructionsTv,
      @NonNull RecyclerView chooseCameraRecyclerView) {
    this.rootView = rootView;
    this.chooseCameraConfirm = chooseCameraConfirm;
    this.chooseCameraInstructionsTv = chooseCameraInstructionsTv;
    this.chooseCameraRecyclerView = chooseCameraRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogBackupCameraChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupCameraChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because inflating with true would return the parent
    // instead of the new root; addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_backup_camera_choose, parent, false);
    // parent must be non-null here, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupCameraChooseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.choose_camera_confirm;
      TextView chooseCameraConfirm = ViewBindings.findChildViewById(rootView, id);
      if (chooseCameraConfirm == null) {
        break missingId;
      }

      id = R.id.choose_camera_instructions_tv;
      TextView chooseCameraInstructionsTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseCameraInstructionsTv == null) {
        break missingId;
      }

      id = R.id.choose_camera_recyclerView;
      RecyclerView chooseCameraRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chooseCameraRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new DialogBackupCameraChooseBinding((LinearLayout) rootView, chooseCameraConfirm,
          chooseCameraInstructionsTv, chooseCameraRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
