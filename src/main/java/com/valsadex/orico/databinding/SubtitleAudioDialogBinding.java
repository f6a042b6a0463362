/*
 * Holds typed references to the two children of the subtitle_audio_dialog layout, a title TextView
 * and a content ListView under a LinearLayout root. inflate creates the hierarchy and hands it to
 * bind, which finds both children or throws naming the absent one.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class SubtitleAudioDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvSADialogContent;

  @NonNull
  public final TextView tvSADialogTitle;

  /**
   * Called only from bind, once both children are known to exist.
   */
  private SubtitleAudioDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvSADialogContent, @NonNull TextView tvSADialogTitle) {
    this.rootView = rootView;
    this.lvSADialogContent = lvSADialogContent;
    this.tvSADialogTitle = tvSADialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitleAudioDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubtitleAudioDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subtitle_audio_dialog, parent, false);
    // Attaching here rather than through the inflater means the returned binding always wraps the
    // newly inflated view, never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtitleAudioDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    missingId: {
      // The list is checked before the title, so if both are missing only lv_SADialog_content is
      // reported.
      id = R.id.lv_SADialog_content;
      ListView lvSADialogContent = ViewBindings.findChildViewById(rootView, id);
      if (lvSADialogContent == null) {
        break missingId;
      }

      id = R.id.tv_SADialog_title;
      TextView tvSADialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSADialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new SubtitleAudioDialogBinding((LinearLayout) rootView, lvSADialogContent,
          tvSADialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
