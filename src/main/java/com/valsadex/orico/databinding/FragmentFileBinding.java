/*
 * Exposes the fragment_file layout through typed final fields: five ImageViews, a TextView, three
 * RelativeLayout containers, a LinearLayout and a nested AppBottomActionBinding for an included
 * block. bind resolves these eleven required children in declaration order and wraps the bottom
 * bar in its own binding as soon as it is found. It builds the instance only if nothing is
 * missing. The inflate overloads create the tree and pass it to bind, while bind alone serves a
 * tree inflated elsewhere.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class FragmentFileBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView explorFileListIcon;

    @NonNull
    public final TextView explorFileName;

    /**
     * Not a View but a nested binding, built from the view found by R.id.file_list_bottom_bar and
     * reaching the included block's children through its own fields.
     */
    @NonNull
    public final AppBottomActionBinding fileListBottomBar;

    @NonNull
    public final RelativeLayout fileListContentview;

    @NonNull
    public final RelativeLayout fileListQulickLink;

    @NonNull
    public final RelativeLayout fileManagerToolbar;

    @NonNull
    public final ImageView fileToolCreat;

    @NonNull
    public final ImageView fileToolRoot;

    @NonNull
    public final ImageView fileToolSort;

    /**
     * A LinearLayout, separate from the ImageView stored in ivToobarActionSearchImage, with its
     * own id.
     */
    @NonNull
    public final LinearLayout ivToobarActionSearch;

    @NonNull
    public final ImageView ivToobarActionSearchImage;

    /**
     * Arguments arrive in the same order bind passes them. Several neighbours share ImageView or
     * RelativeLayout types, so a swap would compile and quietly mix up fields.
     */
    private FragmentFileBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView explorFileListIcon, @NonNull TextView explorFileName,
            @NonNull AppBottomActionBinding fileListBottomBar,
            @NonNull RelativeLayout fileListContentview, @NonNull RelativeLayout fileListQulickLink,
            @NonNull RelativeLayout fileManagerToolbar, @NonNull ImageView fileToolCreat,
            @NonNull ImageView fileToolRoot, @NonNull ImageView fileToolSort,
            @NonNull LinearLayout ivToobarActionSearch,
            @NonNull ImageView ivToobarActionSearchImage) {
        this.rootView = rootView;
        this.explorFileListIcon = explorFileListIcon;
        this.explorFileName = explorFileName;
        this.fileListBottomBar = fileListBottomBar;
        this.fileListContentview = fileListContentview;
        this.fileListQulickLink = fileListQulickLink;
        this.fileManagerToolbar = fileManagerToolbar;
        this.fileToolCreat = fileToolCreat;
        this.fileToolRoot = fileToolRoot;
        this.fileToolSort = fileToolSort;
        this.ivToobarActionSearch = ivToobarActionSearch;
        this.ivToobarActionSearchImage = ivToobarActionSearchImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root, so bind receives fragment_file's root
        // rather than parent. Attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_file, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true. The one-argument overload
            // always passes null and false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFileBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.explor_file_list_icon;
            ImageView explorFileListIcon = ViewBindings.findChildViewById(rootView, id);
            if (explorFileListIcon == null) {
                break missingId;
            }

            id = R.id.explor_file_name;
            TextView explorFileName = ViewBindings.findChildViewById(rootView, id);
            if (explorFileName == null) {
                break missingId;
            }

            id = R.id.file_list_bottom_bar;
            // Found as a plain View because only the included block's binding is stored, not the
            // view itself.
            View fileListBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (fileListBottomBar == null) {
                break missingId;
            }
            // Binding the include right away means any exception from AppBottomActionBinding.bind
            // propagates before the later lookups run.
            AppBottomActionBinding binding_fileListBottomBar = AppBottomActionBinding.bind(fileListBottomBar);

            id = R.id.file_list_contentview;
            RelativeLayout fileListContentview = ViewBindings.findChildViewById(rootView, id);
            if (fileListContentview == null) {
                break missingId;
            }

            id = R.id.file_list_qulick_link;
            RelativeLayout fileListQulickLink = ViewBindings.findChildViewById(rootView, id);
            if (fileListQulickLink == null) {
                break missingId;
            }

            id = R.id.file_manager_toolbar;
            RelativeLayout fileManagerToolbar = ViewBindings.findChildViewById(rootView, id);
            if (fileManagerToolbar == null) {
                break missingId;
            }

            id = R.id.file_tool_creat;
            ImageView fileToolCreat = ViewBindings.findChildViewById(rootView, id);
            if (fileToolCreat == null) {
                break missingId;
            }

            id = R.id.file_tool_root;
            ImageView fileToolRoot = ViewBindings.findChildViewById(rootView, id);
            if (fileToolRoot == null) {
                break missingId;
            }

            id = R.id.file_tool_sort;
            ImageView fileToolSort = ViewBindings.findChildViewById(rootView, id);
            if (fileToolSort == null) {
                break missingId;
            }

            id = R.id.iv_toobar_action_search;
            LinearLayout ivToobarActionSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivToobarActionSearch == null) {
                break missingId;
            }

            // Last of the eleven checks, and passing it means every field of the new binding is
            // non-null.
            id = R.id.iv_toobar_action_search_image;
            ImageView ivToobarActionSearchImage = ViewBindings.findChildViewById(rootView, id);
            if (ivToobarActionSearchImage == null) {
                break missingId;
            }

            // The root is cast only now, so a root that is not a RelativeLayout fails with
            // ClassCastException after all children were found.
            return new FragmentFileBinding((RelativeLayout) rootView, explorFileListIcon,
                    explorFileName, binding_fileListBottomBar, fileListContentview,
                    fileListQulickLink, fileManagerToolbar, fileToolCreat, fileToolRoot, fileToolSort,
                    ivToobarActionSearch, ivToobarActionSearchImage);
        }
        // id is whatever the last lookup set, for example R.id.file_tool_sort when only that view
        // is missing. getResourceName turns it into the readable name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
