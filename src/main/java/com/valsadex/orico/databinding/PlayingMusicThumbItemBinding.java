/*
 * Binds the playing_music_thumb_item layout, a RelativeLayout root holding a TextView and a
 * CircleImageView, to typed fields. Both inflate overloads build the tree and pass it to bind.
 * bind finds next_playing_music_name and then playing_music_photo, and returns a binding only when
 * both exist.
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
import com.valsadex.uirelated.otherabout.view.CircleImageView;

public final class PlayingMusicThumbItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nextPlayingMusicName;

  @NonNull
  public final CircleImageView playingMusicPhoto;

  private PlayingMusicThumbItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nextPlayingMusicName, @NonNull CircleImageView playingMusicPhoto) {
    this.rootView = rootView;
    this.nextPlayingMusicName = nextPlayingMusicName;
    this.playingMusicPhoto = playingMusicPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayingMusicThumbItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params apply and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayingMusicThumbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while attachToRoot stays false. addView attaches the root
    // afterward, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.playing_music_thumb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayingMusicThumbItemBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.next_playing_music_name;
      TextView nextPlayingMusicName = ViewBindings.findChildViewById(rootView, id);
      if (nextPlayingMusicName == null) {
        break missingId;
      }

      // R.id.playing_music_photo is the same constant that MusicPlayerControlbarBinding uses. In
      // this layout, though, the view must be a CircleImageView, while there an ImageView is
      // enough.
      id = R.id.playing_music_photo;
      CircleImageView playingMusicPhoto = ViewBindings.findChildViewById(rootView, id);
      if (playingMusicPhoto == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new PlayingMusicThumbItemBinding((RelativeLayout) rootView, nextPlayingMusicName,
          playingMusicPhoto);
    }
    // Converts the id of the missing child into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
