/*
 * Holds typed references to the views of the fragment_homepage layout, so callers can reach them
 * without their own findViewById calls. Either inflate method builds the view tree from
 * R.layout.fragment_homepage and hands its root to bind. bind looks up fifty view ids under that
 * root and, only when every one is found, passes them to the private constructor. The fields are
 * final and set once, and getRoot returns the RelativeLayout that holds all the other views. A
 * missing id makes bind throw before any binding exists, so a caller never sees a half-filled
 * binding.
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
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.valsadex.orico.R;

/**
 * Implements ViewBinding, whose contract is getRoot; beyond that, the class is a fixed set of
 * references that callers read directly from the public fields.
 */
public final class FragmentHomepageBinding implements ViewBinding {
    /**
     * The layout's top-level view is kept private and exposed only through getRoot, which returns
     * the narrower RelativeLayout type instead of plain View.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field below is marked NonNull, and that holds because bind creates an instance
     * only after every lookup has returned a non-null view. Many features appear as a triple of
     * LinearLayout, ImageView and TextView fields that share a name prefix.
     */
    @NonNull
    public final LinearLayout albumBackup;

    @NonNull
    public final ImageView albumBackupIv;

    @NonNull
    public final TextView albumBackupTv;

    /**
     * Typed as the Lottie library's LottieAnimationView, so callers can use its animation methods
     * directly without a cast.
     */
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView availableCapacity;

    @NonNull
    public final LinearLayout camera;

    @NonNull
    public final ImageView cameraIv;

    @NonNull
    public final TextView cameraTv;

    /**
     * bind looks this view up by R.id.can_wirte, so the field and the id keep the same spelling
     * and must change together.
     */
    @NonNull
    public final LinearLayout canWirte;

    @NonNull
    public final ImageView canWirteImg;

    @NonNull
    public final TextView canWirteTv;

    @NonNull
    public final LinearLayout contactBackup;

    @NonNull
    public final ImageView contactBackupIv;

    @NonNull
    public final TextView contactBackupTv;

    @NonNull
    public final LinearLayout copyFile;

    @NonNull
    public final ImageView copyFileIv;

    @NonNull
    public final TextView copyFileTv;

    @NonNull
    public final LinearLayout decrypt;

    @NonNull
    public final ImageView decryptImg;

    @NonNull
    public final TextView decryptTv;

    @NonNull
    public final TextView diskName;

    @NonNull
    public final LinearLayout encryption;

    @NonNull
    public final ImageView encryptionImg;

    @NonNull
    public final TextView encryptionTv;

    @NonNull
    public final TextView maskTv1;

    @NonNull
    public final TextView maskTv2;

    @NonNull
    public final LinearLayout maskView;

    @NonNull
    public final ImageView nextPagerImg;

    @NonNull
    public final LinearLayout pagerLeftVg;

    /**
     * Unlike the other feature containers, which are LinearLayouts, this one is a RelativeLayout,
     * so the layout must declare the view under this id with that class.
     */
    @NonNull
    public final RelativeLayout pagerRightVg;

    /**
     * Three separate fields rather than an array, so code that works on all of them must name each
     * one.
     */
    @NonNull
    public final ImageView pagerSelectThumb1;

    @NonNull
    public final ImageView pagerSelectThumb2;

    @NonNull
    public final ImageView pagerSelectThumb3;

    @NonNull
    public final LinearLayout pagerThumbVg;

    @NonNull
    public final LinearLayout phoneBackup;

    @NonNull
    public final ImageView phoneBackupIv;

    @NonNull
    public final TextView phoneBackupTv;

    @NonNull
    public final LinearLayout phoneRestore;

    @NonNull
    public final ImageView phoneRestoreIv;

    @NonNull
    public final TextView phoneRestoreTv;

    /**
     * readonly is not a Java keyword, so it compiles here as an ordinary field name.
     */
    @NonNull
    public final LinearLayout readonly;

    @NonNull
    public final ImageView readonlyImg;

    @NonNull
    public final TextView readonlyTv;

    @NonNull
    public final LinearLayout safeDisk;

    @NonNull
    public final TextView safeDiskTv;

    /**
     * Only the ViewPager reference is stored; nothing here sets an adapter or listener, so that is
     * left to the caller.
     */
    @NonNull
    public final ViewPager storagePagers;

    @NonNull
    public final LinearLayout wxBackup;

