/*
 * Binds the fragment_base layout, a LinearLayout root with one RelativeLayout child used as a
 * content area, and exposes both as final fields. Inflation and binding are split, so a tree
 * inflated elsewhere can go straight to bind. bind checks the child and then casts the root.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class FragmentBaseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout appShowContentview;

    /**
     * Alias of the root, filled by bind with the same cast rootView that getRoot returns.
     */
    @NonNull
    public final LinearLayout fragmentBase;

    private FragmentBaseBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout appShowContentview, @NonNull LinearLayout fragmentBase) {
        this.rootView = rootView;
        this.appShowContentview = appShowContentview;
        this.fragmentBase = fragmentBase;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBaseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.app_show_contentview;
            // findChildViewById searches below rootView, so the root itself never matches this id.
            // A null result jumps through the labeled break to the error path.
            RelativeLayout appShowContentview = ViewBindings.findChildViewById(rootView, id);
            if (appShowContentview == null) {
                break missingId;
            }

            LinearLayout fragmentBase = (LinearLayout) rootView;

            return new FragmentBaseBinding((LinearLayout) rootView, appShowContentview,
                    fragmentBase);
        }
        // id is still R.id.app_show_contentview here, the only lookup, so the exception message
        // always names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
