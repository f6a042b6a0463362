/*
 * Binds the music_player_controlbar layout, a RelativeLayout root, to eleven typed child views:
 * four ColorImageView buttons, a SeekBar, two TextViews, an ImageView, a nested RelativeLayout and
 * two MarqueeText views. Both inflate overloads build the tree from the layout and pass it to
 * bind. bind resolves each child by id in a fixed order and builds the binding only when all
 * eleven are found. The constructor is private, so bind is the only way to get an instance, and
 * callers can read every public field without null checks.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.themecolor.view.ColorImageView;
import com.valsadex.uirelated.otherabout.view.MarqueeText;

public final class MusicPlayerControlbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allTimeTx;

  /**
   * Declared as ColorImageView, so the view at musicplayer_loop_bt must be that class; a plain
   * ImageView at this id fails the assignment in bind with ClassCastException. The same holds for
   * the other three buttons.
   */
  @NonNull
  public final ColorImageView musicplayerLoopBt;

  @NonNull
  public final ColorImageView musicplayerNextBt;

  @NonNull
  public final ColorImageView musicplayerPreBt;

  @NonNull
  public final SeekBar musicplayerSeekbar;

  @NonNull
  public final ColorImageView musicplayerStopOrStartBt;

  @NonNull
  public final ImageView playingMusicPhoto;

  /**
   * Found by id like the other children, so it is a separate view inside the root and not the root
   * itself.
   */
  @NonNull
  public final RelativeLayout seekLayout;

  @NonNull
  public final TextView timeUsedTx;

  /**
   * Typed as MarqueeText rather than TextView, so the layout must declare that class at
   * tv_controlbar_singer and at tv_controlbar_songname.
   */
  @NonNull
  public final MarqueeText tvControlbarSinger;

  @NonNull
  public final MarqueeText tvControlbarSongname;

  private MusicPlayerControlbarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allTimeTx, @NonNull ColorImageView musicplayerLoopBt,
      @NonNull ColorImageView musicplayerNextBt, @NonNull ColorImageView musicplayerPreBt,
      @NonNull SeekBar musicplayerSeekbar, @NonNull ColorImageView musicplayerStopOrStartBt,
      @NonNull ImageView playingMusicPhoto, @NonNull RelativeLayout seekLayout,
      @NonNull TextView timeUsedTx, @NonNull MarqueeText tvControlbarSinger,
      @NonNull MarqueeText tvControlbarSongname) {
    this.rootView = rootView;
    this.allTimeTx = allTimeTx;
    this.musicplayerLoopBt = musicplayerLoopBt;
    this.musicplayerNextBt = musicplayerNextBt;
    this.musicplayerPreBt = musicplayerPreBt;
    this.musicplayerSeekbar = musicplayerSeekbar;
    this.musicplayerStopOrStartBt = musicplayerStopOrStartBt;
    this.playingMusicPhoto = playingMusicPhoto;
    this.seekLayout = seekLayout;
    this.timeUsedTx = timeUsedTx;
    this.tvControlbarSinger = tvControlbarSinger;
    this.tvControlbarSongname = tvControlbarSongname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicPlayerControlbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the inflated control bar has no layout params from a container and is
    // left for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicPlayerControlbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, with attachToRoot left false. Attaching happens
    // through addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.music_player_controlbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicPlayerControlbarBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id left in "id".
    int id;
    missingId: {
      // Lookups run in the order written. For example, if both all_time_tx and time_used_tx are
      // missing, the exception names all_time_tx because its check runs first and breaks out
      // before time_used_tx is tried.
      id = R.id.all_time_tx;
      TextView allTimeTx = ViewBindings.findChildViewById(rootView, id);
      if (allTimeTx == null) {
        break missingId;
      }

      id = R.id.musicplayer_loop_bt;
      ColorImageView musicplayerLoopBt = ViewBindings.findChildViewById(rootView, id);
      if (musicplayerLoopBt == null) {
        break missingId;
      }

      id = R.id.musicplayer_next_bt;
      ColorImageView musicplayerNextBt = ViewBindings.findChildViewById(rootView, id);
      if (musicplayerNextBt == null) {
        break missingId;
      }

      id = R.id.musicplayer_pre_bt;
      ColorImageView musicplayerPreBt = ViewBindings.findChildViewById(rootView, id);
      if (musicplayerPreBt == null) {
        break missingId;
      }

      id = R.id.musicplayer_seekbar;
      SeekBar musicplayerSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (musicplayerSeekbar == null) {
        break missingId;
      }

      id = R.id.musicplayer_stop_or_start_bt;
      ColorImageView musicplayerStopOrStartBt = ViewBindings.findChildViewById(rootView, id);
      if (musicplayerStopOrStartBt == null) {
        break missingId;
      }

      id = R.id.playing_music_photo;
      ImageView playingMusicPhoto = ViewBindings.findChildViewById(rootView, id);
      if (playingMusicPhoto == null) {
        break missingId;
      }

      id = R.id.seek_layout;
      RelativeLayout seekLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout == null) {
        break missingId;
      }

      id = R.id.time_used_tx;
      TextView timeUsedTx = ViewBindings.findChildViewById(rootView, id);
      if (timeUsedTx == null) {
        break missingId;
      }

      id = R.id.tv_controlbar_singer;
      MarqueeText tvControlbarSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvControlbarSinger == null) {
        break missingId;
      }

      id = R.id.tv_controlbar_songname;
      MarqueeText tvControlbarSongname = ViewBindings.findChildViewById(rootView, id);
      if (tvControlbarSongname == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the layout root to be a
      // RelativeLayout.
      return new MusicPlayerControlbarBinding((RelativeLayout) rootView, allTimeTx,
          musicplayerLoopBt, musicplayerNextBt, musicplayerPreBt, musicplayerSeekbar,
          musicplayerStopOrStartBt, playingMusicPhoto, seekLayout, timeUsedTx, tvControlbarSinger,
          tvControlbarSongname);
    }
    // Converts the id of the first missing child into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