    @NonNull
    public final ImageView wxBackupIv;

    /**
     * Declared as plain View, so only View methods are reachable on it without a cast.
     */
    @NonNull
    public final View wxBackupLine;

    @NonNull
    public final TextView wxBackupTv;

    /**
     * Private, so within this class only bind creates instances. It performs no checks and simply
     * stores what it is given, relying on bind to pass non-null views in the declared order.
     */
    private FragmentHomepageBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout albumBackup,
            @NonNull ImageView albumBackupIv, @NonNull TextView albumBackupTv,
            @NonNull LottieAnimationView animationView, @NonNull TextView availableCapacity,
            @NonNull LinearLayout camera, @NonNull ImageView cameraIv, @NonNull TextView cameraTv,
            @NonNull LinearLayout canWirte, @NonNull ImageView canWirteImg, @NonNull TextView canWirteTv,
            @NonNull LinearLayout contactBackup, @NonNull ImageView contactBackupIv,
            @NonNull TextView contactBackupTv, @NonNull LinearLayout copyFile, @NonNull ImageView copyFileIv,
            @NonNull TextView copyFileTv, @NonNull LinearLayout decrypt, @NonNull ImageView decryptImg,
            @NonNull TextView decryptTv, @NonNull TextView diskName, @NonNull LinearLayout encryption,
            @NonNull ImageView encryptionImg, @NonNull TextView encryptionTv, @NonNull TextView maskTv1,
            @NonNull TextView maskTv2, @NonNull LinearLayout maskView, @NonNull ImageView nextPagerImg,
            @NonNull LinearLayout pagerLeftVg, @NonNull RelativeLayout pagerRightVg,
            @NonNull ImageView pagerSelectThumb1, @NonNull ImageView pagerSelectThumb2,
            @NonNull ImageView pagerSelectThumb3, @NonNull LinearLayout pagerThumbVg,
            @NonNull LinearLayout phoneBackup, @NonNull ImageView phoneBackupIv, @NonNull TextView phoneBackupTv,
            @NonNull LinearLayout phoneRestore, @NonNull ImageView phoneRestoreIv, @NonNull TextView phoneRestoreTv,
            @NonNull LinearLayout readonly, @NonNull ImageView readonlyImg, @NonNull TextView readonlyTv,
            @NonNull LinearLayout safeDisk, @NonNull TextView safeDiskTv, @NonNull ViewPager storagePagers,
            @NonNull LinearLayout wxBackup, @NonNull ImageView wxBackupIv, @NonNull View wxBackupLine,
            @NonNull TextView wxBackupTv) {
        // Arguments are positional and many share a type, so swapping two of the same type here or
        // in bind's call would still compile yet bind the wrong view.
        this.rootView = rootView;
        this.albumBackup = albumBackup;
        this.albumBackupIv = albumBackupIv;
        this.albumBackupTv = albumBackupTv;
        this.animationView = animationView;
        this.availableCapacity = availableCapacity;
        this.camera = camera;
        this.cameraIv = cameraIv;
        this.cameraTv = cameraTv;
        this.canWirte = canWirte;
        this.canWirteImg = canWirteImg;
        this.canWirteTv = canWirteTv;
        this.contactBackup = contactBackup;
        this.contactBackupIv = contactBackupIv;
        this.contactBackupTv = contactBackupTv;
        this.copyFile = copyFile;
        this.copyFileIv = copyFileIv;
        this.copyFileTv = copyFileTv;
        this.decrypt = decrypt;
        this.decryptImg = decryptImg;
        this.decryptTv = decryptTv;
        this.diskName = diskName;
        this.encryption = encryption;
        this.encryptionImg = encryptionImg;
        this.encryptionTv = encryptionTv;
        this.maskTv1 = maskTv1;
        this.maskTv2 = maskTv2;
        this.maskView = maskView;
        this.nextPagerImg = nextPagerImg;
        this.pagerLeftVg = pagerLeftVg;
        this.pagerRightVg = pagerRightVg;
        this.pagerSelectThumb1 = pagerSelectThumb1;
        this.pagerSelectThumb2 = pagerSelectThumb2;
        this.pagerSelectThumb3 = pagerSelectThumb3;
        this.pagerThumbVg = pagerThumbVg;
        this.phoneBackup = phoneBackup;
        this.phoneBackupIv = phoneBackupIv;
        this.phoneBackupTv = phoneBackupTv;
        this.phoneRestore = phoneRestore;
        this.phoneRestoreIv = phoneRestoreIv;
        this.phoneRestoreTv = phoneRestoreTv;
        this.readonly = readonly;
        this.readonlyImg = readonlyImg;
        this.readonlyTv = readonlyTv;
        this.safeDisk = safeDisk;
        this.safeDiskTv = safeDiskTv;
        this.storagePagers = storagePagers;
        this.wxBackup = wxBackup;
        this.wxBackupIv = wxBackupIv;
        this.wxBackupLine = wxBackupLine;
        this.wxBackupTv = wxBackupTv;
    }

    /**
     * Returns the same RelativeLayout that was passed to the constructor, on every call, narrowing
     * the interface's View return type.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * This form inflates with no parent and no attaching, so the inflater has no container to
     * build layout params from.
     */
    @NonNull
    public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, since addView is called on it directly
     * and a null parent throws NullPointerException.
     */
    @NonNull
    public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false here, even when attaching. With true, the inflater would return the
        // parent instead of the layout root, and bind's final cast would then apply to the wrong
        // view. Passing parent still lets the inflater generate layout params from it.
        View root = inflater.inflate(R.layout.fragment_homepage, parent, false);
        if (attachToParent) {
            // Adding the view only after inflation keeps root as the layout's own top view while
            // it still carries the params generated from parent.
            parent.addView(root);
        }
        // Every newly inflated tree goes through bind, so a layout missing any required id fails
        // here as well.
        return bind(root);
    }

    /**
     * Works on any already-inflated view tree, not only one from inflate. rootView must be the
     * layout's RelativeLayout root, because the final cast requires it once all fifty lookups
     * succeed.
     */
    @NonNull
    public static FragmentHomepageBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing ends the search with its id.
        int id;
        // The labeled block lets each failed lookup jump past the return to the shared error path
        // with a single break, instead of repeating the throw fifty times.
        missingId: {
            // id is updated before each lookup, so when a break fires it holds the failing view's
            // id. For example, if both camera_iv and decrypt were missing, the search stops at
            // camera_iv, the earlier of the two, and decrypt is never reported.
            id = R.id.album_backup;
            LinearLayout albumBackup = ViewBindings.findChildViewById(rootView, id);
            if (albumBackup == null) {
                break missingId;
            }

            id = R.id.album_backup_iv;
            ImageView albumBackupIv = ViewBindings.findChildViewById(rootView, id);
            if (albumBackupIv == null) {
                break missingId;
            }

            id = R.id.album_backup_tv;
            TextView albumBackupTv = ViewBindings.findChildViewById(rootView, id);
            if (albumBackupTv == null) {
                break missingId;
            }

            // The Lottie view is found the same way as the platform views. findChildViewById is
            // generic, so its result takes on the declared local type.
            id = R.id.animationView;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.available_capacity;
            TextView availableCapacity = ViewBindings.findChildViewById(rootView, id);
            if (availableCapacity == null) {
                break missingId;
            }

            id = R.id.camera;
            LinearLayout camera = ViewBindings.findChildViewById(rootView, id);
            if (camera == null) {
                break missingId;
            }

            id = R.id.camera_iv;
            ImageView cameraIv = ViewBindings.findChildViewById(rootView, id);
            if (cameraIv == null) {
                break missingId;
            }

            id = R.id.camera_tv;
            TextView cameraTv = ViewBindings.findChildViewById(rootView, id);
            if (cameraTv == null) {
                break missingId;
            }

            id = R.id.can_wirte;
            LinearLayout canWirte = ViewBindings.findChildViewById(rootView, id);
            if (canWirte == null) {
                break missingId;
            }

            id = R.id.can_wirte_img;
            ImageView canWirteImg = ViewBindings.findChildViewById(rootView, id);
            if (canWirteImg == null) {
                break missingId;
            }

            id = R.id.can_wirte_tv;
            TextView canWirteTv = ViewBindings.findChildViewById(rootView, id);
            if (canWirteTv == null) {
                break missingId;
            }

            id = R.id.contact_backup;
            LinearLayout contactBackup = ViewBindings.findChildViewById(rootView, id);
            if (contactBackup == null) {
                break missingId;
            }

            id = R.id.contact_backup_iv;
            ImageView contactBackupIv = ViewBindings.findChildViewById(rootView, id);
            if (contactBackupIv == null) {
                break missingId;
            }

            id = R.id.contact_backup_tv;
            TextView contactBackupTv = ViewBindings.findChildViewById(rootView, id);
            if (contactBackupTv == null) {
                break missingId;
            }

            id = R.id.copy_file;
            LinearLayout copyFile = ViewBindings.findChildViewById(rootView, id);
            if (copyFile == null) {
                break missingId;
            }

            id = R.id.copy_file_iv;
            ImageView copyFileIv = ViewBindings.findChildViewById(rootView, id);
            if (copyFileIv == null) {
                break missingId;
            }

            id = R.id.copy_file_tv;
            TextView copyFileTv = ViewBindings.findChildViewById(rootView, id);
            if (copyFileTv == null) {
                break missingId;
            }

            id = R.id.decrypt;
            LinearLayout decrypt = ViewBindings.findChildViewById(rootView, id);
            if (decrypt == null) {
                break missingId;
            }

            id = R.id.decrypt_img;
            ImageView decryptImg = ViewBindings.findChildViewById(rootView, id);
            if (decryptImg == null) {
                break missingId;
            }

            id = R.id.decrypt_tv;
            TextView decryptTv = ViewBindings.findChildViewById(rootView, id);
            if (decryptTv == null) {
                break missingId;
            }

            id = R.id.disk_name;
            TextView diskName = ViewBindings.findChildViewById(rootView, id);
            if (diskName == null) {
                break missingId;
            }

            id = R.id.encryption;
            LinearLayout encryption = ViewBindings.findChildViewById(rootView, id);
            if (encryption == null) {
                break missingId;
            }

            id = R.id.encryption_img;
            ImageView encryptionImg = ViewBindings.findChildViewById(rootView, id);
            if (encryptionImg == null) {
                break missingId;
            }

            id = R.id.encryption_tv;
            TextView encryptionTv = ViewBindings.findChildViewById(rootView, id);
            if (encryptionTv == null) {
                break missingId;
            }

            id = R.id.mask_tv1;
            TextView maskTv1 = ViewBindings.findChildViewById(rootView, id);
            if (maskTv1 == null) {
                break missingId;
            }

            id = R.id.mask_tv2;
            TextView maskTv2 = ViewBindings.findChildViewById(rootView, id);
            if (maskTv2 == null) {
                break missingId;
            }

            id = R.id.mask_view;
            LinearLayout maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.next_pager_img;
            ImageView nextPagerImg = ViewBindings.findChildViewById(rootView, id);
            if (nextPagerImg == null) {
                break missingId;
            }

            id = R.id.pager_left_vg;
            LinearLayout pagerLeftVg = ViewBindings.findChildViewById(rootView, id);
            if (pagerLeftVg == null) {
                break missingId;
            }

            // Assigning the generic result to a RelativeLayout local inserts a cast, so a view of
            // another class under this id raises ClassCastException rather than the missing-view
            // error.
            id = R.id.pager_right_vg;
            RelativeLayout pagerRightVg = ViewBindings.findChildViewById(rootView, id);
            if (pagerRightVg == null) {
                break missingId;
            }

            id = R.id.pager_select_thumb1;
            ImageView pagerSelectThumb1 = ViewBindings.findChildViewById(rootView, id);
            if (pagerSelectThumb1 == null) {
                break missingId;
            }

            id = R.id.pager_select_thumb2;
            ImageView pagerSelectThumb2 = ViewBindings.findChildViewById(rootView, id);
            if (pagerSelectThumb2 == null) {
                break missingId;
            }

            id = R.id.pager_select_thumb3;
            ImageView pagerSelectThumb3 = ViewBindings.findChildViewById(rootView, id);
            if (pagerSelectThumb3 == null) {
                break missingId;
            }

            id = R.id.pager_thumb_vg;
            LinearLayout pagerThumbVg = ViewBindings.findChildViewById(rootView, id);
            if (pagerThumbVg == null) {
                break missingId;
            }

            id = R.id.phone_backup;
            LinearLayout phoneBackup = ViewBindings.findChildViewById(rootView, id);
            if (phoneBackup == null) {
                break missingId;
            }

            id = R.id.phone_backup_iv;
            ImageView phoneBackupIv = ViewBindings.findChildViewById(rootView, id);
            if (phoneBackupIv == null) {
                break missingId;
            }

            id = R.id.phone_backup_tv;
            TextView phoneBackupTv = ViewBindings.findChildViewById(rootView, id);
            if (phoneBackupTv == null) {
                break missingId;
            }

            id = R.id.phone_restore;
            LinearLayout phoneRestore = ViewBindings.findChildViewById(rootView, id);
            if (phoneRestore == null) {
                break missingId;
            }

            id = R.id.phone_restore_iv;
            ImageView phoneRestoreIv = ViewBindings.findChildViewById(rootView, id);
            if (phoneRestoreIv == null) {
                break missingId;
            }

            id = R.id.phone_restore_tv;
            TextView phoneRestoreTv = ViewBindings.findChildViewById(rootView, id);
            if (phoneRestoreTv == null) {
                break missingId;
            }

            id = R.id.readonly;
            LinearLayout readonly = ViewBindings.findChildViewById(rootView, id);
            if (readonly == null) {
                break missingId;
            }

            id = R.id.readonly_img;
            ImageView readonlyImg = ViewBindings.findChildViewById(rootView, id);
            if (readonlyImg == null) {
                break missingId;
            }

            id = R.id.readonly_tv;
            TextView readonlyTv = ViewBindings.findChildViewById(rootView, id);
            if (readonlyTv == null) {
                break missingId;
            }

            id = R.id.safe_disk;
            LinearLayout safeDisk = ViewBindings.findChildViewById(rootView, id);
            if (safeDisk == null) {
                break missingId;
            }

            id = R.id.safe_disk_tv;
            TextView safeDiskTv = ViewBindings.findChildViewById(rootView, id);
            if (safeDiskTv == null) {
                break missingId;
            }

            id = R.id.storage_pagers;
            ViewPager storagePagers = ViewBindings.findChildViewById(rootView, id);
            if (storagePagers == null) {
                break missingId;
            }

            id = R.id.wx_backup;
            LinearLayout wxBackup = ViewBindings.findChildViewById(rootView, id);
            if (wxBackup == null) {
                break missingId;
            }

            id = R.id.wx_backup_iv;
            ImageView wxBackupIv = ViewBindings.findChildViewById(rootView, id);
            if (wxBackupIv == null) {
                break missingId;
            }

            // Any View subclass satisfies this lookup, since the local is typed as plain View.
            id = R.id.wx_backup_line;
            View wxBackupLine = ViewBindings.findChildViewById(rootView, id);
            if (wxBackupLine == null) {
                break missingId;
            }

            // Last lookup. The ids are checked in alphabetical order of their names, matching the
            // field order, so the reported id is always the first missing one in that order.
            id = R.id.wx_backup_tv;
            TextView wxBackupTv = ViewBindings.findChildViewById(rootView, id);
            if (wxBackupTv == null) {
                break missingId;
            }

            // Reached only when all fifty locals are non-null. The cast to RelativeLayout is the
            // one step that can still fail here, with a ClassCastException, if the root is of
            // another class.
            return new FragmentHomepageBinding((RelativeLayout) rootView, albumBackup, albumBackupIv, albumBackupTv,
                    animationView, availableCapacity, camera, cameraIv, cameraTv, canWirte, canWirteImg, canWirteTv,
                    contactBackup, contactBackupIv, contactBackupTv, copyFile, copyFileIv, copyFileTv, decrypt,
                    decryptImg, decryptTv, diskName, encryption, encryptionImg, encryptionTv, maskTv1, maskTv2,
                    maskView, nextPagerImg, pagerLeftVg, pagerRightVg, pagerSelectThumb1, pagerSelectThumb2,
                    pagerSelectThumb3, pagerThumbVg, phoneBackup, phoneBackupIv, phoneBackupTv, phoneRestore,
                    phoneRestoreIv, phoneRestoreTv, readonly, readonlyImg, readonlyTv, safeDisk, safeDiskTv,
                    storagePagers, wxBackup, wxBackupIv, wxBackupLine, wxBackupTv);
        }
        // Code after the labeled block is reached only through a break, because the success path
        // returns inside the block. At this point id still holds the lookup that failed.
        // getResourceName turns that number into a name such as "com.valsadex.orico:id/camera", so
        // the message names the missing view instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never need a null check on bind's result.
        // The message is the fixed prefix joined to the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
