/*
 * Binds the views of the activity_complex_hompage layout to typed final fields, so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind can also be called directly on a tree inflated elsewhere. bind looks up
 * eleven descendants by id in a fixed order and stops at the first one it cannot find, throwing
 * with that id's resource name. Otherwise it calls the private constructor, so every instance
 * holds a non-null reference in each field. The root must be a RelativeLayout, because it is cast
 * to that type for both rootView and rootLayout.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.view.NoScrollViewPager;

public final class ActivityComplexHompageBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object stored in rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appHomepageBottombar;

  @NonNull
  public final LinearLayout appHomepageCameraAlbum;

  @NonNull
  public final TextView appHomepageCameraAlbumNum;

  @NonNull
  public final TextView appHomepageCameraAlbumText;

  @NonNull
  public final LinearLayout appHomepageFile;

  @NonNull
  public final TextView appHomepageFileText;

  @NonNull
  public final LinearLayout appHomepageMain;

  @NonNull
  public final TextView appHomepageMainText;

  @NonNull
  public final LinearLayout appHomepageSetting;

  @NonNull
  public final TextView appHomepageSettingText;

  @NonNull
  public final NoScrollViewPager appHomepageViewpager;

  /**
   * Not found by id: bind casts the root itself into this field, so it always refers to the same
   * object as rootView.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; the references
   * are stored as given.
   */
  private ActivityComplexHompageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout appHomepageBottombar, @NonNull LinearLayout appHomepageCameraAlbum,
      @NonNull TextView appHomepageCameraAlbumNum, @NonNull TextView appHomepageCameraAlbumText,
      @NonNull LinearLayout appHomepageFile, @NonNull TextView appHomepageFileText,
      @NonNull LinearLayout appHomepageMain, @NonNull TextView appHomepageMainText,
      @NonNull LinearLayout appHomepageSetting, @NonNull TextView appHomepageSettingText,
      @NonNull NoScrollViewPager appHomepageViewpager, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.appHomepageBottombar = appHomepageBottombar;
    this.appHomepageCameraAlbum = appHomepageCameraAlbum;
    this.appHomepageCameraAlbumNum = appHomepageCameraAlbumNum;
    this.appHomepageCameraAlbumText = appHomepageCameraAlbumText;
    this.appHomepageFile = appHomepageFile;
    this.appHomepageFileText = appHomepageFileText;
    this.appHomepageMain = appHomepageMain;
    this.appHomepageMainText = appHomepageMainText;
    this.appHomepageSetting = appHomepageSetting;
    this.appHomepageSettingText = appHomepageSettingText;
    this.appHomepageViewpager = appHomepageViewpager;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplexHompageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplexHompageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // which is what bind needs; the parent, when given, still supplies layout params, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_complex_hompage, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplexHompageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the view that failed; for
      // example, if app_homepage_file is absent, the four earlier lookups succeed and the error
      // names app_homepage_file.
      id = R.id.app_homepage_bottombar;
      // findChildViewById searches only beneath the root, and its generic result is cast to this
      // variable's type on assignment, so a view with this id but another class throws
      // ClassCastException.
      LinearLayout appHomepageBottombar = ViewBindings.findChildViewById(rootView, id);
      if (appHomepageBottombar == null) {
        break missingId;
      }

      id = R.id.app_homepage_camera_album;
      LinearLayout appHomepageCameraAlbum = ViewBindings.findChildViewById(rootView, id);
      if (appHomepageCameraAlbum == null) {
        break missingId;
      }

      id = R.id.app_homepage_camera_album_num;
      TextView appHomepageCameraAlbumNum = ViewBindings.findChildViewById(rootView, id);
      if (appHomepageCameraAlbumNum == null) {
        break missingId;
      }

      id = R.id.app_homepage_camera_album_text;
      TextView appHomepageCameraAlbumText = ViewBindings.findChildViewById(rootView, id);
      if (appHomepageCameraAlbumText == null) {
        break missingId;
      }

      id = R.id.app_homepage_file;
      LinearLayout appHomepageFile = ViewBindings.findChildViewById(rootView, id);
      if (appHomepageFile == null) {
        break missingId;
      }

      id = R.id.app_homepage_file_text;
      TextView appHomepageFileText = ViewBindings.findChildViewById(rootView, id);
      if (appHomepageFileText == null) {
        break missingId;
      }

      id = R.id.app_homepage_Main;
      LinearLayout appHomepageMain = ViewBindings.findChildViewById(rootView, id);
      if (appHomepageMain == null) {
        break missingId;
      }

      id = R.id.app_homepage_Main_text;
      TextView appHomepageMainText = ViewBindings.findChildViewById(rootView, id);
      if (appHomepageMainText == null) {
        break missingId;
      }

      id = R.id.app_homepage_setting;
      LinearLayout appHomepageSetting = ViewBindings.findChildViewById(rootView, id);
      if (appHomepageSetting == null) {
        break missingId;
      }

      id = R.id.app_homepage_setting_text;
      TextView appHomepageSettingText = ViewBindings.findChildViewById(rootView, id);
      if (appHomepageSettingText == null) {
        break missingId;
      }

      id = R.id.app_homepage_viewpager;
      NoScrollViewPager appHomepageViewpager = ViewBindings.findChildViewById(rootView, id);
      if (appHomepageViewpager == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById does not match the root
      // itself; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new ActivityComplexHompageBinding((RelativeLayout) rootView, appHomepageBottombar,
          appHomepageCameraAlbum, appHomepageCameraAlbumNum, appHomepageCameraAlbumText,
          appHomepageFile, appHomepageFileText, appHomepageMain, appHomepageMainText,
          appHomepageSetting, appHomepageSettingText, appHomepageViewpager, rootLayout);
    }
    // The name has the form package:id/entry, for example
    // com.valsadex.orico:id/app_homepage_viewpager, which is easier to trace than the bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
