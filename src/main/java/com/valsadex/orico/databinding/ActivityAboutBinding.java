/*
 * Gives typed access to every view in R.layout.activity_about: name and version texts, firmware,
 * product and serial texts, USB, website and email texts, a logcat row with a switch, an upgrade
 * row and an included top bar. An instance is created only by bind, which callers reach directly
 * or through either inflate method. bind checks the children by id in a fixed order and throws
 * NullPointerException for the first one absent. The root has to be a LinearLayout, because bind
 * casts it when building the instance. All fields are final, so a binding stays tied to the single
 * view tree it was built from.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

/**
 * Implements ViewBinding. The private constructor keeps callers from building a partial instance
 * outside bind.
 */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. It is the same view that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appAboutAppName;

  @NonNull
  public final TextView appAboutAppVersion;

  @NonNull
  public final TextView appAboutFirmwareName;

  @NonNull
  public final TextView appAboutFirmwareVersion;

  @NonNull
  public final ImageView appAboutIcon;

  @NonNull
  public final RelativeLayout appAboutIconRl;

  @NonNull
  public final RelativeLayout appAboutLogcat;

  /**
   * Uses the platform Switch widget, so bind's lookup expects that exact type at
   * app_about_logcat_switch.
   */
  @NonNull
  public final Switch appAboutLogcatSwitch;

  @NonNull
  public final TextView appAboutLogcatTitle;

  @NonNull
  public final TextView appAboutProductContent;

  @NonNull
  public final TextView appAboutProductName;

  @NonNull
  public final TextView appAboutSn;

  @NonNull
  public final TextView appAboutSnContent;

  /**
   * Holds the included top bar as its own binding, built through AppTopBarBinding.bind, so its
   * children are reached through this object and not looked up again.
   */
  @NonNull
  public final AppTopBarBinding appAboutTopbar;

  @NonNull
  public final TextView appAboutUsbValue;

  @NonNull
  public final TextView appAboutWebset;

  @NonNull
  public final TextView appAboutWebsetContent;

  @NonNull
  public final RelativeLayout appAboutWebsetRl;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final RelativeLayout upgradeFirmware;

  @NonNull
  public final TextView upgradeFirmwareVersion;

  @NonNull
  public final RelativeLayout usbRl;

  /**
   * Takes all 22 child references plus the root and assigns them unchecked. bind guarantees none
   * is null before calling.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView appAboutAppName,
      @NonNull TextView appAboutAppVersion, @NonNull TextView appAboutFirmwareName,
      @NonNull TextView appAboutFirmwareVersion, @NonNull ImageView appAboutIcon,
      @NonNull RelativeLayout appAboutIconRl, @NonNull RelativeLayout appAboutLogcat,
      @NonNull Switch appAboutLogcatSwitch, @NonNull TextView appAboutLogcatTitle,
      @NonNull TextView appAboutProductContent, @NonNull TextView appAboutProductName,
      @NonNull TextView appAboutSn, @NonNull TextView appAboutSnContent,
      @NonNull AppTopBarBinding appAboutTopbar, @NonNull TextView appAboutUsbValue,
      @NonNull TextView appAboutWebset, @NonNull TextView appAboutWebsetContent,
      @NonNull RelativeLayout appAboutWebsetRl, @NonNull TextView emailTv,
      @NonNull RelativeLayout upgradeFirmware, @NonNull TextView upgradeFirmwareVersion,
      @NonNull RelativeLayout usbRl) {
    this.rootView = rootView;
    this.appAboutAppName = appAboutAppName;
    this.appAboutAppVersion = appAboutAppVersion;
    this.appAboutFirmwareName = appAboutFirmwareName;
    this.appAboutFirmwareVersion = appAboutFirmwareVersion;
    this.appAboutIcon = appAboutIcon;
    this.appAboutIconRl = appAboutIconRl;
    this.appAboutLogcat = appAboutLogcat;
    this.appAboutLogcatSwitch = appAboutLogcatSwitch;
    this.appAboutLogcatTitle = appAboutLogcatTitle;
    this.appAboutProductContent = appAboutProductContent;
    this.appAboutProductName = appAboutProductName;
    this.appAboutSn = appAboutSn;
    this.appAboutSnContent = appAboutSnContent;
    this.appAboutTopbar = appAboutTopbar;
    this.appAboutUsbValue = appAboutUsbValue;
    this.appAboutWebset = appAboutWebset;
    this.appAboutWebsetContent = appAboutWebsetContent;
    this.appAboutWebsetRl = appAboutWebsetRl;
    this.emailTv = emailTv;
    this.upgradeFirmware = upgradeFirmware;
    this.upgradeFirmwareVersion = upgradeFirmwareVersion;
    this.usbRl = usbRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching. The root's layout params stay unresolved
   * until a container adds it.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching is requested. That way the returned view is
    // the layout's root rather than the parent, and the parent is still used to create fitting
    // layout params.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // parent may be null only when attachToParent is false, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so once the block is left early it identifies the view that was
    // missing.
    int id;
    // Labelled block: any null lookup jumps past the return to the throw below. The order of the
    // lookups decides which missing id is reported when several are absent.
    missingId: {
      id = R.id.app_about_app_name;
      TextView appAboutAppName = ViewBindings.findChildViewById(rootView, id);
      if (appAboutAppName == null) {
        break missingId;
      }

      id = R.id.app_about_app_version;
      TextView appAboutAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (appAboutAppVersion == null) {
        break missingId;
      }

      id = R.id.app_about_firmware_name;
      TextView appAboutFirmwareName = ViewBindings.findChildViewById(rootView, id);
      if (appAboutFirmwareName == null) {
        break missingId;
      }

      id = R.id.app_about_firmware_version;
      TextView appAboutFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (appAboutFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.app_about_icon;
      ImageView appAboutIcon = ViewBindings.findChildViewById(rootView, id);
      if (appAboutIcon == null) {
        break missingId;
      }

      id = R.id.app_about_icon_rl;
      RelativeLayout appAboutIconRl = ViewBindings.findChildViewById(rootView, id);
      if (appAboutIconRl == null) {
        break missingId;
      }

      id = R.id.app_about_logcat;
      RelativeLayout appAboutLogcat = ViewBindings.findChildViewById(rootView, id);
      if (appAboutLogcat == null) {
        break missingId;
      }

      id = R.id.app_about_logcat_switch;
      Switch appAboutLogcatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (appAboutLogcatSwitch == null) {
        break missingId;
      }

      id = R.id.app_about_logcat_title;
      TextView appAboutLogcatTitle = ViewBindings.findChildViewById(rootView, id);
      if (appAboutLogcatTitle == null) {
        break missingId;
      }

      id = R.id.app_about_product_content;
      TextView appAboutProductContent = ViewBindings.findChildViewById(rootView, id);
      if (appAboutProductContent == null) {
        break missingId;
      }

      id = R.id.app_about_product_name;
      TextView appAboutProductName = ViewBindings.findChildViewById(rootView, id);
      if (appAboutProductName == null) {
        break missingId;
      }

      id = R.id.app_about_sn;
      TextView appAboutSn = ViewBindings.findChildViewById(rootView, id);
      if (appAboutSn == null) {
        break missingId;
      }

      id = R.id.app_about_sn_content;
      TextView appAboutSnContent = ViewBindings.findChildViewById(rootView, id);
      if (appAboutSnContent == null) {
        break missingId;
      }

      id = R.id.app_about_topbar;
      View appAboutTopbar = ViewBindings.findChildViewById(rootView, id);
      if (appAboutTopbar == null) {
        break missingId;
      }
      // The include's view is checked for null before AppTopBarBinding.bind is given it. The
      // resulting binding, not the raw view, is what the constructor receives.
      AppTopBarBinding binding_appAboutTopbar = AppTopBarBinding.bind(appAboutTopbar);

      id = R.id.app_about_usb_value;
      TextView appAboutUsbValue = ViewBindings.findChildViewById(rootView, id);
      if (appAboutUsbValue == null) {
        break missingId;
      }

      id = R.id.app_about_webset;
      TextView appAboutWebset = ViewBindings.findChildViewById(rootView, id);
      if (appAboutWebset == null) {
        break missingId;
      }

      id = R.id.app_about_webset_content;
      TextView appAboutWebsetContent = ViewBindings.findChildViewById(rootView, id);
      if (appAboutWebsetContent == null) {
        break missingId;
      }

      id = R.id.app_about_webset_rl;
      RelativeLayout appAboutWebsetRl = ViewBindings.findChildViewById(rootView, id);
      if (appAboutWebsetRl == null) {
        break missingId;
      }

      id = R.id.email_tv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.upgrade_firmware;
      RelativeLayout upgradeFirmware = ViewBindings.findChildViewById(rootView, id);
      if (upgradeFirmware == null) {
        break missingId;
      }

      id = R.id.upgrade_firmware_version;
      TextView upgradeFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (upgradeFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.usb_rl;
      RelativeLayout usbRl = ViewBindings.findChildViewById(rootView, id);
      if (usbRl == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed. So a missing child is reported before
      // a root of the wrong type, which would then fail here with ClassCastException.
      return new ActivityAboutBinding((LinearLayout) rootView, appAboutAppName, appAboutAppVersion,
          appAboutFirmwareName, appAboutFirmwareVersion, appAboutIcon, appAboutIconRl,
          appAboutLogcat, appAboutLogcatSwitch, appAboutLogcatTitle, appAboutProductContent,
          appAboutProductName, appAboutSn, appAboutSnContent, binding_appAboutTopbar,
          appAboutUsbValue, appAboutWebset, appAboutWebsetContent, appAboutWebsetRl, emailTv,
          upgradeFirmware, upgradeFirmwareVersion, usbRl);
    }
    // getResourceName turns the id into a "package:id/name" string. For example, if usb_rl is the
    // only view absent, the message ends in id/usb_rl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
