/*
 * Turns the device-download dialog layout into an object with a LinearLayout root and ten typed
 * children. Eight of the children are text views or a progress bar, and two are nested
 * LinearLayouts that are exposed as fields in their own right. inflate builds the tree from
 * R.layout.dialog_device_download, can add it to a parent, and passes it to bind. bind resolves
 * every child by ID in a fixed sequence and returns a binding whose fields are all non-null. If
 * any lookup fails, it throws a NullPointerException naming the missing resource.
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

/**
 * The class holds only final references set once at construction, so a binding cannot be repointed
 * at another tree after bind returns.
 */
public final class DialogDeviceDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogDialogTotalProcessText;

  @NonNull
  public final TextView dialogDownloadCancel;

  @NonNull
  public final TextView dialogDownloadFilename;

  /**
   * A container child typed as LinearLayout; bind assigns the found view to this type, so the
   * layout element with this ID must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout dialogDownloadLl;

  @NonNull
  public final TextView dialogDownloadTitle;

  @NonNull
  public final TextView dialogDownloadTotal;

  @NonNull
  public final ProgressBar dialogDownloadTotalProcess;

  /**
   * The second nested container; like the other one, it is looked up by ID under the root and is
   * not the root itself.
   */
  @NonNull
  public final LinearLayout dialogErrorLl;

  @NonNull
  public final TextView dialogErrorText;

  @NonNull
  public final TextView dialogSuccessfulText;

  /**
   * Private, so the only path to an instance is bind, which checks every argument before calling
   * here.
   */
  private DialogDeviceDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogDialogTotalProcessText, @NonNull TextView dialogDownloadCancel,
      @NonNull TextView dialogDownloadFilename, @NonNull LinearLayout dialogDownloadLl,
      @NonNull TextView dialogDownloadTitle, @NonNull TextView dialogDownloadTotal,
      @NonNull ProgressBar dialogDownloadTotalProcess, @NonNull LinearLayout dialogErrorLl,
      @NonNull TextView dialogErrorText, @NonNull TextView dialogSuccessfulText) {
    this.rootView = rootView;
    this.dialogDialogTotalProcessText = dialogDialogTotalProcessText;
    this.dialogDownloadCancel = dialogDownloadCancel;
    this.dialogDownloadFilename = dialogDownloadFilename;
    this.dialogDownloadLl = dialogDownloadLl;
    this.dialogDownloadTitle = dialogDownloadTitle;
    this.dialogDownloadTotal = dialogDownloadTotal;
    this.dialogDownloadTotalProcess = dialogDownloadTotalProcess;
    this.dialogErrorLl = dialogErrorLl;
    this.dialogErrorText = dialogErrorText;
    this.dialogSuccessfulText = dialogSuccessfulText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root exactly as passed to bind, narrowed to LinearLayout so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static DialogDeviceDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false means the inflater never attaches the view itself; parent serves only for
    // layout params, and the addView call below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_device_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceDownloadBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // id lives outside the labelled block so that after a break it still names the lookup that
    // failed; later assignments are skipped.
    missingId: {
      // The first lookup uses an ID named dialog_dialog_total_process_text, and the field keeps
      // that doubled name, so any rename must be made in the layout and here together.
      id = R.id.dialog_dialog_total_process_text;
      TextView dialogDialogTotalProcessText = ViewBindings.findChildViewById(rootView, id);
      if (dialogDialogTotalProcessText == null) {
        break missingId;
      }

      id = R.id.dialog_download_cancel;
      TextView dialogDownloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadCancel == null) {
        break missingId;
      }

      id = R.id.dialog_download_filename;
      TextView dialogDownloadFilename = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadFilename == null) {
        break missingId;
      }

      id = R.id.dialog_download_ll;
      LinearLayout dialogDownloadLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadLl == null) {
        break missingId;
      }

      id = R.id.dialog_download_title;
      TextView dialogDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadTitle == null) {
        break missingId;
      }

      id = R.id.dialog_download_total;
      TextView dialogDownloadTotal = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadTotal == null) {
        break missingId;
      }

      id = R.id.dialog_download_total_process;
      ProgressBar dialogDownloadTotalProcess = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadTotalProcess == null) {
        break missingId;
      }

      // Each lookup that returns null ends the search at once, so with both error views missing
      // only dialog_error_ll is reported.
      id = R.id.dialog_error_ll;
      LinearLayout dialogErrorLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogErrorLl == null) {
        break missingId;
      }

      id = R.id.dialog_error_text;
      TextView dialogErrorText = ViewBindings.findChildViewById(rootView, id);
      if (dialogErrorText == null) {
        break missingId;
      }

      id = R.id.dialog_successful_text;
      TextView dialogSuccessfulText = ViewBindings.findChildViewById(rootView, id);
      if (dialogSuccessfulText == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; the cast also requires the layout root to be a
      // LinearLayout, or ClassCastException is thrown here.
      return new DialogDeviceDownloadBinding((LinearLayout) rootView, dialogDialogTotalProcessText,
          dialogDownloadCancel, dialogDownloadFilename, dialogDownloadLl, dialogDownloadTitle,
          dialogDownloadTotal, dialogDownloadTotalProcess, dialogErrorLl, dialogErrorText,
          dialogSuccessfulText);
    }
    // getResourceName turns the numeric ID into the package:type/entry form, so a missing cancel
    // view is reported as "com.valsadex.orico:id/dialog_download_cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
