/*
 * Turns the dialog_find_device layout into a binding with one typed, final field per child view:
 * two ProgressBars and two TextViews under a LinearLayout root. Both inflate overloads end in
 * bind. bind resolves the children by id in a fixed order and builds an instance only when all
 * four are found, so no field is ever null on a returned binding.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class DialogFindDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar appFindDeviceProgress;

  @NonNull
  public final TextView appScanDevice;

  @NonNull
  public final TextView appScanDeviceStatus;

  @NonNull
  public final ProgressBar progressLoading;

  private DialogFindDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar appFindDeviceProgress, @NonNull TextView appScanDevice,
      @NonNull TextView appScanDeviceStatus, @NonNull ProgressBar progressLoading) {
    this.rootView = rootView;
    this.appFindDeviceProgress = appFindDeviceProgress;
    this.appScanDevice = appScanDevice;
    this.appScanDeviceStatus = appScanDeviceStatus;
    this.progressLoading = progressLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root the parent's layout params.
    // Attachment happens by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_find_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFindDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before every lookup so that after a break it holds the id that failed. If
      // app_scan_device is absent, the progress lookup succeeds, the next one returns null, and
      // the exception names app_scan_device.
      id = R.id.app_find_device_progress;
      ProgressBar appFindDeviceProgress = ViewBindings.findChildViewById(rootView, id);
      if (appFindDeviceProgress == null) {
        break missingId;
      }

      id = R.id.app_scan_device;
      TextView appScanDevice = ViewBindings.findChildViewById(rootView, id);
      if (appScanDevice == null) {
        break missingId;
      }

      id = R.id.app_scan_device_status;
      TextView appScanDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (appScanDeviceStatus == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      return new DialogFindDeviceBinding((LinearLayout) rootView, appFindDeviceProgress,
          appScanDevice, appScanDeviceStatus, progressLoading);
    }
    // Reached only by a break; the resource name tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
