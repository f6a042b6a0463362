/*
 * Wraps the activity_format layout's views in typed final fields, with a LinearLayout root
 * returned by getRoot. inflate builds the layout and passes its root to bind. bind resolves the
 * app_topbar include, one ListView and three TextViews below the root, in that order. It finds the
 * include as a plain View and hands it to AppTopBarBinding.bind, so the include becomes a nested
 * binding object rather than a widget. Any missing id makes bind throw with that id's resource
 * name, so a returned object has no null fields.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class ActivityFormatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding for the included top bar; any checks on the include's own views happen inside
     * AppTopBarBinding.bind, not in this class's lookups.
     */
    @NonNull
    public final AppTopBarBinding appTopbar;

    @NonNull
    public final ListView wsStorageFormatLv;

    @NonNull
    public final TextView wsStorageFormatNotice;

    @NonNull
    public final TextView wsStorageFormatNotice128;

    @NonNull
    public final TextView wsStorageFormatTv;

    private ActivityFormatBinding(@NonNull LinearLayout rootView,
            @NonNull AppTopBarBinding appTopbar, @NonNull ListView wsStorageFormatLv,
            @NonNull TextView wsStorageFormatNotice, @NonNull TextView wsStorageFormatNotice128,
            @NonNull TextView wsStorageFormatTv) {
        this.rootView = rootView;
        this.appTopbar = appTopbar;
        this.wsStorageFormatLv = wsStorageFormatLv;
        this.wsStorageFormatNotice = wsStorageFormatNotice;
        this.wsStorageFormatNotice128 = wsStorageFormatNotice128;
        this.wsStorageFormatTv = wsStorageFormatTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFormatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, and attaching is done through addView instead, so
     * attachToParent set to true with a null parent throws a NullPointerException.
     */
    @NonNull
    public static ActivityFormatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_format, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFormatBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress; breaking out leaves it at the first missing view, and
        // the code after the block names that view in the exception.
        missingId: {
            id = R.id.app_topbar;
            View appTopbar = ViewBindings.findChildViewById(rootView, id);
            if (appTopbar == null) {
                break missingId;
            }
            AppTopBarBinding binding_appTopbar = AppTopBarBinding.bind(appTopbar);

            id = R.id.ws_storage_format_lv;
            ListView wsStorageFormatLv = ViewBindings.findChildViewById(rootView, id);
            if (wsStorageFormatLv == null) {
                break missingId;
            }

            id = R.id.ws_storage_format_notice;
            TextView wsStorageFormatNotice = ViewBindings.findChildViewById(rootView, id);
            if (wsStorageFormatNotice == null) {
                break missingId;
            }

            id = R.id.ws_storage_format_notice_128;
            TextView wsStorageFormatNotice128 = ViewBindings.findChildViewById(rootView, id);
            if (wsStorageFormatNotice128 == null) {
                break missingId;
            }

            id = R.id.ws_storage_format_tv;
            TextView wsStorageFormatTv = ViewBindings.findChildViewById(rootView, id);
            if (wsStorageFormatTv == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout, unlike the RelativeLayout roots
            // of the other bindings in this package; a root of another type throws
            // ClassCastException.
            return new ActivityFormatBinding((LinearLayout) rootView, binding_appTopbar, wsStorageFormatLv, wsStorageFormatNotice, wsStorageFormatNotice128, wsStorageFormatTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
