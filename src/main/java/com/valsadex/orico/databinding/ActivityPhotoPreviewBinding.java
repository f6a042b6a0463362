/*
 * Binds the views of the activity_photo_preview layout, including two custom views from the
 * photoplay package and a nested FileBottomActionBinding for the view with id
 * photo_preview_bottom. inflate creates the tree and passes its root to bind. bind looks up seven
 * ids in a fixed order beneath that root and constructs an instance only when every one is
 * present; otherwise it throws with the first missing id.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.photoplay.view.CustomRecycleView;
import com.valsadex.uirelated.filenodeopen.photoplay.view.ValsadexViewPager;

public final class ActivityPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView photoPreviewBack;

  /**
   * A nested binding built in bind from the view with id photo_preview_bottom, not the raw view.
   */
  @NonNull
  public final FileBottomActionBinding photoPreviewBottom;

  @NonNull
  public final RelativeLayout photoPreviewBottombar;

  @NonNull
  public final TextView photoPreviewFilename;

  @NonNull
  public final CustomRecycleView photoPreviewHorizontal;

  @NonNull
  public final RelativeLayout photoPreviewTopbar;

  @NonNull
  public final ValsadexViewPager photoPreviewViewpage;

  /**
   * Private; only bind calls it, with every argument already checked non-null.
   */
  private ActivityPhotoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView photoPreviewBack, @NonNull FileBottomActionBinding photoPreviewBottom,
      @NonNull RelativeLayout photoPreviewBottombar, @NonNull TextView photoPreviewFilename,
      @NonNull CustomRecycleView photoPreviewHorizontal,
      @NonNull RelativeLayout photoPreviewTopbar,
      @NonNull ValsadexViewPager photoPreviewViewpage) {
    this.rootView = rootView;
    this.photoPreviewBack = photoPreviewBack;
    this.photoPreviewBottom = photoPreviewBottom;
    this.photoPreviewBottombar = photoPreviewBottombar;
    this.photoPreviewFilename = photoPreviewFilename;
    this.photoPreviewHorizontal = photoPreviewHorizontal;
    this.photoPreviewTopbar = photoPreviewTopbar;
    this.photoPreviewViewpage = photoPreviewViewpage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; parent,
    // if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_photo_preview, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPreviewBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is not found.
    int id;
    // Each id is stored before its lookup, so the thrown message names whichever view failed
    // first; a layout lacking both photo_preview_back and photo_preview_viewpage reports only
    // photo_preview_back.
    missingId: {
      id = R.id.photo_preview_back;
      ImageView photoPreviewBack = ViewBindings.findChildViewById(rootView, id);
      if (photoPreviewBack == null) {
        break missingId;
      }

      id = R.id.photo_preview_bottom;
      View photoPreviewBottom = ViewBindings.findChildViewById(rootView, id);
      if (photoPreviewBottom == null) {
        break missingId;
      }
      // The bottom view is bound immediately, before the lookups that follow.
      FileBottomActionBinding binding_photoPreviewBottom = FileBottomActionBinding.bind(photoPreviewBottom);

      id = R.id.photo_preview_bottombar;
      RelativeLayout photoPreviewBottombar = ViewBindings.findChildViewById(rootView, id);
      if (photoPreviewBottombar == null) {
        break missingId;
      }

      id = R.id.photo_preview_filename;
      TextView photoPreviewFilename = ViewBindings.findChildViewById(rootView, id);
      if (photoPreviewFilename == null) {
        break missingId;
      }

      id = R.id.photo_preview_horizontal;
      // findChildViewById is generic, so the expected type comes from this variable. A view with
      // this id that is not a CustomRecycleView fails with ClassCastException at this assignment,
      // not through the null check.
      CustomRecycleView photoPreviewHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (photoPreviewHorizontal == null) {
        break missingId;
      }

      id = R.id.photo_preview_topbar;
      RelativeLayout photoPreviewTopbar = ViewBindings.findChildViewById(rootView, id);
      if (photoPreviewTopbar == null) {
        break missingId;
      }

      id = R.id.photo_preview_viewpage;
      ValsadexViewPager photoPreviewViewpage = ViewBindings.findChildViewById(rootView, id);
      if (photoPreviewViewpage == null) {
        break missingId;
      }

      // Casting the root requires activity_photo_preview to have a RelativeLayout at its top.
      return new ActivityPhotoPreviewBinding((RelativeLayout) rootView, photoPreviewBack,
          binding_photoPreviewBottom, photoPreviewBottombar, photoPreviewFilename,
          photoPreviewHorizontal, photoPreviewTopbar, photoPreviewViewpage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
