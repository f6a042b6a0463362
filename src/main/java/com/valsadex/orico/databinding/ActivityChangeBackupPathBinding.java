/*
 * Binds the two child views of the activity_change_backup_path layout, a TextView and a ListView,
 * to final fields. Callers either inflate the layout, optionally attaching it to a parent, or pass
 * an existing root to bind. bind checks both ids in order and throws a NullPointerException naming
 * the first one that is missing.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityChangeBackupPathBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView saveBackupPath;

  @NonNull
  public final ListView selectBackupPath;

  /**
   * Private. Only bind calls it, once both views have been found, so neither field can be null.
   */
  private ActivityChangeBackupPathBinding(@NonNull LinearLayout rootView,
      @NonNull TextView saveBackupPath, @NonNull ListView selectBackupPath) {
    this.rootView = rootView;
    this.saveBackupPath = saveBackupPath;
    this.selectBackupPath = selectBackupPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeBackupPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeBackupPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params. An attach request with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_change_backup_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeBackupPathBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.save_backup_path;
      TextView saveBackupPath = ViewBindings.findChildViewById(rootView, id);
      if (saveBackupPath == null) {
        break missingId;
      }

      // If save_backup_path is missing, this lookup never runs and the message names
      // save_backup_path.
      id = R.id.select_backup_path;
      ListView selectBackupPath = ViewBindings.findChildViewById(rootView, id);
      if (selectBackupPath == null) {
        break missingId;
      }

      // rootView must be a LinearLayout. Otherwise this cast throws ClassCastException after both
      // lookups have succeeded.
      return new ActivityChangeBackupPathBinding((LinearLayout) rootView, saveBackupPath,
          selectBackupPath);
    }
    // The id left by the failed lookup is converted into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
