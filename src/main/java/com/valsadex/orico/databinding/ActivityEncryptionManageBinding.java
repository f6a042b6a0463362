/*
 * Maps the activity_encryption_manage layout onto a nested AppTopBarBinding and sixteen typed
 * views under a LinearLayout root. Both inflate overloads build the view tree and pass its root to
 * bind. bind can also be used on an existing tree. bind fetches each required child by id in field
 * order and passes them all to the private constructor. It throws a NullPointerException naming
 * the first absent id rather than returning a partial binding. All fields are final, so a new tree
 * needs a new binding.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

/**
 * Instances are created only in bind, since the constructor is private. Each view field refers to
 * the exact view found in the tree bind was given.
 */
public final class ActivityEncryptionManageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is a nested binding built from the app_top_bar view, not the view itself.
     */
    @NonNull
    public final AppTopBarBinding appTopBar;

    /**
     * biometricIdentification, encryptionManagePd and fingerprintSwitch each bind three views: a
     * RelativeLayout, a Switch and a TextView.
     */
    @NonNull
    public final RelativeLayout biometricIdentificationRl;

    @NonNull
    public final Switch biometricIdentificationSwitch;

    @NonNull
    public final TextView biometricIdentificationTv;

    /**
     * The AddLock, CloseLock and UpdataLock rows each pair a TextView with a RelativeLayout
     * suffixed Rl.
     */
    @NonNull
    public final TextView encryptionManageAddLock;

    @NonNull
    public final RelativeLayout encryptionManageAddLockRl;

    @NonNull
    public final TextView encryptionManageCloseLock;

    @NonNull
    public final RelativeLayout encryptionManageCloseLockRl;

    @NonNull
    public final RelativeLayout encryptionManagePd;

    @NonNull
    public final Switch encryptionManagePdSwitch;

    @NonNull
    public final TextView encryptionManagePdTv;

    /**
     * This is the only Switch with no RelativeLayout or TextView of the same prefix bound beside
     * it.
     */
    @NonNull
    public final Switch encryptionManageSwitch;

    @NonNull
    public final TextView encryptionManageUpdataLock;

    @NonNull
    public final RelativeLayout encryptionManageUpdataLockRl;

    @NonNull
    public final Switch fingerprintSwitch;

    @NonNull
    public final RelativeLayout fingerprintSwitchRl;

    @NonNull
    public final TextView fingerprintSwitchTv;

    /**
     * Copies each argument into the field of the same name without checks. bind has already
     * ensured none is null.
     */
    private ActivityEncryptionManageBinding(@NonNull LinearLayout rootView,
            @NonNull AppTopBarBinding appTopBar,
            @NonNull RelativeLayout biometricIdentificationRl,
            @NonNull Switch biometricIdentificationSwitch,
            @NonNull TextView biometricIdentificationTv,
            @NonNull TextView encryptionManageAddLock,
            @NonNull RelativeLayout encryptionManageAddLockRl,
            @NonNull TextView encryptionManageCloseLock,
            @NonNull RelativeLayout encryptionManageCloseLockRl,
            @NonNull RelativeLayout encryptionManagePd, @NonNull Switch encryptionManagePdSwitch,
            @NonNull TextView encryptionManagePdTv, @NonNull Switch encryptionManageSwitch,
            @NonNull TextView encryptionManageUpdataLock,
            @NonNull RelativeLayout encryptionManageUpdataLockRl,
            @NonNull Switch fingerprintSwitch, @NonNull RelativeLayout fingerprintSwitchRl,
            @NonNull TextView fingerprintSwitchTv) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.biometricIdentificationRl = biometricIdentificationRl;
        this.biometricIdentificationSwitch = biometricIdentificationSwitch;
        this.biometricIdentificationTv = biometricIdentificationTv;
        this.encryptionManageAddLock = encryptionManageAddLock;
        this.encryptionManageAddLockRl = encryptionManageAddLockRl;
        this.encryptionManageCloseLock = encryptionManageCloseLock;
        this.encryptionManageCloseLockRl = encryptionManageCloseLockRl;
        this.encryptionManagePd = encryptionManagePd;
        this.encryptionManagePdSwitch = encryptionManagePdSwitch;
        this.encryptionManagePdTv = encryptionManagePdTv;
        this.encryptionManageSwitch = encryptionManageSwitch;
        this.encryptionManageUpdataLock = encryptionManageUpdataLock;
        this.encryptionManageUpdataLockRl = encryptionManageUpdataLockRl;
        this.fingerprintSwitch = fingerprintSwitch;
        this.fingerprintSwitchRl = fingerprintSwitchRl;
        this.fingerprintSwitchTv = fingerprintSwitchTv;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so the root is usable without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEncryptionManageBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEncryptionManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because with true the inflater would return parent instead of
        // this layout's root, which bind requires. Attaching is done afterwards with addView, and
        // parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_encryption_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only when all seventeen ids are found. The fixed order decides which id a
     * failure names. For example, with both encryption_manage_pd and fingerprint_switch_tv
     * missing, the search stops at encryption_manage_pd and never reaches the fingerprint ids.
     */
    @NonNull
    public static ActivityEncryptionManageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // A failed lookup breaks out with id still set to the id just tried. Only the return at
        // the end of the block avoids the throw.
        missingId: {
            id = R.id.app_top_bar;
            // findChildViewById returns null when rootView is not a ViewGroup or has no descendant
            // with this id. A view of the wrong class throws ClassCastException at the assignment
            // rather than being reported as missing.
            View appTopBar = ViewBindings.findChildViewById(rootView, id);
            if (appTopBar == null) {
                break missingId;
            }
            // Wrapping happens right after the top bar view is found. If that view is missing,
            // AppTopBarBinding.bind is never called.
            AppTopBarBinding binding_appTopBar = AppTopBarBinding.bind(appTopBar);

            id = R.id.biometric_identification_rl;
            RelativeLayout biometricIdentificationRl = ViewBindings.findChildViewById(rootView, id);
            if (biometricIdentificationRl == null) {
                break missingId;
            }

            id = R.id.biometric_identification_switch;
            Switch biometricIdentificationSwitch = ViewBindings.findChildViewById(rootView, id);
            if (biometricIdentificationSwitch == null) {
                break missingId;
            }

            id = R.id.biometric_identification_tv;
            TextView biometricIdentificationTv = ViewBindings.findChildViewById(rootView, id);
            if (biometricIdentificationTv == null) {
                break missingId;
            }

            id = R.id.encryption_manage_add_lock;
            TextView encryptionManageAddLock = ViewBindings.findChildViewById(rootView, id);
            if (encryptionManageAddLock == null) {
                break missingId;
            }

            id = R.id.encryption_manage_add_lock_rl;
            RelativeLayout encryptionManageAddLockRl = ViewBindings.findChildViewById(rootView, id);
            if (encryptionManageAddLockRl == null) {
                break missingId;
            }

            id = R.id.encryption_manage_close_lock;
            TextView encryptionManageCloseLock = ViewBindings.findChildViewById(rootView, id);
            if (encryptionManageCloseLock == null) {
                break missingId;
            }

            id = R.id.encryption_manage_close_lock_rl;
            RelativeLayout encryptionManageCloseLockRl = ViewBindings.findChildViewById(rootView, id);
            if (encryptionManageCloseLockRl == null) {
                break missingId;
            }

            id = R.id.encryption_manage_pd;
            RelativeLayout encryptionManagePd = ViewBindings.findChildViewById(rootView, id);
            if (encryptionManagePd == null) {
                break missingId;
            }

            id = R.id.encryption_manage_pd_switch;
            Switch encryptionManagePdSwitch = ViewBindings.findChildViewById(rootView, id);
            if (encryptionManagePdSwitch == null) {
                break missingId;
            }

            id = R.id.encryption_manage_pd_tv;
            TextView encryptionManagePdTv = ViewBindings.findChildViewById(rootView, id);
            if (encryptionManagePdTv == null) {
                break missingId;
            }

            // encryption_manage_switch is checked between the pd trio and the UpdataLock row, so a
            // failure here is reported only after every earlier id was found.
            id = R.id.encryption_manage_switch;
            Switch encryptionManageSwitch = ViewBindings.findChildViewById(rootView, id);
            if (encryptionManageSwitch == null) {
                break missingId;
            }

            id = R.id.encryption_manage_updata_lock;
            TextView encryptionManageUpdataLock = ViewBindings.findChildViewById(rootView, id);
            if (encryptionManageUpdataLock == null) {
                break missingId;
            }

            id = R.id.encryption_manage_updata_lock_rl;
            RelativeLayout encryptionManageUpdataLockRl = ViewBindings.findChildViewById(rootView, id);
            if (encryptionManageUpdataLockRl == null) {
                break missingId;
            }

            id = R.id.fingerprint_switch;
            Switch fingerprintSwitch = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintSwitch == null) {
                break missingId;
            }

            id = R.id.fingerprint_switch_rl;
            RelativeLayout fingerprintSwitchRl = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintSwitchRl == null) {
                break missingId;
            }

            id = R.id.fingerprint_switch_tv;
            TextView fingerprintSwitchTv = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintSwitchTv == null) {
                break missingId;
            }

            // Reached only after every lookup succeeded. The cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new ActivityEncryptionManageBinding((LinearLayout) rootView, binding_appTopBar,
                    biometricIdentificationRl, biometricIdentificationSwitch,
                    biometricIdentificationTv, encryptionManageAddLock, encryptionManageAddLockRl,
                    encryptionManageCloseLock, encryptionManageCloseLockRl, encryptionManagePd,
                    encryptionManagePdSwitch, encryptionManagePdTv, encryptionManageSwitch,
                    encryptionManageUpdataLock, encryptionManageUpdataLockRl, fingerprintSwitch,
                    fingerprintSwitchRl, fingerprintSwitchTv);
        }
        // Resolves the numeric id to its resource name so the exception names the missing view.
        // For example, a missing fingerprint_switch_rl gives a message ending in
        // id/fingerprint_switch_rl.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, keeps the @NonNull contract of bind and of
        // both inflate methods that call it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
