/*
 * Holds typed references to the LinearLayout root and five TextViews of the dialog_auto_backup
 * layout. Both inflate overloads end in bind, and bind can also be given a root inflated
 * elsewhere; it finds every child by id and throws a NullPointerException naming the first id it
 * cannot find. The private constructor runs only from bind, so every public field is set once and
 * is non-null in any instance that exists.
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

public final class DialogAutoBackupBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, typed as LinearLayout because bind casts the root
   * to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoBackupCancel;

  @NonNull
  public final TextView autoBackupContent1;

  @NonNull
  public final TextView autoBackupContent2;

  @NonNull
  public final TextView autoBackupOk;

  @NonNull
  public final TextView autoBackupPointTime;

  private DialogAutoBackupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autoBackupCancel, @NonNull TextView autoBackupContent1,
      @NonNull TextView autoBackupContent2, @NonNull TextView autoBackupOk,
      @NonNull TextView autoBackupPointTime) {
    this.rootView = rootView;
    this.autoBackupCancel = autoBackupCancel;
    this.autoBackupContent1 = autoBackupContent1;
    this.autoBackupContent2 = autoBackupContent2;
    this.autoBackupOk = autoBackupOk;
    this.autoBackupPointTime = autoBackupPointTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false so it returns the new root rather than the parent, while parent still
   * supplies layout params; the root is then added by hand. With attachToParent true, parent must
   * be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static DialogAutoBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_auto_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoBackupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break from this labeled block skips the return and leaves id holding the id whose lookup
    // failed.
    missingId: {
      id = R.id.auto_backup_cancel;
      TextView autoBackupCancel = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupCancel == null) {
        break missingId;
      }

      id = R.id.auto_backup_content1;
      TextView autoBackupContent1 = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupContent1 == null) {
        break missingId;
      }

      id = R.id.auto_backup_content2;
      TextView autoBackupContent2 = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupContent2 == null) {
        break missingId;
      }

      id = R.id.auto_backup_ok;
      TextView autoBackupOk = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupOk == null) {
        break missingId;
      }

      id = R.id.auto_backup_point_time;
      TextView autoBackupPointTime = ViewBindings.findChildViewById(rootView, id);
      if (autoBackupPointTime == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DialogAutoBackupBinding((LinearLayout) rootView, autoBackupCancel,
          autoBackupContent1, autoBackupContent2, autoBackupOk, autoBackupPointTime);
    }
    // For example, if auto_backup_cancel is found but auto_backup_content1 is not, id is
    // R.id.auto_backup_content1 and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
