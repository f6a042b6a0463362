/*
 * Binds the musicvoice_dialog layout, a RelativeLayout root holding the add and sub TextViews and
 * the voiceProgress SeekBar, to typed fields. Both inflate overloads build the tree and pass it to
 * bind. bind resolves the three children in order and constructs the binding only when all three
 * are found. Otherwise it throws, naming the first id that was missing.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class MusicvoiceDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView sub;

  @NonNull
  public final SeekBar voiceProgress;

  private MusicvoiceDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView add,
      @NonNull TextView sub, @NonNull SeekBar voiceProgress) {
    this.rootView = rootView;
    this.add = add;
    this.sub = sub;
    this.voiceProgress = voiceProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicvoiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and the root starts
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicvoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. The root is added by addView just after, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.musicvoice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicvoiceDialogBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.sub;
      TextView sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      id = R.id.voice_progress;
      SeekBar voiceProgress = ViewBindings.findChildViewById(rootView, id);
      if (voiceProgress == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root class throws ClassCastException at
      // this point.
      return new MusicvoiceDialogBinding((RelativeLayout) rootView, add, sub, voiceProgress);
    }
    // For example, if only voice_progress is missing, the add and sub checks pass. id is left at
    // R.id.voice_progress, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
