/*
 * Binds the activity_fingerprint_entry layout and exposes its top bar, confirm text, image, prompt
 * text and title text as final fields. Control always runs from inflate, through bind, to the
 * private constructor, and bind may also be called directly on an existing tree. bind looks up
 * each view by ID in a set order and throws on the first one it cannot find, so a returned object
 * always has every field filled. The root is kept private and reached only through getRoot.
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

public final class ActivityFingerprintEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutAppTopBarBinding appTopBar;

  @NonNull
  public final TextView fingerprintEntryConfirm;

  @NonNull
  public final ImageView fingerprintEntryImg;

  @NonNull
  public final TextView fingerprintEntryPrompt;

  @NonNull
  public final TextView fingerprintEntryTitle;

  private ActivityFingerprintEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutAppTopBarBinding appTopBar, @NonNull TextView fingerprintEntryConfirm,
      @NonNull ImageView fingerprintEntryImg, @NonNull TextView fingerprintEntryPrompt,
      @NonNull TextView fingerprintEntryTitle) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.fingerprintEntryConfirm = fingerprintEntryConfirm;
    this.fingerprintEntryImg = fingerprintEntryImg;
    this.fingerprintEntryPrompt = fingerprintEntryPrompt;
    this.fingerprintEntryTitle = fingerprintEntryTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFingerprintEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the returned root floats
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFingerprintEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps control of attaching here; the parent, when
    // present, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_fingerprint_entry, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because the view is added to
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFingerprintEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips object creation and goes straight to the exception,
    // with id left on the ID that failed.
    missingId: {
      id = R.id.app_top_bar;
      View appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }
      LayoutAppTopBarBinding binding_appTopBar = LayoutAppTopBarBinding.bind(appTopBar);

      id = R.id.fingerprint_entry_confirm;
      TextView fingerprintEntryConfirm = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintEntryConfirm == null) {
        break missingId;
      }

      id = R.id.fingerprint_entry_img;
      ImageView fingerprintEntryImg = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintEntryImg == null) {
        break missingId;
      }

      id = R.id.fingerprint_entry_prompt;
      TextView fingerprintEntryPrompt = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintEntryPrompt == null) {
        break missingId;
      }

      id = R.id.fingerprint_entry_title;
      TextView fingerprintEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintEntryTitle == null) {
        break missingId;
      }

      // Only reached once the top bar and the four other views were all found, so none of the
      // constructor arguments is null.
      return new ActivityFingerprintEntryBinding((RelativeLayout) rootView, binding_appTopBar,
          fingerprintEntryConfirm, fingerprintEntryImg, fingerprintEntryPrompt,
          fingerprintEntryTitle);
    }
    // Example: if the image is found but fingerprint_entry_prompt is not, id holds the prompt's ID
    // and the message ends in ":id/fingerprint_entry_prompt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
