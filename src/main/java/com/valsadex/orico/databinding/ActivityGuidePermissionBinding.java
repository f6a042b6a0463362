/*
 * Wraps the three TextViews of the activity_guide_permission layout in typed final fields under a
 * RelativeLayout root. Instances come only from bind, called either directly or through inflate.
 * bind throws a NullPointerException naming the first of guide_permission_next,
 * guide_permission_point and guide_permission_title that it cannot find, so a returned binding
 * never holds a null field.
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

public final class ActivityGuidePermissionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView guidePermissionNext;

    @NonNull
    public final TextView guidePermissionPoint;

    @NonNull
    public final TextView guidePermissionTitle;

    private ActivityGuidePermissionBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView guidePermissionNext, @NonNull TextView guidePermissionPoint,
            @NonNull TextView guidePermissionTitle) {
        this.rootView = rootView;
        this.guidePermissionNext = guidePermissionNext;
        this.guidePermissionPoint = guidePermissionPoint;
        this.guidePermissionTitle = guidePermissionTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGuidePermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach; when attachToParent is true the root is added by
     * addView, which needs parent to be non-null.
     */
    @NonNull
    public static ActivityGuidePermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_guide_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGuidePermissionBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks here with id left at that view's id, so only the first missing
        // view is reported even if several are absent.
        missingId: {
            id = R.id.guide_permission_next;
            // A view found under this id that is not a TextView throws ClassCastException on
            // assignment instead of reaching the missing-id message.
            TextView guidePermissionNext = ViewBindings.findChildViewById(rootView, id);
            if (guidePermissionNext == null) {
                break missingId;
            }

            id = R.id.guide_permission_point;
            TextView guidePermissionPoint = ViewBindings.findChildViewById(rootView, id);
            if (guidePermissionPoint == null) {
                break missingId;
            }

            id = R.id.guide_permission_title;
            TextView guidePermissionTitle = ViewBindings.findChildViewById(rootView, id);
            if (guidePermissionTitle == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a RelativeLayout; otherwise
            // ClassCastException is thrown after every lookup has passed.
            return new ActivityGuidePermissionBinding((RelativeLayout) rootView,
                    guidePermissionNext, guidePermissionPoint, guidePermissionTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
