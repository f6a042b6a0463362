/*
 * Binds the dialog_loading_view layout, whose root is a RelativeLayout holding a LinearLayout, a
 * ProgressBar and a TextView. getRoot is typed as RelativeLayout, which matches the root type the
 * bind cast requires. Both inflate overloads end in bind, which requires all three children and
 * throws a NullPointerException naming the first missing id.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class DialogLoadingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout progressBarId;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView progressTxt;

  private DialogLoadingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout progressBarId, @NonNull ProgressBar progressLoading,
      @NonNull TextView progressTxt) {
    this.rootView = rootView;
    this.progressBarId = progressBarId;
    this.progressLoading = progressLoading;
    this.progressTxt = progressTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.progressBar_id;
      // progressBarId is a LinearLayout child looked up by id, separate from the RelativeLayout
      // root.
      LinearLayout progressBarId = ViewBindings.findChildViewById(rootView, id);
      if (progressBarId == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.progress_txt;
      TextView progressTxt = ViewBindings.findChildViewById(rootView, id);
      if (progressTxt == null) {
        break missingId;
      }

      // The root element of dialog_loading_view must be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new DialogLoadingViewBinding((RelativeLayout) rootView, progressBarId, progressLoading,
          progressTxt);
    }
    // Reached only after a break, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
