/*
 * Builds the local-disk category screen inside a host view. It inflates its layout into the host's
 * content area, sets the host's top-bar title and shows five category rows. A click passes a
 * storage-permission check and a 200 ms debounce, then creates a LocalFileManagerView, places it
 * in the container and hides the category list. The handler given to that child restores the list
 * when the child sends message 240. The open child is the shared state that the language, padding,
 * orientation and back methods forward to.
 */
package com.valsadex.uirelated.functionview.localmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.PermissionInstans;
import com.valsadex.uirelated.maincontrolpage.homepage.ComplexHomepageActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;

public class LocalShowView extends RelativeLayout implements View.OnClickListener {

    protected TextView mTitle;
    protected RelativeLayout mParentview;
    protected View mView;
    private RelativeLayout mLocalVideo;
    private TextView mLocalVideoText;
    private RelativeLayout mLocalAudio;
    private TextView mLocalAudioText;
    private RelativeLayout mLocalPhoto;
    private TextView mLocalPhotoText;
    private RelativeLayout mLocalFile;
    private TextView mLocalFileText;
    private RelativeLayout mDownloadFile;

    private TextView mDownloadFileText;
    private Context mContext;
    private LocalFileManagerView mLocalFileManagerView;
    private LinearLayout mViewType;
    private RelativeLayout mViewContainer;
    /**
     * Bottom-bar padding kept by setBottomBarPaddingHight so each child opened later gets the same
     * value; it is 0 until that setter runs.
     */
    int height;
    /**
     * Time of the last accepted click in epoch milliseconds; starting at 0 lets the first click
     * through.
     */
    private long lastClickTime = 0;
    private long clickIntervalTime = 200;

    /**
     * This constructor inflates nothing and leaves every view field null, so only the two-argument
     * constructor sets up a usable screen.
     */
    public LocalShowView(Context context) {
        super(context);

    }

    /**
     * initView must fill the view fields before initData sets their text and initListener attaches
     * the click handler.
     */
    public LocalShowView(Context context, View parentView) {
        super(context);
        mContext = context;
        initView(parentView);
        initData();
        initListener();
    }

    private void initView(View parentView) {
        View childView = View.inflate(mContext, R.layout.fragment_localmanager,
                null);

        initParentView(parentView, childView);
        initChildView(childView);

    }

    private void initChildView(View childView) {
        mViewContainer = (RelativeLayout) childView
                .findViewById(R.id.localmanager_container);
        mViewType = (LinearLayout) childView
                .findViewById(R.id.localmanager_rl);
        mLocalVideo = (RelativeLayout) childView
                .findViewById(R.id.localmanager_video_ll);
        mLocalVideoText = (TextView) childView
                .findViewById(R.id.localmanager_video_text);

        mLocalAudio = (RelativeLayout) childView
                .findViewById(R.id.localmanager_audio_ll);
        mLocalAudioText = (TextView) childView
                .findViewById(R.id.localmanager_audio_text);

        mLocalPhoto = (RelativeLayout) childView
                .findViewById(R.id.localmanager_photo_ll);
        mLocalPhotoText = (TextView) childView
                .findViewById(R.id.localmanager_photo_text);

        mLocalFile = (RelativeLayout) childView
                .findViewById(R.id.localmanager_file_ll);
        mLocalFileText = (TextView) childView
                .findViewById(R.id.localmanager_file_text);

        mDownloadFile = (RelativeLayout) childView
                .findViewById(R.id.localmanager_download_ll);
        mDownloadFileText = (TextView) childView
                .findViewById(R.id.localmanager_downloadtext);

    }

    private void initParentView(View parentView, View childView) {
        mView = parentView;
        // parentView must contain app_show_contentview and app_topbar_center_text; the category
        // layout is appended to that content view, and the shared title is overwritten with the
        // local disk label.
        mParentview = (RelativeLayout) parentView
                .findViewById(R.id.app_show_contentview);
        mParentview.addView(childView);
        mTitle = (TextView) parentView.findViewById(R.id.app_topbar_center_text);
        mTitle.setText(Strings.getString(R.string.My_Local_Disk, mContext));
    }

    private void initData() {
        mLocalVideoText.setText(Strings.getString(R.string.Add_Actionbar_Label_Video, mContext));
        mLocalAudioText.setText(Strings.getString(R.string.Add_Actionbar_Label_Audio, mContext));
        mLocalPhotoText.setText(Strings.getString(R.string.Add_Actionbar_Label_Photo, mContext));
        mLocalFileText.setText(Strings.getString(R.string.App_Homepage_Label_File, mContext));
        mDownloadFileText.setText(Strings.getString(R.string.File_Bottombar_Label_Dowload, mContext));
    }

