/*
 * Binds the videoplay_goodplayer_main_new layout to 29 typed final fields. The layout has a
 * RelativeLayout root and includes a SurfaceView, a SeekBar, a ProgressBar, a ViewStub and many
 * text and image views. Callers build the tree with an inflate overload or pass an existing tree
 * to bind. bind resolves all 29 ids in one fixed sequence and only then calls the private
 * constructor, so every public field of a returned binding is non-null. The fields are set once
 * and never reassigned, so a binding stays tied to the tree it was made from.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.themecolor.view.ColorImageView;

public final class VideoplayGoodplayerMainNewBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the view it receives to this type, so the layout's top
   * element has to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttomCenterControlLl;

  @NonNull
  public final RelativeLayout ipadVideoBottomLayout;

  @NonNull
  public final ColorImageView ivVideoPlayChromeCastPushBtn;

  @NonNull
  public final ColorImageView ivVideoPlayDlnaPushBtn;

  @NonNull
  public final RelativeLayout playControlContainer;

  @NonNull
  public final ProgressBar playerLoading;

  @NonNull
  public final RelativeLayout playerLoadingOverall;

  @NonNull
  public final TextView playerLoadingTv;

  @NonNull
  public final ColorImageView playerOverlayBack;

  @NonNull
  public final TextView playerOverlayLength;

  @NonNull
  public final ColorImageView playerOverlayNext;

  @NonNull
  public final ColorImageView playerOverlayPlay;

  @NonNull
  public final ColorImageView playerOverlayPrevious;

  @NonNull
  public final SeekBar playerOverlaySeekbar;

  @NonNull
  public final ColorImageView playerOverlayShare;

  @NonNull
  public final ColorImageView playerOverlaySize;

  @NonNull
  public final TextView playerOverlayTime;

  @NonNull
  public final RelativeLayout playerOverlayToptoolbar;

  @NonNull
  public final TextView playerOverlayVideoname;

  @NonNull
  public final RelativeLayout progressOverlay;

  @NonNull
  public final LinearLayout subtitleAudioCenterControlLl;

  /**
   * Holds the ViewStub itself. Once the stub is inflated it removes itself from the hierarchy, so
   * the inflated content must be taken from the value ViewStub.inflate returns, not from this
   * field.
   */
  @NonNull
  public final ViewStub subtitlesStub;

  @NonNull
  public final TextView tvVideoviewChangeaudioBtn;

  @NonNull
  public final TextView tvVideoviewChangesubtitleBtn;

  @NonNull
  public final TextView tvVideoviewChangesubtitleEncodedBtn;

  @NonNull
  public final ColorImageView videoCenterPlayerBtn;

  @NonNull
  public final SurfaceView videoPlayerSurfaceView;

  @NonNull
  public final TextView videoPlayerTimesTheSpeed;

  @NonNull
  public final FrameLayout videoSurfaceFrame;

  /**
   * Private and only assigns. The 29 arguments arrive in the order bind found them, and the public
   * fields keep exactly those references.
   */
  private VideoplayGoodplayerMainNewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttomCenterControlLl,
      @NonNull RelativeLayout ipadVideoBottomLayout,
      @NonNull ColorImageView ivVideoPlayChromeCastPushBtn,
      @NonNull ColorImageView ivVideoPlayDlnaPushBtn,
      @NonNull RelativeLayout playControlContainer, @NonNull ProgressBar playerLoading,
      @NonNull RelativeLayout playerLoadingOverall, @NonNull TextView playerLoadingTv,
      @NonNull ColorImageView playerOverlayBack, @NonNull TextView playerOverlayLength,
      @NonNull ColorImageView playerOverlayNext, @NonNull ColorImageView playerOverlayPlay,
      @NonNull ColorImageView playerOverlayPrevious, @NonNull SeekBar playerOverlaySeekbar,
      @NonNull ColorImageView playerOverlayShare, @NonNull ColorImageView playerOverlaySize,
      @NonNull TextView playerOverlayTime, @NonNull RelativeLayout playerOverlayToptoolbar,
      @NonNull TextView playerOverlayVideoname, @NonNull RelativeLayout progressOverlay,
      @NonNull LinearLayout subtitleAudioCenterControlLl, @NonNull ViewStub subtitlesStub,
      @NonNull TextView tvVideoviewChangeaudioBtn,
      @NonNull TextView tvVideoviewChangesubtitleBtn,
      @NonNull TextView tvVideoviewChangesubtitleEncodedBtn,
      @NonNull ColorImageView videoCenterPlayerBtn, @NonNull SurfaceView videoPlayerSurfaceView,
      @NonNull TextView videoPlayerTimesTheSpeed, @NonNull FrameLayout videoSurfaceFrame) {
    this.rootView = rootView;
    this.buttomCenterControlLl = buttomCenterControlLl;
    this.ipadVideoBottomLayout = ipadVideoBottomLayout;
    this.ivVideoPlayChromeCastPushBtn = ivVideoPlayChromeCastPushBtn;
    this.ivVideoPlayDlnaPushBtn = ivVideoPlayDlnaPushBtn;
    this.playControlContainer = playControlContainer;
    this.playerLoading = playerLoading;
    this.playerLoadingOverall = playerLoadingOverall;
    this.playerLoadingTv = playerLoadingTv;
    this.playerOverlayBack = playerOverlayBack;
    this.playerOverlayLength = playerOverlayLength;
    this.playerOverlayNext = playerOverlayNext;
    this.playerOverlayPlay = playerOverlayPlay;
    this.playerOverlayPrevious = playerOverlayPrevious;
    this.playerOverlaySeekbar = playerOverlaySeekbar;
    this.playerOverlayShare = playerOverlayShare;
    this.playerOverlaySize = playerOverlaySize;
    this.playerOverlayTime = playerOverlayTime;
    this.playerOverlayToptoolbar = playerOverlayToptoolbar;
    this.playerOverlayVideoname = playerOverlayVideoname;
    this.progressOverlay = progressOverlay;
    this.subtitleAudioCenterControlLl = subtitleAudioCenterControlLl;
    this.subtitlesStub = subtitlesStub;
    this.tvVideoviewChangeaudioBtn = tvVideoviewChangeaudioBtn;
    this.tvVideoviewChangesubtitleBtn = tvVideoviewChangesubtitleBtn;
    this.tvVideoviewChangesubtitleEncodedBtn = tvVideoviewChangesubtitleEncodedBtn;
    this.videoCenterPlayerBtn = videoCenterPlayerBtn;
    this.videoPlayerSurfaceView = videoPlayerSurfaceView;
    this.videoPlayerTimesTheSpeed = videoPlayerTimesTheSpeed;
    this.videoSurfaceFrame = videoSurfaceFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, so adding it to a container places the whole
    // layout, including all 29 bound children.
    return rootView;
  }

  @NonNull
  public static VideoplayGoodplayerMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The root is returned detached and gets no container layout
    // params from inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoplayGoodplayerMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params for the root
    // from the parent, while attachment stays under this method's control.
    View root = inflater.inflate(R.layout.videoplay_goodplayer_main_new, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true. The view is added before bind
      // runs, so a failing bind leaves it attached.
      parent.addView(root);
    }
    // Returns whatever bind produces; inflate itself does no child lookups.
    return bind(root);
  }

  @NonNull
  public static VideoplayGoodplayerMainNewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the block
    // and is reported by its resource name.
    int id;
    missingId: {
      // This sequence sets the reporting priority for missing ids. If both progress_overlay and
      // video_surface_frame are absent, progress_overlay is named, since it is checked earlier and
      // the block exits at the first null.
      id = R.id.buttom_center_control_ll;
      LinearLayout buttomCenterControlLl = ViewBindings.findChildViewById(rootView, id);
      if (buttomCenterControlLl == null) {
        break missingId;
      }

      id = R.id.ipad_video_bottom_layout;
      RelativeLayout ipadVideoBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (ipadVideoBottomLayout == null) {
        break missingId;
      }

      // Ids are matched through their R constants, so the mixed case in this id and the next must
      // stay in step with the layout resource.
      id = R.id.iv_videoPlay_chromeCast_push_btn;
      ColorImageView ivVideoPlayChromeCastPushBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlayChromeCastPushBtn == null) {
        break missingId;
      }

      id = R.id.iv_videoPlay_dlna_push_btn;
      ColorImageView ivVideoPlayDlnaPushBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlayDlnaPushBtn == null) {
        break missingId;
      }

      id = R.id.play_control_container;
      RelativeLayout playControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (playControlContainer == null) {
        break missingId;
      }

      id = R.id.player_loading;
      ProgressBar playerLoading = ViewBindings.findChildViewById(rootView, id);
      if (playerLoading == null) {
        break missingId;
      }

      id = R.id.player_loading_overall;
      RelativeLayout playerLoadingOverall = ViewBindings.findChildViewById(rootView, id);
      if (playerLoadingOverall == null) {
        break missingId;
      }

      id = R.id.player_loading_tv;
      TextView playerLoadingTv = ViewBindings.findChildViewById(rootView, id);
      if (playerLoadingTv == null) {
        break missingId;
      }

      id = R.id.player_overlay_back;
      ColorImageView playerOverlayBack = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayBack == null) {
        break missingId;
      }

      id = R.id.player_overlay_length;
      TextView playerOverlayLength = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayLength == null) {
        break missingId;
      }

      id = R.id.player_overlay_next;
      ColorImageView playerOverlayNext = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayNext == null) {
        break missingId;
      }

      id = R.id.player_overlay_play;
      ColorImageView playerOverlayPlay = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayPlay == null) {
        break missingId;
      }

      id = R.id.player_overlay_previous;
      ColorImageView playerOverlayPrevious = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayPrevious == null) {
        break missingId;
      }

      id = R.id.player_overlay_seekbar;
      SeekBar playerOverlaySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlaySeekbar == null) {
        break missingId;
      }

      id = R.id.player_overlay_share;
      ColorImageView playerOverlayShare = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayShare == null) {
        break missingId;
      }

      id = R.id.player_overlay_size;
      ColorImageView playerOverlaySize = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlaySize == null) {
        break missingId;
      }

      id = R.id.player_overlay_time;
      TextView playerOverlayTime = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayTime == null) {
        break missingId;
      }

      id = R.id.player_overlay_toptoolbar;
      RelativeLayout playerOverlayToptoolbar = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayToptoolbar == null) {
        break missingId;
      }

      id = R.id.player_overlay_videoname;
      TextView playerOverlayVideoname = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayVideoname == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      RelativeLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.subtitle_audio_center_control_ll;
      LinearLayout subtitleAudioCenterControlLl = ViewBindings.findChildViewById(rootView, id);
      if (subtitleAudioCenterControlLl == null) {
        break missingId;
      }

      id = R.id.subtitles_stub;
      // The stub is found like any other view only while it is still in the tree. After
      // ViewStub.inflate has replaced it, this lookup returns null and bind throws with
      // subtitles_stub, unless another view carries that id.
      ViewStub subtitlesStub = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesStub == null) {
        break missingId;
      }

      id = R.id.tv_videoview_changeaudio_btn;
      TextView tvVideoviewChangeaudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoviewChangeaudioBtn == null) {
        break missingId;
      }

      id = R.id.tv_videoview_changesubtitle_btn;
      TextView tvVideoviewChangesubtitleBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoviewChangesubtitleBtn == null) {
        break missingId;
      }

      id = R.id.tv_videoview_changesubtitle_encoded_btn;
      TextView tvVideoviewChangesubtitleEncodedBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoviewChangesubtitleEncodedBtn == null) {
        break missingId;
      }

      id = R.id.video_center_player_btn;
      ColorImageView videoCenterPlayerBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoCenterPlayerBtn == null) {
        break missingId;
      }

      // The surface is checked after the control views. A layout lacking both this view and
      // player_overlay_play therefore reports player_overlay_play.
      id = R.id.video_player_surfaceView;
      SurfaceView videoPlayerSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerSurfaceView == null) {
        break missingId;
      }

      id = R.id.video_player_times_the_speed;
      TextView videoPlayerTimesTheSpeed = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerTimesTheSpeed == null) {
        break missingId;
      }

      id = R.id.video_surface_frame;
      FrameLayout videoSurfaceFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoSurfaceFrame == null) {
        break missingId;
      }

      // All 29 lookups have succeeded by this point, and the RelativeLayout cast is the last
      // check. A different root type gives a ClassCastException instead of the missing-view
      // message.
      return new VideoplayGoodplayerMainNewBinding((RelativeLayout) rootView, buttomCenterControlLl,
          ipadVideoBottomLayout, ivVideoPlayChromeCastPushBtn, ivVideoPlayDlnaPushBtn,
          playControlContainer, playerLoading, playerLoadingOverall, playerLoadingTv,
          playerOverlayBack, playerOverlayLength, playerOverlayNext, playerOverlayPlay,
          playerOverlayPrevious, playerOverlaySeekbar, playerOverlayShare, playerOverlaySize,
          playerOverlayTime, playerOverlayToptoolbar, playerOverlayVideoname, progressOverlay,
          subtitleAudioCenterControlLl, subtitlesStub, tvVideoviewChangeaudioBtn,
          tvVideoviewChangesubtitleBtn, tvVideoviewChangesubtitleEncodedBtn, videoCenterPlayerBtn,
          videoPlayerSurfaceView, videoPlayerTimesTheSpeed, videoSurfaceFrame);
    }
    // id still holds the resource whose lookup came back null, because each step assigns id just
    // before its lookup and breaks out right after a failure.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full "package:type/entry" form, for example
    // com.valsadex.orico:id/player_loading. It is thrown as a NullPointerException rather than a
    // resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
