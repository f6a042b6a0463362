/*
 * Wraps the fragment_download layout, a RelativeLayout root with one ListView, in a binding with a
 * typed field for that list. inflate produces the tree and hands it to bind, which either returns
 * the binding or throws naming the missing view.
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

public final class FragmentDownloadBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The list found by R.id.transfer_transfer_download_upload. It is non-null whenever a binding
     * exists, since bind throws otherwise.
     */
    @NonNull
    public final ListView transferTransferDownloadUpload;

    private FragmentDownloadBinding(@NonNull RelativeLayout rootView,
            @NonNull ListView transferTransferDownloadUpload) {
        this.rootView = rootView;
        this.transferTransferDownloadUpload = transferTransferDownloadUpload;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching, so the root gets no layout parameters
        // derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDownloadBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.transfer_transfer_download_upload;
            // Assigning to ListView casts the result, so a non-list view with this id raises
            // ClassCastException.
            ListView transferTransferDownloadUpload = ViewBindings.findChildViewById(rootView, id);
            if (transferTransferDownloadUpload == null) {
                break missingId;
            }

            return new FragmentDownloadBinding((RelativeLayout) rootView,
                    transferTransferDownloadUpload);
        }
        // Only one lookup exists, so id here is always the list's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
