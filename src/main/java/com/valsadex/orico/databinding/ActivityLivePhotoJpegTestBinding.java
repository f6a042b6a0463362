/*
 * Gives typed access to six required views of the activity_live_photo_jpeg_test layout, including
 * a LivePhotoView from the livephoto jpeg widget package. inflate builds the tree and passes it to
 * bind, which looks up each id in order and throws on the first one that is absent. Otherwise bind
 * returns a binding that does not change, whose getRoot is the LinearLayout at the top.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.livephoto.jpeg.widget.LivePhotoView;
import com.valsadex.orico.R;

public final class ActivityLivePhotoJpegTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPickImage;

  @NonNull
  public final Button btnStartTest;

  /**
   * This LivePhotoView is the jpeg widget package's class, not the sdk one. If the view with this
   * id is another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LivePhotoView livePhotoView;

  @NonNull
  public final ScrollView scrollLog;

  @NonNull
  public final TextView tvFileInfo;

  @NonNull
  public final TextView tvLog;

  /**
   * Called only from bind, once all six lookups have succeeded.
   */
  private ActivityLivePhotoJpegTestBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPickImage, @NonNull Button btnStartTest,
      @NonNull LivePhotoView livePhotoView, @NonNull ScrollView scrollLog,
      @NonNull TextView tvFileInfo, @NonNull TextView tvLog) {
    this.rootView = rootView;
    this.btnPickImage = btnPickImage;
    this.btnStartTest = btnStartTest;
    this.livePhotoView = livePhotoView;
    this.scrollLog = scrollLog;
    this.tvFileInfo = tvFileInfo;
    this.tvLog = tvLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivePhotoJpegTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so no layout params are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePhotoJpegTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_live_photo_jpeg_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivePhotoJpegTestBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.btnPickImage;
      Button btnPickImage = ViewBindings.findChildViewById(rootView, id);
      if (btnPickImage == null) {
        break missingId;
      }

      id = R.id.btnStartTest;
      Button btnStartTest = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTest == null) {
        break missingId;
      }

      id = R.id.livePhotoView;
      // The generic lookup is cast to LivePhotoView at this assignment, so a view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      LivePhotoView livePhotoView = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoView == null) {
        break missingId;
      }

      id = R.id.scrollLog;
      ScrollView scrollLog = ViewBindings.findChildViewById(rootView, id);
      if (scrollLog == null) {
        break missingId;
      }

      id = R.id.tvFileInfo;
      TextView tvFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFileInfo == null) {
        break missingId;
      }

      id = R.id.tvLog;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout.
      return new ActivityLivePhotoJpegTestBinding((LinearLayout) rootView, btnPickImage,
          btnStartTest, livePhotoView, scrollLog, tvFileInfo, tvLog);
    }
    // Reports the name of the id still held in id; for example, it names tvLog if only that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