    private void initListener() {
        mLocalVideo.setOnClickListener(this);
        mLocalAudio.setOnClickListener(this);
        mLocalPhoto.setOnClickListener(this);
        mLocalFile.setOnClickListener(this);
        mDownloadFile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without storage permission the click only asks the hosting activity for it and returns,
        // and it asks only when the context is a ComplexHomepageActivity; such clicks leave
        // lastClickTime unchanged.
        if (!PermissionInstans.getInstance().hasStoragePermission(mContext)) {
            if (mContext instanceof ComplexHomepageActivity) {
                ((ComplexHomepageActivity) mContext).requestStoragePermission(133);
            }
            return;
        }
        //防抖处理
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a click is accepted at 1000 ms and another comes at 1150 ms; 150 < 200, so it
        // is ignored and lastClickTime stays 1000; a click at 1250 ms gives 250 and is accepted.
        if (currentTimeMillis - lastClickTime < clickIntervalTime) {
            return;
        }
        lastClickTime = currentTimeMillis;

        int id = v.getId();
        // Each row maps to a type code for LocalFileManagerView; the file and download rows share
        // 5, and the download row adds a second code, 7, through the two-argument overload.
        if (id == R.id.localmanager_video_ll) {
            openLocalType(2);
        } else if (id == R.id.localmanager_audio_ll) {
            openLocalType(1);
        } else if (id == R.id.localmanager_photo_ll) {
            openLocalType(3);
        } else if (id == R.id.localmanager_file_ll) {
            openLocalType(5);
        } else if (id == R.id.localmanager_download_ll) {
            openLocalType(5, 7);
        }
    }

    /**
     * Replaces the reference to any earlier child and applies the stored padding, then shows the
     * container and hides the category list; the container is emptied only when message 240
     * arrives.
     */
    private void openLocalType(int mediaType) {

        mLocalFileManagerView = new LocalFileManagerView(mContext, mView,mHandler,mediaType);
        mLocalFileManagerView.setBottomBarPaddingHight(height);
        mViewContainer.addView(mLocalFileManagerView);
        mViewContainer.setVisibility(View.VISIBLE);
        mViewType.setVisibility(View.GONE);
    }

    /**
     * Same steps as the one-argument form, but uses the constructor that takes a second type code
     * and a false flag.
     */
    private void openLocalType(int localType,int downloadType) {

        mLocalFileManagerView = new LocalFileManagerView(mContext, mView,mHandler, localType,downloadType,false);
        mLocalFileManagerView.setBottomBarPaddingHight(height);
        mViewContainer.addView(mLocalFileManagerView);
        mViewContainer.setVisibility(View.VISIBLE);
        mViewType.setVisibility(View.GONE);
    }

    public void reflsahView() {

    }

    /**
     * Passed to every child created here; dispatchMessage is overridden, so messages bypass
     * handleMessage, and they run on the Looper of the thread that created this view.
     */
    private Handler mHandler = new Handler() {
        public void dispatchMessage(Message msg) {

            switch (msg.what) {

                // 子页面退出，回到分类列表
                case 240:
                    // Removes the child and clears the reference, so canBackContentView returns
                    // false again; it then resets the title to the local disk label and shows the
                    // category list.
                    mViewContainer.removeAllViews();
                    mLocalFileManagerView=null;
                    mViewContainer.setVisibility(View.GONE);
                    mTitle.setText(Strings.getString(R.string.My_Local_Disk, mContext));
                    mViewType.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Re-reads every label and the title from Strings, then forwards the change to the open child,
     * if one is open.
     */
    public void changeLanguage() {
        mLocalVideoText.setText(Strings.getString(R.string.Add_Actionbar_Label_Video, mContext));
        mLocalAudioText.setText(Strings.getString(R.string.Add_Actionbar_Label_Audio, mContext));
        mLocalPhotoText.setText(Strings.getString(R.string.Add_Actionbar_Label_Photo, mContext));
        mLocalFileText.setText(Strings.getString(R.string.App_Storage_Local_Phone, mContext));
        mDownloadFileText.setText(Strings.getString(R.string.File_Bottombar_Label_Dowload, mContext));
        mTitle.setText(Strings.getString(R.string.My_Local_Disk, mContext));
        if (mLocalFileManagerView != null) {
            mLocalFileManagerView.changeLanguage();
        }
    }

    /**
     * Stores the height for children opened later and also pushes it to the current child.
     */
    public void setBottomBarPaddingHight(int hight) {
        this.height = hight;
        if (mLocalFileManagerView != null) {
            mLocalFileManagerView.setBottomBarPaddingHight(hight);
        }
    }

    /**
     * Forwarded only while a child is open; otherwise the call has no effect.
     */
    public void offlineOrLinrView(boolean isPortrait) {
        if (mLocalFileManagerView != null) {
            mLocalFileManagerView.offlineOrLinrView(isPortrait);
        }
    }

    /**
     * 返回当前打开的本地文件管理视图
     */
    public LocalFileManagerView getLocalFileManagerView() {
        return mLocalFileManagerView;
    }

    /**
     * 改变父fragment 是否返回
     */
    public boolean canBackContentView() {
        // True exactly while a child view is open, so the host can route a back press here instead
        // of leaving.
        return mLocalFileManagerView != null;
    }

    /**
     * Only delegates to the child; the screen returns to the category list when the child sends
     * message 240.
     */
    public void back() {
        if (mLocalFileManagerView != null) {
            mLocalFileManagerView.back();
        }
    }
}
