/*
 * Binds the creat_music_group layout: a LinearLayout root with a BaseButtonDialog view, an
 * EditText, a title TextView and an inner LinearLayout. inflate produces the view tree and hands
 * it to bind, which finds each of the four children by ID and throws NullPointerException naming
 * the first one not found. The private constructor therefore only ever receives non-null children.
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

public final class CreatMusicGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID like the platform views, so BaseButtonDialog must be a View subclass placed in the
   * layout under creat_group_button.
   */
  @NonNull
  public final BaseButtonDialog creatGroupButton;

  /**
   * The EditText is exposed directly, so callers read and set its text through this field.
   */
  @NonNull
  public final EditText creatMusicDialogEdit;

  @NonNull
  public final TextView creatMusicDialogTitle;

  @NonNull
  public final LinearLayout llInputCreteContent;

  private CreatMusicGroupBinding(@NonNull LinearLayout rootView,
      @NonNull BaseButtonDialog creatGroupButton, @NonNull EditText creatMusicDialogEdit,
      @NonNull TextView creatMusicDialogTitle, @NonNull LinearLayout llInputCreteContent) {
    this.rootView = rootView;
    this.creatGroupButton = creatGroupButton;
    this.creatMusicDialogEdit = creatMusicDialogEdit;
    this.creatMusicDialogTitle = creatMusicDialogTitle;
    this.llInputCreteContent = llInputCreteContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatMusicGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatMusicGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.creat_music_group, parent, false);
    // addView adds the root as the parent's last child; a null parent with attachToParent true
    // throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatMusicGroupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.creat_group_button;
      BaseButtonDialog creatGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (creatGroupButton == null) {
        break missingId;
      }

      // Each lookup overwrites id before it runs, which keeps the reported ID in step with the
      // view that failed.
      id = R.id.creat_music_dialog_edit;
      EditText creatMusicDialogEdit = ViewBindings.findChildViewById(rootView, id);
      if (creatMusicDialogEdit == null) {
        break missingId;
      }

      id = R.id.creat_music_dialog_title;
      TextView creatMusicDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (creatMusicDialogTitle == null) {
        break missingId;
      }

      id = R.id.ll_input_crete_content;
      LinearLayout llInputCreteContent = ViewBindings.findChildViewById(rootView, id);
      if (llInputCreteContent == null) {
        break missingId;
      }

      return new CreatMusicGroupBinding((LinearLayout) rootView, creatGroupButton,
          creatMusicDialogEdit, creatMusicDialogTitle, llInputCreteContent);
    }
    // The resource name, of the form package:id/entry, is appended to a fixed prefix to form the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
