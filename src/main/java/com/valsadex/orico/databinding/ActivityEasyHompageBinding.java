/*
 * Maps the activity_easy_hompage layout onto typed, final fields, so views are reached without
 * repeated id lookups. Both inflate overloads build the view tree from that layout and pass its
 * root to bind. bind can also be called directly on a tree that is already inflated. bind looks up
 * every required child by id in a fixed order and hands them all to the private constructor. If
 * any one is absent, it throws a NullPointerException naming that id rather than returning a
 * half-filled object. The root must be a RelativeLayout for the final cast to succeed.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

/**
 * Holds one final reference per bound view, plus the root and one nested binding. Instances come
 * only from bind, because the constructor is private and bind is the only place that calls it.
 */
public final class ActivityEasyHompageBinding implements ViewBinding {
    /**
     * The root of the bound tree, kept private and exposed through getRoot. It is the same view
     * bind received, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView complexHomepageFilelist2;

    @NonNull
    public final RelativeLayout easyHomepageDeleteBackup;

    @NonNull
    public final ImageView easyHomepageDeleteBackupImage;

    @NonNull
    public final TextView easyHomepageDeleteBackupText;

    @NonNull
    public final ImageView easyHomepageFilelist;

    /**
     * This field is a nested binding, not a widget. bind builds it from the view with id
     * easy_homepage_topbar, so the top bar's own views are reached through that binding.
     */
    @NonNull
    public final AppTopBarBinding easyHomepageTopbar;

    @NonNull
    public final RelativeLayout homepageExchangeEasyComplex;

    /**
     * The phoneBackup, phoneBrowse and phoneRestore groups each bind four views of the same shape:
     * a RelativeLayout, an ImageView icon, and two TextViews suffixed Point and Title.
     */
    @NonNull
    public final RelativeLayout phoneBackup;

    @NonNull
    public final ImageView phoneBackupIcon;

    @NonNull
    public final TextView phoneBackupPoint;

    @NonNull
    public final TextView phoneBackupTitle;

    @NonNull
    public final RelativeLayout phoneBrowse;

    @NonNull
    public final ImageView phoneBrowseIcon;

    @NonNull
    public final TextView phoneBrowsePoint;

    @NonNull
    public final TextView phoneBrowseTitle;

    @NonNull
    public final RelativeLayout phoneRestore;

    @NonNull
    public final ImageView phoneRestoreIcon;

    @NonNull
    public final TextView phoneRestorePoint;

    @NonNull
    public final TextView phoneRestoreTitle;

    /**
     * storageCard2 and storageSpace are the two RelativeLayout containers. The content, icon,
     * progress and title fields suffixed 2 mirror the unsuffixed ones one for one.
     */
    @NonNull
    public final RelativeLayout storageCard2;

    @NonNull
    public final RelativeLayout storageSpace;

    @NonNull
    public final TextView storageSpaceContent;

    @NonNull
    public final TextView storageSpaceContent2;

    @NonNull
    public final ImageView storageSpaceIcon;

    @NonNull
    public final ImageView storageSpaceIcon2;

    @NonNull
    public final ProgressBar storageSpaceProgress;

    @NonNull
    public final ProgressBar storageSpaceProgress2;

    @NonNull
    public final TextView storageSpaceTitle;

    @NonNull
    public final TextView storageSpaceTitle2;

