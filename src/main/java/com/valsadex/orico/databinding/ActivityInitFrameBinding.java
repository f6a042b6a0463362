/*
 * Holds typed references to the views of the activity_init_frame layout so callers need no
 * repeated id lookups. Either inflate overload builds the view tree and passes it to bind. bind
 * resolves five required child views by id and throws for the first one it cannot find. getRoot
 * then returns the RelativeLayout at the top of that tree, and the holder does not change after
 * construction.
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

public final class ActivityInitFrameBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appFindDevice;

  @NonNull
  public final ImageView appInitAbout;

  @NonNull
  public final TextView appScanDevice;

  @NonNull
  public final TextView appScanDeviceStatus;

  @NonNull
  public final LinearLayout appSearchTextLl;

  /**
   * Only bind calls this, and only after every lookup has passed its null check, so no field is
   * ever null.
   */
  private ActivityInitFrameBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appFindDevice, @NonNull ImageView appInitAbout,
      @NonNull TextView appScanDevice, @NonNull TextView appScanDeviceStatus,
      @NonNull LinearLayout appSearchTextLl) {
    this.rootView = rootView;
    this.appFindDevice = appFindDevice;
    this.appInitAbout = appInitAbout;
    this.appScanDevice = appScanDevice;
    this.appScanDeviceStatus = appScanDeviceStatus;
    this.appSearchTextLl = appSearchTextLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container builds layout params for the root and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false defers
    // attaching until after inflation. Because of this, attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_init_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitFrameBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.app_find_device;
      ImageView appFindDevice = ViewBindings.findChildViewById(rootView, id);
      if (appFindDevice == null) {
        break missingId;
      }

      id = R.id.app_init_about;
      ImageView appInitAbout = ViewBindings.findChildViewById(rootView, id);
      if (appInitAbout == null) {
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

      id = R.id.app_search_text_ll;
      LinearLayout appSearchTextLl = ViewBindings.findChildViewById(rootView, id);
      if (appSearchTextLl == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout, and any other root type
      // throws ClassCastException here.
      return new ActivityInitFrameBinding((RelativeLayout) rootView, appFindDevice, appInitAbout,
          appScanDevice, appScanDeviceStatus, appSearchTextLl);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view;
    // for example, it ends in id/app_scan_device_status when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
