/*
 * Wraps the views of the activity_fingerprint_pd_validation layout in one object with a typed
 * final field for each required view, so callers reach them without repeated lookups. An instance
 * comes from inflate, which builds the layout and hands its root to bind, or from bind called
 * directly on a root that already exists. bind looks up every required id below the root and binds
 * the app_top_bar include through its own binding class. Only then does it call the private
 * constructor, so a returned object never holds a null field. getRoot exposes the root as a
 * RelativeLayout.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

/**
 * Instances cannot change: every field is final and set once by the private constructor, and only
 * bind calls that constructor.
 */
public final class ActivityFingerprintPdValidationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the binding of the included top bar layout rather than a plain view; the include's own
     * views are resolved when bind passes the include's root to LayoutAppTopBarBinding.bind.
     */
    @NonNull
    public final LayoutAppTopBarBinding appTopBar;

    @NonNull
    public final TextView fingerprintPdForgotPassword;

    @NonNull
    public final TextView fingerprintPdPrompt;

    @NonNull
    public final TextView fingerprintPdValidationConfirm;

    @NonNull
    public final EditText fingerprintPdValidationEdit;

    @NonNull
    public final ImageView fingerprintPdValidationEditImg;

    @NonNull
    public final LinearLayout fingerprintPdValidationLl;

    private ActivityFingerprintPdValidationBinding(@NonNull RelativeLayout rootView,
            @NonNull LayoutAppTopBarBinding appTopBar,
            @NonNull TextView fingerprintPdForgotPassword, @NonNull TextView fingerprintPdPrompt,
            @NonNull TextView fingerprintPdValidationConfirm,
            @NonNull EditText fingerprintPdValidationEdit,
            @NonNull ImageView fingerprintPdValidationEditImg,
            @NonNull LinearLayout fingerprintPdValidationLl) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.fingerprintPdForgotPassword = fingerprintPdForgotPassword;
        this.fingerprintPdPrompt = fingerprintPdPrompt;
        this.fingerprintPdValidationConfirm = fingerprintPdValidationConfirm;
        this.fingerprintPdValidationEdit = fingerprintPdValidationEdit;
        this.fingerprintPdValidationEditImg = fingerprintPdValidationEditImg;
        this.fingerprintPdValidationLl = fingerprintPdValidationLl;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFingerprintPdValidationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent so the root gets layout parameters from it, but always tells the inflater not
     * to attach and adds the view itself afterwards; when attachToParent is true, parent must not
     * be null or addView throws a NullPointerException.
     */
    @NonNull
    public static ActivityFingerprintPdValidationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_fingerprint_pd_validation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFingerprintPdValidationBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the error path; id always
        // holds the last id tried, so after a break it names the first missing view in the order
        // below.
        missingId: {
            id = R.id.app_top_bar;
            View appTopBar = ViewBindings.findChildViewById(rootView, id);
            if (appTopBar == null) {
                break missingId;
            }
            LayoutAppTopBarBinding binding_appTopBar = LayoutAppTopBarBinding.bind(appTopBar);

            id = R.id.fingerprint_pd_forgot_password;
            TextView fingerprintPdForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintPdForgotPassword == null) {
                break missingId;
            }

            id = R.id.fingerprint_pd_prompt;
            TextView fingerprintPdPrompt = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintPdPrompt == null) {
                break missingId;
            }

            id = R.id.fingerprint_pd_validation_confirm;
            TextView fingerprintPdValidationConfirm = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintPdValidationConfirm == null) {
                break missingId;
            }

            id = R.id.fingerprint_pd_validation_edit;
            EditText fingerprintPdValidationEdit = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintPdValidationEdit == null) {
                break missingId;
            }

            id = R.id.fingerprint_pd_validation_edit_img;
            ImageView fingerprintPdValidationEditImg = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintPdValidationEditImg == null) {
                break missingId;
            }

            id = R.id.fingerprint_pd_validation_ll;
            LinearLayout fingerprintPdValidationLl = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintPdValidationLl == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout; binding a root of another
            // type throws ClassCastException here, after all lookups have succeeded.
            return new ActivityFingerprintPdValidationBinding((RelativeLayout) rootView, binding_appTopBar,
                    fingerprintPdForgotPassword, fingerprintPdPrompt, fingerprintPdValidationConfirm,
                    fingerprintPdValidationEdit, fingerprintPdValidationEditImg, fingerprintPdValidationLl);
        }
        // Example: if fingerprint_pd_prompt is absent, id still holds R.id.fingerprint_pd_prompt,
        // and the message ends with that id's full resource name in
        // package:id/fingerprint_pd_prompt form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
