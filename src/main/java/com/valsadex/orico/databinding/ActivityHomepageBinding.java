/*
 * Wraps the thirteen required views of the activity_homepage layout in typed final fields under a
 * RelativeLayout root, including a SectorMenuButton and a NoScrollViewPager from the
 * com.valsadex.uirelated package. inflate builds the layout and passes its root to bind, and bind
 * can also be used on a root that already exists. bind resolves each id below the root in field
 * order and calls the private constructor only when all thirteen are found, so a returned object
 * holds no nulls. The first missing id is reported by resource name in a NullPointerException.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.view.NoScrollViewPager;
import com.valsadex.uirelated.otherabout.view.sector.SectorMenuButton;

/**
 * Fields are public and final and are set only by the private constructor, so holders read them
 * directly and cannot replace them.
 */
public final class ActivityHomepageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as SectorMenuButton, so the view under app_homepage_add must be that class or a
     * subclass of it, or bind throws ClassCastException on assignment.
     */
    @NonNull
    public final SectorMenuButton appHomepageAdd;

    @NonNull
    public final LinearLayout appHomepageBottombar;

    @NonNull
    public final LinearLayout appHomepageCameraAlbum;

    @NonNull
    public final TextView appHomepageCameraAlbumText;

    @NonNull
    public final TextView appHomepageDeviceChangeTitle;

    @NonNull
    public final LinearLayout appHomepageFilemanager;

    @NonNull
    public final TextView appHomepageFilemanagerText;

    @NonNull
    public final LinearLayout appHomepageSetting;

    @NonNull
    public final TextView appHomepageSettingText;

    @NonNull
    public final LinearLayout appHomepageTransfer;

    @NonNull
    public final TextView appHomepageTransferText;

    @NonNull
    public final NoScrollViewPager appHomepageViewpager;

    @NonNull
    public final RelativeLayout homepageExchangeEasyComplex;

    private ActivityHomepageBinding(@NonNull RelativeLayout rootView,
            @NonNull SectorMenuButton appHomepageAdd,
            @NonNull LinearLayout appHomepageBottombar,
            @NonNull LinearLayout appHomepageCameraAlbum,
            @NonNull TextView appHomepageCameraAlbumText,
            @NonNull TextView appHomepageDeviceChangeTitle,
            @NonNull LinearLayout appHomepageFilemanager,
            @NonNull TextView appHomepageFilemanagerText,
            @NonNull LinearLayout appHomepageSetting, @NonNull TextView appHomepageSettingText,
            @NonNull LinearLayout appHomepageTransfer,
            @NonNull TextView appHomepageTransferText,
            @NonNull NoScrollViewPager appHomepageViewpager,
            @NonNull RelativeLayout homepageExchangeEasyComplex) {
        this.rootView = rootView;
        this.appHomepageAdd = appHomepageAdd;
        this.appHomepageBottombar = appHomepageBottombar;
        this.appHomepageCameraAlbum = appHomepageCameraAlbum;
        this.appHomepageCameraAlbumText = appHomepageCameraAlbumText;
        this.appHomepageDeviceChangeTitle = appHomepageDeviceChangeTitle;
        this.appHomepageFilemanager = appHomepageFilemanager;
        this.appHomepageFilemanagerText = appHomepageFilemanagerText;
        this.appHomepageSetting = appHomepageSetting;
        this.appHomepageSettingText = appHomepageSettingText;
        this.appHomepageTransfer = appHomepageTransfer;
        this.appHomepageTransferText = appHomepageTransferText;
        this.appHomepageViewpager = appHomepageViewpager;
        this.homepageExchangeEasyComplex = homepageExchangeEasyComplex;
    }

    /**
     * Returns the root given to bind, typed as RelativeLayout rather than View so callers need no
     * cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is returned detached and gets no layout parameters
     * from a parent.
     */
    @NonNull
    public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only informs inflation, because attaching is always false there; the addView call
     * afterwards throws a NullPointerException if attachToParent is true and parent is null.
     */
    @NonNull
    public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_homepage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomepageBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so a break leaves the id of the first absent view;
        // for example, with every view present except app_homepage_setting, the lookups stop there
        // and the ids after it, from app_homepage_setting_text to homepage_exchange_easy_complex,
        // are never searched.
        missingId: {
            id = R.id.app_homepage_add;
            SectorMenuButton appHomepageAdd = ViewBindings.findChildViewById(rootView, id);
            if (appHomepageAdd == null) {
                break missingId;
            }

            id = R.id.app_homepage_bottombar;
            LinearLayout appHomepageBottombar = ViewBindings.findChildViewById(rootView, id);
            if (appHomepageBottombar == null) {
                break missingId;
            }

            id = R.id.app_homepage_camera_album;
            LinearLayout appHomepageCameraAlbum = ViewBindings.findChildViewById(rootView, id);
            if (appHomepageCameraAlbum == null) {
                break missingId;
            }

            id = R.id.app_homepage_camera_album_text;
            TextView appHomepageCameraAlbumText = ViewBindings.findChildViewById(rootView, id);
            if (appHomepageCameraAlbumText == null) {
                break missingId;
            }

            id = R.id.app_homepage_device_change_title;
            TextView appHomepageDeviceChangeTitle = ViewBindings.findChildViewById(rootView, id);
            if (appHomepageDeviceChangeTitle == null) {
                break missingId;
            }

            id = R.id.app_homepage_filemanager;
            LinearLayout appHomepageFilemanager = ViewBindings.findChildViewById(rootView, id);
            if (appHomepageFilemanager == null) {
                break missingId;
            }

            id = R.id.app_homepage_filemanager_text;
            TextView appHomepageFilemanagerText = ViewBindings.findChildViewById(rootView, id);
            if (appHomepageFilemanagerText == null) {
                break missingId;
            }

            id = R.id.app_homepage_setting;
            LinearLayout appHomepageSetting = ViewBindings.findChildViewById(rootView, id);
            if (appHomepageSetting == null) {
                break missingId;
            }

            id = R.id.app_homepage_setting_text;
            TextView appHomepageSettingText = ViewBindings.findChildViewById(rootView, id);
            if (appHomepageSettingText == null) {
                break missingId;
            }

            id = R.id.app_homepage_transfer;
            LinearLayout appHomepageTransfer = ViewBindings.findChildViewById(rootView, id);
            if (appHomepageTransfer == null) {
                break missingId;
            }

            id = R.id.app_homepage_transfer_text;
            TextView appHomepageTransferText = ViewBindings.findChildViewById(rootView, id);
            if (appHomepageTransferText == null) {
                break missingId;
            }

            id = R.id.app_homepage_viewpager;
            // The lookup casts to whatever the variable declares; a view of another class under
            // app_homepage_viewpager throws ClassCastException here rather than the missing-id
            // exception.
            NoScrollViewPager appHomepageViewpager = ViewBindings.findChildViewById(rootView, id);
            if (appHomepageViewpager == null) {
                break missingId;
            }

            id = R.id.homepage_exchange_easy_complex;
            RelativeLayout homepageExchangeEasyComplex = ViewBindings.findChildViewById(rootView, id);
            if (homepageExchangeEasyComplex == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups pass; the cast of rootView to RelativeLayout
            // throws ClassCastException for a root of another type.
            return new ActivityHomepageBinding((RelativeLayout) rootView, appHomepageAdd,
                    appHomepageBottombar, appHomepageCameraAlbum, appHomepageCameraAlbumText,
                    appHomepageDeviceChangeTitle, appHomepageFilemanager, appHomepageFilemanagerText,
                    appHomepageSetting, appHomepageSettingText, appHomepageTransfer,
                    appHomepageTransferText, appHomepageViewpager, homepageExchangeEasyComplex);
        }
        // Converts the numeric id into its package:id/name resource string so the message names
        // the layout id, for example ending in id/app_homepage_add when that view is the first one
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
