/*
 * Binds the views of the fingerprint homepage layout, whose root is a SlidingMenu, to typed final
 * fields so callers reach them without repeated id lookups. Callers get an instance either from
 * inflate, which builds the tree from R.layout.activity_fingerprint_homepage and hands its root to
 * bind, or from bind on a tree they already hold. bind resolves each required id in a fixed order
 * and wraps the included top bar in its own LayoutAppTopBarBinding. It builds the object only once
 * every view is found, and otherwise throws naming the first id that is absent. No state is kept
 * beyond these references, which cannot change after construction.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.maincontrolpage.homepage.view.CircleProgressBar;
import com.valsadex.uirelated.maincontrolpage.homepage.view.SlidingMenu;

/**
 * Each public field refers to a view inside the tree returned by getRoot. The constructor is
 * private, so instances come only from bind, directly or through inflate.
 */
public final class ActivityFingerprintHomepageBinding implements ViewBinding {
  /**
   * Typed as SlidingMenu because bind casts the passed root to that class, so the layout's root
   * element must be one.
   */
  @NonNull
  private final SlidingMenu rootView;

  /**
   * Holds a nested binding built from the view found under R.id.app_top_bar, not the raw view, so
   * the top bar's inner views are reached through this object's own fields.
   */
  @NonNull
  public final LayoutAppTopBarBinding appTopBar;

  @NonNull
  public final RelativeLayout belowRl;

  @NonNull
  public final RelativeLayout belowRl2;

  @NonNull
  public final RelativeLayout encryptedDiskRl;

  @NonNull
  public final ImageView homepageEncryptedDiskImg;

  @NonNull
  public final TextView homepageEncryptedDiskName;

  /**
   * Typed as the app's CircleProgressBar, so the view under this id must be that class or a
   * subclass, or bind fails with a ClassCastException when assigning it.
   */
  @NonNull
  public final CircleProgressBar homepageEncryptedDiskProgress;

  @NonNull
  public final TextView homepageEncryptedDiskUnused;

  @NonNull
  public final TextView homepageEncryptedDiskUsed;

  @NonNull
  public final TextView homepageEncryptedRemove;

  @NonNull
  public final LinearLayout homepageLl;

  @NonNull
  public final RelativeLayout homepageMainLl;

  @NonNull
  public final RelativeLayout homepageMainSingleCenter;

  @NonNull
  public final TextView homepageMainSingleDiskName;

  @NonNull
  public final ProgressBar homepageMainSingleProgress;

  @NonNull
  public final TextView homepageMainSingleRemove;

  @NonNull
  public final RelativeLayout homepageMainSingleRl;

  @NonNull
  public final TextView homepageMainSingleUnused;

  @NonNull
  public final TextView homepageMainSingleUsed;

  @NonNull
  public final TextView homepagePublicPlateAccounted;

  @NonNull
  public final ImageView homepagePublicPlateImg;

  @NonNull
  public final TextView homepagePublicPlateName;

  /**
   * Same class requirement as homepageEncryptedDiskProgress, whereas homepageMainSingleProgress
   * accepts any platform ProgressBar.
   */
  @NonNull
  public final CircleProgressBar homepagePublicPlateProgress;

  @NonNull
  public final TextView homepagePublicPlateUnused;

  @NonNull
  public final TextView homepagePublicPlateUsed;

  @NonNull
  public final TextView homepagePublicRemove;

  @NonNull
  public final RecyclerView homepageRecyclerView;

  @NonNull
  public final RelativeLayout publicPlateRl;

  /**
   * Kept as plain View, so bind accepts any widget class under R.id.slid; the same holds for
   * slid2.
   */
  @NonNull
  public final View slid;

  @NonNull
  public final View slid2;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup, so the root
   * is also reachable as a public field.
   */
  @NonNull
  public final SlidingMenu slideLayout;

