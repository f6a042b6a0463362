/*
 * Gives typed access to the views of the sliding menu layout, so callers do not repeat id lookups.
 * inflate builds the tree from R.layout.layout_sliding_menu, optionally adds it to a parent, and
 * passes the root to bind. bind resolves each required child by id in a fixed order and only then
 * calls the private constructor. An absent id stops bind with a NullPointerException naming that
 * id, so a binding object exists only when every field is set. getRoot hands back the LinearLayout
 * root that bind received.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

/**
 * Instances are immutable holders: every field is final and set once in the constructor. Nothing
 * re-queries the tree afterwards, so a binding keeps pointing at the views of the inflation it was
 * built from.
 */
public final class LayoutSlidingMenuBinding implements ViewBinding {
  /**
   * Keeps the view passed to bind so getRoot can return it; bind casts it to LinearLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is filled by bind from the child with the matching R.id (about_icon
   * for this one). It is never null in a built binding, because bind throws before construction if
   * any lookup fails.
   */
  @NonNull
  public final ImageView aboutIcon;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final ImageView backupSettingIcon;

  @NonNull
  public final TextView backupSettingTitle;

  @NonNull
  public final TextView clearCacheDosage;

  @NonNull
  public final ImageView clearCacheIcon;

  @NonNull
  public final ImageView clearCacheImg;

  @NonNull
  public final TextView clearCacheTitle;

  @NonNull
  public final ImageView fingerprintManageIcon;

  @NonNull
  public final TextView fingerprintManageTitle;

  @NonNull
  public final ImageView languageIcon;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final ImageView partitionIcon;

  @NonNull
  public final TextView partitionTitle;

  @NonNull
  public final ImageView privacyAgreementIcon;

  @NonNull
  public final TextView privacyAgreementTitle;

  @NonNull
  public final RelativeLayout slideLayoutAbout;

  /**
   * slideLayoutApplicationManage, slideLayoutEquipmentManage and slideLayoutTitle are TextViews
   * and slideLayoutImg is an ImageView, while the other slideLayout fields are RelativeLayouts.
   * Code that handles these entries together needs a common supertype such as View.
   */
  @NonNull
  public final TextView slideLayoutApplicationManage;

  @NonNull
  public final RelativeLayout slideLayoutBackupSetting;

  @NonNull
  public final RelativeLayout slideLayoutClearCache;

  @NonNull
  public final TextView slideLayoutEquipmentManage;

  @NonNull
  public final RelativeLayout slideLayoutFingerprintManage;

  @NonNull
  public final ImageView slideLayoutImg;

  @NonNull
  public final RelativeLayout slideLayoutLanguage;

  @NonNull
  public final RelativeLayout slideLayoutPartitionManage;

  @NonNull
  public final RelativeLayout slideLayoutPrivacyAgreement;

  @NonNull
  public final TextView slideLayoutTitle;

