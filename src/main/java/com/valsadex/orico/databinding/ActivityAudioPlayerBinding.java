/*
 * Binds the three required children of the activity_audio_player layout, a page indicator, a
 * nested control bar and a view pager, to final fields. inflate builds the tree and defers to
 * bind, which checks the children in order and throws on the first one missing.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.view.CustomViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public final class ActivityAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CirclePageIndicator circleIndicator;

  @NonNull
  public final MusicPlayerControlbarBinding handlerMusicLayout;

  @NonNull
  public final CustomViewPager vpMusicplayer;

  private ActivityAudioPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull CirclePageIndicator circleIndicator,
      @NonNull MusicPlayerControlbarBinding handlerMusicLayout,
      @NonNull CustomViewPager vpMusicplayer) {
    this.rootView = rootView;
    this.circleIndicator = circleIndicator;
    this.handlerMusicLayout = handlerMusicLayout;
    this.vpMusicplayer = vpMusicplayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and addView does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circle_indicator;
      CirclePageIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.handler_music_layout;
      View handlerMusicLayout = ViewBindings.findChildViewById(rootView, id);
      if (handlerMusicLayout == null) {
        break missingId;
      }
      // The control bar is wrapped in MusicPlayerControlbarBinding only after its null check, so a
      // missing bar is reported by its ID.
      MusicPlayerControlbarBinding binding_handlerMusicLayout = MusicPlayerControlbarBinding.bind(handlerMusicLayout);

      id = R.id.vp_musicplayer;
      CustomViewPager vpMusicplayer = ViewBindings.findChildViewById(rootView, id);
      if (vpMusicplayer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityAudioPlayerBinding((LinearLayout) rootView, circleIndicator,
          binding_handlerMusicLayout, vpMusicplayer);
    }
    // Reached only through break, with id set to the last ID tried; for example it is
    // R.id.vp_musicplayer if the first two lookups succeeded and the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
