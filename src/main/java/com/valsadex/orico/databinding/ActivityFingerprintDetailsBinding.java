/*
 * Binds the activity_fingerprint_details layout, keeping typed references to its text-style top
 * bar, delete text, edit field, name row and name text. The two inflate overloads build the view
 * tree and then delegate to bind. bind checks the required views in a fixed order and builds the
 * object only when all of them are present, so no field is ever left null. Unlike the other
 * fingerprint screens, the top bar here is wrapped in LayoutAppTopTextBarBinding rather than
 * LayoutAppTopBarBinding.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityFingerprintDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutAppTopTextBarBinding appTopBar;

  @NonNull
  public final TextView fingerprintDeleteTv;

  @NonNull
  public final EditText fingerprintEdit;

  @NonNull
  public final LinearLayout fingerprintNameLl;

  @NonNull
  public final TextView fingerprintNameTv;

  private ActivityFingerprintDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutAppTopTextBarBinding appTopBar, @NonNull TextView fingerprintDeleteTv,
      @NonNull EditText fingerprintEdit, @NonNull LinearLayout fingerprintNameLl,
      @NonNull TextView fingerprintNameTv) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.fingerprintDeleteTv = fingerprintDeleteTv;
    this.fingerprintEdit = fingerprintEdit;
    this.fingerprintNameLl = fingerprintNameLl;
    this.fingerprintNameTv = fingerprintNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFingerprintDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: the view is detached and has no parent layout params, so the caller
    // must add it to a hierarchy or use it as a content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFingerprintDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent is honoured by the explicit
    // addView below, not by the inflater.
    View root = inflater.inflate(R.layout.activity_fingerprint_details, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true fails here, so callers who attach
      // must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFingerprintDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup updates id before it searches, so breaking out of this block leaves id naming
    // the view that was missing.
    missingId: {
      id = R.id.app_top_bar;
      View appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }
      // The top bar view is wrapped before the remaining lookups, so its own binding is complete
      // before any later check can fail.
      LayoutAppTopTextBarBinding binding_appTopBar = LayoutAppTopTextBarBinding.bind(appTopBar);

      id = R.id.fingerprint_delete_tv;
      TextView fingerprintDeleteTv = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintDeleteTv == null) {
        break missingId;
      }

      id = R.id.fingerprint_edit;
      EditText fingerprintEdit = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintEdit == null) {
        break missingId;
      }

      id = R.id.fingerprint_name_ll;
      LinearLayout fingerprintNameLl = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintNameLl == null) {
        break missingId;
      }

      id = R.id.fingerprint_name_tv;
      TextView fingerprintNameTv = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintNameTv == null) {
        break missingId;
      }

      // Returned only after all five required views were found; the root is cast to
      // RelativeLayout, which the layout must use as its root.
      return new ActivityFingerprintDetailsBinding((RelativeLayout) rootView, binding_appTopBar,
          fingerprintDeleteTv, fingerprintEdit, fingerprintNameLl, fingerprintNameTv);
    }
    // Example: if fingerprint_edit is absent, id still holds its ID, and the exception reads
    // "Missing required view with ID: " followed by the full resource name ending in
    // ":id/fingerprint_edit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
