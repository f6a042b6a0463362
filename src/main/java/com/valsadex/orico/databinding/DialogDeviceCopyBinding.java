/*
 * Turns the device-copy dialog layout into an object with thirteen typed child fields plus its
 * RelativeLayout root. Callers reach it through either inflate overload, which builds the tree
 * from R.layout.dialog_device_copy and can add it to a parent. Either way the root is passed to
 * bind, or callers use bind directly on a tree they already have. bind looks up each child by ID
 * in a fixed order and builds the instance only when all are found. Otherwise it throws, naming
 * the first ID that came back null, so a returned binding never holds a null field.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

/**
 * Instances are immutable holders; every public field is final and assigned once, so code that
 * keeps a binding keeps references into that one inflated tree.
 */
public final class DialogDeviceCopyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogCopyCount;

  @NonNull
  public final TextView dialogCopyDes;

  @NonNull
  public final TextView dialogCopyDesTitle;

  /**
   * This is the only ImageView child; bind assigns the found view to this type, so the layout
   * element with this ID must be an ImageView or a subclass, or the assignment fails with
   * ClassCastException.
   */
  @NonNull
  public final ImageView dialogCopyDismiss;

  @NonNull
  public final TextView dialogCopyFileName;

  /**
   * One of two ProgressBar children; the same typing rule applies, so changing the layout element
   * to another widget type breaks bind at runtime, not at compile time.
   */
  @NonNull
  public final ProgressBar dialogCopyFileProcess;

  @NonNull
  public final TextView dialogCopyFileProcessText;

  @NonNull
  public final TextView dialogCopySrc;

  @NonNull
  public final TextView dialogCopySrcTitle;

  @NonNull
  public final TextView dialogCopyTitle;

  @NonNull
  public final TextView dialogCopyTotal;

  @NonNull
  public final ProgressBar dialogCopyTotalProcess;

  @NonNull
  public final TextView dialogCopyTotalProcessText;

  /**
   * The constructor is private and does no checks of its own; it relies on bind having rejected
   * every null argument first.
   */
  private DialogDeviceCopyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogCopyCount, @NonNull TextView dialogCopyDes,
      @NonNull TextView dialogCopyDesTitle, @NonNull ImageView dialogCopyDismiss,
      @NonNull TextView dialogCopyFileName, @NonNull ProgressBar dialogCopyFileProcess,
      @NonNull TextView dialogCopyFileProcessText, @NonNull TextView dialogCopySrc,
      @NonNull TextView dialogCopySrcTitle, @NonNull TextView dialogCopyTitle,
      @NonNull TextView dialogCopyTotal, @NonNull ProgressBar dialogCopyTotalProcess,
      @NonNull TextView dialogCopyTotalProcessText) {
    this.rootView = rootView;
    this.dialogCopyCount = dialogCopyCount;
    this.dialogCopyDes = dialogCopyDes;
    this.dialogCopyDesTitle = dialogCopyDesTitle;
    this.dialogCopyDismiss = dialogCopyDismiss;
    this.dialogCopyFileName = dialogCopyFileName;
    this.dialogCopyFileProcess = dialogCopyFileProcess;
    this.dialogCopyFileProcessText = dialogCopyFileProcessText;
    this.dialogCopySrc = dialogCopySrc;
    this.dialogCopySrcTitle = dialogCopySrcTitle;
    this.dialogCopyTitle = dialogCopyTitle;
    this.dialogCopyTotal = dialogCopyTotal;
    this.dialogCopyTotalProcess = dialogCopyTotalProcess;
    this.dialogCopyTotalProcessText = dialogCopyTotalProcessText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is narrowed from the interface's View to RelativeLayout, letting callers use
    // layout-specific methods on the root without a cast.
    return rootView;
  }

  @NonNull
  public static DialogDeviceCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no layout params
    // from a container until someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater, so parent only supplies layout params; attaching happens
    // through addView below, and that call requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_device_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceCopyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // Lookups follow the constructor's parameter order, not the on-screen order, so when several
    // views are missing the error names the first one in this sequence; for example, with both
    // count and title absent it reports dialog_copy_count.
    missingId: {
      id = R.id.dialog_copy_count;
      TextView dialogCopyCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogCopyCount == null) {
        break missingId;
      }

      id = R.id.dialog_copy_des;
      TextView dialogCopyDes = ViewBindings.findChildViewById(rootView, id);
      if (dialogCopyDes == null) {
        break missingId;
      }

      id = R.id.dialog_copy_des_title;
      TextView dialogCopyDesTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogCopyDesTitle == null) {
        break missingId;
      }

      id = R.id.dialog_copy_dismiss;
      ImageView dialogCopyDismiss = ViewBindings.findChildViewById(rootView, id);
      if (dialogCopyDismiss == null) {
        break missingId;
      }

      id = R.id.dialog_copy_file_name;
      TextView dialogCopyFileName = ViewBindings.findChildViewById(rootView, id);
      if (dialogCopyFileName == null) {
        break missingId;
      }

      id = R.id.dialog_copy_file_process;
      // The lookup returns null when the ID is absent, and only that case leads to the break; a
      // view of the wrong type surfaces here as ClassCastException instead.
      ProgressBar dialogCopyFileProcess = ViewBindings.findChildViewById(rootView, id);
      if (dialogCopyFileProcess == null) {
        break missingId;
      }

      id = R.id.dialog_copy_file_process_text;
      TextView dialogCopyFileProcessText = ViewBindings.findChildViewById(rootView, id);
      if (dialogCopyFileProcessText == null) {
        break missingId;
      }

      id = R.id.dialog_copy_src;
      TextView dialogCopySrc = ViewBindings.findChildViewById(rootView, id);
      if (dialogCopySrc == null) {
        break missingId;
      }

      id = R.id.dialog_copy_src_title;
      TextView dialogCopySrcTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogCopySrcTitle == null) {
        break missingId;
      }

      id = R.id.dialog_copy_title;
      TextView dialogCopyTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogCopyTitle == null) {
        break missingId;
      }

      id = R.id.dialog_copy_total;
      TextView dialogCopyTotal = ViewBindings.findChildViewById(rootView, id);
      if (dialogCopyTotal == null) {
        break missingId;
      }

      id = R.id.dialog_copy_total_process;
      ProgressBar dialogCopyTotalProcess = ViewBindings.findChildViewById(rootView, id);
      if (dialogCopyTotalProcess == null) {
        break missingId;
      }

      id = R.id.dialog_copy_total_process_text;
      TextView dialogCopyTotalProcessText = ViewBindings.findChildViewById(rootView, id);
      if (dialogCopyTotalProcessText == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast additionally requires the layout
      // root to be a RelativeLayout.
      return new DialogDeviceCopyBinding((RelativeLayout) rootView, dialogCopyCount,
          dialogCopyDes, dialogCopyDesTitle, dialogCopyDismiss, dialogCopyFileName,
          dialogCopyFileProcess, dialogCopyFileProcessText, dialogCopySrc, dialogCopySrcTitle,
          dialogCopyTitle, dialogCopyTotal, dialogCopyTotalProcess, dialogCopyTotalProcessText);
    }
    // id still holds the failed lookup's value because the break skipped every later assignment;
    // getResourceName turns it into a readable package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
