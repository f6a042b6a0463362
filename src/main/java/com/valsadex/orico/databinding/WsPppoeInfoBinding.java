/*
 * Inflates the ws_pppoe_info layout, or wraps one already inflated, and keeps typed references to
 * its ScrollView root and seventeen views inside it: a TextView, a LinearLayout and five groups of
 * RelativeLayout, EditText and TextView whose ids end in first, second, thrid, fourth and fifth.
 * Both inflate overloads route through bind. bind casts the root, looks up the seventeen ids in a
 * fixed order, and then either builds the binding through the private constructor or throws,
 * naming the first id it could not find. All fields are final and non-null once bind returns.
 */
package com.valsadex.orico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsadex.orico.R;

public final class WsPppoeInfoBinding implements ViewBinding {

    /**
     * Holds the same object as scrollView1; both are set from the single view that bind received.
     */
    private final ScrollView rootView;

    /**
     * Not looked up by id: bind casts the root view itself to ScrollView, so this field and
     * getRoot return one object.
     */
    @NonNull
    public final ScrollView scrollView1;

    @NonNull
    public final TextView wsPppoeInfoOkbtn;

    @NonNull
    public final LinearLayout wsPppoeInfoll;

    @NonNull
    public final RelativeLayout wsPppoeInfollFifth;

    @NonNull
    public final EditText wsPppoeInfollFifthet;

    @NonNull
    public final TextView wsPppoeInfollFifthtv;

    @NonNull
    public final RelativeLayout wsPppoeInfollFirst;

    @NonNull
    public final EditText wsPppoeInfollFirstet;

    @NonNull
    public final TextView wsPppoeInfollFirsttv;

    @NonNull
    public final RelativeLayout wsPppoeInfollFourth;

    @NonNull
    public final EditText wsPppoeInfollFourthet;

    @NonNull
    public final TextView wsPppoeInfollFourthtv;

    @NonNull
    public final RelativeLayout wsPppoeInfollSecond;

    @NonNull
    public final EditText wsPppoeInfollSecondet;

    @NonNull
    public final TextView wsPppoeInfollSecondtv;

    @NonNull
    public final RelativeLayout wsPppoeInfollThrid;

    @NonNull
    public final EditText wsPppoeInfollThridet;

    @NonNull
    public final TextView wsPppoeInfollThridtv;

