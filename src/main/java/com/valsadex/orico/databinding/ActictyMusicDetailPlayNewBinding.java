/*
 * Wraps the view tree of R.layout.acticty_music_detail_play_new in one object that holds typed
 * references to its buttons, text views, seek bar, pager and included title bar. Both inflate
 * methods end in bind, and callers that already have the root can call bind directly. bind looks
 * up every required child by id in a fixed order and stops at the first one it cannot find, so a
 * returned instance has every field set. After construction the object never changes, and getRoot
 * returns the same root on every call.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.themecolor.view.ColorImageView;
import com.valsadex.uirelated.otherabout.view.MarqueeText;

/**
 * Implements ViewBinding so that code working with any binding can reach the root through getRoot.
 * Every field is final and is set once by the private constructor, which only bind calls.
 */
public final class ActictyMusicDetailPlayNewBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout albumNameLayout;

  @NonNull
  public final TextView albumNameTx;

  @NonNull
  public final TextView allTimeTx;

  @NonNull
  public final LinearLayout artistNameLayout;

  @NonNull
  public final TextView artistNameTx;

  /**
   * Same object as rootView: bind assigns the root itself here and does not look it up by id.
   */
  @NonNull
  public final RelativeLayout detailMusicBg;

  @NonNull
  public final RelativeLayout icMusicBg;

  @NonNull
  public final ColorImageView loopBt;

  /**
   * Holds the binding of an included layout, not a plain view, so the title bar's own children are
   * reached through the fields of this object.
   */
  @NonNull
  public final TabbarTitleLayoutBinding musicListTitle;

  @NonNull
  public final LinearLayout musicNameLayout;

  @NonNull
  public final MarqueeText musicNameTx;

  @NonNull
  public final ColorImageView nextBt;

  @NonNull
  public final ViewPager playingMusicPhotoViewpage;

  @NonNull
  public final ColorImageView preBt;

  @NonNull
  public final RelativeLayout seekLayout;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final ColorImageView shareBt;

  @NonNull
  public final ColorImageView stopOrStartBt;

  @NonNull
  public final TextView timeUsedTx;

  @NonNull
  public final TextView tvAlbumNameLabel;

  @NonNull
  public final TextView tvArtistNameLabel;

  @NonNull
  public final TextView tvMusicNameLabel;

  /**
   * Stores the references without checking them, because bind only calls this after every lookup
   * has returned a non-null view.
   */
  private ActictyMusicDetailPlayNewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout albumNameLayout, @NonNull TextView albumNameTx,
      @NonNull TextView allTimeTx, @NonNull LinearLayout artistNameLayout,
      @NonNull TextView artistNameTx, @NonNull RelativeLayout detailMusicBg,
      @NonNull RelativeLayout icMusicBg, @NonNull ColorImageView loopBt,
      @NonNull TabbarTitleLayoutBinding musicListTitle, @NonNull LinearLayout musicNameLayout,
      @NonNull MarqueeText musicNameTx, @NonNull ColorImageView nextBt,
      @NonNull ViewPager playingMusicPhotoViewpage, @NonNull ColorImageView preBt,
      @NonNull RelativeLayout seekLayout, @NonNull SeekBar seekbar,
      @NonNull ColorImageView shareBt, @NonNull ColorImageView stopOrStartBt,
      @NonNull TextView timeUsedTx, @NonNull TextView tvAlbumNameLabel,
      @NonNull TextView tvArtistNameLabel, @NonNull TextView tvMusicNameLabel) {
    this.rootView = rootView;
    this.albumNameLayout = albumNameLayout;
    this.albumNameTx = albumNameTx;
    this.allTimeTx = allTimeTx;
    this.artistNameLayout = artistNameLayout;
    this.artistNameTx = artistNameTx;
    this.detailMusicBg = detailMusicBg;
    this.icMusicBg = icMusicBg;
    this.loopBt = loopBt;
    this.musicListTitle = musicListTitle;
    this.musicNameLayout = musicNameLayout;
    this.musicNameTx = musicNameTx;
    this.nextBt = nextBt;
    this.playingMusicPhotoViewpage = playingMusicPhotoViewpage;
    this.preBt = preBt;
    this.seekLayout = seekLayout;
    this.seekbar = seekbar;
    this.shareBt = shareBt;
    this.stopOrStartBt = stopOrStartBt;
    this.timeUsedTx = timeUsedTx;
    this.tvAlbumNameLabel = tvAlbumNameLabel;
    this.tvArtistNameLabel = tvArtistNameLabel;
    this.tvMusicNameLabel = tvMusicNameLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes from the XML have no container to be
   * resolved against until the view is added somewhere.
   */
  @NonNull
  public static ActictyMusicDetailPlayNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActictyMusicDetailPlayNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater: the parent is given only so it can build layout
    // params for the root. With true the inflater would return the parent instead of the inflated
    // root, and bind needs the root.
    View root = inflater.inflate(R.layout.acticty_music_detail_play_new, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActictyMusicDetailPlayNewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, and the code after the block reports that name.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below. The only normal way
    // out is the return at the block's end, so the throw runs only when a view is missing.
    missingId: {
      id = R.id.album_name_layout;
      LinearLayout albumNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumNameLayout == null) {
        break missingId;
      }

      id = R.id.album_name_tx;
      TextView albumNameTx = ViewBindings.findChildViewById(rootView, id);
      if (albumNameTx == null) {
        break missingId;
      }

      id = R.id.all_time_tx;
      TextView allTimeTx = ViewBindings.findChildViewById(rootView, id);
      if (allTimeTx == null) {
        break missingId;
      }

      id = R.id.artist_name_layout;
      LinearLayout artistNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (artistNameLayout == null) {
        break missingId;
      }

      id = R.id.artist_name_tx;
      TextView artistNameTx = ViewBindings.findChildViewById(rootView, id);
      if (artistNameTx == null) {
        break missingId;
      }

      // The root itself is cast here, with no lookup. If the root is not a RelativeLayout, a
      // ClassCastException is thrown here, after the first five lookups have already succeeded.
      RelativeLayout detailMusicBg = (RelativeLayout) rootView;

      id = R.id.ic_music_bg;
      RelativeLayout icMusicBg = ViewBindings.findChildViewById(rootView, id);
      if (icMusicBg == null) {
        break missingId;
      }

      id = R.id.loop_bt;
      ColorImageView loopBt = ViewBindings.findChildViewById(rootView, id);
      if (loopBt == null) {
        break missingId;
      }

      id = R.id.music_list_title;
      View musicListTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicListTitle == null) {
        break missingId;
      }
      // The included view is first checked for null and then passed to
      // TabbarTitleLayoutBinding.bind. The field stores that binding object, not the view.
      TabbarTitleLayoutBinding binding_musicListTitle = TabbarTitleLayoutBinding.bind(musicListTitle);

      id = R.id.music_name_layout;
      LinearLayout musicNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicNameLayout == null) {
        break missingId;
      }

      id = R.id.music_name_tx;
      MarqueeText musicNameTx = ViewBindings.findChildViewById(rootView, id);
      if (musicNameTx == null) {
        break missingId;
      }

      id = R.id.next_bt;
      ColorImageView nextBt = ViewBindings.findChildViewById(rootView, id);
      if (nextBt == null) {
        break missingId;
      }

      id = R.id.playing_music_photo_viewpage;
      ViewPager playingMusicPhotoViewpage = ViewBindings.findChildViewById(rootView, id);
      if (playingMusicPhotoViewpage == null) {
        break missingId;
      }

      id = R.id.pre_bt;
      ColorImageView preBt = ViewBindings.findChildViewById(rootView, id);
      if (preBt == null) {
        break missingId;
      }

      id = R.id.seek_layout;
      RelativeLayout seekLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.share_bt;
      ColorImageView shareBt = ViewBindings.findChildViewById(rootView, id);
      if (shareBt == null) {
        break missingId;
      }

      id = R.id.stop_or_start_bt;
      ColorImageView stopOrStartBt = ViewBindings.findChildViewById(rootView, id);
      if (stopOrStartBt == null) {
        break missingId;
      }

      id = R.id.time_used_tx;
      TextView timeUsedTx = ViewBindings.findChildViewById(rootView, id);
      if (timeUsedTx == null) {
        break missingId;
      }

      id = R.id.tv_album_name_label;
      TextView tvAlbumNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_artist_name_label;
      TextView tvArtistNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvArtistNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_music_name_label;
      TextView tvMusicNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicNameLabel == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded. The root is cast again for rootView, so
      // rootView and detailMusicBg point to the same view.
      return new ActictyMusicDetailPlayNewBinding((RelativeLayout) rootView, albumNameLayout,
          albumNameTx, allTimeTx, artistNameLayout, artistNameTx, detailMusicBg, icMusicBg, loopBt,
          binding_musicListTitle, musicNameLayout, musicNameTx, nextBt, playingMusicPhotoViewpage,
          preBt, seekLayout, seekbar, shareBt, stopOrStartBt, timeUsedTx, tvAlbumNameLabel,
          tvArtistNameLabel, tvMusicNameLabel);
    }
    // Turns the numeric id into its package-qualified resource name for the message. For example,
    // a missing tv_music_name_label gives "Missing required view with ID: " followed by a name
    // ending in id/tv_music_name_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
