/*
 * Typed holder for the activity_test layout: four TextViews and a RecyclerView under a
 * LinearLayout root. Both inflate overloads inflate the layout and pass the root to bind. bind
 * finds the five children by ID and throws a NullPointerException naming the first one absent.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioTv;

  @NonNull
  public final TextView docTv;

  @NonNull
  public final TextView photoTv;

  /**
   * The generic lookup casts on assignment, so a view of another class under this ID throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView videoTv;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull TextView audioTv,
      @NonNull TextView docTv, @NonNull TextView photoTv, @NonNull RecyclerView recycler,
      @NonNull TextView videoTv) {
    this.rootView = rootView;
    this.audioTv = audioTv;
    this.docTv = docTv;
    this.photoTv = photoTv;
    this.recycler = recycler;
    this.videoTv = videoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout's own root, which bind requires. Attaching, if
    // asked for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID left in id for the error below.
    int id;
    missingId: {
      // The order audio_tv, doc_tv, photo_tv, recycler, video_tv decides which ID is reported.
      // With doc_tv and video_tv both missing, the error names doc_tv.
      id = R.id.audio_tv;
      TextView audioTv = ViewBindings.findChildViewById(rootView, id);
      if (audioTv == null) {
        break missingId;
      }

      id = R.id.doc_tv;
      TextView docTv = ViewBindings.findChildViewById(rootView, id);
      if (docTv == null) {
        break missingId;
      }

      id = R.id.photo_tv;
      TextView photoTv = ViewBindings.findChildViewById(rootView, id);
      if (photoTv == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.video_tv;
      TextView videoTv = ViewBindings.findChildViewById(rootView, id);
      if (videoTv == null) {
        break missingId;
      }

      // Only reached with all five found. The cast requires a LinearLayout root.
      return new ActivityTestBinding((LinearLayout) rootView, audioTv, docTv, photoTv, recycler,
          videoTv);
    }
    // getResourceName yields package:type/entry, so for that case the message ends in id/doc_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