  /**
   * Stores references only and does no lookup or null check itself, so the non-null contract of
   * every field rests on bind, its only caller in this class.
   */
  private ActivityFingerprintHomepageBinding(@NonNull SlidingMenu rootView,
      @NonNull LayoutAppTopBarBinding appTopBar, @NonNull RelativeLayout belowRl,
      @NonNull RelativeLayout belowRl2, @NonNull RelativeLayout encryptedDiskRl,
      @NonNull ImageView homepageEncryptedDiskImg, @NonNull TextView homepageEncryptedDiskName,
      @NonNull CircleProgressBar homepageEncryptedDiskProgress,
      @NonNull TextView homepageEncryptedDiskUnused, @NonNull TextView homepageEncryptedDiskUsed,
      @NonNull TextView homepageEncryptedRemove, @NonNull LinearLayout homepageLl,
      @NonNull RelativeLayout homepageMainLl, @NonNull RelativeLayout homepageMainSingleCenter,
      @NonNull TextView homepageMainSingleDiskName, @NonNull ProgressBar homepageMainSingleProgress,
      @NonNull TextView homepageMainSingleRemove, @NonNull RelativeLayout homepageMainSingleRl,
      @NonNull TextView homepageMainSingleUnused, @NonNull TextView homepageMainSingleUsed,
      @NonNull TextView homepagePublicPlateAccounted, @NonNull ImageView homepagePublicPlateImg,
      @NonNull TextView homepagePublicPlateName,
      @NonNull CircleProgressBar homepagePublicPlateProgress,
      @NonNull TextView homepagePublicPlateUnused, @NonNull TextView homepagePublicPlateUsed,
      @NonNull TextView homepagePublicRemove, @NonNull RecyclerView homepageRecyclerView,
      @NonNull RelativeLayout publicPlateRl, @NonNull View slid, @NonNull View slid2,
      @NonNull SlidingMenu slideLayout) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.belowRl = belowRl;
    this.belowRl2 = belowRl2;
    this.encryptedDiskRl = encryptedDiskRl;
    this.homepageEncryptedDiskImg = homepageEncryptedDiskImg;
    this.homepageEncryptedDiskName = homepageEncryptedDiskName;
    this.homepageEncryptedDiskProgress = homepageEncryptedDiskProgress;
    this.homepageEncryptedDiskUnused = homepageEncryptedDiskUnused;
    this.homepageEncryptedDiskUsed = homepageEncryptedDiskUsed;
    this.homepageEncryptedRemove = homepageEncryptedRemove;
    this.homepageLl = homepageLl;
    this.homepageMainLl = homepageMainLl;
    this.homepageMainSingleCenter = homepageMainSingleCenter;
    this.homepageMainSingleDiskName = homepageMainSingleDiskName;
    this.homepageMainSingleProgress = homepageMainSingleProgress;
    this.homepageMainSingleRemove = homepageMainSingleRemove;
    this.homepageMainSingleRl = homepageMainSingleRl;
    this.homepageMainSingleUnused = homepageMainSingleUnused;
    this.homepageMainSingleUsed = homepageMainSingleUsed;
    this.homepagePublicPlateAccounted = homepagePublicPlateAccounted;
    this.homepagePublicPlateImg = homepagePublicPlateImg;
    this.homepagePublicPlateName = homepagePublicPlateName;
    this.homepagePublicPlateProgress = homepagePublicPlateProgress;
    this.homepagePublicPlateUnused = homepagePublicPlateUnused;
    this.homepagePublicPlateUsed = homepagePublicPlateUsed;
    this.homepagePublicRemove = homepagePublicRemove;
    this.homepageRecyclerView = homepageRecyclerView;
    this.publicPlateRl = publicPlateRl;
    this.slid = slid;
    this.slid2 = slid2;
    this.slideLayout = slideLayout;
  }

  @Override
  @NonNull
  public SlidingMenu getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFingerprintHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFingerprintHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because with true LayoutInflater
    // returns the parent instead of the inflated root, and bind would then search the wrong view.
    // Passing parent still lets the root's layout attributes resolve against it.
    View root = inflater.inflate(R.layout.activity_fingerprint_homepage, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A fresh tree that lacks a required id surfaces here as the exception thrown by bind.
    return bind(root);
  }

  @NonNull
  public static ActivityFingerprintHomepageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before searching, so the value at a break is the view just looked for.
    // For example, if below_rl is absent, control leaves the block with id still equal to
    // R.id.below_rl, and later ids are never checked.
    missingId: {
      id = R.id.app_top_bar;
      View appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so LayoutAppTopBarBinding.bind never receives a
      // missing view.
      LayoutAppTopBarBinding binding_appTopBar = LayoutAppTopBarBinding.bind(appTopBar);

      id = R.id.below_rl;
      // findChildViewById infers its return type from the target variable. A view with a matching
      // id but another class therefore throws ClassCastException here instead of yielding null and
      // breaking out.
      RelativeLayout belowRl = ViewBindings.findChildViewById(rootView, id);
      if (belowRl == null) {
        break missingId;
      }

      id = R.id.below_rl2;
      RelativeLayout belowRl2 = ViewBindings.findChildViewById(rootView, id);
      if (belowRl2 == null) {
        break missingId;
      }

      id = R.id.encrypted_disk_rl;
      RelativeLayout encryptedDiskRl = ViewBindings.findChildViewById(rootView, id);
      if (encryptedDiskRl == null) {
        break missingId;
      }

      id = R.id.homepage_encrypted_disk_img;
      ImageView homepageEncryptedDiskImg = ViewBindings.findChildViewById(rootView, id);
      if (homepageEncryptedDiskImg == null) {
        break missingId;
      }

      id = R.id.homepage_encrypted_disk_name;
      TextView homepageEncryptedDiskName = ViewBindings.findChildViewById(rootView, id);
      if (homepageEncryptedDiskName == null) {
        break missingId;
      }

      id = R.id.homepage_encrypted_disk_progress;
      CircleProgressBar homepageEncryptedDiskProgress = ViewBindings.findChildViewById(rootView, id);
      if (homepageEncryptedDiskProgress == null) {
        break missingId;
      }

      id = R.id.homepage_encrypted_disk_unused;
      TextView homepageEncryptedDiskUnused = ViewBindings.findChildViewById(rootView, id);
      if (homepageEncryptedDiskUnused == null) {
        break missingId;
      }

      id = R.id.homepage_encrypted_disk_used;
      TextView homepageEncryptedDiskUsed = ViewBindings.findChildViewById(rootView, id);
      if (homepageEncryptedDiskUsed == null) {
        break missingId;
      }

      id = R.id.homepage_encrypted_remove;
      TextView homepageEncryptedRemove = ViewBindings.findChildViewById(rootView, id);
      if (homepageEncryptedRemove == null) {
        break missingId;
      }

      id = R.id.homepage_ll;
      LinearLayout homepageLl = ViewBindings.findChildViewById(rootView, id);
      if (homepageLl == null) {
        break missingId;
      }

      id = R.id.homepage_main_ll;
      RelativeLayout homepageMainLl = ViewBindings.findChildViewById(rootView, id);
      if (homepageMainLl == null) {
        break missingId;
      }

      id = R.id.homepage_main_single_center;
      RelativeLayout homepageMainSingleCenter = ViewBindings.findChildViewById(rootView, id);
      if (homepageMainSingleCenter == null) {
        break missingId;
      }

      id = R.id.homepage_main_single_disk_name;
      TextView homepageMainSingleDiskName = ViewBindings.findChildViewById(rootView, id);
      if (homepageMainSingleDiskName == null) {
        break missingId;
      }

      id = R.id.homepage_main_single_progress;
      ProgressBar homepageMainSingleProgress = ViewBindings.findChildViewById(rootView, id);
      if (homepageMainSingleProgress == null) {
        break missingId;
      }

      id = R.id.homepage_main_single_remove;
      TextView homepageMainSingleRemove = ViewBindings.findChildViewById(rootView, id);
      if (homepageMainSingleRemove == null) {
        break missingId;
      }

      id = R.id.homepage_main_single_rl;
      RelativeLayout homepageMainSingleRl = ViewBindings.findChildViewById(rootView, id);
      if (homepageMainSingleRl == null) {
        break missingId;
      }

      id = R.id.homepage_main_single_unused;
      TextView homepageMainSingleUnused = ViewBindings.findChildViewById(rootView, id);
      if (homepageMainSingleUnused == null) {
        break missingId;
      }

      id = R.id.homepage_main_single_used;
      TextView homepageMainSingleUsed = ViewBindings.findChildViewById(rootView, id);
      if (homepageMainSingleUsed == null) {
        break missingId;
      }

      id = R.id.homepage_public_plate_accounted;
      TextView homepagePublicPlateAccounted = ViewBindings.findChildViewById(rootView, id);
      if (homepagePublicPlateAccounted == null) {
        break missingId;
      }

      id = R.id.homepage_public_plate_img;
      ImageView homepagePublicPlateImg = ViewBindings.findChildViewById(rootView, id);
      if (homepagePublicPlateImg == null) {
        break missingId;
      }

      id = R.id.homepage_public_plate_name;
      TextView homepagePublicPlateName = ViewBindings.findChildViewById(rootView, id);
      if (homepagePublicPlateName == null) {
        break missingId;
      }

      id = R.id.homepage_public_plate_progress;
      CircleProgressBar homepagePublicPlateProgress = ViewBindings.findChildViewById(rootView, id);
      if (homepagePublicPlateProgress == null) {
        break missingId;
      }

      id = R.id.homepage_public_plate_unused;
      TextView homepagePublicPlateUnused = ViewBindings.findChildViewById(rootView, id);
      if (homepagePublicPlateUnused == null) {
        break missingId;
      }

      id = R.id.homepage_public_plate_used;
      TextView homepagePublicPlateUsed = ViewBindings.findChildViewById(rootView, id);
      if (homepagePublicPlateUsed == null) {
        break missingId;
      }

      id = R.id.homepage_public_remove;
      TextView homepagePublicRemove = ViewBindings.findChildViewById(rootView, id);
      if (homepagePublicRemove == null) {
        break missingId;
      }

      id = R.id.homepage_recyclerView;
      // Must be a RecyclerView or a subclass for the same reason as the other typed lookups.
      RecyclerView homepageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homepageRecyclerView == null) {
        break missingId;
      }

      id = R.id.public_plate_rl;
      RelativeLayout publicPlateRl = ViewBindings.findChildViewById(rootView, id);
      if (publicPlateRl == null) {
        break missingId;
      }

      id = R.id.slid;
      View slid = ViewBindings.findChildViewById(rootView, id);
      if (slid == null) {
        break missingId;
      }

      id = R.id.slid2;
      View slid2 = ViewBindings.findChildViewById(rootView, id);
      if (slid2 == null) {
        break missingId;
      }

      // Needs no lookup because this field is the root itself. The cast throws ClassCastException
      // if the passed view is not a SlidingMenu.
      SlidingMenu slideLayout = (SlidingMenu) rootView;

      // Reached only after every lookup succeeds. The root is cast again for the rootView
      // parameter, so rootView and slideLayout end up as the same object.
      return new ActivityFingerprintHomepageBinding((SlidingMenu) rootView, binding_appTopBar,
          belowRl, belowRl2, encryptedDiskRl, homepageEncryptedDiskImg, homepageEncryptedDiskName,
          homepageEncryptedDiskProgress, homepageEncryptedDiskUnused, homepageEncryptedDiskUsed,
          homepageEncryptedRemove, homepageLl, homepageMainLl, homepageMainSingleCenter,
          homepageMainSingleDiskName, homepageMainSingleProgress, homepageMainSingleRemove,
          homepageMainSingleRl, homepageMainSingleUnused, homepageMainSingleUsed,
          homepagePublicPlateAccounted, homepagePublicPlateImg, homepagePublicPlateName,
          homepagePublicPlateProgress, homepagePublicPlateUnused, homepagePublicPlateUsed,
          homepagePublicRemove, homepageRecyclerView, publicPlateRl, slid, slid2, slideLayout);
    }
    // getResourceName turns the numeric id back into its full name, the package followed by
    // :id/below_rl in the example above, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view ends in this NullPointerException, so no partly filled
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
