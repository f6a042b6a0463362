/*
 * Binds the fragment_setting layout: a RelativeLayout root and seventeen child views, among them
 * three CirclePercentBar views and one DoubleWaveView from com.valsadex.uirelated.otherabout.view,
 * a GridView and nine TextViews. inflate creates the layout detached, attaches it to parent only
 * on request, and then passes it to bind. bind resolves each ID in a fixed order, alphabetical by
 * ID name, and stops at the first one not found with a NullPointerException that names it. As a
 * result, every public field of a constructed binding is non-null, and the object does no further
 * work after construction.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.view.CirclePercentBar;
import com.valsadex.uirelated.otherabout.view.DoubleWaveView;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appDeviceCard2;

  @NonNull
  public final TextView appDeviceOneTitle;

  @NonNull
  public final TextView appDeviceThreeTitle;

  @NonNull
  public final TextView appDeviceTwoTitle;

  @NonNull
  public final GridView appFunctionSetting;

  /**
   * One of three CirclePercentBar fields. The class used in the layout must match this type, or
   * the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final CirclePercentBar appLocalProgress;

  @NonNull
  public final RelativeLayout appSettingStorage;

  @NonNull
  public final TextView appStorageOneContent;

  @NonNull
  public final TextView appStorageOneTitle;

  @NonNull
  public final CirclePercentBar appStorageProgress;

  @NonNull
  public final TextView appStorageThreeContent;

  @NonNull
  public final TextView appStorageThreeTitle;

  @NonNull
  public final TextView appStorageTwoContent;

  @NonNull
  public final TextView appStorageTwoTitle;

  @NonNull
  public final CirclePercentBar appThreeProgress;

  @NonNull
  public final DoubleWaveView doubleWaveView;

  @NonNull
  public final RelativeLayout showContentView;

  /**
   * Private; bind is the only caller and has checked all seventeen views first.
   */
  private FragmentSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout appDeviceCard2, @NonNull TextView appDeviceOneTitle,
      @NonNull TextView appDeviceThreeTitle, @NonNull TextView appDeviceTwoTitle,
      @NonNull GridView appFunctionSetting, @NonNull CirclePercentBar appLocalProgress,
      @NonNull RelativeLayout appSettingStorage, @NonNull TextView appStorageOneContent,
      @NonNull TextView appStorageOneTitle, @NonNull CirclePercentBar appStorageProgress,
      @NonNull TextView appStorageThreeContent, @NonNull TextView appStorageThreeTitle,
      @NonNull TextView appStorageTwoContent, @NonNull TextView appStorageTwoTitle,
      @NonNull CirclePercentBar appThreeProgress, @NonNull DoubleWaveView doubleWaveView,
      @NonNull RelativeLayout showContentView) {
    this.rootView = rootView;
    this.appDeviceCard2 = appDeviceCard2;
    this.appDeviceOneTitle = appDeviceOneTitle;
    this.appDeviceThreeTitle = appDeviceThreeTitle;
    this.appDeviceTwoTitle = appDeviceTwoTitle;
    this.appFunctionSetting = appFunctionSetting;
    this.appLocalProgress = appLocalProgress;
    this.appSettingStorage = appSettingStorage;
    this.appStorageOneContent = appStorageOneContent;
    this.appStorageOneTitle = appStorageOneTitle;
    this.appStorageProgress = appStorageProgress;
    this.appStorageThreeContent = appStorageThreeContent;
    this.appStorageThreeTitle = appStorageThreeTitle;
    this.appStorageTwoContent = appStorageTwoContent;
    this.appStorageTwoTitle = appStorageTwoTitle;
    this.appThreeProgress = appThreeProgress;
    this.doubleWaveView = doubleWaveView;
    this.showContentView = showContentView;
  }

  /**
   * Returns the same view that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout params from the XML
   * are not applied, and the view stays detached.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the result is the layout root itself. parent still
    // supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // A null parent with attachToParent true throws NullPointerException here. The add also
    // happens before bind, so a failed bind leaves the view inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Example: if app_storage_progress is missing, the nine lookups before it succeed, id becomes
    // R.id.app_storage_progress, its lookup returns null, and the break exits with id left at that
    // value.
    missingId: {
      id = R.id.app_device_card2;
      LinearLayout appDeviceCard2 = ViewBindings.findChildViewById(rootView, id);
      if (appDeviceCard2 == null) {
        break missingId;
      }

      id = R.id.app_device_one_title;
      TextView appDeviceOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (appDeviceOneTitle == null) {
        break missingId;
      }

      id = R.id.app_device_three_title;
      TextView appDeviceThreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (appDeviceThreeTitle == null) {
        break missingId;
      }

      id = R.id.app_device_two_title;
      TextView appDeviceTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (appDeviceTwoTitle == null) {
        break missingId;
      }

      id = R.id.app_function_setting;
      GridView appFunctionSetting = ViewBindings.findChildViewById(rootView, id);
      if (appFunctionSetting == null) {
        break missingId;
      }

      id = R.id.app_local_progress;
      // The lookup is typed by this assignment, so a view with this ID that is not a
      // CirclePercentBar throws ClassCastException rather than counting as missing.
      CirclePercentBar appLocalProgress = ViewBindings.findChildViewById(rootView, id);
      if (appLocalProgress == null) {
        break missingId;
      }

      id = R.id.app_setting_storage;
      RelativeLayout appSettingStorage = ViewBindings.findChildViewById(rootView, id);
      if (appSettingStorage == null) {
        break missingId;
      }

      id = R.id.app_storage_one_content;
      TextView appStorageOneContent = ViewBindings.findChildViewById(rootView, id);
      if (appStorageOneContent == null) {
        break missingId;
      }

      id = R.id.app_storage_one_title;
      TextView appStorageOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (appStorageOneTitle == null) {
        break missingId;
      }

      id = R.id.app_storage_progress;
      CirclePercentBar appStorageProgress = ViewBindings.findChildViewById(rootView, id);
      if (appStorageProgress == null) {
        break missingId;
      }

      id = R.id.app_storage_three_content;
      TextView appStorageThreeContent = ViewBindings.findChildViewById(rootView, id);
      if (appStorageThreeContent == null) {
        break missingId;
      }

      id = R.id.app_storage_three_title;
      TextView appStorageThreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (appStorageThreeTitle == null) {
        break missingId;
      }

      id = R.id.app_storage_two_content;
      TextView appStorageTwoContent = ViewBindings.findChildViewById(rootView, id);
      if (appStorageTwoContent == null) {
        break missingId;
      }

      id = R.id.app_storage_two_title;
      TextView appStorageTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (appStorageTwoTitle == null) {
        break missingId;
      }

      id = R.id.app_three_progress;
      CirclePercentBar appThreeProgress = ViewBindings.findChildViewById(rootView, id);
      if (appThreeProgress == null) {
        break missingId;
      }

      // This ID is written in mixed case (double_waveView), unlike the others. The reference must
      // match the layout's ID exactly, or the lookup returns null and bind throws.
      id = R.id.double_waveView;
      DoubleWaveView doubleWaveView = ViewBindings.findChildViewById(rootView, id);
      if (doubleWaveView == null) {
        break missingId;
      }

      id = R.id.show_content_view;
      RelativeLayout showContentView = ViewBindings.findChildViewById(rootView, id);
      if (showContentView == null) {
        break missingId;
      }

      // Reached only if all seventeen lookups passed. The cast on rootView is the only check of
      // the root's type, so a root that is not a RelativeLayout fails here.
      return new FragmentSettingBinding((RelativeLayout) rootView, appDeviceCard2,
          appDeviceOneTitle, appDeviceThreeTitle, appDeviceTwoTitle, appFunctionSetting,
          appLocalProgress, appSettingStorage, appStorageOneContent, appStorageOneTitle,
          appStorageProgress, appStorageThreeContent, appStorageThreeTitle, appStorageTwoContent,
          appStorageTwoTitle, appThreeProgress, doubleWaveView, showContentView);
    }
    // getResourceName gives the full name of the failing ID. Only the first missing view in lookup
    // order is reported, even if more are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is thrown on purpose so a missing view fails at bind time rather
    // than at a later use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
