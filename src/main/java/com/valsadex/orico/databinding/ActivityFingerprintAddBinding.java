/*
 * Wraps the activity_fingerprint_add layout and keeps direct references to its top bar, confirm
 * text, edit field, edit image and linear layout, so callers need no repeated lookups. Callers
 * either use inflate, which builds the view tree and passes it to bind, or call bind on a tree
 * they already have. bind resolves every required view and only then calls the private
 * constructor. A missing view makes bind throw rather than return a partly filled object, so after
 * construction each public field is set once and is non-null.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityFingerprintAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutAppTopBarBinding appTopBar;

  @NonNull
  public final TextView fingerprintAddConfirm;

  @NonNull
  public final EditText fingerprintAddEdit;

  @NonNull
  public final ImageView fingerprintAddEditImg;

  @NonNull
  public final LinearLayout fingerprintAddLl;

  private ActivityFingerprintAddBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutAppTopBarBinding appTopBar, @NonNull TextView fingerprintAddConfirm,
      @NonNull EditText fingerprintAddEdit, @NonNull ImageView fingerprintAddEditImg,
      @NonNull LinearLayout fingerprintAddLl) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.fingerprintAddConfirm = fingerprintAddConfirm;
    this.fingerprintAddEdit = fingerprintAddEdit;
    this.fingerprintAddEditImg = fingerprintAddEditImg;
    this.fingerprintAddLl = fingerprintAddLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFingerprintAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFingerprintAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; a given parent only supplies
    // layout params, and attaching is left to the step below.
    View root = inflater.inflate(R.layout.activity_fingerprint_add, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFingerprintAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path after it, with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.app_top_bar;
      View appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }
      LayoutAppTopBarBinding binding_appTopBar = LayoutAppTopBarBinding.bind(appTopBar);

      id = R.id.fingerprint_add_confirm;
      TextView fingerprintAddConfirm = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintAddConfirm == null) {
        break missingId;
      }

      id = R.id.fingerprint_add_edit;
      EditText fingerprintAddEdit = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintAddEdit == null) {
        break missingId;
      }

      id = R.id.fingerprint_add_edit_img;
      ImageView fingerprintAddEditImg = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintAddEditImg == null) {
        break missingId;
      }

      id = R.id.fingerprint_add_ll;
      LinearLayout fingerprintAddLl = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintAddLl == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the layout's root to be a
      // RelativeLayout and throws ClassCastException if it is not.
      return new ActivityFingerprintAddBinding((RelativeLayout) rootView, binding_appTopBar,
          fingerprintAddConfirm, fingerprintAddEdit, fingerprintAddEditImg, fingerprintAddLl);
    }
    // Example: if app_top_bar and fingerprint_add_confirm are found but fingerprint_add_edit is
    // not, id still holds fingerprint_add_edit's ID, so the message ends in
    // ":id/fingerprint_add_edit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
