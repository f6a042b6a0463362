/*
 * Binds the views of the backup-data settings screen to typed fields, so callers reach each row,
 * switch and label without doing their own lookups. A caller either inflates the layout through
 * one of the two inflate overloads, both of which end in bind, or hands an already inflated root
 * straight to bind. bind looks up 31 views by resource ID in a fixed order. Only when every one is
 * found does it build the instance through the private constructor; the first absent ID ends the
 * call with a NullPointerException that names it.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityBackupDataSettingBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot; it stays private so outside code
   * reaches it only through the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Most settings below come as a triple sharing a name prefix: a RelativeLayout row, a Switch and
   * a TextView, each looked up separately by its own ID in bind.
   */
  @NonNull
  public final RelativeLayout autoBackup;

  @NonNull
  public final Switch autoBackupSwitch;

  @NonNull
  public final TextView autoBackupText;

  @NonNull
  public final RelativeLayout backupFiniahDeleteLocal;

  @NonNull
  public final Switch backupFiniahDeleteLocalSwitch;

  @NonNull
  public final TextView backupFiniahDeleteLocalText;

  @NonNull
  public final TextView backupHint;

  @NonNull
  public final TextView backupReleaseMemory;

  @NonNull
  public final RelativeLayout backupSettingChangePath;

  @NonNull
  public final ImageView backupSettingChangePathImage;

  @NonNull
  public final TextView backupSettingChangePathText;

  @NonNull
  public final RelativeLayout backupTypeAudio;

  @NonNull
  public final Switch backupTypeAudioSwitch;

  @NonNull
  public final TextView backupTypeAudioText;

  @NonNull
  public final RelativeLayout backupTypeContacts;

  @NonNull
  public final Switch backupTypeContactsSwitch;

  @NonNull
  public final TextView backupTypeContactsText;

  @NonNull
  public final RelativeLayout backupTypeDoc;

  @NonNull
  public final Switch backupTypeDocSwitch;

  @NonNull
  public final TextView backupTypeDocText;

  /**
   * The only LinearLayout among the looked-up children; bind finds it by ID like the
   * RelativeLayout rows around it.
   */
  @NonNull
  public final LinearLayout backupTypeLl;

  @NonNull
  public final RelativeLayout backupTypePhoto;

  @NonNull
  public final Switch backupTypePhotoSwitch;

  @NonNull
  public final TextView backupTypePhotoText;

  @NonNull
  public final RelativeLayout backupTypeVideo;

  @NonNull
  public final Switch backupTypeVideoSwitch;

  @NonNull
  public final TextView backupTypeVideoText;

  /**
   * The clear-record and delete-data settings have only a row and a TextView, with no Switch, so
   * each adds two lookups to bind rather than three.
   */
  @NonNull
  public final RelativeLayout bacupSettingClearrecord;

  @NonNull
  public final TextView bacupSettingClearrecordText;

  @NonNull
  public final RelativeLayout settingDeleteBackupData;

  @NonNull
  public final TextView settingDeleteBackupDataText;

  private ActivityBackupDataSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout autoBackup, @NonNull Switch autoBackupSwitch,
      @NonNull TextView autoBackupText, @NonNull RelativeLayout backupFiniahDeleteLocal,
      @NonNull Switch backupFiniahDeleteLocalSwitch, @NonNull TextView backupFiniahDeleteLocalText,
      @NonNull TextView backupHint, @NonNull TextView backupReleaseMemory,
      @NonNull RelativeLayout backupSettingChangePath,
      @NonNull ImageView backupSettingChangePathImage,
      @NonNull TextView backupSettingChangePathText, @NonNull RelativeLayout backupTypeAudio,
      @NonNull Switch backupTypeAudioSwitch, @NonNull TextView backupTypeAudioText,
      @NonNull RelativeLayout backupTypeContacts, @NonNull Switch backupTypeContactsSwitch,
      @NonNull TextView backupTypeContactsText, @NonNull RelativeLayout backupTypeDoc,
      @NonNull Switch backupTypeDocSwitch, @NonNull TextView backupTypeDocText,
      @NonNull LinearLayout backupTypeLl, @NonNull RelativeLayout backupTypePhoto,
      @NonNull Switch backupTypePhotoSwitch, @NonNull TextView backupTypePhotoText,
      @NonNull RelativeLayout backupTypeVideo, @NonNull Switch backupTypeVideoSwitch,
      @NonNull TextView backupTypeVideoText, @NonNull RelativeLayout bacupSettingClearrecord,
      @NonNull TextView bacupSettingClearrecordText, @NonNull RelativeLayout settingDeleteBackupData,
      @NonNull TextView settingDeleteBackupDataText) {
    // Every field is final and set once here, so a binding never switches to other views; a fresh
    // layout needs a fresh binding.
    this.rootView = rootView;
    this.autoBackup = autoBackup;
    this.autoBackupSwitch = autoBackupSwitch;
    this.autoBackupText = autoBackupText;
    this.backupFiniahDeleteLocal = backupFiniahDeleteLocal;
    this.backupFiniahDeleteLocalSwitch = backupFiniahDeleteLocalSwitch;
    this.backupFiniahDeleteLocalText = backupFiniahDeleteLocalText;
    this.backupHint = backupHint;
    this.backupReleaseMemory = backupReleaseMemory;
    this.backupSettingChangePath = backupSettingChangePath;
    this.backupSettingChangePathImage = backupSettingChangePathImage;
    this.backupSettingChangePathText = backupSettingChangePathText;
    this.backupTypeAudio = backupTypeAudio;
    this.backupTypeAudioSwitch = backupTypeAudioSwitch;
    this.backupTypeAudioText = backupTypeAudioText;
    this.backupTypeContacts = backupTypeContacts;
    this.backupTypeContactsSwitch = backupTypeContactsSwitch;
    this.backupTypeContactsText = backupTypeContactsText;
    this.backupTypeDoc = backupTypeDoc;
    this.backupTypeDocSwitch = backupTypeDocSwitch;
    this.backupTypeDocText = backupTypeDocText;
    this.backupTypeLl = backupTypeLl;
    this.backupTypePhoto = backupTypePhoto;
    this.backupTypePhotoSwitch = backupTypePhotoSwitch;
    this.backupTypePhotoText = backupTypePhotoText;
    this.backupTypeVideo = backupTypeVideo;
    this.backupTypeVideoSwitch = backupTypeVideoSwitch;
    this.backupTypeVideoText = backupTypeVideoText;
    this.bacupSettingClearrecord = bacupSettingClearrecord;
    this.bacupSettingClearrecordText = bacupSettingClearrecordText;
    this.settingDeleteBackupData = settingDeleteBackupData;
    this.settingDeleteBackupDataText = settingDeleteBackupDataText;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers can pass
   * binding.getRoot() to setContentView or use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so LayoutInflater has no parent to resolve the
   * root's layout_ attributes against.
   */
  @NonNull
  public static ActivityBackupDataSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupDataSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is wanted. With true,
    // LayoutInflater would return the parent instead of the inflated view, and bind would then
    // search the wrong tree. The parent here only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_backup_data_setting, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads finish here, so a layout missing any required ID fails the same way
    // however the binding was made.
    return bind(root);
  }

  /**
   * Works on a root inflated elsewhere, for example a view handed in by a framework callback.
   * Worked case: if the layout lacks backup_hint, the first six lookups succeed, id is set to
   * R.id.backup_hint for the seventh, that lookup returns null, and the method throws with the
   * resource name of backup_hint in the package:id/entry form.
   */
  @NonNull
  public static ActivityBackupDataSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // The only normal way out of this block is the return at its end, so reaching the code after
    // the block means some lookup failed.
    missingId: {
      // id is assigned before each lookup, so when a break happens it already holds the ID that
      // just failed.
      id = R.id.auto_backup;
      // findChildViewById returns null when nothing under rootView has this ID. The result is cast
      // to the declared variable type, so a view with the right ID but a different class throws
      // ClassCastException instead of the missing-view message.
      RelativeLayout autoBackup = ViewBindings.findChildViewById(rootView, id);
      if (autoBackup == null) {
        break missingId;
      }

      id = R.id.auto_backup_switch;
      Switch autoBackupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupSwitch == null) {
        break missingId;
      }

      id = R.id.auto_backup_text;
      TextView autoBackupText = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupText == null) {
        break missingId;
      }

      // Lookups follow the order of the constructor's parameters. That order affects only which ID
      // is reported when several are missing, because the first failure stops the search.
      id = R.id.backup_finiah_delete_local;
      RelativeLayout backupFiniahDeleteLocal = ViewBindings.findChildViewById(rootView, id);
      if (backupFiniahDeleteLocal == null) {
        break missingId;
      }

      id = R.id.backup_finiah_delete_local_switch;
      Switch backupFiniahDeleteLocalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (backupFiniahDeleteLocalSwitch == null) {
        break missingId;
      }

      id = R.id.backup_finiah_delete_local_text;
      TextView backupFiniahDeleteLocalText = ViewBindings.findChildViewById(rootView, id);
      if (backupFiniahDeleteLocalText == null) {
        break missingId;
      }

      id = R.id.backup_hint;
      TextView backupHint = ViewBindings.findChildViewById(rootView, id);
      if (backupHint == null) {
        break missingId;
      }

      id = R.id.backup_release_memory;
      TextView backupReleaseMemory = ViewBindings.findChildViewById(rootView, id);
      if (backupReleaseMemory == null) {
        break missingId;
      }

      id = R.id.backup_setting_change_path;
      RelativeLayout backupSettingChangePath = ViewBindings.findChildViewById(rootView, id);
      if (backupSettingChangePath == null) {
        break missingId;
      }

      id = R.id.backup_setting_change_path_image;
      ImageView backupSettingChangePathImage = ViewBindings.findChildViewById(rootView, id);
      if (backupSettingChangePathImage == null) {
        break missingId;
      }

      id = R.id.backup_setting_change_path_text;
      TextView backupSettingChangePathText = ViewBindings.findChildViewById(rootView, id);
      if (backupSettingChangePathText == null) {
        break missingId;
      }

      id = R.id.backup_type_audio;
      RelativeLayout backupTypeAudio = ViewBindings.findChildViewById(rootView, id);
      if (backupTypeAudio == null) {
        break missingId;
      }

      id = R.id.backup_type_audio_switch;
      Switch backupTypeAudioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (backupTypeAudioSwitch == null) {
        break missingId;
      }

      id = R.id.backup_type_audio_text;
      TextView backupTypeAudioText = ViewBindings.findChildViewById(rootView, id);
      if (backupTypeAudioText == null) {
        break missingId;
      }

      id = R.id.backup_type_contacts;
      RelativeLayout backupTypeContacts = ViewBindings.findChildViewById(rootView, id);
      if (backupTypeContacts == null) {
        break missingId;
      }

      id = R.id.backup_type_contacts_switch;
      Switch backupTypeContactsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (backupTypeContactsSwitch == null) {
        break missingId;
      }

      id = R.id.backup_type_contacts_text;
      TextView backupTypeContactsText = ViewBindings.findChildViewById(rootView, id);
      if (backupTypeContactsText == null) {
        break missingId;
      }

      id = R.id.backup_type_doc;
      RelativeLayout backupTypeDoc = ViewBindings.findChildViewById(rootView, id);
      if (backupTypeDoc == null) {
        break missingId;
      }

      id = R.id.backup_type_doc_switch;
      Switch backupTypeDocSwitch = ViewBindings.findChildViewById(rootView, id);
      if (backupTypeDocSwitch == null) {
        break missingId;
      }

      id = R.id.backup_type_doc_text;
      TextView backupTypeDocText = ViewBindings.findChildViewById(rootView, id);
      if (backupTypeDocText == null) {
        break missingId;
      }

      // A LinearLayout is expected here. A different kind of view with this ID would fail at the
      // cast rather than at the null check below it.
      id = R.id.backup_type_ll;
      LinearLayout backupTypeLl = ViewBindings.findChildViewById(rootView, id);
      if (backupTypeLl == null) {
        break missingId;
      }

      id = R.id.backup_type_photo;
      RelativeLayout backupTypePhoto = ViewBindings.findChildViewById(rootView, id);
      if (backupTypePhoto == null) {
        break missingId;
      }

      id = R.id.backup_type_photo_switch;
      Switch backupTypePhotoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (backupTypePhotoSwitch == null) {
        break missingId;
      }

      id = R.id.backup_type_photo_text;
      TextView backupTypePhotoText = ViewBindings.findChildViewById(rootView, id);
      if (backupTypePhotoText == null) {
        break missingId;
      }

      id = R.id.backup_type_video;
      RelativeLayout backupTypeVideo = ViewBindings.findChildViewById(rootView, id);
      if (backupTypeVideo == null) {
        break missingId;
      }

      id = R.id.backup_type_video_switch;
      Switch backupTypeVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (backupTypeVideoSwitch == null) {
        break missingId;
      }

      id = R.id.backup_type_video_text;
      TextView backupTypeVideoText = ViewBindings.findChildViewById(rootView, id);
      if (backupTypeVideoText == null) {
        break missingId;
      }

      // The last four lookups cover the rows without switches; they need to succeed just like the
      // earlier triples before the binding is built.
      id = R.id.bacup_setting_clearrecord;
      RelativeLayout bacupSettingClearrecord = ViewBindings.findChildViewById(rootView, id);
      if (bacupSettingClearrecord == null) {
        break missingId;
      }

      id = R.id.bacup_setting_clearrecord_text;
      TextView bacupSettingClearrecordText = ViewBindings.findChildViewById(rootView, id);
      if (bacupSettingClearrecordText == null) {
        break missingId;
      }

      id = R.id.setting_delete_backup_data;
      RelativeLayout settingDeleteBackupData = ViewBindings.findChildViewById(rootView, id);
      if (settingDeleteBackupData == null) {
        break missingId;
      }

      id = R.id.setting_delete_backup_data_text;
      TextView settingDeleteBackupDataText = ViewBindings.findChildViewById(rootView, id);
      if (settingDeleteBackupDataText == null) {
        break missingId;
      }

      // Requires the passed root itself to be a LinearLayout; any other root type throws
      // ClassCastException here, after all 31 child lookups have already succeeded.
      return new ActivityBackupDataSettingBinding((LinearLayout) rootView, autoBackup,
          autoBackupSwitch, autoBackupText, backupFiniahDeleteLocal, backupFiniahDeleteLocalSwitch,
          backupFiniahDeleteLocalText, backupHint, backupReleaseMemory, backupSettingChangePath,
          backupSettingChangePathImage, backupSettingChangePathText, backupTypeAudio,
          backupTypeAudioSwitch, backupTypeAudioText, backupTypeContacts, backupTypeContactsSwitch,
          backupTypeContactsText, backupTypeDoc, backupTypeDocSwitch, backupTypeDocText,
          backupTypeLl, backupTypePhoto, backupTypePhotoSwitch, backupTypePhotoText,
          backupTypeVideo, backupTypeVideoSwitch, backupTypeVideoText, bacupSettingClearrecord,
          bacupSettingClearrecordText, settingDeleteBackupData, settingDeleteBackupDataText);
    }
    // id is always an R.id constant from the block above, so getResourceName turns it into a
    // readable name for the message rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so every caller can rely on the @NonNull
    // result and on every field being populated.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
