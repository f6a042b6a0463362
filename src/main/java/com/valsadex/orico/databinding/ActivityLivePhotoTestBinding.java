/*
 * Binds the activity_live_photo_test layout to typed fields for its six required views, one of
 * them the LivePhotoView from the livephoto sdk widget package. The inflate overloads build the
 * view tree and call bind, which resolves ids in a fixed order and throws for the first one that
 * is absent. A successful bind yields a holder that does not change, whose getRoot returns the top
 * LinearLayout.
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

import com.valsadex.livephoto.sdk.widget.LivePhotoView;
import com.valsadex.orico.R;

public final class ActivityLivePhotoTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPickImage;

  @NonNull
  public final Button btnStartTest;

  /**
   * Typed as the sdk widget package's LivePhotoView. A view of any other class under this id fails
   * the cast in bind.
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
   * Reached only from bind, so every argument has passed its null check.
   */
  private ActivityLivePhotoTestBinding(@NonNull LinearLayout rootView,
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
  public static ActivityLivePhotoTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePhotoTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here. Attaching is done
    // separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_live_photo_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivePhotoTestBinding bind(@NonNull View rootView) {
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

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityLivePhotoTestBinding((LinearLayout) rootView, btnPickImage, btnStartTest,
          livePhotoView, scrollLog, tvFileInfo, tvLog);
    }
    // id still holds the value of the failed lookup; for example, it is R.id.scrollLog when the
    // first three views were found but the ScrollView was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