    /**
     * Stores each argument unchanged in the field of the same name. It does no null checks of its
     * own and relies on bind having already rejected every missing view.
     */
    private ActivityEasyHompageBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView complexHomepageFilelist2,
            @NonNull RelativeLayout easyHomepageDeleteBackup,
            @NonNull ImageView easyHomepageDeleteBackupImage,
            @NonNull TextView easyHomepageDeleteBackupText,
            @NonNull ImageView easyHomepageFilelist,
            @NonNull AppTopBarBinding easyHomepageTopbar,
            @NonNull RelativeLayout homepageExchangeEasyComplex,
            @NonNull RelativeLayout phoneBackup, @NonNull ImageView phoneBackupIcon,
            @NonNull TextView phoneBackupPoint, @NonNull TextView phoneBackupTitle,
            @NonNull RelativeLayout phoneBrowse, @NonNull ImageView phoneBrowseIcon,
            @NonNull TextView phoneBrowsePoint, @NonNull TextView phoneBrowseTitle,
            @NonNull RelativeLayout phoneRestore, @NonNull ImageView phoneRestoreIcon,
            @NonNull TextView phoneRestorePoint, @NonNull TextView phoneRestoreTitle,
            @NonNull RelativeLayout storageCard2, @NonNull RelativeLayout storageSpace,
            @NonNull TextView storageSpaceContent, @NonNull TextView storageSpaceContent2,
            @NonNull ImageView storageSpaceIcon, @NonNull ImageView storageSpaceIcon2,
            @NonNull ProgressBar storageSpaceProgress,
            @NonNull ProgressBar storageSpaceProgress2, @NonNull TextView storageSpaceTitle,
            @NonNull TextView storageSpaceTitle2) {
        this.rootView = rootView;
        this.complexHomepageFilelist2 = complexHomepageFilelist2;
        this.easyHomepageDeleteBackup = easyHomepageDeleteBackup;
        this.easyHomepageDeleteBackupImage = easyHomepageDeleteBackupImage;
        this.easyHomepageDeleteBackupText = easyHomepageDeleteBackupText;
        this.easyHomepageFilelist = easyHomepageFilelist;
        this.easyHomepageTopbar = easyHomepageTopbar;
        this.homepageExchangeEasyComplex = homepageExchangeEasyComplex;
        this.phoneBackup = phoneBackup;
        this.phoneBackupIcon = phoneBackupIcon;
        this.phoneBackupPoint = phoneBackupPoint;
        this.phoneBackupTitle = phoneBackupTitle;
        this.phoneBrowse = phoneBrowse;
        this.phoneBrowseIcon = phoneBrowseIcon;
        this.phoneBrowsePoint = phoneBrowsePoint;
        this.phoneBrowseTitle = phoneBrowseTitle;
        this.phoneRestore = phoneRestore;
        this.phoneRestoreIcon = phoneRestoreIcon;
        this.phoneRestorePoint = phoneRestorePoint;
        this.phoneRestoreTitle = phoneRestoreTitle;
        this.storageCard2 = storageCard2;
        this.storageSpace = storageSpace;
        this.storageSpaceContent = storageSpaceContent;
        this.storageSpaceContent2 = storageSpaceContent2;
        this.storageSpaceIcon = storageSpaceIcon;
        this.storageSpaceIcon2 = storageSpaceIcon2;
        this.storageSpaceProgress = storageSpaceProgress;
        this.storageSpaceProgress2 = storageSpaceProgress2;
        this.storageSpaceTitle = storageSpaceTitle;
        this.storageSpaceTitle2 = storageSpaceTitle2;
    }

    /**
     * Satisfies ViewBinding with the narrower RelativeLayout return type, so the root can be used
     * as a RelativeLayout without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and never attaches. Without a parent the inflater has no container to build
     * layout params from, so the root gets none from one.
     */
    @NonNull
    public static ActivityEasyHompageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attaching, because with true the inflater would
     * return parent rather than this layout's root, and bind needs that root. parent is still
     * passed so it can supply the root's layout params, and attaching is then done by hand with
     * addView.
     */
    @NonNull
    public static ActivityEasyHompageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_easy_hompage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only when every required child is found. The fixed lookup order decides
     * which id a failure reports. For example, if both phone_backup and storage_space were absent,
     * the search stops at phone_backup, which is checked first, and only that name reaches the
     * exception.
     */
    @NonNull
    public static ActivityEasyHompageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each failed lookup breaks out of this labelled block while id still holds the id just
        // tried. Only the return at the end of the block skips the throw below.
        missingId: {
            id = R.id.complex_homepage_filelist2;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when rootView is not a ViewGroup or nothing matches. A match of the
            // wrong class fails with ClassCastException at the assignment instead of being
            // reported as missing.
            ImageView complexHomepageFilelist2 = ViewBindings.findChildViewById(rootView, id);
            if (complexHomepageFilelist2 == null) {
                break missingId;
            }

            id = R.id.easy_homepage_delete_backup;
            RelativeLayout easyHomepageDeleteBackup = ViewBindings.findChildViewById(rootView, id);
            if (easyHomepageDeleteBackup == null) {
                break missingId;
            }

            id = R.id.easy_homepage_delete_backup_image;
            ImageView easyHomepageDeleteBackupImage = ViewBindings.findChildViewById(rootView, id);
            if (easyHomepageDeleteBackupImage == null) {
                break missingId;
            }

            id = R.id.easy_homepage_delete_backup_text;
            TextView easyHomepageDeleteBackupText = ViewBindings.findChildViewById(rootView, id);
            if (easyHomepageDeleteBackupText == null) {
                break missingId;
            }

            id = R.id.easy_homepage_filelist;
            ImageView easyHomepageFilelist = ViewBindings.findChildViewById(rootView, id);
            if (easyHomepageFilelist == null) {
                break missingId;
            }

            id = R.id.easy_homepage_topbar;
            // The top bar is fetched as a plain View because it is only passed on to
            // AppTopBarBinding.bind. If the view is absent, that call is never reached.
            View easyHomepageTopbar = ViewBindings.findChildViewById(rootView, id);
            if (easyHomepageTopbar == null) {
                break missingId;
            }
            AppTopBarBinding binding_easyHomepageTopbar = AppTopBarBinding.bind(easyHomepageTopbar);

            id = R.id.homepage_exchange_easy_complex;
            RelativeLayout homepageExchangeEasyComplex = ViewBindings.findChildViewById(rootView, id);
            if (homepageExchangeEasyComplex == null) {
                break missingId;
            }

            // The phone groups are checked one after another, each container before its icon,
            // point and title. A missing container is therefore reported ahead of the other views
            // in its group.
            id = R.id.phone_backup;
            RelativeLayout phoneBackup = ViewBindings.findChildViewById(rootView, id);
            if (phoneBackup == null) {
                break missingId;
            }

            id = R.id.phone_backup_icon;
            ImageView phoneBackupIcon = ViewBindings.findChildViewById(rootView, id);
            if (phoneBackupIcon == null) {
                break missingId;
            }

            id = R.id.phone_backup_point;
            TextView phoneBackupPoint = ViewBindings.findChildViewById(rootView, id);
            if (phoneBackupPoint == null) {
                break missingId;
            }

            id = R.id.phone_backup_title;
            TextView phoneBackupTitle = ViewBindings.findChildViewById(rootView, id);
            if (phoneBackupTitle == null) {
                break missingId;
            }

            id = R.id.phone_browse;
            RelativeLayout phoneBrowse = ViewBindings.findChildViewById(rootView, id);
            if (phoneBrowse == null) {
                break missingId;
            }

            id = R.id.phone_browse_icon;
            ImageView phoneBrowseIcon = ViewBindings.findChildViewById(rootView, id);
            if (phoneBrowseIcon == null) {
                break missingId;
            }

            id = R.id.phone_browse_point;
            TextView phoneBrowsePoint = ViewBindings.findChildViewById(rootView, id);
            if (phoneBrowsePoint == null) {
                break missingId;
            }

            id = R.id.phone_browse_title;
            TextView phoneBrowseTitle = ViewBindings.findChildViewById(rootView, id);
            if (phoneBrowseTitle == null) {
                break missingId;
            }

            id = R.id.phone_restore;
            RelativeLayout phoneRestore = ViewBindings.findChildViewById(rootView, id);
            if (phoneRestore == null) {
                break missingId;
            }

            id = R.id.phone_restore_icon;
            ImageView phoneRestoreIcon = ViewBindings.findChildViewById(rootView, id);
            if (phoneRestoreIcon == null) {
                break missingId;
            }

            id = R.id.phone_restore_point;
            TextView phoneRestorePoint = ViewBindings.findChildViewById(rootView, id);
            if (phoneRestorePoint == null) {
                break missingId;
            }

            id = R.id.phone_restore_title;
            TextView phoneRestoreTitle = ViewBindings.findChildViewById(rootView, id);
            if (phoneRestoreTitle == null) {
                break missingId;
            }

            // The storage views are the last to be checked. A tree missing views from both the
            // phone groups and the storage block reports a phone id.
            id = R.id.storage_card2;
            RelativeLayout storageCard2 = ViewBindings.findChildViewById(rootView, id);
            if (storageCard2 == null) {
                break missingId;
            }

            id = R.id.storage_space;
            RelativeLayout storageSpace = ViewBindings.findChildViewById(rootView, id);
            if (storageSpace == null) {
                break missingId;
            }

            id = R.id.storage_space_content;
            TextView storageSpaceContent = ViewBindings.findChildViewById(rootView, id);
            if (storageSpaceContent == null) {
                break missingId;
            }

            id = R.id.storage_space_content2;
            TextView storageSpaceContent2 = ViewBindings.findChildViewById(rootView, id);
            if (storageSpaceContent2 == null) {
                break missingId;
            }

            id = R.id.storage_space_icon;
            ImageView storageSpaceIcon = ViewBindings.findChildViewById(rootView, id);
            if (storageSpaceIcon == null) {
                break missingId;
            }

            id = R.id.storage_space_icon2;
            ImageView storageSpaceIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (storageSpaceIcon2 == null) {
                break missingId;
            }

            id = R.id.storage_space_progress;
            ProgressBar storageSpaceProgress = ViewBindings.findChildViewById(rootView, id);
            if (storageSpaceProgress == null) {
                break missingId;
            }

            id = R.id.storage_space_progress2;
            ProgressBar storageSpaceProgress2 = ViewBindings.findChildViewById(rootView, id);
            if (storageSpaceProgress2 == null) {
                break missingId;
            }

            id = R.id.storage_space_title;
            TextView storageSpaceTitle = ViewBindings.findChildViewById(rootView, id);
            if (storageSpaceTitle == null) {
                break missingId;
            }

            id = R.id.storage_space_title2;
            TextView storageSpaceTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (storageSpaceTitle2 == null) {
                break missingId;
            }

            // Reached only when every check passed. The cast throws ClassCastException if the root
            // is not a RelativeLayout.
            return new ActivityEasyHompageBinding((RelativeLayout) rootView, complexHomepageFilelist2, easyHomepageDeleteBackup, easyHomepageDeleteBackupImage, easyHomepageDeleteBackupText, easyHomepageFilelist, binding_easyHomepageTopbar, homepageExchangeEasyComplex, phoneBackup, phoneBackupIcon, phoneBackupPoint, phoneBackupTitle, phoneBrowse, phoneBrowseIcon, phoneBrowsePoint, phoneBrowseTitle, phoneRestore, phoneRestoreIcon, phoneRestorePoint, phoneRestoreTitle, storageCard2, storageSpace, storageSpaceContent, storageSpaceContent2, storageSpaceIcon, storageSpaceIcon2, storageSpaceProgress, storageSpaceProgress2, storageSpaceTitle, storageSpaceTitle2);
        }
        // getResourceName turns the numeric id into its full resource name so the message is
        // readable. For example, a missing storage_space_title2 gives a message ending in
        // id/storage_space_title2.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so the @NonNull result of bind, and of both inflate
        // methods through it, holds on every normal return.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
