/*
 * Gives typed access to the views of the activity_upload_select_type layout, whose root is a
 * RelativeLayout. inflate inflates that layout and passes the root to bind. bind looks up fourteen
 * children by id in field-name order and builds the binding only when all are found; otherwise it
 * throws, naming the first missing id. Audio, doc, photo, recoder, take-photo and video each pair
 * a LinearLayout with a TextView, next to a cancel ImageView and the upload_icon_rl LinearLayout.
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

/**
 * Created only by bind, since the constructor is private. All fields are final, so the references
 * never change after construction.
 */
public final class ActivityUploadSelectTypeBinding implements ViewBinding {
  /**
   * This binding's root is a RelativeLayout, so bind's final cast throws a ClassCastException if
   * it is given a root of another class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout uploadAudio;

  @NonNull
  public final TextView uploadAudioText;

  @NonNull
  public final ImageView uploadCancel;

  @NonNull
  public final LinearLayout uploadDoc;

  @NonNull
  public final TextView uploadDocText;

  @NonNull
  public final LinearLayout uploadIconRl;

  @NonNull
  public final LinearLayout uploadPhoto;

  @NonNull
  public final TextView uploadPhotoText;

  @NonNull
  public final LinearLayout uploadRecoder;

  @NonNull
  public final TextView uploadRecoderText;

  @NonNull
  public final LinearLayout uploadTakePhoto;

  @NonNull
  public final TextView uploadTakePhotoText;

  @NonNull
  public final LinearLayout uploadVideo;

  @NonNull
  public final TextView uploadVideoText;

  /**
   * Copies each argument into its field without checks. Non-null values are ensured only by bind's
   * lookups, which run before this is reached.
   */
  private ActivityUploadSelectTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout uploadAudio, @NonNull TextView uploadAudioText,
      @NonNull ImageView uploadCancel, @NonNull LinearLayout uploadDoc,
      @NonNull TextView uploadDocText, @NonNull LinearLayout uploadIconRl,
      @NonNull LinearLayout uploadPhoto, @NonNull TextView uploadPhotoText,
      @NonNull LinearLayout uploadRecoder, @NonNull TextView uploadRecoderText,
      @NonNull LinearLayout uploadTakePhoto, @NonNull TextView uploadTakePhotoText,
      @NonNull LinearLayout uploadVideo, @NonNull TextView uploadVideoText) {
    this.rootView = rootView;
    this.uploadAudio = uploadAudio;
    this.uploadAudioText = uploadAudioText;
    this.uploadCancel = uploadCancel;
    this.uploadDoc = uploadDoc;
    this.uploadDocText = uploadDocText;
    this.uploadIconRl = uploadIconRl;
    this.uploadPhoto = uploadPhoto;
    this.uploadPhotoText = uploadPhotoText;
    this.uploadRecoder = uploadRecoder;
    this.uploadRecoderText = uploadRecoderText;
    this.uploadTakePhoto = uploadTakePhoto;
    this.uploadTakePhotoText = uploadTakePhotoText;
    this.uploadVideo = uploadVideo;
    this.uploadVideoText = uploadVideoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadSelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the layout parameters on the XML root are not applied
    // until the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that bind receives the layout root rather than parent. The parent
    // still supplies layout parameters for the root when one is given.
    View root = inflater.inflate(R.layout.activity_upload_select_type, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root inflated from this layout. A child of the wrong class at an id throws a
   * ClassCastException at its assignment rather than breaking out as missing.
   */
  @NonNull
  public static ActivityUploadSelectTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, then breaks out of this block on null, so only the first
    // absent view is ever reported.
    missingId: {
      id = R.id.upload_audio;
      LinearLayout uploadAudio = ViewBindings.findChildViewById(rootView, id);
      if (uploadAudio == null) {
        break missingId;
      }

      id = R.id.upload_audio_text;
      TextView uploadAudioText = ViewBindings.findChildViewById(rootView, id);
      if (uploadAudioText == null) {
        break missingId;
      }

      id = R.id.upload_cancel;
      ImageView uploadCancel = ViewBindings.findChildViewById(rootView, id);
      if (uploadCancel == null) {
        break missingId;
      }

      id = R.id.upload_doc;
      LinearLayout uploadDoc = ViewBindings.findChildViewById(rootView, id);
      if (uploadDoc == null) {
        break missingId;
      }

      id = R.id.upload_doc_text;
      TextView uploadDocText = ViewBindings.findChildViewById(rootView, id);
      if (uploadDocText == null) {
        break missingId;
      }

      id = R.id.upload_icon_rl;
      LinearLayout uploadIconRl = ViewBindings.findChildViewById(rootView, id);
      if (uploadIconRl == null) {
        break missingId;
      }

      id = R.id.upload_photo;
      LinearLayout uploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhoto == null) {
        break missingId;
      }

      id = R.id.upload_photo_text;
      TextView uploadPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoText == null) {
        break missingId;
      }

      id = R.id.upload_recoder;
      LinearLayout uploadRecoder = ViewBindings.findChildViewById(rootView, id);
      if (uploadRecoder == null) {
        break missingId;
      }

      id = R.id.upload_recoder_text;
      TextView uploadRecoderText = ViewBindings.findChildViewById(rootView, id);
      if (uploadRecoderText == null) {
        break missingId;
      }

      id = R.id.upload_take_photo;
      LinearLayout uploadTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (uploadTakePhoto == null) {
        break missingId;
      }

      id = R.id.upload_take_photo_text;
      TextView uploadTakePhotoText = ViewBindings.findChildViewById(rootView, id);
      if (uploadTakePhotoText == null) {
        break missingId;
      }

      id = R.id.upload_video;
      LinearLayout uploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (uploadVideo == null) {
        break missingId;
      }

      id = R.id.upload_video_text;
      TextView uploadVideoText = ViewBindings.findChildViewById(rootView, id);
      if (uploadVideoText == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups succeed. Six LinearLayouts and six TextViews share
      // types, so the argument order must match the constructor exactly or views land in the wrong
      // fields without a compile error.
      return new ActivityUploadSelectTypeBinding((RelativeLayout) rootView, uploadAudio,
          uploadAudioText, uploadCancel, uploadDoc, uploadDocText, uploadIconRl, uploadPhoto,
          uploadPhotoText, uploadRecoder, uploadRecoderText, uploadTakePhoto, uploadTakePhotoText,
          uploadVideo, uploadVideoText);
    }
    // id still holds the failing lookup's id. For example, if upload_recoder_text is missing, the
    // message ends with ":id/upload_recoder_text", and the lookups from upload_take_photo onward
    // never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
