/*
 * Typed holder for the activity_setting_adminpd layout. It holds a RelativeLayout root, a nested
 * LayoutAppTopBarBinding for the top bar, three parallel groups of an EditText, an ImageView and a
 * LinearLayout, and one TextView. Callers obtain it from bind or from the inflate overloads, which
 * inflate the layout and then delegate to bind. bind resolves eleven IDs in order, binds the top
 * bar first, and stops at the first lookup that returns null with a NullPointerException naming
 * that resource.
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

public final class ActivitySettingAdminpdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, not a view; its fields reach into the top bar's own views.
   */
  @NonNull
  public final LayoutAppTopBarBinding appTopBar;

  @NonNull
  public final EditText settingAdminPdAgainEdit;

  @NonNull
  public final ImageView settingAdminPdAgainEditImg;

  @NonNull
  public final LinearLayout settingAdminPdAgainLl;

  @NonNull
  public final TextView settingAdminPdConfirm;

  @NonNull
  public final EditText settingAdminPdEdit;

  @NonNull
  public final ImageView settingAdminPdEditImg;

  @NonNull
  public final LinearLayout settingAdminPdLl;

  @NonNull
  public final EditText settingAdminPdRomptEdit;

  @NonNull
  public final ImageView settingAdminPdRomptEditImg;

  @NonNull
  public final LinearLayout settingAdminPdRomptLl;

  /**
   * Private. bind passes the twelve values in the same order it looked them up, with the nested
   * top bar binding second.
   */
  private ActivitySettingAdminpdBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutAppTopBarBinding appTopBar, @NonNull EditText settingAdminPdAgainEdit,
      @NonNull ImageView settingAdminPdAgainEditImg, @NonNull LinearLayout settingAdminPdAgainLl,
      @NonNull TextView settingAdminPdConfirm, @NonNull EditText settingAdminPdEdit,
      @NonNull ImageView settingAdminPdEditImg, @NonNull LinearLayout settingAdminPdLl,
      @NonNull EditText settingAdminPdRomptEdit, @NonNull ImageView settingAdminPdRomptEditImg,
      @NonNull LinearLayout settingAdminPdRomptLl) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.settingAdminPdAgainEdit = settingAdminPdAgainEdit;
    this.settingAdminPdAgainEditImg = settingAdminPdAgainEditImg;
    this.settingAdminPdAgainLl = settingAdminPdAgainLl;
    this.settingAdminPdConfirm = settingAdminPdConfirm;
    this.settingAdminPdEdit = settingAdminPdEdit;
    this.settingAdminPdEditImg = settingAdminPdEditImg;
    this.settingAdminPdLl = settingAdminPdLl;
    this.settingAdminPdRomptEdit = settingAdminPdRomptEdit;
    this.settingAdminPdRomptEditImg = settingAdminPdRomptEditImg;
    this.settingAdminPdRomptLl = settingAdminPdRomptLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAdminpdBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent: the root is inflated detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAdminpdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself, which bind needs, while passing true would
    // return the parent. When attachToParent is true, the caller must supply a parent or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting_adminpd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAdminpdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID left in id for the error below.
    int id;
    missingId: {
      id = R.id.app_top_bar;
      // The top bar is the first lookup, so a layout missing it fails here before any of the edit
      // fields are checked.
      View appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null. The nested
      // binding, not the raw view, is what gets stored.
      LayoutAppTopBarBinding binding_appTopBar = LayoutAppTopBarBinding.bind(appTopBar);

      id = R.id.setting_admin_pd_again_edit;
      EditText settingAdminPdAgainEdit = ViewBindings.findChildViewById(rootView, id);
      if (settingAdminPdAgainEdit == null) {
        break missingId;
      }

      id = R.id.setting_admin_pd_again_edit_img;
      ImageView settingAdminPdAgainEditImg = ViewBindings.findChildViewById(rootView, id);
      if (settingAdminPdAgainEditImg == null) {
        break missingId;
      }

      id = R.id.setting_admin_pd_again_ll;
      LinearLayout settingAdminPdAgainLl = ViewBindings.findChildViewById(rootView, id);
      if (settingAdminPdAgainLl == null) {
        break missingId;
      }

      id = R.id.setting_admin_pd_confirm;
      TextView settingAdminPdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (settingAdminPdConfirm == null) {
        break missingId;
      }

      // Lookups do not follow the groups one after another. The again group comes first, then
      // confirm, then this plain group, then the rompt group, and a missing view is reported in
      // that order.
      id = R.id.setting_admin_pd_edit;
      EditText settingAdminPdEdit = ViewBindings.findChildViewById(rootView, id);
      if (settingAdminPdEdit == null) {
        break missingId;
      }

      id = R.id.setting_admin_pd_edit_img;
      ImageView settingAdminPdEditImg = ViewBindings.findChildViewById(rootView, id);
      if (settingAdminPdEditImg == null) {
        break missingId;
      }

      id = R.id.setting_admin_pd_ll;
      LinearLayout settingAdminPdLl = ViewBindings.findChildViewById(rootView, id);
      if (settingAdminPdLl == null) {
        break missingId;
      }

      id = R.id.setting_admin_pd_rompt_edit;
      EditText settingAdminPdRomptEdit = ViewBindings.findChildViewById(rootView, id);
      if (settingAdminPdRomptEdit == null) {
        break missingId;
      }

      id = R.id.setting_admin_pd_rompt_edit_img;
      ImageView settingAdminPdRomptEditImg = ViewBindings.findChildViewById(rootView, id);
      if (settingAdminPdRomptEditImg == null) {
        break missingId;
      }

      id = R.id.setting_admin_pd_rompt_ll;
      LinearLayout settingAdminPdRomptLl = ViewBindings.findChildViewById(rootView, id);
      if (settingAdminPdRomptLl == null) {
        break missingId;
      }

      // Reached only if all eleven IDs were found. The cast requires a RelativeLayout root.
      return new ActivitySettingAdminpdBinding((RelativeLayout) rootView, binding_appTopBar,
          settingAdminPdAgainEdit, settingAdminPdAgainEditImg, settingAdminPdAgainLl,
          settingAdminPdConfirm, settingAdminPdEdit, settingAdminPdEditImg, settingAdminPdLl,
          settingAdminPdRomptEdit, settingAdminPdRomptEditImg, settingAdminPdRomptLl);
    }
    // A layout lacking only setting_admin_pd_rompt_ll reaches this point after ten passed lookups,
    // and the message ends in id/setting_admin_pd_rompt_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
