/*
 * Binds the views of the activity_copyfile layout to typed final fields. Unlike the sibling
 * bindings, its root is a LinearLayout. The inflate overloads build the tree and pass its root to
 * bind, which checks twelve views by id in a fixed order. The first of these, the top bar, becomes
 * a nested AppTopBarBinding. A missing view stops bind with an exception naming its id. Otherwise
 * the private constructor stores all references, so a built instance has no null field.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityCopyfileBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value of getRoot; bind obtains it by a cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a View, so the top bar's own children are reached through it.
   */
  @NonNull
  public final AppTopBarBinding appAboutTopbar;

  @NonNull
  public final LinearLayout deviceDisk;

  @NonNull
  public final TextView deviceDiskCacpcity;

  @NonNull
  public final TextView deviceDiskTv;

  @NonNull
  public final TextView diskStorage;

  @NonNull
  public final LinearLayout phoneAlbum;

  @NonNull
  public final TextView phoneAlbumCacpcity;

  @NonNull
  public final TextView phoneAlbumTv;

  @NonNull
  public final LinearLayout phoneDownload;

  @NonNull
  public final TextView phoneDownloadCacpcity;

  @NonNull
  public final TextView phoneDownloadTv;

  @NonNull
  public final TextView phoneStorage;

  /**
   * Private, so every instance comes from bind after all twelve lookups succeed.
   */
  private ActivityCopyfileBinding(@NonNull LinearLayout rootView,
      @NonNull AppTopBarBinding appAboutTopbar, @NonNull LinearLayout deviceDisk,
      @NonNull TextView deviceDiskCacpcity, @NonNull TextView deviceDiskTv,
      @NonNull TextView diskStorage, @NonNull LinearLayout phoneAlbum,
      @NonNull TextView phoneAlbumCacpcity, @NonNull TextView phoneAlbumTv,
      @NonNull LinearLayout phoneDownload, @NonNull TextView phoneDownloadCacpcity,
      @NonNull TextView phoneDownloadTv, @NonNull TextView phoneStorage) {
    this.rootView = rootView;
    this.appAboutTopbar = appAboutTopbar;
    this.deviceDisk = deviceDisk;
    this.deviceDiskCacpcity = deviceDiskCacpcity;
    this.deviceDiskTv = deviceDiskTv;
    this.diskStorage = diskStorage;
    this.phoneAlbum = phoneAlbum;
    this.phoneAlbumCacpcity = phoneAlbumCacpcity;
    this.phoneAlbumTv = phoneAlbumTv;
    this.phoneDownload = phoneDownload;
    this.phoneDownloadCacpcity = phoneDownloadCacpcity;
    this.phoneDownloadTv = phoneDownloadTv;
    this.phoneStorage = phoneStorage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCopyfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCopyfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, goes to bind; attaching is done by
    // addView only when the flag is set, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_copyfile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCopyfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // id is written before each lookup so the error below names the first view not found; if
      // app_about_topbar is absent, nothing else is searched and it is the one reported.
      id = R.id.app_about_topbar;
      View appAboutTopbar = ViewBindings.findChildViewById(rootView, id);
      if (appAboutTopbar == null) {
        break missingId;
      }
      // The nested bind runs only once the include root is known to exist, and its result replaces
      // the raw View in the constructor call.
      AppTopBarBinding binding_appAboutTopbar = AppTopBarBinding.bind(appAboutTopbar);

      id = R.id.device_disk;
      // The generic lookup result is cast to LinearLayout on assignment, so a view with this id
      // but another class throws ClassCastException.
      LinearLayout deviceDisk = ViewBindings.findChildViewById(rootView, id);
      if (deviceDisk == null) {
        break missingId;
      }

      id = R.id.device_disk_cacpcity;
      TextView deviceDiskCacpcity = ViewBindings.findChildViewById(rootView, id);
      if (deviceDiskCacpcity == null) {
        break missingId;
      }

      id = R.id.device_disk_tv;
      TextView deviceDiskTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceDiskTv == null) {
        break missingId;
      }

      id = R.id.disk_storage;
      TextView diskStorage = ViewBindings.findChildViewById(rootView, id);
      if (diskStorage == null) {
        break missingId;
      }

      id = R.id.phone_album;
      LinearLayout phoneAlbum = ViewBindings.findChildViewById(rootView, id);
      if (phoneAlbum == null) {
        break missingId;
      }

      id = R.id.phone_album_cacpcity;
      TextView phoneAlbumCacpcity = ViewBindings.findChildViewById(rootView, id);
      if (phoneAlbumCacpcity == null) {
        break missingId;
      }

      id = R.id.phone_album_tv;
      TextView phoneAlbumTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneAlbumTv == null) {
        break missingId;
      }

      id = R.id.phone_download;
      LinearLayout phoneDownload = ViewBindings.findChildViewById(rootView, id);
      if (phoneDownload == null) {
        break missingId;
      }

      id = R.id.phone_download_cacpcity;
      TextView phoneDownloadCacpcity = ViewBindings.findChildViewById(rootView, id);
      if (phoneDownloadCacpcity == null) {
        break missingId;
      }

      id = R.id.phone_download_tv;
      TextView phoneDownloadTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneDownloadTv == null) {
        break missingId;
      }

      id = R.id.phone_storage;
      TextView phoneStorage = ViewBindings.findChildViewById(rootView, id);
      if (phoneStorage == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException even
      // though all lookups succeeded.
      return new ActivityCopyfileBinding((LinearLayout) rootView, binding_appAboutTopbar,
          deviceDisk, deviceDiskCacpcity, deviceDiskTv, diskStorage, phoneAlbum, phoneAlbumCacpcity,
          phoneAlbumTv, phoneDownload, phoneDownloadCacpcity, phoneDownloadTv, phoneStorage);
    }
    // Only a break reaches this point, so id names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
