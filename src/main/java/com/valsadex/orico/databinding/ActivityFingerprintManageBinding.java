/*
 * Binds the views of the fingerprint management layout, rooted at a RelativeLayout, to typed final
 * fields. inflate builds the tree from R.layout.activity_fingerprint_manage and passes its root to
 * bind, which can also be called on an existing tree. bind looks up every required id in a fixed
 * order and wraps the included top bar in a LayoutAppTopBarBinding. It either returns a fully
 * populated instance or throws naming the first id it could not find.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

/**
 * The root is exposed only through getRoot; no public field refers to it.
 */
public final class ActivityFingerprintManageBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout, since bind casts the passed view to that class when constructing.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding of the included top bar, built from the view under R.id.app_top_bar; its inner
   * views are reached through its own fields.
   */
  @NonNull
  public final LayoutAppTopBarBinding appTopBar;

  @NonNull
  public final RelativeLayout biometricIdentificationRl;

  /**
   * The stroke fields are plain View, so any widget class under these ids is accepted.
   */
  @NonNull
  public final View biometricIdentificationStroke3;

  /**
   * Typed as android.widget.Switch, so the view under this id must be that class or a subclass, or
   * bind throws ClassCastException; the same holds for the other Switch fields.
   */
  @NonNull
  public final Switch biometricIdentificationSwitch;

  @NonNull
  public final TextView biometricIdentificationTv;

  @NonNull
  public final LinearLayout bottomFunctionLl;

  @NonNull
  public final TextView fingerprintManageAddTv;

  @NonNull
  public final TextView fingerprintManageChangepdTv;

  @NonNull
  public final RecyclerView fingerprintManageRecyclerView;

  @NonNull
  public final View fingerprintManageStroke;

  @NonNull
  public final View fingerprintManageStroke2;

  @NonNull
  public final View fingerprintManageStroke3;

  @NonNull
  public final Switch fingerprintPdSwitch;

  @NonNull
  public final RelativeLayout fingerprintPdSwitchRl;

  @NonNull
  public final TextView fingerprintPdTv;

  @NonNull
  public final Switch fingerprintSwitch;

  @NonNull
  public final RelativeLayout fingerprintSwitchRl;

  @NonNull
  public final TextView fingerprintSwitchTv;

  /**
   * Only assigns fields and checks nothing; bind, the sole caller in this class, guarantees that
   * every argument is non-null.
   */
  private ActivityFingerprintManageBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutAppTopBarBinding appTopBar,
      @NonNull RelativeLayout biometricIdentificationRl, @NonNull View biometricIdentificationStroke3,
      @NonNull Switch biometricIdentificationSwitch, @NonNull TextView biometricIdentificationTv,
      @NonNull LinearLayout bottomFunctionLl, @NonNull TextView fingerprintManageAddTv,
      @NonNull TextView fingerprintManageChangepdTv,
      @NonNull RecyclerView fingerprintManageRecyclerView, @NonNull View fingerprintManageStroke,
      @NonNull View fingerprintManageStroke2, @NonNull View fingerprintManageStroke3,
      @NonNull Switch fingerprintPdSwitch, @NonNull RelativeLayout fingerprintPdSwitchRl,
      @NonNull TextView fingerprintPdTv, @NonNull Switch fingerprintSwitch,
      @NonNull RelativeLayout fingerprintSwitchRl, @NonNull TextView fingerprintSwitchTv) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.biometricIdentificationRl = biometricIdentificationRl;
    this.biometricIdentificationStroke3 = biometricIdentificationStroke3;
    this.biometricIdentificationSwitch = biometricIdentificationSwitch;
    this.biometricIdentificationTv = biometricIdentificationTv;
    this.bottomFunctionLl = bottomFunctionLl;
    this.fingerprintManageAddTv = fingerprintManageAddTv;
    this.fingerprintManageChangepdTv = fingerprintManageChangepdTv;
    this.fingerprintManageRecyclerView = fingerprintManageRecyclerView;
    this.fingerprintManageStroke = fingerprintManageStroke;
    this.fingerprintManageStroke2 = fingerprintManageStroke2;
    this.fingerprintManageStroke3 = fingerprintManageStroke3;
    this.fingerprintPdSwitch = fingerprintPdSwitch;
    this.fingerprintPdSwitchRl = fingerprintPdSwitchRl;
    this.fingerprintPdTv = fingerprintPdTv;
    this.fingerprintSwitch = fingerprintSwitch;
    this.fingerprintSwitchRl = fingerprintSwitchRl;
    this.fingerprintSwitchTv = fingerprintSwitchTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFingerprintManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFingerprintManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false because true would make LayoutInflater return the parent, and bind
    // would then search the wrong view. The parent is still passed so the root's layout attributes
    // resolve against it.
    View root = inflater.inflate(R.layout.activity_fingerprint_manage, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFingerprintManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if fingerprint_pd_switch is absent, id still equals R.id.fingerprint_pd_switch
    // at the break, and the lookups after it never run.
    missingId: {
      id = R.id.app_top_bar;
      View appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }
      // Runs only after the presence check, so the nested bind never receives a missing view.
      LayoutAppTopBarBinding binding_appTopBar = LayoutAppTopBarBinding.bind(appTopBar);

      id = R.id.biometric_identification_rl;
      RelativeLayout biometricIdentificationRl = ViewBindings.findChildViewById(rootView, id);
      if (biometricIdentificationRl == null) {
        break missingId;
      }

      id = R.id.biometric_identification_stroke3;
      View biometricIdentificationStroke3 = ViewBindings.findChildViewById(rootView, id);
      if (biometricIdentificationStroke3 == null) {
        break missingId;
      }

      id = R.id.biometric_identification_switch;
      Switch biometricIdentificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (biometricIdentificationSwitch == null) {
        break missingId;
      }

      id = R.id.biometric_identification_tv;
      TextView biometricIdentificationTv = ViewBindings.findChildViewById(rootView, id);
      if (biometricIdentificationTv == null) {
        break missingId;
      }

      id = R.id.bottom_function_ll;
      LinearLayout bottomFunctionLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomFunctionLl == null) {
        break missingId;
      }

      id = R.id.fingerprint_manage_add_tv;
      TextView fingerprintManageAddTv = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintManageAddTv == null) {
        break missingId;
      }

      id = R.id.fingerprint_manage_changepd_tv;
      TextView fingerprintManageChangepdTv = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintManageChangepdTv == null) {
        break missingId;
      }

      id = R.id.fingerprint_manage_recyclerView;
      RecyclerView fingerprintManageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintManageRecyclerView == null) {
        break missingId;
      }

      id = R.id.fingerprint_manage_stroke;
      View fingerprintManageStroke = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintManageStroke == null) {
        break missingId;
      }

      id = R.id.fingerprint_manage_stroke2;
      View fingerprintManageStroke2 = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintManageStroke2 == null) {
        break missingId;
      }

      id = R.id.fingerprint_manage_stroke3;
      View fingerprintManageStroke3 = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintManageStroke3 == null) {
        break missingId;
      }

      id = R.id.fingerprint_pd_switch;
      Switch fingerprintPdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintPdSwitch == null) {
        break missingId;
      }

      id = R.id.fingerprint_pd_switch_rl;
      RelativeLayout fingerprintPdSwitchRl = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintPdSwitchRl == null) {
        break missingId;
      }

      id = R.id.fingerprint_pd_tv;
      TextView fingerprintPdTv = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintPdTv == null) {
        break missingId;
      }

      id = R.id.fingerprint_switch;
      Switch fingerprintSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintSwitch == null) {
        break missingId;
      }

      id = R.id.fingerprint_switch_rl;
      RelativeLayout fingerprintSwitchRl = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintSwitchRl == null) {
        break missingId;
      }

      id = R.id.fingerprint_switch_tv;
      TextView fingerprintSwitchTv = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintSwitchTv == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast of rootView throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivityFingerprintManageBinding((RelativeLayout) rootView, binding_appTopBar,
          biometricIdentificationRl, biometricIdentificationStroke3, biometricIdentificationSwitch,
          biometricIdentificationTv, bottomFunctionLl, fingerprintManageAddTv,
          fingerprintManageChangepdTv, fingerprintManageRecyclerView, fingerprintManageStroke,
          fingerprintManageStroke2, fingerprintManageStroke3, fingerprintPdSwitch,
          fingerprintPdSwitchRl, fingerprintPdTv, fingerprintSwitch, fingerprintSwitchRl,
          fingerprintSwitchTv);
    }
    // getResourceName maps the numeric id back to its full name, the package followed by
    // :id/fingerprint_pd_switch in the example above, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
