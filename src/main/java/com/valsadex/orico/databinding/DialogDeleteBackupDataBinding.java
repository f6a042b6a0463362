/*
 * Binds the dialog_delete_backup_data layout, a LinearLayout holding cancel, content and ok
 * TextViews. Instances come only from bind, which is the last step of both inflate overloads and
 * can also be applied to an existing view tree. bind checks cancel, content and ok in turn; the
 * first absent id ends the search and is reported by resource name in a NullPointerException.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class DialogDeleteBackupDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteBackupDataCancel;

  @NonNull
  public final TextView deleteBackupDataContent;

  @NonNull
  public final TextView deleteBackupDataOk;

  /**
   * Private, so the only instances are those bind creates after all three lookups return non-null
   * views.
   */
  private DialogDeleteBackupDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteBackupDataCancel, @NonNull TextView deleteBackupDataContent,
      @NonNull TextView deleteBackupDataOk) {
    this.rootView = rootView;
    this.deleteBackupDataCancel = deleteBackupDataCancel;
    this.deleteBackupDataContent = deleteBackupDataContent;
    this.deleteBackupDataOk = deleteBackupDataOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteBackupDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteBackupDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete_backup_data, parent, false);
    // Attachment happens only here, after inflation; if attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteBackupDataBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.delete_backup_data_cancel;
      TextView deleteBackupDataCancel = ViewBindings.findChildViewById(rootView, id);
      if (deleteBackupDataCancel == null) {
        break missingId;
      }

      id = R.id.delete_backup_data_content;
      TextView deleteBackupDataContent = ViewBindings.findChildViewById(rootView, id);
      if (deleteBackupDataContent == null) {
        break missingId;
      }

      id = R.id.delete_backup_data_ok;
      TextView deleteBackupDataOk = ViewBindings.findChildViewById(rootView, id);
      if (deleteBackupDataOk == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root of another type fails with a
      // ClassCastException instead of the missing-view message.
      return new DialogDeleteBackupDataBinding((LinearLayout) rootView, deleteBackupDataCancel,
          deleteBackupDataContent, deleteBackupDataOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
