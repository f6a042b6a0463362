/*
 * Binds the views of the activity_aoa_encrypt layout to typed final fields, so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree from the layout and pass it
 * to bind. bind looks up each required child by ID in a fixed order and throws as soon as one is
 * absent. The top bar is a nested layout, so bind wraps it in an AppTopBarBinding instead of
 * storing the raw view. Every field is set once in the constructor, and the binding holds no other
 * state.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityAoaEncryptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppTopBarBinding appAboutTopbar;

  @NonNull
  public final TextView eccrptyTip;

  @NonNull
  public final EditText modifyPdAgainEdit;

  @NonNull
  public final ImageView modifyPdAgainEditImg;

  @NonNull
  public final LinearLayout modifyPdAgainLl;

  @NonNull
  public final TextView modifyPdConfirm;

  @NonNull
  public final EditText modifyPdEdit;

  @NonNull
  public final ImageView modifyPdEditImg;

  @NonNull
  public final LinearLayout modifyPdLl;

  /**
   * Private, so instances come only from bind, which first checks that every argument was found in
   * the tree.
   */
  private ActivityAoaEncryptBinding(@NonNull RelativeLayout rootView,
      @NonNull AppTopBarBinding appAboutTopbar, @NonNull TextView eccrptyTip,
      @NonNull EditText modifyPdAgainEdit, @NonNull ImageView modifyPdAgainEditImg,
      @NonNull LinearLayout modifyPdAgainLl, @NonNull TextView modifyPdConfirm,
      @NonNull EditText modifyPdEdit, @NonNull ImageView modifyPdEditImg,
      @NonNull LinearLayout modifyPdLl) {
    this.rootView = rootView;
    this.appAboutTopbar = appAboutTopbar;
    this.eccrptyTip = eccrptyTip;
    this.modifyPdAgainEdit = modifyPdAgainEdit;
    this.modifyPdAgainEditImg = modifyPdAgainEditImg;
    this.modifyPdAgainLl = modifyPdAgainLl;
    this.modifyPdConfirm = modifyPdConfirm;
    this.modifyPdEdit = modifyPdEdit;
    this.modifyPdEditImg = modifyPdEditImg;
    this.modifyPdLl = modifyPdLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAoaEncryptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add getRoot() to a window
    // or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAoaEncryptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params and addView
    // below does the attaching; attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_aoa_encrypt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAoaEncryptBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below, and id still holds the ID
    // that failed, so the message names the first missing view in this order.
    missingId: {
      id = R.id.app_about_topbar;
      View appAboutTopbar = ViewBindings.findChildViewById(rootView, id);
      if (appAboutTopbar == null) {
        break missingId;
      }
      // The top bar is an included layout, so the found view goes to AppTopBarBinding.bind to get
      // its own typed fields.
      AppTopBarBinding binding_appAboutTopbar = AppTopBarBinding.bind(appAboutTopbar);

      id = R.id.eccrpty_tip;
      TextView eccrptyTip = ViewBindings.findChildViewById(rootView, id);
      if (eccrptyTip == null) {
        break missingId;
      }

      id = R.id.modify_pd_again_edit;
      EditText modifyPdAgainEdit = ViewBindings.findChildViewById(rootView, id);
      if (modifyPdAgainEdit == null) {
        break missingId;
      }

      id = R.id.modify_pd_again_edit_img;
      ImageView modifyPdAgainEditImg = ViewBindings.findChildViewById(rootView, id);
      if (modifyPdAgainEditImg == null) {
        break missingId;
      }

      id = R.id.modify_pd_again_ll;
      LinearLayout modifyPdAgainLl = ViewBindings.findChildViewById(rootView, id);
      if (modifyPdAgainLl == null) {
        break missingId;
      }

      id = R.id.modify_pd_confirm;
      TextView modifyPdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (modifyPdConfirm == null) {
        break missingId;
      }

      id = R.id.modify_pd_edit;
      EditText modifyPdEdit = ViewBindings.findChildViewById(rootView, id);
      if (modifyPdEdit == null) {
        break missingId;
      }

      id = R.id.modify_pd_edit_img;
      ImageView modifyPdEditImg = ViewBindings.findChildViewById(rootView, id);
      if (modifyPdEditImg == null) {
        break missingId;
      }

      id = R.id.modify_pd_ll;
      LinearLayout modifyPdLl = ViewBindings.findChildViewById(rootView, id);
      if (modifyPdLl == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new ActivityAoaEncryptBinding((RelativeLayout) rootView, binding_appAboutTopbar,
          eccrptyTip, modifyPdAgainEdit, modifyPdAgainEditImg, modifyPdAgainLl, modifyPdConfirm,
          modifyPdEdit, modifyPdEditImg, modifyPdLl);
    }
    // getResourceName turns the integer ID into package:type/name form, for example
    // com.valsadex.orico:id/modify_pd_ll when that view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