  /**
   * Private, so bind is the only way to create a binding. It receives views that bind already
   * found and null-checked, in the same order as the field declarations.
   */
  private LayoutSlidingMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView aboutIcon,
      @NonNull TextView aboutTitle, @NonNull ImageView backupSettingIcon,
      @NonNull TextView backupSettingTitle, @NonNull TextView clearCacheDosage,
      @NonNull ImageView clearCacheIcon, @NonNull ImageView clearCacheImg,
      @NonNull TextView clearCacheTitle, @NonNull ImageView fingerprintManageIcon,
      @NonNull TextView fingerprintManageTitle, @NonNull ImageView languageIcon,
      @NonNull TextView languageTitle, @NonNull ImageView partitionIcon,
      @NonNull TextView partitionTitle, @NonNull ImageView privacyAgreementIcon,
      @NonNull TextView privacyAgreementTitle, @NonNull RelativeLayout slideLayoutAbout,
      @NonNull TextView slideLayoutApplicationManage,
      @NonNull RelativeLayout slideLayoutBackupSetting,
      @NonNull RelativeLayout slideLayoutClearCache,
      @NonNull TextView slideLayoutEquipmentManage,
      @NonNull RelativeLayout slideLayoutFingerprintManage, @NonNull ImageView slideLayoutImg,
      @NonNull RelativeLayout slideLayoutLanguage,
      @NonNull RelativeLayout slideLayoutPartitionManage,
      @NonNull RelativeLayout slideLayoutPrivacyAgreement, @NonNull TextView slideLayoutTitle) {
    this.rootView = rootView;
    this.aboutIcon = aboutIcon;
    this.aboutTitle = aboutTitle;
    this.backupSettingIcon = backupSettingIcon;
    this.backupSettingTitle = backupSettingTitle;
    this.clearCacheDosage = clearCacheDosage;
    this.clearCacheIcon = clearCacheIcon;
    this.clearCacheImg = clearCacheImg;
    this.clearCacheTitle = clearCacheTitle;
    this.fingerprintManageIcon = fingerprintManageIcon;
    this.fingerprintManageTitle = fingerprintManageTitle;
    this.languageIcon = languageIcon;
    this.languageTitle = languageTitle;
    this.partitionIcon = partitionIcon;
    this.partitionTitle = partitionTitle;
    this.privacyAgreementIcon = privacyAgreementIcon;
    this.privacyAgreementTitle = privacyAgreementTitle;
    this.slideLayoutAbout = slideLayoutAbout;
    this.slideLayoutApplicationManage = slideLayoutApplicationManage;
    this.slideLayoutBackupSetting = slideLayoutBackupSetting;
    this.slideLayoutClearCache = slideLayoutClearCache;
    this.slideLayoutEquipmentManage = slideLayoutEquipmentManage;
    this.slideLayoutFingerprintManage = slideLayoutFingerprintManage;
    this.slideLayoutImg = slideLayoutImg;
    this.slideLayoutLanguage = slideLayoutLanguage;
    this.slideLayoutPartitionManage = slideLayoutPartitionManage;
    this.slideLayoutPrivacyAgreement = slideLayoutPrivacyAgreement;
    this.slideLayoutTitle = slideLayoutTitle;
  }

  /**
   * Returns the same object bind received, not a fresh lookup, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container and nothing is
   * attached; the caller must add getRoot somewhere itself.
   */
  @NonNull
  public static LayoutSlidingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSlidingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent still
    // supplies LayoutParams for the root, and with false inflate returns the new root rather than
    // the parent, so bind receives the right view. The explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_sliding_menu, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Can be called on any view already inflated from this layout; the view must be a LinearLayout
   * holding every required id, or bind throws.
   */
  @NonNull
  public static LayoutSlidingMenuBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error path turns into a name.
    int id;
    // The labeled block serves as an early exit. A null lookup breaks to the code after the block
    // and skips the remaining lookups, while full success returns from inside it.
    missingId: {
      // Each id is stored before its lookup; if the two steps were swapped, a failed lookup would
      // report the previous id. The result is cast to the declared type, so a view with this id
      // but another class throws ClassCastException instead of breaking.
      id = R.id.about_icon;
      ImageView aboutIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutIcon == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several ids are absent only the first in this
      // sequence is reported. For example, with about_title and language_title both absent, the
      // message names about_title.
      id = R.id.about_title;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.backup_setting_icon;
      ImageView backupSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (backupSettingIcon == null) {
        break missingId;
      }

      id = R.id.backup_setting_title;
      TextView backupSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (backupSettingTitle == null) {
        break missingId;
      }

      id = R.id.clear_cache_dosage;
      TextView clearCacheDosage = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheDosage == null) {
        break missingId;
      }

      id = R.id.clear_cache_icon;
      ImageView clearCacheIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheIcon == null) {
        break missingId;
      }

      id = R.id.clear_cache_img;
      ImageView clearCacheImg = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheImg == null) {
        break missingId;
      }

      id = R.id.clear_cache_title;
      TextView clearCacheTitle = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheTitle == null) {
        break missingId;
      }

      id = R.id.fingerprint_manage_icon;
      ImageView fingerprintManageIcon = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintManageIcon == null) {
        break missingId;
      }

      id = R.id.fingerprint_manage_title;
      TextView fingerprintManageTitle = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintManageTitle == null) {
        break missingId;
      }

      id = R.id.language_icon;
      ImageView languageIcon = ViewBindings.findChildViewById(rootView, id);
      if (languageIcon == null) {
        break missingId;
      }

      id = R.id.language_title;
      TextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      id = R.id.partition_icon;
      ImageView partitionIcon = ViewBindings.findChildViewById(rootView, id);
      if (partitionIcon == null) {
        break missingId;
      }

      id = R.id.partition_title;
      TextView partitionTitle = ViewBindings.findChildViewById(rootView, id);
      if (partitionTitle == null) {
        break missingId;
      }

      id = R.id.privacy_agreement_icon;
      ImageView privacyAgreementIcon = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementIcon == null) {
        break missingId;
      }

      id = R.id.privacy_agreement_title;
      TextView privacyAgreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementTitle == null) {
        break missingId;
      }

      id = R.id.slide_layout_about;
      RelativeLayout slideLayoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (slideLayoutAbout == null) {
        break missingId;
      }

      id = R.id.slide_layout_application_manage;
      TextView slideLayoutApplicationManage = ViewBindings.findChildViewById(rootView, id);
      if (slideLayoutApplicationManage == null) {
        break missingId;
      }

      id = R.id.slide_layout_backup_setting;
      RelativeLayout slideLayoutBackupSetting = ViewBindings.findChildViewById(rootView, id);
      if (slideLayoutBackupSetting == null) {
        break missingId;
      }

      id = R.id.slide_layout_clear_cache;
      RelativeLayout slideLayoutClearCache = ViewBindings.findChildViewById(rootView, id);
      if (slideLayoutClearCache == null) {
        break missingId;
      }

      id = R.id.slide_layout_equipment_manage;
      TextView slideLayoutEquipmentManage = ViewBindings.findChildViewById(rootView, id);
      if (slideLayoutEquipmentManage == null) {
        break missingId;
      }

      id = R.id.slide_layout_fingerprint_manage;
      RelativeLayout slideLayoutFingerprintManage = ViewBindings.findChildViewById(rootView, id);
      if (slideLayoutFingerprintManage == null) {
        break missingId;
      }

      id = R.id.slide_layout_img;
      ImageView slideLayoutImg = ViewBindings.findChildViewById(rootView, id);
      if (slideLayoutImg == null) {
        break missingId;
      }

      id = R.id.slide_layout_language;
      RelativeLayout slideLayoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (slideLayoutLanguage == null) {
        break missingId;
      }

      id = R.id.slide_layout_partition_manage;
      RelativeLayout slideLayoutPartitionManage = ViewBindings.findChildViewById(rootView, id);
      if (slideLayoutPartitionManage == null) {
        break missingId;
      }

      id = R.id.slide_layout_privacy_agreement;
      RelativeLayout slideLayoutPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (slideLayoutPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.slide_layout_title;
      TextView slideLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (slideLayoutTitle == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded. The root is cast here, so a root of another
      // type throws ClassCastException only after every child was found.
      return new LayoutSlidingMenuBinding((LinearLayout) rootView, aboutIcon, aboutTitle,
          backupSettingIcon, backupSettingTitle, clearCacheDosage, clearCacheIcon, clearCacheImg,
          clearCacheTitle, fingerprintManageIcon, fingerprintManageTitle, languageIcon,
          languageTitle, partitionIcon, partitionTitle, privacyAgreementIcon,
          privacyAgreementTitle, slideLayoutAbout, slideLayoutApplicationManage,
          slideLayoutBackupSetting, slideLayoutClearCache, slideLayoutEquipmentManage,
          slideLayoutFingerprintManage, slideLayoutImg, slideLayoutLanguage,
          slideLayoutPartitionManage, slideLayoutPrivacyAgreement, slideLayoutTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, ending in id/about_title for the first case, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller ever receives a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
