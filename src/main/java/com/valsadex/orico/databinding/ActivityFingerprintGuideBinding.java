/*
 * Binds the activity_fingerprint_guide layout, giving typed access to its top bar, confirm text
 * and two title texts. inflate builds the tree and passes it to bind, and bind finds each required
 * view by ID before calling the private constructor. If any view is missing, bind throws and names
 * that view, so a returned object always has all four public fields set.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityFingerprintGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutAppTopBarBinding appTopBar;

  @NonNull
  public final TextView fingerprintGuideConfirm;

  @NonNull
  public final TextView fingerprintGuideTitle1;

  @NonNull
  public final TextView fingerprintGuideTitle2;

  private ActivityFingerprintGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutAppTopBarBinding appTopBar, @NonNull TextView fingerprintGuideConfirm,
      @NonNull TextView fingerprintGuideTitle1, @NonNull TextView fingerprintGuideTitle2) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.fingerprintGuideConfirm = fingerprintGuideConfirm;
    this.fingerprintGuideTitle1 = fingerprintGuideTitle1;
    this.fingerprintGuideTitle2 = fingerprintGuideTitle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFingerprintGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFingerprintGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false passed here, the parent only provides layout params, and attaching happens in the
    // step below.
    View root = inflater.inflate(R.layout.activity_fingerprint_guide, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFingerprintGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each check sets id before it looks up the view, so a break leaves id on the view that was
    // not found.
    missingId: {
      id = R.id.app_top_bar;
      View appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }
      LayoutAppTopBarBinding binding_appTopBar = LayoutAppTopBarBinding.bind(appTopBar);

      id = R.id.fingerprint_guide_confirm;
      TextView fingerprintGuideConfirm = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintGuideConfirm == null) {
        break missingId;
      }

      id = R.id.fingerprint_guide_title1;
      TextView fingerprintGuideTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintGuideTitle1 == null) {
        break missingId;
      }

      id = R.id.fingerprint_guide_title2;
      TextView fingerprintGuideTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintGuideTitle2 == null) {
        break missingId;
      }

      // Runs only when all four lookups succeed; the root is cast to RelativeLayout, the type this
      // layout uses as its root.
      return new ActivityFingerprintGuideBinding((RelativeLayout) rootView, binding_appTopBar,
          fingerprintGuideConfirm, fingerprintGuideTitle1, fingerprintGuideTitle2);
    }
    // Example: if only fingerprint_guide_title2 is missing, id holds its ID and the message ends
    // in ":id/fingerprint_guide_title2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
