/*
 * Wraps the fragment_audio_list layout so callers reach its list, spacer view and nested
 * bottom-options block through typed final fields instead of repeated lookups. Either inflate
 * overload creates the view tree and hands it to bind. bind resolves each required child in a
 * fixed order and builds the instance. Calling bind directly works on a tree inflated elsewhere,
 * and the finished object only holds references.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class FragmentAudioListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MusicBottomOptLayoutBinding handlerMusicOtherLayout;

    @NonNull
    public final ListView lvCurrentPlay;

    @NonNull
    public final View musicSpaceForIndicator;

    /**
     * Same object that getRoot returns, because bind takes it from the root view itself rather
     * than from a child lookup.
     */
    @NonNull
    public final RelativeLayout rlCurrentplayRoot;

    private FragmentAudioListBinding(@NonNull RelativeLayout rootView,
            @NonNull MusicBottomOptLayoutBinding handlerMusicOtherLayout,
            @NonNull ListView lvCurrentPlay, @NonNull View musicSpaceForIndicator,
            @NonNull RelativeLayout rlCurrentplayRoot) {
        this.rootView = rootView;
        this.handlerMusicOtherLayout = handlerMusicOtherLayout;
        this.lvCurrentPlay = lvCurrentPlay;
        this.musicSpaceForIndicator = musicSpaceForIndicator;
        this.rlCurrentplayRoot = rlCurrentplayRoot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAudioListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAudioListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root rather than parent, while
        // parent still supplies layout parameters. Attaching is then done by hand, and
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_audio_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAudioListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.handler_music_other_layout;
            View handlerMusicOtherLayout = ViewBindings.findChildViewById(rootView, id);
            if (handlerMusicOtherLayout == null) {
                break missingId;
            }
            // The included block is wrapped as soon as it is found, so any exception from its bind
            // stops the remaining lookups.
            MusicBottomOptLayoutBinding binding_handlerMusicOtherLayout = MusicBottomOptLayoutBinding.bind(handlerMusicOtherLayout);

            id = R.id.lv_current_play;
            ListView lvCurrentPlay = ViewBindings.findChildViewById(rootView, id);
            if (lvCurrentPlay == null) {
                break missingId;
            }

            id = R.id.music_space_for_indicator;
            View musicSpaceForIndicator = ViewBindings.findChildViewById(rootView, id);
            if (musicSpaceForIndicator == null) {
                break missingId;
            }

            RelativeLayout rlCurrentplayRoot = (RelativeLayout) rootView;

            return new FragmentAudioListBinding((RelativeLayout) rootView,
                    binding_handlerMusicOtherLayout, lvCurrentPlay, musicSpaceForIndicator,
                    rlCurrentplayRoot);
        }
        // Reached only through a break, so id still holds the lookup that failed. If
        // lv_current_play is absent, the message carries that entry's full name from
        // getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
