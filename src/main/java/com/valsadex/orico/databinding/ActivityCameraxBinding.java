/*
 * Binds the views of the activity_camerax layout to final fields. Instances come only from bind,
 * because the constructor is private. Both inflate overloads inflate the layout with attachToRoot
 * false, add it to the parent only on request, and then call bind. bind looks up sixteen child
 * views by id in field order and builds the object only if all of them are present, so no public
 * field is ever null. The first absent id is named in a NullPointerException.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityCameraxBinding implements ViewBinding {
  /**
   * Root of the layout, typed FrameLayout by the cast in bind and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout back;

  @NonNull
  public final ImageView btnCapture;

  @NonNull
  public final FrameLayout btnSwitchCamera;

  @NonNull
  public final LinearLayout changeModelVg;

  /**
   * A CameraX PreviewView, looked up like any other view. If the view under previewView has a
   * different class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView switchCameraIv;

  @NonNull
  public final LinearLayout takePhotoModel;

  @NonNull
  public final ImageView takePhotoSelectLine;

  @NonNull
  public final TextView takePhotoTv;

  /**
   * Typed as plain View, so any view class under take_recode_dot is accepted without a cast
   * failure.
   */
  @NonNull
  public final View takeRecodeDot;

  @NonNull
  public final LinearLayout takeRecodeLl;

  @NonNull
  public final TextView takeRecodeTime;

  @NonNull
  public final LinearLayout takeVideoModel;

  @NonNull
  public final TextView takeVideoPrompt;

  @NonNull
  public final ImageView takeVideoSelectLine;

  @NonNull
  public final TextView takeVideoTv;

  /**
   * Reachable only through bind. Each argument is already known to be non-null when it arrives
   * here.
   */
  private ActivityCameraxBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout back,
      @NonNull ImageView btnCapture, @NonNull FrameLayout btnSwitchCamera,
      @NonNull LinearLayout changeModelVg, @NonNull PreviewView previewView,
      @NonNull ImageView switchCameraIv, @NonNull LinearLayout takePhotoModel,
      @NonNull ImageView takePhotoSelectLine, @NonNull TextView takePhotoTv,
      @NonNull View takeRecodeDot, @NonNull LinearLayout takeRecodeLl,
      @NonNull TextView takeRecodeTime, @NonNull LinearLayout takeVideoModel,
      @NonNull TextView takeVideoPrompt, @NonNull ImageView takeVideoSelectLine,
      @NonNull TextView takeVideoTv) {
    this.rootView = rootView;
    this.back = back;
    this.btnCapture = btnCapture;
    this.btnSwitchCamera = btnSwitchCamera;
    this.changeModelVg = changeModelVg;
    this.previewView = previewView;
    this.switchCameraIv = switchCameraIv;
    this.takePhotoModel = takePhotoModel;
    this.takePhotoSelectLine = takePhotoSelectLine;
    this.takePhotoTv = takePhotoTv;
    this.takeRecodeDot = takeRecodeDot;
    this.takeRecodeLl = takeRecodeLl;
    this.takeRecodeTime = takeRecodeTime;
    this.takeVideoModel = takeVideoModel;
    this.takeVideoPrompt = takeVideoPrompt;
    this.takeVideoSelectLine = takeVideoSelectLine;
    this.takeVideoTv = takeVideoTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The caller is responsible for adding getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. The root is attached below, and only
    // when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_camerax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still leaves the root added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCameraxBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    // The lookup order decides which id is reported. For example, with back present and
    // btn_capture absent, the exception names btn_capture even if later ids are also missing.
    missingId: {
      id = R.id.back;
      FrameLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_capture;
      ImageView btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btn_switch_camera;
      FrameLayout btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.change_model_vg;
      LinearLayout changeModelVg = ViewBindings.findChildViewById(rootView, id);
      if (changeModelVg == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.switch_camera_iv;
      ImageView switchCameraIv = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraIv == null) {
        break missingId;
      }

      id = R.id.take_photo_model;
      LinearLayout takePhotoModel = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoModel == null) {
        break missingId;
      }

      id = R.id.take_photo_select_line;
      ImageView takePhotoSelectLine = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoSelectLine == null) {
        break missingId;
      }

      id = R.id.take_photo_tv;
      TextView takePhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoTv == null) {
        break missingId;
      }

      id = R.id.take_recode_dot;
      View takeRecodeDot = ViewBindings.findChildViewById(rootView, id);
      if (takeRecodeDot == null) {
        break missingId;
      }

      id = R.id.take_recode_ll;
      LinearLayout takeRecodeLl = ViewBindings.findChildViewById(rootView, id);
      if (takeRecodeLl == null) {
        break missingId;
      }

      id = R.id.take_recode_time;
      TextView takeRecodeTime = ViewBindings.findChildViewById(rootView, id);
      if (takeRecodeTime == null) {
        break missingId;
      }

      id = R.id.take_video_model;
      LinearLayout takeVideoModel = ViewBindings.findChildViewById(rootView, id);
      if (takeVideoModel == null) {
        break missingId;
      }

      id = R.id.take_video_prompt;
      TextView takeVideoPrompt = ViewBindings.findChildViewById(rootView, id);
      if (takeVideoPrompt == null) {
        break missingId;
      }

      id = R.id.take_video_select_line;
      ImageView takeVideoSelectLine = ViewBindings.findChildViewById(rootView, id);
      if (takeVideoSelectLine == null) {
        break missingId;
      }

      id = R.id.take_video_tv;
      TextView takeVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (takeVideoTv == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The FrameLayout cast on rootView is the
      // only check of the root's type.
      return new ActivityCameraxBinding((FrameLayout) rootView, back, btnCapture, btnSwitchCamera,
          changeModelVg, previewView, switchCameraIv, takePhotoModel, takePhotoSelectLine,
          takePhotoTv, takeRecodeDot, takeRecodeLl, takeRecodeTime, takeVideoModel, takeVideoPrompt,
          takeVideoSelectLine, takeVideoTv);
    }
    // getResourceName converts the stored id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
