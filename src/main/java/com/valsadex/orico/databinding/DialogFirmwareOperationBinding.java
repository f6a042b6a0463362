/*
 * Binds the dialog_firmware_operation layout, whose LinearLayout root holds seven required
 * children: four TextViews, a CircleProgressBar, a standard ProgressBar and a plain View. The
 * inflate overloads produce the root and hand it to bind. bind checks the seven ids one after
 * another and gives up at the first missing one with a NullPointerException that names it. A
 * returned binding therefore has every field set, and because the fields are final they keep the
 * same views for the binding's lifetime.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.maincontrolpage.homepage.view.CircleProgressBar;

public final class DialogFirmwareOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firmwareCancel;

  @NonNull
  public final CircleProgressBar firmwareCircleProgressbar;

  @NonNull
  public final ProgressBar firmwareDownloadProgress;

  @NonNull
  public final TextView firmwareDownloadText;

  @NonNull
  public final TextView firmwareDownloadTitle;

  @NonNull
  public final View firmwareLines;

  @NonNull
  public final TextView firmwarePrompt;

  private DialogFirmwareOperationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firmwareCancel, @NonNull CircleProgressBar firmwareCircleProgressbar,
      @NonNull ProgressBar firmwareDownloadProgress, @NonNull TextView firmwareDownloadText,
      @NonNull TextView firmwareDownloadTitle, @NonNull View firmwareLines,
      @NonNull TextView firmwarePrompt) {
    this.rootView = rootView;
    this.firmwareCancel = firmwareCancel;
    this.firmwareCircleProgressbar = firmwareCircleProgressbar;
    this.firmwareDownloadProgress = firmwareDownloadProgress;
    this.firmwareDownloadText = firmwareDownloadText;
    this.firmwareDownloadTitle = firmwareDownloadTitle;
    this.firmwareLines = firmwareLines;
    this.firmwarePrompt = firmwarePrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirmwareOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the result is a detached root that the
    // caller must place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirmwareOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is inflated detached and added
    // afterwards, and with attachToParent true a null parent would make the addView call fail.
    View root = inflater.inflate(R.layout.dialog_firmware_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirmwareOperationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block gives every failed lookup one shared error path, because each check
    // breaks out with id already set. For example, if firmware_lines is missing, it is reported
    // after the five lookups before it have succeeded.
    missingId: {
      id = R.id.firmware_cancel;
      TextView firmwareCancel = ViewBindings.findChildViewById(rootView, id);
      if (firmwareCancel == null) {
        break missingId;
      }

      id = R.id.firmware_circle_progressbar;
      CircleProgressBar firmwareCircleProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (firmwareCircleProgressbar == null) {
        break missingId;
      }

      id = R.id.firmware_download_progress;
      ProgressBar firmwareDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (firmwareDownloadProgress == null) {
        break missingId;
      }

      id = R.id.firmware_download_text;
      TextView firmwareDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (firmwareDownloadText == null) {
        break missingId;
      }

      id = R.id.firmware_download_title;
      TextView firmwareDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (firmwareDownloadTitle == null) {
        break missingId;
      }

      id = R.id.firmware_lines;
      // Typed as a plain View, so any kind of view with this id passes; only its absence stops the
      // bind.
      View firmwareLines = ViewBindings.findChildViewById(rootView, id);
      if (firmwareLines == null) {
        break missingId;
      }

      id = R.id.firmware_prompt;
      TextView firmwarePrompt = ViewBindings.findChildViewById(rootView, id);
      if (firmwarePrompt == null) {
        break missingId;
      }

      return new DialogFirmwareOperationBinding((LinearLayout) rootView, firmwareCancel,
          firmwareCircleProgressbar, firmwareDownloadProgress, firmwareDownloadText,
          firmwareDownloadTitle, firmwareLines, firmwarePrompt);
    }
    // The exception carries the resource name of id rather than its raw number, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
