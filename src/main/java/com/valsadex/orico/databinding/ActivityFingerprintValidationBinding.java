/*
 * Wraps the eleven required views of the activity_fingerprint_validation layout in typed final
 * fields on one object, and getRoot exposes the root as a RelativeLayout. The two inflate
 * overloads build the layout and pass its root to bind, and bind can also be applied to a root
 * inflated elsewhere. bind resolves every id below the root in a fixed order and constructs the
 * object only once all eleven are found. Otherwise it throws an exception that names the first
 * missing id. No included layout is bound here, so every field is a plain widget.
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
 * Every field is final and assigned only in the private constructor, so an instance always holds
 * the views found at bind time.
 */
public final class ActivityFingerprintValidationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final LinearLayout fingerVg;

    @NonNull
    public final TextView fingerprintPdPrompt;

    @NonNull
    public final TextView fingerprintPdValidationConfirm;

    @NonNull
    public final EditText fingerprintPdValidationEdit;

    @NonNull
    public final ImageView fingerprintValidationImg;

    @NonNull
    public final TextView fingerprintValidationTitle;

    @NonNull
    public final LinearLayout passwordVg;

    @NonNull
    public final TextView title1;

    @NonNull
    public final TextView title2;

    @NonNull
    public final LinearLayout topVg;

    private ActivityFingerprintValidationBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView back, @NonNull LinearLayout fingerVg,
            @NonNull TextView fingerprintPdPrompt, @NonNull TextView fingerprintPdValidationConfirm,
            @NonNull EditText fingerprintPdValidationEdit,
            @NonNull ImageView fingerprintValidationImg,
            @NonNull TextView fingerprintValidationTitle, @NonNull LinearLayout passwordVg,
            @NonNull TextView title1, @NonNull TextView title2, @NonNull LinearLayout topVg) {
        this.rootView = rootView;
        this.back = back;
        this.fingerVg = fingerVg;
        this.fingerprintPdPrompt = fingerprintPdPrompt;
        this.fingerprintPdValidationConfirm = fingerprintPdValidationConfirm;
        this.fingerprintPdValidationEdit = fingerprintPdValidationEdit;
        this.fingerprintValidationImg = fingerprintValidationImg;
        this.fingerprintValidationTitle = fingerprintValidationTitle;
        this.passwordVg = passwordVg;
        this.title1 = title1;
        this.title2 = title2;
        this.topVg = topVg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent, so the root starts out detached and gets no layout
     * parameters from a parent.
     */
    @NonNull
    public static ActivityFingerprintValidationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given, it only supplies layout parameters during inflation, because attaching
     * is forced to false there; the view is added by hand afterwards, which needs a non-null
     * parent whenever attachToParent is true.
     */
    @NonNull
    public static ActivityFingerprintValidationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_fingerprint_validation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFingerprintValidationBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this block, and id keeps the last value assigned, so the
        // error below reports the first absent view in this lookup order; for example, with back
        // present and finger_vg absent, the message names finger_vg.
        missingId: {
            id = R.id.back;
            // The lookup returns whatever type the variable declares; if the view found under an
            // id is not the declared widget type, the assignment throws ClassCastException instead
            // of taking the missing-id path.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.finger_vg;
            LinearLayout fingerVg = ViewBindings.findChildViewById(rootView, id);
            if (fingerVg == null) {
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

            id = R.id.fingerprint_validation_img;
            ImageView fingerprintValidationImg = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintValidationImg == null) {
                break missingId;
            }

            id = R.id.fingerprint_validation_title;
            TextView fingerprintValidationTitle = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintValidationTitle == null) {
                break missingId;
            }

            id = R.id.password_vg;
            LinearLayout passwordVg = ViewBindings.findChildViewById(rootView, id);
            if (passwordVg == null) {
                break missingId;
            }

            id = R.id.title1;
            TextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.title2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = R.id.top_vg;
            LinearLayout topVg = ViewBindings.findChildViewById(rootView, id);
            if (topVg == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed; the cast to RelativeLayout throws
            // ClassCastException if the root is another layout type.
            return new ActivityFingerprintValidationBinding((RelativeLayout) rootView, back, fingerVg, fingerprintPdPrompt, fingerprintPdValidationConfirm, fingerprintPdValidationEdit, fingerprintValidationImg, fingerprintValidationTitle, passwordVg, title1, title2, topVg);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message is
        // readable instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
