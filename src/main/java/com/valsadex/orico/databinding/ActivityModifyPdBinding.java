/*
 * Binds the activity_modify_pd layout: a nested top-bar binding plus thirteen required edit
 * fields, icons, rows and a confirm text. inflate builds the tree and calls bind, which resolves
 * ids in a fixed order. bind builds the nested LayoutAppTopBarBinding from the top-bar view before
 * the remaining lookups and throws on the first id it cannot find. The resulting holder does not
 * change, and getRoot returns the top RelativeLayout.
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

public final class ActivityModifyPdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a view but a binding wrapped around the view found under app_top_bar; the top bar's own
   * views are reached through it.
   */
  @NonNull
  public final LayoutAppTopBarBinding appTopBar;

  @NonNull
  public final EditText modifyOldpdEdit;

  @NonNull
  public final LinearLayout modifyOldpdLl;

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
  public final ImageView modifyPdImg;

  @NonNull
  public final LinearLayout modifyPdLl;

  @NonNull
  public final EditText modifyPdPromptEdit;

  @NonNull
  public final ImageView modifyPdPromptEditImg;

  @NonNull
  public final LinearLayout modifyPdPromptLl;

  /**
   * Takes fourteen references, all checked non-null by bind, its only caller.
   */
  private ActivityModifyPdBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutAppTopBarBinding appTopBar, @NonNull EditText modifyOldpdEdit,
      @NonNull LinearLayout modifyOldpdLl, @NonNull EditText modifyPdAgainEdit,
      @NonNull ImageView modifyPdAgainEditImg, @NonNull LinearLayout modifyPdAgainLl,
      @NonNull TextView modifyPdConfirm, @NonNull EditText modifyPdEdit,
      @NonNull ImageView modifyPdEditImg, @NonNull ImageView modifyPdImg,
      @NonNull LinearLayout modifyPdLl, @NonNull EditText modifyPdPromptEdit,
      @NonNull ImageView modifyPdPromptEditImg, @NonNull LinearLayout modifyPdPromptLl) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.modifyOldpdEdit = modifyOldpdEdit;
    this.modifyOldpdLl = modifyOldpdLl;
    this.modifyPdAgainEdit = modifyPdAgainEdit;
    this.modifyPdAgainEditImg = modifyPdAgainEditImg;
    this.modifyPdAgainLl = modifyPdAgainLl;
    this.modifyPdConfirm = modifyPdConfirm;
    this.modifyPdEdit = modifyPdEdit;
    this.modifyPdEditImg = modifyPdEditImg;
    this.modifyPdImg = modifyPdImg;
    this.modifyPdLl = modifyPdLl;
    this.modifyPdPromptEdit = modifyPdPromptEdit;
    this.modifyPdPromptEditImg = modifyPdPromptEditImg;
    this.modifyPdPromptLl = modifyPdPromptLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPdBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply the root's layout params without adding the root to
    // it. The addView below runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_pd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPdBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.app_top_bar;
      // Fetched as a plain View and handed to LayoutAppTopBarBinding.bind, which resolves the top
      // bar's own views.
      View appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }
      // Binding the top bar at this point means its views are resolved before modify_oldpd_edit
      // and the later ids are searched.
      LayoutAppTopBarBinding binding_appTopBar = LayoutAppTopBarBinding.bind(appTopBar);

      id = R.id.modify_oldpd_edit;
      // The generic lookup is cast to the declared type, so a view under this id that is not an
      // EditText throws ClassCastException at this assignment.
      EditText modifyOldpdEdit = ViewBindings.findChildViewById(rootView, id);
      if (modifyOldpdEdit == null) {
        break missingId;
      }

      id = R.id.modify_oldpd_ll;
      LinearLayout modifyOldpdLl = ViewBindings.findChildViewById(rootView, id);
      if (modifyOldpdLl == null) {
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

      // The order of these blocks decides which absent id is reported when several views are
      // missing at once.
      id = R.id.modify_pd_img;
      ImageView modifyPdImg = ViewBindings.findChildViewById(rootView, id);
      if (modifyPdImg == null) {
        break missingId;
      }

      id = R.id.modify_pd_ll;
      LinearLayout modifyPdLl = ViewBindings.findChildViewById(rootView, id);
      if (modifyPdLl == null) {
        break missingId;
      }

      id = R.id.modify_pd_prompt_edit;
      EditText modifyPdPromptEdit = ViewBindings.findChildViewById(rootView, id);
      if (modifyPdPromptEdit == null) {
        break missingId;
      }

      id = R.id.modify_pd_prompt_edit_img;
      ImageView modifyPdPromptEditImg = ViewBindings.findChildViewById(rootView, id);
      if (modifyPdPromptEditImg == null) {
        break missingId;
      }

      id = R.id.modify_pd_prompt_ll;
      LinearLayout modifyPdPromptLl = ViewBindings.findChildViewById(rootView, id);
      if (modifyPdPromptLl == null) {
        break missingId;
      }

      // The RelativeLayout cast relies on the layout's top element, and the nested binding is
      // stored, not the raw top-bar view.
      return new ActivityModifyPdBinding((RelativeLayout) rootView, binding_appTopBar,
          modifyOldpdEdit, modifyOldpdLl, modifyPdAgainEdit, modifyPdAgainEditImg, modifyPdAgainLl,
          modifyPdConfirm, modifyPdEdit, modifyPdEditImg, modifyPdImg, modifyPdLl,
          modifyPdPromptEdit, modifyPdPromptEditImg, modifyPdPromptLl);
    }
    // id holds the last value assigned before the break; for example, it is R.id.modify_pd_confirm
    // when every earlier view was found. getResourceName turns that value into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
