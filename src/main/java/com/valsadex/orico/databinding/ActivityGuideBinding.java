/*
 * Wraps the four required views of the activity_guide layout, one ImageView and three TextViews,
 * in typed final fields under a RelativeLayout root. inflate creates the layout and hands its root
 * to bind. bind looks up guide_bg, guide_confirm, guide_prompt_tv and guide_title_tv in that order
 * and constructs the object only when all four are found. The first missing id ends the lookups
 * and is reported by resource name in a NullPointerException.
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

public final class ActivityGuideBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView guideBg;

    @NonNull
    public final TextView guideConfirm;

    @NonNull
    public final TextView guidePromptTv;

    @NonNull
    public final TextView guideTitleTv;

    private ActivityGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView guideBg,
            @NonNull TextView guideConfirm, @NonNull TextView guidePromptTv,
            @NonNull TextView guideTitleTv) {
        this.rootView = rootView;
        this.guideBg = guideBg;
        this.guideConfirm = guideConfirm;
        this.guidePromptTv = guidePromptTv;
        this.guideTitleTv = guideTitleTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the returned root is detached.
     */
    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done with addView after inflation rather than by the inflater, so parent must
     * be non-null when attachToParent is true.
     */
    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGuideBinding bind(@NonNull View rootView) {
        int id;
        // Example: if guide_confirm is absent, the break skips the last two lookups and id still
        // equals R.id.guide_confirm when the message is built.
        missingId: {
            id = R.id.guide_bg;
            ImageView guideBg = ViewBindings.findChildViewById(rootView, id);
            if (guideBg == null) {
                break missingId;
            }

            id = R.id.guide_confirm;
            TextView guideConfirm = ViewBindings.findChildViewById(rootView, id);
            if (guideConfirm == null) {
                break missingId;
            }

            id = R.id.guide_prompt_tv;
            TextView guidePromptTv = ViewBindings.findChildViewById(rootView, id);
            if (guidePromptTv == null) {
                break missingId;
            }

            id = R.id.guide_title_tv;
            TextView guideTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (guideTitleTv == null) {
                break missingId;
            }

            // Casting the root to RelativeLayout throws ClassCastException if the bound root is of
            // another type.
            return new ActivityGuideBinding((RelativeLayout) rootView, guideBg, guideConfirm,
                    guidePromptTv, guideTitleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
