/*
 * Holds typed references to the views of the dialog_universal_layout layout: a LinearLayout root,
 * a BaseButtonDialog, two TextViews, an EditText and a nested LinearLayout. inflate builds
 * R.layout.dialog_universal_layout and hands it to bind, and bind looks up all five children by ID
 * before it calls the private constructor. A missing ID makes bind throw, so callers never receive
 * a binding with an unset field.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.dialog.BaseButtonDialog;

public final class DialogUniversalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as BaseButtonDialog, so the view found under dialog_universal_button must be that class
   * or a subclass of it.
   */
  @NonNull
  public final BaseButtonDialog dialogUniversalButton;

  @NonNull
  public final TextView dialogUniversalContent;

  @NonNull
  public final EditText dialogUniversalEdit;

  @NonNull
  public final LinearLayout dialogUniversalEditLl;

  @NonNull
  public final TextView dialogUniversalTitle;

  /**
   * Private, so that every instance comes from bind after all five lookups have returned non-null
   * views.
   */
  private DialogUniversalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BaseButtonDialog dialogUniversalButton, @NonNull TextView dialogUniversalContent,
      @NonNull EditText dialogUniversalEdit, @NonNull LinearLayout dialogUniversalEditLl,
      @NonNull TextView dialogUniversalTitle) {
    this.rootView = rootView;
    this.dialogUniversalButton = dialogUniversalButton;
    this.dialogUniversalContent = dialogUniversalContent;
    this.dialogUniversalEdit = dialogUniversalEdit;
    this.dialogUniversalEditLl = dialogUniversalEditLl;
    this.dialogUniversalTitle = dialogUniversalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUniversalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUniversalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand afterwards; parent still supplies
    // layout params, and attachToParent set to true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_universal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the button, content, edit, edit_ll and title in that order; the first null result
   * breaks out with id naming that view.
   */
  @NonNull
  public static DialogUniversalLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dialog_universal_button;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view of another class under this ID throws ClassCastException here rather than producing a
      // null.
      BaseButtonDialog dialogUniversalButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogUniversalButton == null) {
        break missingId;
      }

      id = R.id.dialog_universal_content;
      TextView dialogUniversalContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogUniversalContent == null) {
        break missingId;
      }

      id = R.id.dialog_universal_edit;
      EditText dialogUniversalEdit = ViewBindings.findChildViewById(rootView, id);
      if (dialogUniversalEdit == null) {
        break missingId;
      }

      id = R.id.dialog_universal_edit_ll;
      LinearLayout dialogUniversalEditLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogUniversalEditLl == null) {
        break missingId;
      }

      id = R.id.dialog_universal_title;
      TextView dialogUniversalTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogUniversalTitle == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout; any other type throws
      // ClassCastException after all five lookups have passed.
      return new DialogUniversalLayoutBinding((LinearLayout) rootView, dialogUniversalButton,
          dialogUniversalContent, dialogUniversalEdit, dialogUniversalEditLl, dialogUniversalTitle);
    }
    // Reached only when a lookup returned null; the ID is turned into its resource name so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
