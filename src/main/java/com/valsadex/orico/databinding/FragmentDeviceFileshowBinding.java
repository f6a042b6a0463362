/*
 * Exposes the fragment_device_fileshow layout as typed fields in five parallel groups, labelled
 * all, audio, doc, pic and video, plus an inner LinearLayout. Each group holds a fileshow
 * RelativeLayout, a select RelativeLayout, an ImageView and a TextView. bind resolves all
 * twenty-one children in a fixed order, group by group, and builds the binding only when every one
 * is present. The first missing id stops the remaining lookups and is reported, and the inflate
 * overloads only produce the tree and delegate to bind.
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

import com.valsadex.orico.R;

public final class FragmentDeviceFileshowBinding implements ViewBinding {
    /**
     * The layout's outer root, returned by getRoot. It is distinct from the public rootView field
     * below, which is a child.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RelativeLayout allFileshow;

    @NonNull
    public final RelativeLayout allSelect;

    @NonNull
    public final ImageView allSelectImg;

    @NonNull
    public final TextView allSelectTv;

    @NonNull
    public final RelativeLayout audioFileshow;

    @NonNull
    public final RelativeLayout audioSelect;

    @NonNull
    public final ImageView audioSelectImg;

    @NonNull
    public final TextView audioSelectTv;

    @NonNull
    public final RelativeLayout docFileshow;

    @NonNull
    public final RelativeLayout docSelect;

    @NonNull
    public final ImageView docSelectImg;

    @NonNull
    public final TextView docSelectTv;

    @NonNull
    public final RelativeLayout picFileshow;

    @NonNull
    public final RelativeLayout picSelect;

    @NonNull
    public final ImageView picSelectImg;

    @NonNull
    public final TextView picSelectTv;

    /**
     * Despite its name this is not the root. bind finds it under the root by R.id.root_view, so it
     * is a descendant of rootLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RelativeLayout videoFileshow;

    @NonNull
    public final RelativeLayout videoSelect;

    @NonNull
    public final ImageView videoSelectImg;

    @NonNull
    public final TextView videoSelectTv;

    /**
     * Parameter order must match the argument list at the end of bind, because neighbouring
     * parameters share types and a swap would still compile.
     */
    private FragmentDeviceFileshowBinding(@NonNull LinearLayout rootLayout,
            @NonNull RelativeLayout allFileshow, @NonNull RelativeLayout allSelect,
            @NonNull ImageView allSelectImg, @NonNull TextView allSelectTv,
            @NonNull RelativeLayout audioFileshow, @NonNull RelativeLayout audioSelect,
            @NonNull ImageView audioSelectImg, @NonNull TextView audioSelectTv,
            @NonNull RelativeLayout docFileshow, @NonNull RelativeLayout docSelect,
            @NonNull ImageView docSelectImg, @NonNull TextView docSelectTv,
            @NonNull RelativeLayout picFileshow, @NonNull RelativeLayout picSelect,
            @NonNull ImageView picSelectImg, @NonNull TextView picSelectTv,
            @NonNull LinearLayout rootView, @NonNull RelativeLayout videoFileshow,
            @NonNull RelativeLayout videoSelect, @NonNull ImageView videoSelectImg,
            @NonNull TextView videoSelectTv) {
        this.rootLayout = rootLayout;
        this.allFileshow = allFileshow;
        this.allSelect = allSelect;
        this.allSelectImg = allSelectImg;
        this.allSelectTv = allSelectTv;
        this.audioFileshow = audioFileshow;
        this.audioSelect = audioSelect;
        this.audioSelectImg = audioSelectImg;
        this.audioSelectTv = audioSelectTv;
        this.docFileshow = docFileshow;
        this.docSelect = docSelect;
        this.docSelectImg = docSelectImg;
        this.docSelectTv = docSelectTv;
        this.picFileshow = picFileshow;
        this.picSelect = picSelect;
        this.picSelectImg = picSelectImg;
        this.picSelectTv = picSelectTv;
        this.rootView = rootView;
        this.videoFileshow = videoFileshow;
        this.videoSelect = videoSelect;
        this.videoSelectImg = videoSelectImg;
        this.videoSelectTv = videoSelectTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns rootLayout, the cast root view passed to bind, not the rootView field.
        return rootLayout;
    }

    @NonNull
    public static FragmentDeviceFileshowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceFileshowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated layout root as the return value, which bind then treats
        // as rootLayout. Parent only supplies layout parameters here.
        View root = inflater.inflate(R.layout.fragment_device_fileshow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceFileshowBinding bind(@NonNull View rootView) {
        // Holds the id being looked up and is updated before each lookup, so when a break fires it
        // names the view that was absent.
        int id;
        missingId: {
            // Each lookup below follows the same pattern: set id, search under the root, break on
            // null. The typed assignment casts implicitly, so a view of another class with the
            // expected id throws ClassCastException before the check.
            id = R.id.all_fileshow;
            RelativeLayout allFileshow = ViewBindings.findChildViewById(rootView, id);
            if (allFileshow == null) {
                break missingId;
            }

            id = R.id.all_select;
            RelativeLayout allSelect = ViewBindings.findChildViewById(rootView, id);
            if (allSelect == null) {
                break missingId;
            }

            id = R.id.all_select_img;
            ImageView allSelectImg = ViewBindings.findChildViewById(rootView, id);
            if (allSelectImg == null) {
                break missingId;
            }

            id = R.id.all_select_tv;
            TextView allSelectTv = ViewBindings.findChildViewById(rootView, id);
            if (allSelectTv == null) {
                break missingId;
            }

            // The audio group begins here, and its four lookups follow the all group's order of
            // fileshow, select, image and text.
            id = R.id.audio_fileshow;
            RelativeLayout audioFileshow = ViewBindings.findChildViewById(rootView, id);
            if (audioFileshow == null) {
                break missingId;
            }

            id = R.id.audio_select;
            RelativeLayout audioSelect = ViewBindings.findChildViewById(rootView, id);
            if (audioSelect == null) {
                break missingId;
            }

            id = R.id.audio_select_img;
            ImageView audioSelectImg = ViewBindings.findChildViewById(rootView, id);
            if (audioSelectImg == null) {
                break missingId;
            }

            id = R.id.audio_select_tv;
            TextView audioSelectTv = ViewBindings.findChildViewById(rootView, id);
            if (audioSelectTv == null) {
                break missingId;
            }

            id = R.id.doc_fileshow;
            RelativeLayout docFileshow = ViewBindings.findChildViewById(rootView, id);
            if (docFileshow == null) {
                break missingId;
            }

            id = R.id.doc_select;
            RelativeLayout docSelect = ViewBindings.findChildViewById(rootView, id);
            if (docSelect == null) {
                break missingId;
            }

            id = R.id.doc_select_img;
            ImageView docSelectImg = ViewBindings.findChildViewById(rootView, id);
            if (docSelectImg == null) {
                break missingId;
            }

            id = R.id.doc_select_tv;
            TextView docSelectTv = ViewBindings.findChildViewById(rootView, id);
            if (docSelectTv == null) {
                break missingId;
            }

            id = R.id.pic_fileshow;
            RelativeLayout picFileshow = ViewBindings.findChildViewById(rootView, id);
            if (picFileshow == null) {
                break missingId;
            }

            id = R.id.pic_select;
            RelativeLayout picSelect = ViewBindings.findChildViewById(rootView, id);
            if (picSelect == null) {
                break missingId;
            }

            id = R.id.pic_select_img;
            ImageView picSelectImg = ViewBindings.findChildViewById(rootView, id);
            if (picSelectImg == null) {
                break missingId;
            }

            id = R.id.pic_select_tv;
            TextView picSelectTv = ViewBindings.findChildViewById(rootView, id);
            if (picSelectTv == null) {
                break missingId;
            }

            // A local named rootView would clash with the parameter, which later lookups and the
            // final cast still need, so the inner layout is kept as rootViewLayout.
            id = R.id.root_view;
            LinearLayout rootViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootViewLayout == null) {
                break missingId;
            }

            // The video group is checked last, after the inner root_view layout, so a missing
            // video view is reported only when all earlier views exist.
            id = R.id.video_fileshow;
            RelativeLayout videoFileshow = ViewBindings.findChildViewById(rootView, id);
            if (videoFileshow == null) {
                break missingId;
            }

            id = R.id.video_select;
            RelativeLayout videoSelect = ViewBindings.findChildViewById(rootView, id);
            if (videoSelect == null) {
                break missingId;
            }

            id = R.id.video_select_img;
            ImageView videoSelectImg = ViewBindings.findChildViewById(rootView, id);
            if (videoSelectImg == null) {
                break missingId;
            }

            // Last lookup, and once it passes every required child is present.
            id = R.id.video_select_tv;
            TextView videoSelectTv = ViewBindings.findChildViewById(rootView, id);
            if (videoSelectTv == null) {
                break missingId;
            }

            // Casting rootView to LinearLayout only here means a wrong root type is reported as
            // ClassCastException after all child checks have passed.
            return new FragmentDeviceFileshowBinding((LinearLayout) rootView, allFileshow,
                    allSelect, allSelectImg, allSelectTv, audioFileshow, audioSelect, audioSelectImg,
                    audioSelectTv, docFileshow, docSelect, docSelectImg, docSelectTv, picFileshow,
                    picSelect, picSelectImg, picSelectTv, rootViewLayout, videoFileshow, videoSelect,
                    videoSelectImg, videoSelectTv);
        }
        // id is left at the failed lookup, for example R.id.doc_select if that view is absent, and
        // getResourceName gives its full resource name for the message. The exception type is
        // NullPointerException, not a resource error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
