/*
 * Binds the NFC prompt dialog layout to its title and prompt text views and its retry button. All
 * creation paths funnel into bind, which looks up prompt, retry and title in that order and builds
 * the holder only when every one is present. getRoot then returns the LinearLayout root that was
 * passed in.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class DialogNfcPromptBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView prompt;

@NonNull
public final Button retry;

@NonNull
public final TextView title;

private DialogNfcPromptBinding(@NonNull LinearLayout rootView, @NonNull TextView prompt,
    @NonNull Button retry, @NonNull TextView title) {
  this.rootView = rootView;
  this.prompt = prompt;
  this.retry = retry;
  this.title = title;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static DialogNfcPromptBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DialogNfcPromptBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing false keeps the returned value the inflated root; were the inflater to attach it, it
  // would return the parent and bind would search the wrong view.
  View root = inflater.inflate(R.layout.dialog_nfc_prompt, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DialogNfcPromptBinding bind(@NonNull View rootView) {
  // Look up each required child; the first one missing is reported by its ID.
  int id;
  missingId: {
    // If both prompt and title are absent, only prompt is reported, since the lookups stop at the
    // first break.
    id = R.id.prompt;
    TextView prompt = ViewBindings.findChildViewById(rootView, id);
    if (prompt == null) {
      break missingId;
    }

    id = R.id.retry;
    Button retry = ViewBindings.findChildViewById(rootView, id);
    if (retry == null) {
      break missingId;
    }

    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      break missingId;
    }

    return new DialogNfcPromptBinding((LinearLayout) rootView, prompt, retry, title);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
