/*
 * Holds typed references for the fragment_complex_setting layout, a RelativeLayout root with one
 * required RelativeLayout child. inflate builds the tree and delegates to bind, which returns a
 * new binding or throws when the child is absent.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class FragmentComplexSettingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Looked up under the root by R.id.show_content_view, so it is a descendant and never the root
     * view itself.
     */
    @NonNull
    public final RelativeLayout showContentView;

    private FragmentComplexSettingBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout showContentView) {
        this.rootView = rootView;
        this.showContentView = showContentView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentComplexSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentComplexSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout parameters. attachToParent true with a null
        // parent ends in a NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_complex_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentComplexSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.show_content_view;
            RelativeLayout showContentView = ViewBindings.findChildViewById(rootView, id);
            if (showContentView == null) {
                break missingId;
            }

            // The root is cast only after the child is found, so a root that is not a
            // RelativeLayout surfaces here as ClassCastException.
            return new FragmentComplexSettingBinding((RelativeLayout) rootView, showContentView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
