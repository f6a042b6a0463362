/*
 * Binds the four children of the activity_wxbackup_guide layout: an included top bar wrapped as an
 * AppTopBarBinding, a LinearLayout, a prompt TextView and a SwitchCompat. inflate inflates the
 * layout and passes its root to bind. bind looks up each child by id, in field order, and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityWxbackupGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppTopBarBinding appTopbar;

  @NonNull
  public final LinearLayout backupSwitchLl;

  @NonNull
  public final TextView backupSwitchPrompt;

  /**
   * Typed as the AppCompat SwitchCompat, so the layout must put that class or a subclass at this
   * id. Otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final SwitchCompat wxBackupSwitch;

  private ActivityWxbackupGuideBinding(@NonNull LinearLayout rootView,
      @NonNull AppTopBarBinding appTopbar, @NonNull LinearLayout backupSwitchLl,
      @NonNull TextView backupSwitchPrompt, @NonNull SwitchCompat wxBackupSwitch) {
    this.rootView = rootView;
    this.appTopbar = appTopbar;
    this.backupSwitchLl = backupSwitchLl;
    this.backupSwitchPrompt = backupSwitchPrompt;
    this.wxBackupSwitch = wxBackupSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxbackupGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxbackupGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root for bind, while parent still lets the
    // inflater create the root's layout parameters. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_wxbackup_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxbackupGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_topbar;
      View appTopbar = ViewBindings.findChildViewById(rootView, id);
      if (appTopbar == null) {
        break missingId;
      }
      // The top bar is bound as soon as it is found, before the other lookups. So
      // AppTopBarBinding.bind runs even if a later view turns out to be missing.
      AppTopBarBinding appTopbarBinding = AppTopBarBinding.bind(appTopbar);

      id = R.id.backup_switch_ll;
      LinearLayout backupSwitchLl = ViewBindings.findChildViewById(rootView, id);
      if (backupSwitchLl == null) {
        break missingId;
      }

      id = R.id.backup_switch_prompt;
      TextView backupSwitchPrompt = ViewBindings.findChildViewById(rootView, id);
      if (backupSwitchPrompt == null) {
        break missingId;
      }

      id = R.id.wx_backup_switch;
      SwitchCompat wxBackupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wxBackupSwitch == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to LinearLayout, so a root of
      // another class throws here.
      return new ActivityWxbackupGuideBinding((LinearLayout) rootView, appTopbarBinding,
          backupSwitchLl, backupSwitchPrompt, wxBackupSwitch);
    }
    // id holds the failing lookup. For example, if backup_switch_prompt is absent, the message
    // ends with ":id/backup_switch_prompt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
