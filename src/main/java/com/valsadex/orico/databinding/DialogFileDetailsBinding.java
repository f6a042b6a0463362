/*
 * Turns the file-details dialog layout into an object with a RelativeLayout root, one ImageView
 * and ten TextViews. The TextViews are named as title/value pairs for name, path, resolution, size
 * and time. inflate builds the tree from R.layout.dialog_file_details, can add it to a parent, and
 * hands the root to bind. bind looks up each child by ID in turn and constructs the binding only
 * when none is missing. Otherwise it throws with the name of the first absent ID.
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

/**
 * Immutable after construction: all fields are final and assigned once, so a binding stays tied to
 * the tree it was built from.
 */
public final class DialogFileDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only non-TextView child, resolved from the generic ID R.id.close; the layout element with
   * that ID must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView fileNameTitle;

  @NonNull
  public final TextView fileNameValue;

  @NonNull
  public final TextView filePathTitle;

  @NonNull
  public final TextView filePathValue;

  @NonNull
  public final TextView fileResolutionTitle;

  @NonNull
  public final TextView fileResolutionValue;

  @NonNull
  public final TextView fileSizeTitle;

  @NonNull
  public final TextView fileSizeValue;

  @NonNull
  public final TextView fileTimeTitle;

  @NonNull
  public final TextView fileTimeValue;

  /**
   * Private, so callers cannot pass null views directly; bind has rejected nulls before calling
   * it.
   */
  private DialogFileDetailsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull TextView fileNameTitle, @NonNull TextView fileNameValue,
      @NonNull TextView filePathTitle, @NonNull TextView filePathValue,
      @NonNull TextView fileResolutionTitle, @NonNull TextView fileResolutionValue,
      @NonNull TextView fileSizeTitle, @NonNull TextView fileSizeValue,
      @NonNull TextView fileTimeTitle, @NonNull TextView fileTimeValue) {
    this.rootView = rootView;
    this.close = close;
    this.fileNameTitle = fileNameTitle;
    this.fileNameValue = fileNameValue;
    this.filePathTitle = filePathTitle;
    this.filePathValue = filePathValue;
    this.fileResolutionTitle = fileResolutionTitle;
    this.fileResolutionValue = fileResolutionValue;
    this.fileSizeTitle = fileSizeTitle;
    this.fileSizeValue = fileSizeValue;
    this.fileTimeTitle = fileTimeTitle;
    this.fileTimeValue = fileTimeValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root as a RelativeLayout, the same type bind casts to.
    return rootView;
  }

  @NonNull
  public static DialogFileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false and only borrows parent for layout params; addView below
    // attaches it instead, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_file_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // id is kept outside the labelled block so that after a break it still holds the ID of the
    // failed lookup.
    missingId: {
      // Lookups run in constructor-parameter order, so if both close and file_time_value are
      // missing the error names close, because it is checked first.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.file_name_title;
      TextView fileNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTitle == null) {
        break missingId;
      }

      id = R.id.file_name_value;
      TextView fileNameValue = ViewBindings.findChildViewById(rootView, id);
      if (fileNameValue == null) {
        break missingId;
      }

      id = R.id.file_path_title;
      TextView filePathTitle = ViewBindings.findChildViewById(rootView, id);
      if (filePathTitle == null) {
        break missingId;
      }

      id = R.id.file_path_value;
      TextView filePathValue = ViewBindings.findChildViewById(rootView, id);
      if (filePathValue == null) {
        break missingId;
      }

      id = R.id.file_resolution_title;
      TextView fileResolutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileResolutionTitle == null) {
        break missingId;
      }

      id = R.id.file_resolution_value;
      TextView fileResolutionValue = ViewBindings.findChildViewById(rootView, id);
      if (fileResolutionValue == null) {
        break missingId;
      }

      id = R.id.file_size_title;
      TextView fileSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTitle == null) {
        break missingId;
      }

      id = R.id.file_size_value;
      TextView fileSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeValue == null) {
        break missingId;
      }

      id = R.id.file_time_title;
      TextView fileTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileTimeTitle == null) {
        break missingId;
      }

      id = R.id.file_time_value;
      TextView fileTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (fileTimeValue == null) {
        break missingId;
      }

      // Only reached when all eleven lookups succeed; if the layout root is not a RelativeLayout,
      // the cast throws ClassCastException here.
      return new DialogFileDetailsBinding((RelativeLayout) rootView, close, fileNameTitle,
          fileNameValue, filePathTitle, filePathValue, fileResolutionTitle, fileResolutionValue,
          fileSizeTitle, fileSizeValue, fileTimeTitle, fileTimeValue);
    }
    // getResourceName expands the numeric ID to package:type/entry, so a missing size value is
    // reported as "com.valsadex.orico:id/file_size_value".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
