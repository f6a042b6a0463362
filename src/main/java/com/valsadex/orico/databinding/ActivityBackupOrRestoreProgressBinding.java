/*
 * Connects the activity_backup_or_restore_progress layout to typed fields, so calling code can
 * reach its views without doing its own lookups. A caller either inflates the layout through one
 * of the inflate methods, which end in bind, or hands an already inflated root to bind directly.
 * bind looks up every required child by id, wraps the top bar in its own nested binding, and
 * passes all the results to the private constructor, which only stores them. If any id is absent
 * from the tree, no binding is created and a NullPointerException names the first missing id. The
 * fields are final, so each binding keeps the views it found at bind time.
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
import com.valsadex.uirelated.otherabout.view.CirclePercentBar;

/**
 * Holds one reference per required view in the layout, plus the root. An instance exists only
 * after bind has found every view, so a binding never carries a null view field.
 */
public final class ActivityBackupOrRestoreProgressBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot. bind casts the view it receives to
     * RelativeLayout before storing it here.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This field, the next three and videoRightRl below are RelativeLayout containers under the
     * right_rl ids. bind must find each of them, like any other view, before it builds a binding.
     */
    @NonNull
    public final RelativeLayout albumRightRl;

    @NonNull
    public final RelativeLayout audioRightRl;

    @NonNull
    public final RelativeLayout contactsRightRl;

    @NonNull
    public final RelativeLayout docRightRl;

    /**
     * Album section: the row container, a CirclePercentBar, the icon, the name and status text,
     * and a status icon. The audio, contacts, doc and video groups below follow the same six-view
     * shape.
     */
    @NonNull
    public final RelativeLayout progressAlbum;

    @NonNull
    public final CirclePercentBar progressAlbumDetail;

    @NonNull
    public final ImageView progressAlbumIcon;

    @NonNull
    public final TextView progressAlbumName;

    @NonNull
    public final TextView progressAlbumStatus;

    @NonNull
    public final ImageView progressAlbumStatusIcon;

    @NonNull
    public final RelativeLayout progressAudio;

    @NonNull
    public final ImageView progressAudioIcon;

    /**
     * Despite Icon in its name, this is the audio section's CirclePercentBar, the counterpart of
     * progressAlbumDetail in the album group.
     */
    @NonNull
    public final CirclePercentBar progressAudioIconDetail;

    @NonNull
    public final TextView progressAudioName;

    @NonNull
    public final TextView progressAudioStatus;

    @NonNull
    public final ImageView progressAudioStatusIcon;

    /**
     * Bound as a TextView from the progress_bottom_btn id, so callers work with it through
     * TextView methods.
     */
    @NonNull
    public final TextView progressBottomBtn;

    /**
     * Container of the contacts section. The field and its id both keep the spelling cantacts, so
     * a search for contacts will not find them.
     */
    @NonNull
    public final RelativeLayout progressCantacts;

    @NonNull
    public final ImageView progressContactsIcon;

    @NonNull
    public final TextView progressContactsName;

    /**
     * The contacts section's CirclePercentBar, named Process here where the other sections use
     * Detail.
     */
    @NonNull
    public final CirclePercentBar progressContactsProcess;

    @NonNull
    public final TextView progressContactsStatus;

    @NonNull
    public final ImageView progressContactsStatusIcon;

    @NonNull
    public final RelativeLayout progressDoc;

    @NonNull
    public final CirclePercentBar progressDocDetail;

    @NonNull
    public final ImageView progressDocIcon;

    @NonNull
    public final TextView progressDocName;

    @NonNull
    public final TextView progressDocStatus;

    @NonNull
    public final ImageView progressDocStatusIcon;

    /**
     * First of three TextViews bound from the progress_top_ ids. Each is required by bind, just
     * like the section views.
     */
    @NonNull
    public final TextView progressTopTotalProgress;

    @NonNull
    public final TextView progressTopTotalStatus;

    @NonNull
    public final TextView progressTopWarning;

    /**
     * A nested binding rather than a view. bind finds the progress_topbar view and wraps it with
     * AppTopBarBinding.bind, so the top bar's own children are reached through this object.
     */
    @NonNull
    public final AppTopBarBinding progressTopbar;

    /**
     * The point group: a LinearLayout, a RelativeLayout and a TextView under the
     * progress_topbar_point ids, all required by bind.
     */
    @NonNull
    public final LinearLayout progressTopbarPoint;

    @NonNull
    public final RelativeLayout progressTopbarPointRl;

    @NonNull
    public final TextView progressTopbarPointTab;

    @NonNull
    public final RelativeLayout progressVideo;

    @NonNull
    public final CirclePercentBar progressVideoDetail;

    @NonNull
    public final ImageView progressVideoIcon;

    @NonNull
    public final TextView progressVideoName;

    @NonNull
    public final TextView progressVideoStatus;

    @NonNull
    public final ImageView progressVideoStatusIcon;

    /**
     * Last of the right_rl containers. Its lookup is the final check in bind before the binding is
     * built.
     */
    @NonNull
    public final RelativeLayout videoRightRl;

    /**
     * Private, so instances come only from bind, which has already found every argument. The
     * parameters follow the field order and are stored without further checks.
     */
    private ActivityBackupOrRestoreProgressBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout albumRightRl, @NonNull RelativeLayout audioRightRl,
            @NonNull RelativeLayout contactsRightRl, @NonNull RelativeLayout docRightRl,
            @NonNull RelativeLayout progressAlbum, @NonNull CirclePercentBar progressAlbumDetail,
            @NonNull ImageView progressAlbumIcon, @NonNull TextView progressAlbumName,
            @NonNull TextView progressAlbumStatus, @NonNull ImageView progressAlbumStatusIcon,
            @NonNull RelativeLayout progressAudio, @NonNull ImageView progressAudioIcon,
            @NonNull CirclePercentBar progressAudioIconDetail, @NonNull TextView progressAudioName,
            @NonNull TextView progressAudioStatus, @NonNull ImageView progressAudioStatusIcon,
            @NonNull TextView progressBottomBtn, @NonNull RelativeLayout progressCantacts,
            @NonNull ImageView progressContactsIcon, @NonNull TextView progressContactsName,
            @NonNull CirclePercentBar progressContactsProcess,
            @NonNull TextView progressContactsStatus,
            @NonNull ImageView progressContactsStatusIcon, @NonNull RelativeLayout progressDoc,
            @NonNull CirclePercentBar progressDocDetail, @NonNull ImageView progressDocIcon,
            @NonNull TextView progressDocName, @NonNull TextView progressDocStatus,
            @NonNull ImageView progressDocStatusIcon, @NonNull TextView progressTopTotalProgress,
            @NonNull TextView progressTopTotalStatus, @NonNull TextView progressTopWarning,
            @NonNull AppTopBarBinding progressTopbar, @NonNull LinearLayout progressTopbarPoint,
            @NonNull RelativeLayout progressTopbarPointRl, @NonNull TextView progressTopbarPointTab,
            @NonNull RelativeLayout progressVideo, @NonNull CirclePercentBar progressVideoDetail,
            @NonNull ImageView progressVideoIcon, @NonNull TextView progressVideoName,
            @NonNull TextView progressVideoStatus, @NonNull ImageView progressVideoStatusIcon,
            @NonNull RelativeLayout videoRightRl) {
        // Plain assignments in declaration order. No view is changed here, so building a binding
        // has no effect on the view tree.
        this.rootView = rootView;
        this.albumRightRl = albumRightRl;
        this.audioRightRl = audioRightRl;
        this.contactsRightRl = contactsRightRl;
        this.docRightRl = docRightRl;
        this.progressAlbum = progressAlbum;
        this.progressAlbumDetail = progressAlbumDetail;
        this.progressAlbumIcon = progressAlbumIcon;
        this.progressAlbumName = progressAlbumName;
        this.progressAlbumStatus = progressAlbumStatus;
        this.progressAlbumStatusIcon = progressAlbumStatusIcon;
        this.progressAudio = progressAudio;
        this.progressAudioIcon = progressAudioIcon;
        this.progressAudioIconDetail = progressAudioIconDetail;
        this.progressAudioName = progressAudioName;
        this.progressAudioStatus = progressAudioStatus;
        this.progressAudioStatusIcon = progressAudioStatusIcon;
        this.progressBottomBtn = progressBottomBtn;
        this.progressCantacts = progressCantacts;
        this.progressContactsIcon = progressContactsIcon;
        this.progressContactsName = progressContactsName;
        this.progressContactsProcess = progressContactsProcess;
        this.progressContactsStatus = progressContactsStatus;
        this.progressContactsStatusIcon = progressContactsStatusIcon;
        this.progressDoc = progressDoc;
        this.progressDocDetail = progressDocDetail;
        this.progressDocIcon = progressDocIcon;
        this.progressDocName = progressDocName;
        this.progressDocStatus = progressDocStatus;
        this.progressDocStatusIcon = progressDocStatusIcon;
        this.progressTopTotalProgress = progressTopTotalProgress;
        this.progressTopTotalStatus = progressTopTotalStatus;
        this.progressTopWarning = progressTopWarning;
        this.progressTopbar = progressTopbar;
        this.progressTopbarPoint = progressTopbarPoint;
        this.progressTopbarPointRl = progressTopbarPointRl;
        this.progressTopbarPointTab = progressTopbarPointTab;
        this.progressVideo = progressVideo;
        this.progressVideoDetail = progressVideoDetail;
        this.progressVideoIcon = progressVideoIcon;
        this.progressVideoName = progressVideoName;
        this.progressVideoStatus = progressVideoStatus;
        this.progressVideoStatusIcon = progressVideoStatusIcon;
        this.videoRightRl = videoRightRl;
    }

    /**
     * Satisfies ViewBinding by returning the stored root, the same object that was passed to bind.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating without a parent. With parent null and attachToParent false, the
     * layout's root gets no layout parameters from a container and is not attached anywhere.
     */
    @NonNull
    public static ActivityBackupOrRestoreProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBackupOrRestoreProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot always false, even when attaching is wanted, so that inflate
        // returns the layout's own root rather than the parent. The parent is still passed, so the
        // root's layout parameters are built for that container.
        View root = inflater.inflate(R.layout.activity_backup_or_restore_progress, parent, false);
        // Attaching is done by hand here. With attachToParent true and parent null, the addView
        // call throws a NullPointerException before any binding is made.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching. A missing-view failure therefore leaves the inflated
        // root already added to the parent.
        return bind(root);
    }

    /**
     * Resolves every required view under rootView and returns a binding, or throws. rootView must
     * be the layout's top RelativeLayout: the cast that builds the result throws
     * ClassCastException for any other view type, even if every id was found. Lookups run in the
     * fixed order below and stop at the first failure, so only one missing id is reported per
     * call.
     */
    @NonNull
    public static ActivityBackupOrRestoreProgressBinding bind(@NonNull View rootView) {
        // Each lookup that finds no view breaks out to the missing-view error below.
        int id;
        // The labeled block is the success path: reaching its end returns a binding, and every
        // break skips straight to the error after it. id is declared outside the block, so it
        // still holds the last id tried when control leaves.
        missingId: {
            // id is set before each lookup so that, on failure, it names the view that was not
            // found. For example, if the layout lacked progress_doc, the first 23 lookups succeed,
            // the 24th breaks out with id still equal to R.id.progress_doc, and the exception
            // names that id.
            id = R.id.album_right_rl;
            // ViewBindings.findChildViewById searches the views under rootView. Its generic return
            // type lets the result go straight into the declared widget type, so a view with the
            // right id but the wrong class fails with ClassCastException here rather than with the
            // missing-view error.
            RelativeLayout albumRightRl = ViewBindings.findChildViewById(rootView, id);
            if (albumRightRl == null) {
                break missingId;
            }

            id = R.id.audio_right_rl;
            RelativeLayout audioRightRl = ViewBindings.findChildViewById(rootView, id);
            if (audioRightRl == null) {
                break missingId;
            }

            id = R.id.contacts_right_rl;
            RelativeLayout contactsRightRl = ViewBindings.findChildViewById(rootView, id);
            if (contactsRightRl == null) {
                break missingId;
            }

            id = R.id.doc_right_rl;
            RelativeLayout docRightRl = ViewBindings.findChildViewById(rootView, id);
            if (docRightRl == null) {
                break missingId;
            }

            id = R.id.progress_album;
            RelativeLayout progressAlbum = ViewBindings.findChildViewById(rootView, id);
            if (progressAlbum == null) {
                break missingId;
            }

            id = R.id.progress_album_detail;
            // CirclePercentBar comes from the com.valsadex.uirelated package. The layout must
            // declare this id with that class, or the assignment fails as described above.
            CirclePercentBar progressAlbumDetail = ViewBindings.findChildViewById(rootView, id);
            if (progressAlbumDetail == null) {
                break missingId;
            }

            id = R.id.progress_album_icon;
            ImageView progressAlbumIcon = ViewBindings.findChildViewById(rootView, id);
            if (progressAlbumIcon == null) {
                break missingId;
            }

            id = R.id.progress_album_name;
            TextView progressAlbumName = ViewBindings.findChildViewById(rootView, id);
            if (progressAlbumName == null) {
                break missingId;
            }

            id = R.id.progress_album_status;
            TextView progressAlbumStatus = ViewBindings.findChildViewById(rootView, id);
            if (progressAlbumStatus == null) {
                break missingId;
            }

            id = R.id.progress_album_status_icon;
            ImageView progressAlbumStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (progressAlbumStatusIcon == null) {
                break missingId;
            }

            id = R.id.progress_audio;
            RelativeLayout progressAudio = ViewBindings.findChildViewById(rootView, id);
            if (progressAudio == null) {
                break missingId;
            }

            id = R.id.progress_audio_icon;
            ImageView progressAudioIcon = ViewBindings.findChildViewById(rootView, id);
            if (progressAudioIcon == null) {
                break missingId;
            }

            id = R.id.progress_audio_icon_detail;
            CirclePercentBar progressAudioIconDetail = ViewBindings.findChildViewById(rootView, id);
            if (progressAudioIconDetail == null) {
                break missingId;
            }

            id = R.id.progress_audio_name;
            TextView progressAudioName = ViewBindings.findChildViewById(rootView, id);
            if (progressAudioName == null) {
                break missingId;
            }

            id = R.id.progress_audio_status;
            TextView progressAudioStatus = ViewBindings.findChildViewById(rootView, id);
            if (progressAudioStatus == null) {
                break missingId;
            }

            id = R.id.progress_audio_status_icon;
            ImageView progressAudioStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (progressAudioStatusIcon == null) {
                break missingId;
            }

            id = R.id.progress_bottom_btn;
            TextView progressBottomBtn = ViewBindings.findChildViewById(rootView, id);
            if (progressBottomBtn == null) {
                break missingId;
            }

            id = R.id.progress_cantacts;
            RelativeLayout progressCantacts = ViewBindings.findChildViewById(rootView, id);
            if (progressCantacts == null) {
                break missingId;
            }

            id = R.id.progress_contacts_icon;
            ImageView progressContactsIcon = ViewBindings.findChildViewById(rootView, id);
            if (progressContactsIcon == null) {
                break missingId;
            }

            id = R.id.progress_contacts_name;
            TextView progressContactsName = ViewBindings.findChildViewById(rootView, id);
            if (progressContactsName == null) {
                break missingId;
            }

            id = R.id.progress_contacts_process;
            CirclePercentBar progressContactsProcess = ViewBindings.findChildViewById(rootView, id);
            if (progressContactsProcess == null) {
                break missingId;
            }

            id = R.id.progress_contacts_status;
            TextView progressContactsStatus = ViewBindings.findChildViewById(rootView, id);
            if (progressContactsStatus == null) {
                break missingId;
            }

            id = R.id.progress_contacts_status_icon;
            ImageView progressContactsStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (progressContactsStatusIcon == null) {
                break missingId;
            }

            id = R.id.progress_doc;
            RelativeLayout progressDoc = ViewBindings.findChildViewById(rootView, id);
            if (progressDoc == null) {
                break missingId;
            }

            id = R.id.progress_doc_detail;
            CirclePercentBar progressDocDetail = ViewBindings.findChildViewById(rootView, id);
            if (progressDocDetail == null) {
                break missingId;
            }

            id = R.id.progress_doc_icon;
            ImageView progressDocIcon = ViewBindings.findChildViewById(rootView, id);
            if (progressDocIcon == null) {
                break missingId;
            }

            id = R.id.progress_doc_name;
            TextView progressDocName = ViewBindings.findChildViewById(rootView, id);
            if (progressDocName == null) {
                break missingId;
            }

            id = R.id.progress_doc_status;
            TextView progressDocStatus = ViewBindings.findChildViewById(rootView, id);
            if (progressDocStatus == null) {
                break missingId;
            }

            id = R.id.progress_doc_status_icon;
            ImageView progressDocStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (progressDocStatusIcon == null) {
                break missingId;
            }

            id = R.id.progress_top_total_progress;
            TextView progressTopTotalProgress = ViewBindings.findChildViewById(rootView, id);
            if (progressTopTotalProgress == null) {
                break missingId;
            }

            id = R.id.progress_top_total_status;
            TextView progressTopTotalStatus = ViewBindings.findChildViewById(rootView, id);
            if (progressTopTotalStatus == null) {
                break missingId;
            }

            id = R.id.progress_top_warning;
            TextView progressTopWarning = ViewBindings.findChildViewById(rootView, id);
            if (progressTopWarning == null) {
                break missingId;
            }

            id = R.id.progress_topbar;
            // Fetched as a plain View because it is not stored directly. Only the AppTopBarBinding
            // built from it reaches the constructor.
            View progressTopbar = ViewBindings.findChildViewById(rootView, id);
            if (progressTopbar == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups. Any exception it throws therefore
            // surfaces ahead of the checks for the point and video views.
            AppTopBarBinding binding_progressTopbar = AppTopBarBinding.bind(progressTopbar);

            id = R.id.progress_topbar_point;
            LinearLayout progressTopbarPoint = ViewBindings.findChildViewById(rootView, id);
            if (progressTopbarPoint == null) {
                break missingId;
            }

            id = R.id.progress_topbar_point_rl;
            RelativeLayout progressTopbarPointRl = ViewBindings.findChildViewById(rootView, id);
            if (progressTopbarPointRl == null) {
                break missingId;
            }

            id = R.id.progress_topbar_point_tab;
            TextView progressTopbarPointTab = ViewBindings.findChildViewById(rootView, id);
            if (progressTopbarPointTab == null) {
                break missingId;
            }

            id = R.id.progress_video;
            RelativeLayout progressVideo = ViewBindings.findChildViewById(rootView, id);
            if (progressVideo == null) {
                break missingId;
            }

            id = R.id.progress_video_detail;
            CirclePercentBar progressVideoDetail = ViewBindings.findChildViewById(rootView, id);
            if (progressVideoDetail == null) {
                break missingId;
            }

            id = R.id.progress_video_icon;
            ImageView progressVideoIcon = ViewBindings.findChildViewById(rootView, id);
            if (progressVideoIcon == null) {
                break missingId;
            }

            id = R.id.progress_video_name;
            TextView progressVideoName = ViewBindings.findChildViewById(rootView, id);
            if (progressVideoName == null) {
                break missingId;
            }

            id = R.id.progress_video_status;
            TextView progressVideoStatus = ViewBindings.findChildViewById(rootView, id);
            if (progressVideoStatus == null) {
                break missingId;
            }

            id = R.id.progress_video_status_icon;
            ImageView progressVideoStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (progressVideoStatusIcon == null) {
                break missingId;
            }

            // The final required lookup. Passing it means all 43 lookups, the top bar included,
            // have succeeded.
            id = R.id.video_right_rl;
            RelativeLayout videoRightRl = ViewBindings.findChildViewById(rootView, id);
            if (videoRightRl == null) {
                break missingId;
            }

            // The cast to RelativeLayout is the only check on rootView itself, and it runs only
            // after every lookup has passed.
            return new ActivityBackupOrRestoreProgressBinding((RelativeLayout) rootView,
                    albumRightRl, audioRightRl, contactsRightRl, docRightRl, progressAlbum,
                    progressAlbumDetail, progressAlbumIcon, progressAlbumName, progressAlbumStatus,
                    progressAlbumStatusIcon, progressAudio, progressAudioIcon,
                    progressAudioIconDetail, progressAudioName, progressAudioStatus,
                    progressAudioStatusIcon, progressBottomBtn, progressCantacts,
                    progressContactsIcon, progressContactsName, progressContactsProcess,
                    progressContactsStatus, progressContactsStatusIcon, progressDoc,
                    progressDocDetail, progressDocIcon, progressDocName, progressDocStatus,
                    progressDocStatusIcon, progressTopTotalProgress, progressTopTotalStatus,
                    progressTopWarning, binding_progressTopbar, progressTopbarPoint,
                    progressTopbarPointRl, progressTopbarPointTab, progressVideo,
                    progressVideoDetail, progressVideoIcon, progressVideoName, progressVideoStatus,
                    progressVideoStatusIcon, videoRightRl);
        }
        // Only reached through a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException carrying that name, ending in id/progress_doc in the
        // case traced above. Nothing is returned on this path.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
