/*
 * Gives typed access to the fragment_base2 layout, whose LinearLayout root holds a RelativeLayout
 * content area. The inflate overloads build the tree and pass it to bind, which finds the one
 * required child and throws if it is absent.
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

public final class FragmentBase2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout appShowContentview;

    /**
     * Also refers to the root view, because bind assigns it by casting rootView, so it always
     * equals getRoot().
     */
    @NonNull
    public final LinearLayout fragmentBase;

    private FragmentBase2Binding(@NonNull LinearLayout rootView,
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
    public static FragmentBase2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBase2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False here keeps the returned view as the layout root, so bind receives that root even
        // when a parent is given. Attaching happens on the next lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_base2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBase2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.app_show_contentview;
            // The found view is cast to RelativeLayout on assignment, so a child with this id but
            // another type throws ClassCastException before the null check.
            RelativeLayout appShowContentview = ViewBindings.findChildViewById(rootView, id);
            if (appShowContentview == null) {
                break missingId;
            }

            LinearLayout fragmentBase = (LinearLayout) rootView;

            return new FragmentBase2Binding((LinearLayout) rootView, appShowContentview,
                    fragmentBase);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
