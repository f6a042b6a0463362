/*
 * Binds guide_backup_start, a RelativeLayout holding an arrow ImageView and a TextView. bind
 * checks the arrow first and then the text. Both inflate overloads pass through bind, so both
 * views are non-null in any object that is returned.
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

public final class GuideBackupStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView guideBackupArrow;

  @NonNull
  public final TextView guideBackupText;

  private GuideBackupStartBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView guideBackupArrow, @NonNull TextView guideBackupText) {
    this.rootView = rootView;
    this.guideBackupArrow = guideBackupArrow;
    this.guideBackupText = guideBackupText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideBackupStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root is detached and the caller
    // must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideBackupStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_backup_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideBackupStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The arrow is looked up first, so if both views are missing the exception reports
      // guide_backup_arrow.
      id = R.id.guide_backup_arrow;
      ImageView guideBackupArrow = ViewBindings.findChildViewById(rootView, id);
      if (guideBackupArrow == null) {
        break missingId;
      }

      id = R.id.guide_backup_text;
      TextView guideBackupText = ViewBindings.findChildViewById(rootView, id);
      if (guideBackupText == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a root that is not a RelativeLayout
      // then fails with ClassCastException.
      return new GuideBackupStartBinding((RelativeLayout) rootView, guideBackupArrow, guideBackupText);
    }
    // Converts the numeric ID stored in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
