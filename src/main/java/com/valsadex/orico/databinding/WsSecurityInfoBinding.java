/*
 * Inflates the ws_security_info layout, or wraps one already inflated, and keeps typed references
 * to its ScrollView root and eight views inside it, among them a ListView, an EditText, a CheckBox
 * and three TextViews. Both inflate overloads lead to bind. bind casts the root, looks up the
 * eight ids, and then either builds the binding through the private constructor or throws, naming
 * the first id not found.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class WsSecurityInfoBinding implements ViewBinding {

    /**
     * Set from the same view as scrollView1, so the two fields always refer to one ScrollView.
     */
    private final ScrollView rootView;

    @NonNull
    public final ScrollView scrollView1;

    @NonNull
    public final ListView wsSecurityLlLv;

    @NonNull
    public final TextView wsSecurityOkllOkbtn;

    @NonNull
    public final EditText wsSecurityPwEnteret;

    @NonNull
    public final TextView wsSecurityPwEntertv;

    @NonNull
    public final RelativeLayout wsSecurityPwLl;

    @NonNull
    public final TextView wsSecurityPwTiptv;

    @NonNull
    public final CheckBox wsSecurityShwopwllPwck;

    @NonNull
    public final LinearLayout wssecurityInputpwdLl;

    private WsSecurityInfoBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView1,
            @NonNull ListView wsSecurityLlLv, @NonNull TextView wsSecurityOkllOkbtn,
            @NonNull EditText wsSecurityPwEnteret, @NonNull TextView wsSecurityPwEntertv,
            @NonNull RelativeLayout wsSecurityPwLl, @NonNull TextView wsSecurityPwTiptv,
            @NonNull CheckBox wsSecurityShwopwllPwck, @NonNull LinearLayout wssecurityInputpwdLl) {
        this.rootView = rootView;
        this.scrollView1 = scrollView1;
        this.wsSecurityLlLv = wsSecurityLlLv;
        this.wsSecurityOkllOkbtn = wsSecurityOkllOkbtn;
        this.wsSecurityPwEnteret = wsSecurityPwEnteret;
        this.wsSecurityPwEntertv = wsSecurityPwEntertv;
        this.wsSecurityPwLl = wsSecurityPwLl;
        this.wsSecurityPwTiptv = wsSecurityPwTiptv;
        this.wsSecurityShwopwllPwck = wsSecurityShwopwllPwck;
        this.wssecurityInputpwdLl = wssecurityInputpwdLl;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WsSecurityInfoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and false, so the attach branch in the other overload is
        // skipped and the root comes back detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WsSecurityInfoBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false yields layout params for parent's type while leaving
        // attaching to the check below; attachToParent true with a null parent fails at addView.
        View root = layoutInflater.inflate(R.layout.ws_security_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WsSecurityInfoBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the one that was not found.
        int id;
        // Every break lands after this block with id set to the failed lookup; only the return
        // leaves it normally.
        missingId: {
            // A root of another type fails here with ClassCastException before any id is tried.
            ScrollView scrollView1 = (ScrollView) rootView;

            // Lookups follow the field order, ending with wssecurity_inputpwd_ll. The first
            // missing id stops the search, and the message names it, e.g.
            // "com.valsadex.orico:id/ws_security_ll_lv".
            id = R.id.ws_security_ll_lv;
            ListView wsSecurityLlLv = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (wsSecurityLlLv == null) {
                break missingId;
            }

            id = R.id.ws_security_okll_okbtn;
            TextView wsSecurityOkllOkbtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (wsSecurityOkllOkbtn == null) {
                break missingId;
            }

            id = R.id.ws_security_pw_enteret;
            EditText wsSecurityPwEnteret = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (wsSecurityPwEnteret == null) {
                break missingId;
            }

            id = R.id.ws_security_pw_entertv;
            TextView wsSecurityPwEntertv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (wsSecurityPwEntertv == null) {
                break missingId;
            }

            id = R.id.ws_security_pw_ll;
            RelativeLayout wsSecurityPwLl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (wsSecurityPwLl == null) {
                break missingId;
            }

            id = R.id.ws_security_pw_tiptv;
            TextView wsSecurityPwTiptv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (wsSecurityPwTiptv == null) {
                break missingId;
            }

            id = R.id.ws_security_shwopwll_pwck;
            // A view found under this id but of another class, e.g. an EditText where a CheckBox
            // is expected, fails the cast instead of reaching the null check.
            CheckBox wsSecurityShwopwllPwck = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (wsSecurityShwopwllPwck == null) {
                break missingId;
            }

            id = R.id.wssecurity_inputpwd_ll;
            LinearLayout wssecurityInputpwdLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wssecurityInputpwdLl == null) {
                break missingId;
            }

            // Arguments are positional and must match the constructor's parameter order.
            return new WsSecurityInfoBinding((ScrollView) rootView, scrollView1, wsSecurityLlLv,
                    wsSecurityOkllOkbtn, wsSecurityPwEnteret, wsSecurityPwEntertv,
                    wsSecurityPwLl, wsSecurityPwTiptv, wsSecurityShwopwllPwck,
                    wssecurityInputpwdLl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name from getResourceName rather than the numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
