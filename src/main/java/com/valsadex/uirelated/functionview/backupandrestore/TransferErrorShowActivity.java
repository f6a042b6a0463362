/*
 * Shows failed transfer tasks grouped into photo, video, audio and document sections, reading them
 * from static lists in DataContants. onCreate sets the layout, binds views, fills texts and
 * adapters, and only then attaches listeners. A section is made visible only when its list is
 * non-null and non-empty, and the *_SHOW flags record which sections were shown. Tapping a section
 * header toggles its list and hides the sections above it while it is expanded, then restores them
 * from the flags when it collapses. Tapping a row opens that task's FileNode through
 * FileNodeOpenInstance.
 */
package com.valsadex.uirelated.functionview.backupandrestore;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.FileNodeOpenInstance;
import com.valsadex.uirelated.functionview.backupandrestore.adapter.TransferErrorAdapter;
import com.valsadex.uirelated.otherabout.Language.Strings;

import java.util.ArrayList;
import java.util.List;

public class TransferErrorShowActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    protected ImageView mBack;
    protected TextView mTitle;

    protected LinearLayout mErrorPhoto;
    protected TextView mErrorPhotoTitle;
    protected TextView mErrorPhotoValue;
    protected TextView mErrorPhotoContent;
    protected ListView mErrorPhotoList;
    protected ImageView mErrorPhotoExpand;

    protected LinearLayout mErrorVideo;
    protected TextView mErrorVideoTitle;
    protected TextView mErrorVideoValue;
    protected TextView mErrorVideoContent;
    protected ListView mErrorVideoList;
    protected ImageView mErrorVideoExpand;

    protected LinearLayout mErrorAudio;
    protected TextView mErrorAudioTitle;
    protected TextView mErrorAudioValue;
    protected TextView mErrorAudioContent;
    protected ListView mErrorAudioList;
    protected ImageView mErrorAudioExpand;

    protected LinearLayout mErrorDoc;
    protected TextView mErrorDocTitle;
    protected TextView mErrorDocValue;
    protected TextView mErrorDocContent;
    protected ListView mErrorDocList;
    protected ImageView mErrorDocExpand;

    /**
     * Set only in initData, these flags record whether a section had errors at start. Collapsing
     * reads them instead of current visibility, which the toggles themselves change.
     */
    private boolean PHOTO_SHOW = false;
    private boolean VIDEO_SHOW = false;
    private boolean AUDIO_SHOW = false;
    private boolean DOC_SHOW = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_error_show);
        SystemUtil.setStatusBarColor(this);
        // initView must run before initData, because initData writes into the bound views;
        // listeners are attached last, once adapters are in place.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTitle = findViewById(R.id.app_topbar_center_text);
        mBack = findViewById(R.id.app_topbar_left_image);

        mErrorPhoto = findViewById(R.id.error_photo_ll);
        mErrorPhotoTitle = findViewById(R.id.error_photo_title);
        mErrorPhotoContent = findViewById(R.id.error_photo_content);
        mErrorPhotoValue = findViewById(R.id.error_photo_value);
        mErrorPhotoList = findViewById(R.id.error_photo_list);
        mErrorPhotoExpand = findViewById(R.id.error_show_expand);

        mErrorVideo = findViewById(R.id.error_video_ll);
        mErrorVideoTitle = findViewById(R.id.error_video_title);
        mErrorVideoContent = findViewById(R.id.error_video_content);
        mErrorVideoValue = findViewById(R.id.error_video_value);
        mErrorVideoList = findViewById(R.id.error_video_list);
        mErrorVideoExpand = findViewById(R.id.error_video_show_expand);

        mErrorAudio = findViewById(R.id.error_audio_ll);
        mErrorAudioTitle = findViewById(R.id.error_audio_title);
        mErrorAudioContent = findViewById(R.id.error_audio_content);
        mErrorAudioValue = findViewById(R.id.error_audio_value);
        mErrorAudioList = findViewById(R.id.error_audio_list);
        mErrorAudioExpand = findViewById(R.id.error_audio_show_expand);

        mErrorDoc = findViewById(R.id.error_doc_ll);
        mErrorDocTitle = findViewById(R.id.error_doc_title);
        mErrorDocContent = findViewById(R.id.error_doc_content);
        mErrorDocValue = findViewById(R.id.error_doc_value);
        mErrorDocList = findViewById(R.id.error_doc_list);
        mErrorDocExpand = findViewById(R.id.error_doc_show_expand);
    }

    private void initData() {
        mTitle.setText(Strings.getString(R.string.Transfer_Error_Detail_Titile, this));
        mBack.setImageResource(R.drawable.ic_app_back);
        mBack.setVisibility(View.VISIBLE);

        mErrorPhotoTitle.setText(Strings.getString(R.string.Add_Actionbar_Label_Photo, this));
        mErrorVideoTitle.setText(Strings.getString(R.string.Add_Actionbar_Label_Video, this));
        mErrorAudioTitle.setText(Strings.getString(R.string.Add_Actionbar_Label_Audio, this));
        mErrorDocTitle.setText(Strings.getString(R.string.Add_Actionbar_Label_Files, this));

        mErrorPhotoContent.setText(Strings.getString(R.string.Transfer_Error_Content, this));
        mErrorVideoContent.setText(Strings.getString(R.string.Transfer_Error_Content, this));
        mErrorAudioContent.setText(Strings.getString(R.string.Transfer_Error_Content, this));
        mErrorDocContent.setText(Strings.getString(R.string.Transfer_Error_Content, this));

        // A null or empty list leaves the section as the layout declares it and gives its ListView
        // no adapter; each of the four blocks follows this same rule.
        if (DataContants.mPhototErrorTasks != null && DataContants.mPhototErrorTasks.size() > 0) {
            PHOTO_SHOW = true;
            mErrorPhoto.setVisibility(View.VISIBLE);
            // The count is concatenated before the localized suffix. For example, 3 failed photos
            // gives "3" followed by the Transfer_Error_Value text.
            mErrorPhotoValue.setText(DataContants.mPhototErrorTasks.size()+Strings.getString(R.string.Transfer_Error_Value, this));
            // The adapter is given the shared static list itself, so a row position in onItemClick
            // indexes into the same list.
            TransferErrorAdapter adapter = new TransferErrorAdapter(this, DataContants.mPhototErrorTasks);
            mErrorPhotoList.setAdapter(adapter);
        }

        if (DataContants.mVideotErrorTasks != null && DataContants.mVideotErrorTasks.size() > 0) {
            VIDEO_SHOW = true;
            mErrorVideo.setVisibility(View.VISIBLE);
            mErrorVideoValue.setText(DataContants.mVideotErrorTasks.size()+Strings.getString(R.string.Transfer_Error_Value, this));
            TransferErrorAdapter adapter = new TransferErrorAdapter(this, DataContants.mVideotErrorTasks);
            mErrorVideoList.setAdapter(adapter);
        }

        if (DataContants.mAudiotErrorTasks != null && DataContants.mAudiotErrorTasks.size() > 0) {
            AUDIO_SHOW = true;
            mErrorAudio.setVisibility(View.VISIBLE);
            mErrorAudioValue.setText(DataContants.mAudiotErrorTasks.size()+Strings.getString(R.string.Transfer_Error_Value, this));
            TransferErrorAdapter adapter = new TransferErrorAdapter(this, DataContants.mAudiotErrorTasks);
            mErrorAudioList.setAdapter(adapter);
        }

        if (DataContants.mDoctErrorTasks != null && DataContants.mDoctErrorTasks.size() > 0) {
            DOC_SHOW = true;
            mErrorDoc.setVisibility(View.VISIBLE);
            mErrorDocValue.setText(DataContants.mDoctErrorTasks.size()+Strings.getString(R.string.Transfer_Error_Value, this));
            TransferErrorAdapter adapter = new TransferErrorAdapter(this, DataContants.mDoctErrorTasks);
            mErrorDocList.setAdapter(adapter);
        }
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mErrorPhoto.setOnClickListener(this);
        mErrorVideo.setOnClickListener(this);
        mErrorAudio.setOnClickListener(this);
        mErrorDoc.setOnClickListener(this);
        mErrorPhotoList.setOnItemClickListener(this);
        mErrorVideoList.setOnItemClickListener(this);
        mErrorAudioList.setOnItemClickListener(this);
        mErrorDocList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.app_topbar_left_image) {
            TransferErrorShowActivity.this.finish();
        } else if (id == R.id.error_photo_ll) {
            // The list's visibility is the expansion state. ic_expand_hide is shown while the list
            // is expanded, and ic_expand_show while it is collapsed.
            if (mErrorPhotoList.getVisibility() == View.VISIBLE) {
                mErrorPhotoList.setVisibility(View.GONE);
                mErrorPhotoExpand.setImageResource(R.drawable.ic_expand_show);
            } else {
                mErrorPhotoList.setVisibility(View.VISIBLE);
                mErrorPhotoExpand.setImageResource(R.drawable.ic_expand_hide);
            }
        } else if (id == R.id.error_video_ll) {
            // Expanding video hides the photo section above it. Collapsing brings photo back only
            // if PHOTO_SHOW is set; for example, with 0 photo errors and 2 video errors, photo
            // stays GONE either way.
            if (mErrorVideoList.getVisibility() == View.VISIBLE) {
                mErrorVideoList.setVisibility(View.GONE);
                mErrorVideoExpand.setImageResource(R.drawable.ic_expand_show);
                mErrorPhoto.setVisibility(PHOTO_SHOW ? View.VISIBLE : View.GONE);
            } else {
                mErrorVideoList.setVisibility(View.VISIBLE);
                mErrorVideoExpand.setImageResource(R.drawable.ic_expand_hide);
                mErrorPhoto.setVisibility(View.GONE);
            }
        } else if (id == R.id.error_audio_ll) {
            // Audio hides both photo and video while it is expanded, and document hides all three.
            // Sections below the tapped one are never touched, and each collapse restores sections
            // from their flags.
            if (mErrorAudioList.getVisibility() == View.VISIBLE) {
                mErrorAudioList.setVisibility(View.GONE);
                mErrorAudioExpand.setImageResource(R.drawable.ic_expand_show);
                mErrorPhoto.setVisibility(PHOTO_SHOW ? View.VISIBLE : View.GONE);
                mErrorVideo.setVisibility(VIDEO_SHOW ? View.VISIBLE : View.GONE);
            } else {
                mErrorAudioList.setVisibility(View.VISIBLE);
                mErrorAudioExpand.setImageResource(R.drawable.ic_expand_hide);
                mErrorPhoto.setVisibility(View.GONE);
                mErrorVideo.setVisibility(View.GONE);
            }
        } else if (id == R.id.error_doc_ll) {
            if (mErrorDocList.getVisibility() == View.VISIBLE) {
                mErrorDocList.setVisibility(View.GONE);
                mErrorDocExpand.setImageResource(R.drawable.ic_expand_show);
                mErrorPhoto.setVisibility(PHOTO_SHOW ? View.VISIBLE : View.GONE);
                mErrorVideo.setVisibility(VIDEO_SHOW ? View.VISIBLE : View.GONE);
                mErrorAudio.setVisibility(AUDIO_SHOW ? View.VISIBLE : View.GONE);
            } else {
                mErrorDocList.setVisibility(View.VISIBLE);
                mErrorDocExpand.setImageResource(R.drawable.ic_expand_hide);
                mErrorPhoto.setVisibility(View.GONE);
                mErrorVideo.setVisibility(View.GONE);
                mErrorAudio.setVisibility(View.GONE);
            }
        }
    }

    // file type passed to openFile: 3 photo, 2 video, 1 audio, 4 document
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Dispatch is on the ListView's id. Position i indexes the static list the adapter was
        // built from, which assumes that list still matches the rows on screen.
        int id = adapterView.getId();
        if ( id == R.id.error_photo_list) {
            FileNode filenode = DataContants.mPhototErrorTasks.get(i).getFileNode();
            // Each branch wraps only the clicked node in a fresh one-element list and passes it
            // together with the node itself and the section's type code listed above.
            List<FileNode> list = new ArrayList<FileNode>();
            list.add(filenode);
            FileNodeOpenInstance.getInstance().openFile(TransferErrorShowActivity.this, 0, filenode, 3, list);
        } else if (id == R.id.error_video_list) {
            FileNode filenode = DataContants.mVideotErrorTasks.get(i).getFileNode();
            List<FileNode> list = new ArrayList<FileNode>();
            list.add(filenode);
            FileNodeOpenInstance.getInstance().openFile(TransferErrorShowActivity.this, 0, filenode, 2, list);
        } else if (id == R.id.error_audio_list) {
            FileNode filenode = DataContants.mAudiotErrorTasks.get(i).getFileNode();
            List<FileNode> list = new ArrayList<FileNode>();
            list.add(filenode);
            FileNodeOpenInstance.getInstance().openFile(TransferErrorShowActivity.this, 0, filenode, 1, list);
        } else if (id == R.id.error_doc_list) {
            FileNode filenode = DataContants.mDoctErrorTasks.get(i).getFileNode();
            List<FileNode> list = new ArrayList<FileNode>();
            list.add(filenode);
            FileNodeOpenInstance.getInstance().openFile(TransferErrorShowActivity.this, 0, filenode, 4, list);
        }
    }
}
