/*
 * Binds a single subtitle_audio_dialog_item view: a RelativeLayout root with an ImageView and a
 * content TextView. bind resolves both children once, so callers can keep the binding and reach
 * either view without further lookups; inflate simply creates the hierarchy and delegates to bind.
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

public final class SubtitleAudioDialogItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSADialogItem;

  @NonNull
  public final TextView tvSADialogItemContent;

  private SubtitleAudioDialogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSADialogItem, @NonNull TextView tvSADialogItemContent) {
    this.rootView = rootView;
    this.ivSADialogItem = ivSADialogItem;
    this.tvSADialogItemContent = tvSADialogItemContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitleAudioDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the root carries no layout
    // parameters derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubtitleAudioDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subtitle_audio_dialog_item, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtitleAudioDialogItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    missingId: {
      // The image is looked up first; a view missing both children reports iv_SADialog_item.
      id = R.id.iv_SADialog_item;
      ImageView ivSADialogItem = ViewBindings.findChildViewById(rootView, id);
      if (ivSADialogItem == null) {
        break missingId;
      }

      id = R.id.tv_SADialog_item_content;
      TextView tvSADialogItemContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSADialogItemContent == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a RelativeLayout.
      return new SubtitleAudioDialogItemBinding((RelativeLayout) rootView, ivSADialogItem,
          tvSADialogItemContent);
    }
    // Only reached through a break, with id naming the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