    /**
     * Parameters follow the field declaration order and bind passes them positionally, so
     * reordering them means changing that call to match; the compiler catches a mismatch only
     * where the swapped types differ.
     */
    private WsPppoeInfoBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView1,
            @NonNull TextView wsPppoeInfoOkbtn, @NonNull LinearLayout wsPppoeInfoll,
            @NonNull RelativeLayout wsPppoeInfollFifth, @NonNull EditText wsPppoeInfollFifthet,
            @NonNull TextView wsPppoeInfollFifthtv, @NonNull RelativeLayout wsPppoeInfollFirst,
            @NonNull EditText wsPppoeInfollFirstet, @NonNull TextView wsPppoeInfollFirsttv,
            @NonNull RelativeLayout wsPppoeInfollFourth, @NonNull EditText wsPppoeInfollFourthet,
            @NonNull TextView wsPppoeInfollFourthtv, @NonNull RelativeLayout wsPppoeInfollSecond,
            @NonNull EditText wsPppoeInfollSecondet, @NonNull TextView wsPppoeInfollSecondtv,
            @NonNull RelativeLayout wsPppoeInfollThrid, @NonNull EditText wsPppoeInfollThridet,
            @NonNull TextView wsPppoeInfollThridtv) {
        this.rootView = rootView;
        this.scrollView1 = scrollView1;
        this.wsPppoeInfoOkbtn = wsPppoeInfoOkbtn;
        this.wsPppoeInfoll = wsPppoeInfoll;
        this.wsPppoeInfollFifth = wsPppoeInfollFifth;
        this.wsPppoeInfollFifthet = wsPppoeInfollFifthet;
        this.wsPppoeInfollFifthtv = wsPppoeInfollFifthtv;
        this.wsPppoeInfollFirst = wsPppoeInfollFirst;
        this.wsPppoeInfollFirstet = wsPppoeInfollFirstet;
        this.wsPppoeInfollFirsttv = wsPppoeInfollFirsttv;
        this.wsPppoeInfollFourth = wsPppoeInfollFourth;
        this.wsPppoeInfollFourthet = wsPppoeInfollFourthet;
        this.wsPppoeInfollFourthtv = wsPppoeInfollFourthtv;
        this.wsPppoeInfollSecond = wsPppoeInfollSecond;
        this.wsPppoeInfollSecondet = wsPppoeInfollSecondet;
        this.wsPppoeInfollSecondtv = wsPppoeInfollSecondtv;
        this.wsPppoeInfollThrid = wsPppoeInfollThrid;
        this.wsPppoeInfollThridet = wsPppoeInfollThridet;
        this.wsPppoeInfollThridtv = wsPppoeInfollThridtv;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WsPppoeInfoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attaching, so the returned root is detached and gets no
        // layout params derived from a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WsPppoeInfoBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater only so the root's layout attributes become params for
        // that parent; false keeps the inflater from attaching, and the check below does that
        // instead.
        View root = layoutInflater.inflate(R.layout.ws_pppoe_info, parent, false);
        // Attaching needs a non-null parent despite the @Nullable mark, because addView is called
        // on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WsPppoeInfoBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the one that was not found.
        int id;
        // Any failed lookup breaks to the code after this block with id still holding the id just
        // tried; reaching the return means all seventeen were found.
        missingId: {
            // Cast before any lookup, so a root that is not a ScrollView throws ClassCastException
            // at once instead of the missing-view exception.
            ScrollView scrollView1 = (ScrollView) rootView;

            id = R.id.ws_pppoe_info_okbtn;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, so the root's own id is never a match here.
            TextView wsPppoeInfoOkbtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (wsPppoeInfoOkbtn == null) {
                break missingId;
            }

            id = R.id.ws_pppoe_infoll;
            LinearLayout wsPppoeInfoll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wsPppoeInfoll == null) {
                break missingId;
            }

            id = R.id.ws_pppoe_infoll_fifth;
            RelativeLayout wsPppoeInfollFifth = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (wsPppoeInfollFifth == null) {
                break missingId;
            }

            id = R.id.ws_pppoe_infoll_fifthet;
            EditText wsPppoeInfollFifthet = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (wsPppoeInfollFifthet == null) {
                break missingId;
            }

            id = R.id.ws_pppoe_infoll_fifthtv;
            TextView wsPppoeInfollFifthtv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (wsPppoeInfollFifthtv == null) {
                break missingId;
            }

            // Sixth lookup: if ws_pppoe_infoll_first is absent, the five before it succeed, id
            // stays at this value, and the break skips the remaining eleven.
            id = R.id.ws_pppoe_infoll_first;
            RelativeLayout wsPppoeInfollFirst = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (wsPppoeInfollFirst == null) {
                break missingId;
            }

            id = R.id.ws_pppoe_infoll_firstet;
            EditText wsPppoeInfollFirstet = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (wsPppoeInfollFirstet == null) {
                break missingId;
            }

            id = R.id.ws_pppoe_infoll_firsttv;
            TextView wsPppoeInfollFirsttv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (wsPppoeInfollFirsttv == null) {
                break missingId;
            }

            id = R.id.ws_pppoe_infoll_fourth;
            RelativeLayout wsPppoeInfollFourth = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (wsPppoeInfollFourth == null) {
                break missingId;
            }

            id = R.id.ws_pppoe_infoll_fourthet;
            EditText wsPppoeInfollFourthet = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (wsPppoeInfollFourthet == null) {
                break missingId;
            }

            id = R.id.ws_pppoe_infoll_fourthtv;
            TextView wsPppoeInfollFourthtv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (wsPppoeInfollFourthtv == null) {
                break missingId;
            }

            id = R.id.ws_pppoe_infoll_second;
            RelativeLayout wsPppoeInfollSecond = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (wsPppoeInfollSecond == null) {
                break missingId;
            }

            id = R.id.ws_pppoe_infoll_secondet;
            EditText wsPppoeInfollSecondet = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (wsPppoeInfollSecondet == null) {
                break missingId;
            }

            id = R.id.ws_pppoe_infoll_secondtv;
            TextView wsPppoeInfollSecondtv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (wsPppoeInfollSecondtv == null) {
                break missingId;
            }

            id = R.id.ws_pppoe_infoll_thrid;
            RelativeLayout wsPppoeInfollThrid = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (wsPppoeInfollThrid == null) {
                break missingId;
            }

            id = R.id.ws_pppoe_infoll_thridet;
            EditText wsPppoeInfollThridet = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (wsPppoeInfollThridet == null) {
                break missingId;
            }

            id = R.id.ws_pppoe_infoll_thridtv;
            TextView wsPppoeInfollThridtv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (wsPppoeInfollThridtv == null) {
                break missingId;
            }

            // rootView and scrollView1 receive the same object; the remaining arguments must line
            // up with the constructor's parameters.
            return new WsPppoeInfoBinding((ScrollView) rootView, scrollView1, wsPppoeInfoOkbtn,
                    wsPppoeInfoll, wsPppoeInfollFifth, wsPppoeInfollFifthet,
                    wsPppoeInfollFifthtv, wsPppoeInfollFirst, wsPppoeInfollFirstet,
                    wsPppoeInfollFirsttv, wsPppoeInfollFourth, wsPppoeInfollFourthet,
                    wsPppoeInfollFourthtv, wsPppoeInfollSecond, wsPppoeInfollSecondet,
                    wsPppoeInfollSecondtv, wsPppoeInfollThrid, wsPppoeInfollThridet,
                    wsPppoeInfollThridtv);
        }
        // getResourceName returns the "package:type/entry" form, e.g.
        // "com.valsadex.orico:id/ws_pppoe_infoll_first", so the message names the missing view
        // rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is reported; a layout lacking several of them shows just the
        // earliest in lookup order, and the next appears once that one is present.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
