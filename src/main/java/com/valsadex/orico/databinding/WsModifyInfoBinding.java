/*
 * Inflates the ws_modify_info layout, or wraps one already inflated, and keeps typed references to
 * its LinearLayout root and four views found inside it by id. Both inflate overloads end in bind,
 * and the private constructor leaves bind as the only way an instance is made. bind either returns
 * a binding with every field set or throws, so a caller never gets a binding with a null field.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.view.ClearEditText;

public final class WsModifyInfoBinding implements ViewBinding {

    /**
     * Same object bind received, cast to LinearLayout only after all four lookups have succeeded.
     */
    private final LinearLayout rootView;

    public final LinearLayout wsModifyLl;
    public final TextView wsModifyLl02Okbtn;
    public final ClearEditText wsModifyLlModifyet;
    public final TextView wsModifyLlModifytv;

    private WsModifyInfoBinding(LinearLayout root, LinearLayout wsModifyLl,
            TextView wsModifyLl02Okbtn, ClearEditText wsModifyLlModifyet,
            TextView wsModifyLlModifytv) {
        this.rootView = root;
        this.wsModifyLl = wsModifyLl;
        this.wsModifyLl02Okbtn = wsModifyLl02Okbtn;
        this.wsModifyLlModifyet = wsModifyLlModifyet;
        this.wsModifyLlModifytv = wsModifyLlModifytv;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static WsModifyInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static WsModifyInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while attaching false lets the inflater build layout params suited to
        // parent without adding the view; attaching is left to the next step.
        View root = layoutInflater.inflate(R.layout.ws_modify_info, parent, false);
        // With attachToParent true, parent must be non-null because addView is called on it; the
        // one-argument inflate passes null with false, so it never reaches this call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order and the first missing id stops the search, so the exception names
     * only that one, e.g. "com.valsadex.orico:id/ws_modify_ll".
     */
    public static WsModifyInfoBinding bind(View rootView) {
        // On a missing view, id holds the one that was not found.
        int id;
        // Each failed lookup breaks out of this block to the throw below; the return at its end is
        // the only normal exit.
        missingId: {
            id = R.id.ws_modify_ll;
            // Only a null result breaks out; a view that has this id but another type fails on the
            // cast with a ClassCastException instead.
            LinearLayout wsModifyLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wsModifyLl == null) {
                break missingId;
            }

            id = R.id.ws_modify_ll02_okbtn;
            TextView wsModifyLl02Okbtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (wsModifyLl02Okbtn == null) {
                break missingId;
            }

            id = R.id.ws_modify_ll_modifyet;
            ClearEditText wsModifyLlModifyet = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
            if (wsModifyLlModifyet == null) {
                break missingId;
            }

            id = R.id.ws_modify_ll_modifytv;
            TextView wsModifyLlModifytv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (wsModifyLlModifytv == null) {
                break missingId;
            }

            return new WsModifyInfoBinding((LinearLayout) rootView, wsModifyLl,
                    wsModifyLl02Okbtn, wsModifyLlModifyet, wsModifyLlModifytv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
