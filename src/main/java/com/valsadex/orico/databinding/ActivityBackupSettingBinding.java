/*
 * Binds the views of the activity_backup_setting layout to final fields so callers can reach them
 * without repeated lookups. Instances come only from bind, because the constructor is private.
 * Both inflate overloads inflate the layout and hand its root to bind. bind looks up fifteen child
 * views by id in a fixed order and builds the object only when every one is found, so each public
 * field is non-null afterwards. The first id that is not found ends the lookup and is reported by
 * name in a NullPointerException.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.dinus.com.loadingdrawable.LoadingView;

import com.valsadex.orico.R;

public final class ActivityBackupSettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot and not exposed as a field. Its LinearLayout
   * type is enforced only by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is set once in the constructor to the child that bind found under the
   * matching id, e.g. autoBackup under R.id.auto_backup.
   */
  @NonNull
  public final RelativeLayout autoBackup;

  @NonNull
  public final Switch autoBackupSwitch;

  @NonNull
  public final TextView autoBackupText;

  /**
   * Bound like the platform widgets. findChildViewById returns whatever view sits under the id, so
   * a view of another class there fails the assignment in bind with ClassCastException instead of
   * the missing-view error.
   */
  @NonNull
  public final LoadingView backupLoading;

  @NonNull
  public final RelativeLayout backupSettingChangePath;

  @NonNull
  public final ImageView backupSettingChangePathImage;

  @NonNull
  public final TextView backupSettingChangePathText;

  @NonNull
  public final ListView backupSettingListview;

  @NonNull
  public final RelativeLayout backupSettingSelectAlbum;

  @NonNull
  public final TextView backupSettingSelectAlbumText;

  @NonNull
  public final RelativeLayout bacupSettingClearrecord;

  @NonNull
  public final TextView bacupSettingClearrecordText;

  @NonNull
  public final RelativeLayout lowElectricStopBackup;

  @NonNull
  public final Switch lowElectricStopBackupSwitch;

  @NonNull
  public final TextView lowElectricStopBackupText;

  /**
   * Called only from bind after every lookup succeeded. Arguments are stored unchanged, in the
   * same order as the lookups.
   */
  private ActivityBackupSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout autoBackup, @NonNull Switch autoBackupSwitch,
      @NonNull TextView autoBackupText, @NonNull LoadingView backupLoading,
      @NonNull RelativeLayout backupSettingChangePath,
      @NonNull ImageView backupSettingChangePathImage,
      @NonNull TextView backupSettingChangePathText, @NonNull ListView backupSettingListview,
      @NonNull RelativeLayout backupSettingSelectAlbum,
      @NonNull TextView backupSettingSelectAlbumText,
      @NonNull RelativeLayout bacupSettingClearrecord,
      @NonNull TextView bacupSettingClearrecordText,
      @NonNull RelativeLayout lowElectricStopBackup, @NonNull Switch lowElectricStopBackupSwitch,
      @NonNull TextView lowElectricStopBackupText) {
    this.rootView = rootView;
    this.autoBackup = autoBackup;
    this.autoBackupSwitch = autoBackupSwitch;
    this.autoBackupText = autoBackupText;
    this.backupLoading = backupLoading;
    this.backupSettingChangePath = backupSettingChangePath;
    this.backupSettingChangePathImage = backupSettingChangePathImage;
    this.backupSettingChangePathText = backupSettingChangePathText;
    this.backupSettingListview = backupSettingListview;
    this.backupSettingSelectAlbum = backupSettingSelectAlbum;
    this.backupSettingSelectAlbumText = backupSettingSelectAlbumText;
    this.bacupSettingClearrecord = bacupSettingClearrecord;
    this.bacupSettingClearrecordText = bacupSettingClearrecordText;
    this.lowElectricStopBackup = lowElectricStopBackup;
    this.lowElectricStopBackupSwitch = lowElectricStopBackupSwitch;
    this.lowElectricStopBackupText = lowElectricStopBackupText;
  }

  /**
   * Returns the same view that was passed to bind, typed as LinearLayout instead of the plain View
   * that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the root gets no layout params from a parent. The caller must
   * place getRoot() into a hierarchy itself.
   */
  @NonNull
  public static ActivityBackupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout params are built from it. attachToRoot
    // is false, so the inflater returns the layout's own root rather than the parent, and
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_backup_setting, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach. If a view is missing, the exception is thrown while the root
    // stays added to parent.
    return bind(root);
  }

  /**
   * rootView must contain every id below and must itself be a LinearLayout. For example, if
   * auto_backup and auto_backup_switch are found but auto_backup_text is not, id holds
   * R.id.auto_backup_text when the block is left, and that name appears in the exception.
   */
  @NonNull
  public static ActivityBackupSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.auto_backup;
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

      id = R.id.backup_loading;
      LoadingView backupLoading = ViewBindings.findChildViewById(rootView, id);
      if (backupLoading == null) {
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

      id = R.id.backup_setting_listview;
      ListView backupSettingListview = ViewBindings.findChildViewById(rootView, id);
      if (backupSettingListview == null) {
        break missingId;
      }

      id = R.id.backup_setting_select_album;
      RelativeLayout backupSettingSelectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (backupSettingSelectAlbum == null) {
        break missingId;
      }

      id = R.id.backup_setting_select_album_text;
      TextView backupSettingSelectAlbumText = ViewBindings.findChildViewById(rootView, id);
      if (backupSettingSelectAlbumText == null) {
        break missingId;
      }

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

      id = R.id.low_electric_stop_backup;
      RelativeLayout lowElectricStopBackup = ViewBindings.findChildViewById(rootView, id);
      if (lowElectricStopBackup == null) {
        break missingId;
      }

      id = R.id.low_electric_stop_backup_switch;
      Switch lowElectricStopBackupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lowElectricStopBackupSwitch == null) {
        break missingId;
      }

      id = R.id.low_electric_stop_backup_text;
      TextView lowElectricStopBackupText = ViewBindings.findChildViewById(rootView, id);
      if (lowElectricStopBackupText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The cast throws
      // ClassCastException if rootView is not a LinearLayout, and it is checked only at this
      // point, after the lookups.
      return new ActivityBackupSettingBinding((LinearLayout) rootView, autoBackup, autoBackupSwitch,
          autoBackupText, backupLoading, backupSettingChangePath, backupSettingChangePathImage,
          backupSettingChangePathText, backupSettingListview, backupSettingSelectAlbum,
          backupSettingSelectAlbumText, bacupSettingClearrecord, bacupSettingClearrecordText,
          lowElectricStopBackup, lowElectricStopBackupSwitch, lowElectricStopBackupText);
    }
    // Turns the numeric id into its full resource name (package:type/entry) so the message names
    // the view. Removing or renaming any of these ids in the layout makes every bind call end
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
