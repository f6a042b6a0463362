/*
 * Typed view holder for the dialog_clear_backup_cache layout: a LinearLayout root with cancel,
 * content and title TextViews. Construction goes through bind, reached directly or from either
 * inflate overload, and bind requires all three ids to be present below the root, throwing a
 * NullPointerException for the first one that is absent. Only the root stays private, and getRoot
 * returns it.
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

public final class DialogClearBackupCacheBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearBackupCacheCancel;

  @NonNull
  public final TextView clearBackupCacheContent;

  @NonNull
  public final TextView clearBackupCacheTitle;

  private DialogClearBackupCacheBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clearBackupCacheCancel, @NonNull TextView clearBackupCacheContent,
      @NonNull TextView clearBackupCacheTitle) {
    this.rootView = rootView;
    this.clearBackupCacheCancel = clearBackupCacheCancel;
    this.clearBackupCacheContent = clearBackupCacheContent;
    this.clearBackupCacheTitle = clearBackupCacheTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root comes back unattached and without
   * layout params from a parent.
   */
  @NonNull
  public static DialogClearBackupCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearBackupCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater returns the layout's root; attaching is done
    // by addView only when requested.
    View root = inflater.inflate(R.layout.dialog_clear_backup_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearBackupCacheBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.clear_backup_cache_cancel;
      TextView clearBackupCacheCancel = ViewBindings.findChildViewById(rootView, id);
      if (clearBackupCacheCancel == null) {
        break missingId;
      }

      id = R.id.clear_backup_cache_content;
      TextView clearBackupCacheContent = ViewBindings.findChildViewById(rootView, id);
      if (clearBackupCacheContent == null) {
        break missingId;
      }

      // Looked up last; when cancel and content are present but the title is not, the exception
      // message ends in id/clear_backup_cache_title.
      id = R.id.clear_backup_cache_title;
      TextView clearBackupCacheTitle = ViewBindings.findChildViewById(rootView, id);
      if (clearBackupCacheTitle == null) {
        break missingId;
      }

      return new DialogClearBackupCacheBinding((LinearLayout) rootView, clearBackupCacheCancel,
          clearBackupCacheContent, clearBackupCacheTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
