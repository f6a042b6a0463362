/*
 * Maps the activity_encryption_manage2 layout, whose root must be a LinearLayout, onto three typed
 * members: a nested LayoutAppTopBarBinding, the encryptedPdTitle TextView and the VerifyCodeView
 * lengthVc. inflate builds the tree and passes its root to bind. bind either finds all three
 * members or throws a NullPointerException naming the first id that is absent.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.fingerprintmanage.view.VerifyCodeView;

public final class ActivityEncryptionManage2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This top bar is wrapped by LayoutAppTopBarBinding, while the activity_encryption_manage
     * binding wraps the same app_top_bar id with AppTopBarBinding.
     */
    @NonNull
    public final LayoutAppTopBarBinding appTopBar;

    @NonNull
    public final TextView encryptedPdTitle;

    /**
     * Holds the custom VerifyCodeView type. A view with id lengthVc of any other class fails with
     * ClassCastException in bind.
     */
    @NonNull
    public final VerifyCodeView lengthVc;

    private ActivityEncryptionManage2Binding(@NonNull LinearLayout rootView,
            @NonNull LayoutAppTopBarBinding appTopBar, @NonNull TextView encryptedPdTitle,
            @NonNull VerifyCodeView lengthVc) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.encryptedPdTitle = encryptedPdTitle;
        this.lengthVc = lengthVc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEncryptionManage2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEncryptionManage2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns this layout's root, which bind needs,
        // rather than parent.
        View root = inflater.inflate(R.layout.activity_encryption_manage2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEncryptionManage2Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.app_top_bar;
            View appTopBar = ViewBindings.findChildViewById(rootView, id);
            if (appTopBar == null) {
                break missingId;
            }
            LayoutAppTopBarBinding binding_appTopBar = LayoutAppTopBarBinding.bind(appTopBar);

            id = R.id.encrypted_pd_title;
            TextView encryptedPdTitle = ViewBindings.findChildViewById(rootView, id);
            if (encryptedPdTitle == null) {
                break missingId;
            }

            id = R.id.lengthVc;
            VerifyCodeView lengthVc = ViewBindings.findChildViewById(rootView, id);
            if (lengthVc == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new ActivityEncryptionManage2Binding((LinearLayout) rootView, binding_appTopBar,
                    encryptedPdTitle, lengthVc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
