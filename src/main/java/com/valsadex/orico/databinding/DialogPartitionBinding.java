/*
 * Binds the partition progress dialog layout to its progress bar and progress text. inflate
 * creates the RelativeLayout root, optionally adds it to a parent, and passes it to bind, which
 * resolves both children before calling the private constructor. The holder keeps no other state,
 * and its fields never change after construction.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class DialogPartitionBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final ProgressBar progressLoading;

@NonNull
public final TextView progressTxt;

private DialogPartitionBinding(@NonNull RelativeLayout rootView,
    @NonNull ProgressBar progressLoading, @NonNull TextView progressTxt) {
  this.rootView = rootView;
  this.progressLoading = progressLoading;
  this.progressTxt = progressTxt;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static DialogPartitionBinding inflate(@NonNull LayoutInflater inflater) {
  // With no parent, the root's layout_ attributes from the XML are not resolved against any
  // container, and the view is not attached.
  return inflate(inflater, null, false);
}

@NonNull
public static DialogPartitionBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.dialog_partition, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DialogPartitionBinding bind(@NonNull View rootView) {
  // Look up each required child; the first one missing is reported by its ID.
  int id;
  missingId: {
    // progress_loading is checked first, so when both children are absent the message names it and
    // not progress_txt.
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

    return new DialogPartitionBinding((RelativeLayout) rootView, progressLoading, progressTxt);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
