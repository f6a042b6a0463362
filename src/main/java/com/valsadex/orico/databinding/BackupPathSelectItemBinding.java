/*
 * Wraps the backup_path_select_item layout: a RelativeLayout root holding an ImageView, a TextView
 * and a second ImageView, each bound to a public final field. The inflate overloads inflate the
 * layout and pass it to bind. bind resolves the three ids in field order and then either builds
 * the binding or throws, naming the first id it did not find.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class BackupPathSelectItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backupPathSelectType;

  /**
   * The ids explor_file_name and explor_file_select do not share the layout's backup_path prefix.
   * bind finds them only by these exact ids.
   */
  @NonNull
  public final TextView explorFileName;

  @NonNull
  public final ImageView explorFileSelect;

  private BackupPathSelectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backupPathSelectType, @NonNull TextView explorFileName,
      @NonNull ImageView explorFileSelect) {
    this.rootView = rootView;
    this.backupPathSelectType = backupPathSelectType;
    this.explorFileName = explorFileName;
    this.explorFileSelect = explorFileSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupPathSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackupPathSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root rather than the parent. When
    // attachToParent is true, the root is added below, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.backup_path_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackupPathSelectItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // A failed lookup breaks out with id naming the view just tried. For example, a layout without
    // explor_file_name stops at the second check and is reported before explor_file_select is
    // looked up.
    missingId: {
      id = R.id.backup_path_select_type;
      ImageView backupPathSelectType = ViewBindings.findChildViewById(rootView, id);
      if (backupPathSelectType == null) {
        break missingId;
      }

      id = R.id.explor_file_name;
      TextView explorFileName = ViewBindings.findChildViewById(rootView, id);
      if (explorFileName == null) {
        break missingId;
      }

      id = R.id.explor_file_select;
      ImageView explorFileSelect = ViewBindings.findChildViewById(rootView, id);
      if (explorFileSelect == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a RelativeLayout throws ClassCastException only
      // after all three children were found.
      return new BackupPathSelectItemBinding((RelativeLayout) rootView, backupPathSelectType,
          explorFileName, explorFileSelect);
    }
    // The numeric id is resolved through the root's Resources into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
