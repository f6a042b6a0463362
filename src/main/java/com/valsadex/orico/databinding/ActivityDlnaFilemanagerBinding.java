/*
 * Builds and binds the activity_dlna_filemanager layout, which has a content container and an
 * included top bar. inflate creates the view tree and passes the root to bind. bind finds both
 * children by ID, wraps the top bar in an AppTopBarBinding, and stores them in a binding whose
 * root is the layout's RelativeLayout.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityDlnaFilemanagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dlnaFilemanagerRl;

  @NonNull
  public final AppTopBarBinding dlnaFilemanagerTopbar;

  /**
   * Private, so only bind constructs it, after both lookups have succeeded.
   */
  private ActivityDlnaFilemanagerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dlnaFilemanagerRl, @NonNull AppTopBarBinding dlnaFilemanagerTopbar) {
    this.rootView = rootView;
    this.dlnaFilemanagerRl = dlnaFilemanagerRl;
    this.dlnaFilemanagerTopbar = dlnaFilemanagerTopbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDlnaFilemanagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDlnaFilemanagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. When attachToParent is true it must be non-null,
    // and the view is added before bind runs.
    View root = inflater.inflate(R.layout.activity_dlna_filemanager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDlnaFilemanagerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child and reports its ID.
    int id;
    missingId: {
      id = R.id.dlna_filemanager_rl;
      RelativeLayout dlnaFilemanagerRl = ViewBindings.findChildViewById(rootView, id);
      if (dlnaFilemanagerRl == null) {
        break missingId;
      }

      // If the content container is missing, the first check breaks and this ID is never written,
      // so the error names dlna_filemanager_rl.
      id = R.id.dlna_filemanager_topbar;
      View dlnaFilemanagerTopbar = ViewBindings.findChildViewById(rootView, id);
      if (dlnaFilemanagerTopbar == null) {
        break missingId;
      }
      // The included top bar is looked up as a plain View and only then wrapped.
      AppTopBarBinding binding_dlnaFilemanagerTopbar = AppTopBarBinding.bind(dlnaFilemanagerTopbar);

      return new ActivityDlnaFilemanagerBinding((RelativeLayout) rootView, dlnaFilemanagerRl,
          binding_dlnaFilemanagerTopbar);
    }
    // Reports the last ID written before the break; no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
