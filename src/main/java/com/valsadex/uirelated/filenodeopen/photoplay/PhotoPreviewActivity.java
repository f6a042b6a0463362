/*
 * Full-screen photo viewer. onCreate copies the picture list and the opening index from
 * FileNodeOpenInstance into fileArray, then builds a ViewPager of photos and a horizontal
 * thumbnail strip over that same list. Page swipes, thumbnail taps and strip drags all end in
 * onPageSelected, which keeps mCurrPosition, the title and both adapters in step. Delete goes
 * through a confirmation dialog that is handed mHandler, then through FileNodeDeleteHandler. Its
 * callback removes the node from the shared list, and a handler message reloads fileArray from
 * that list. Share sends a local file at once and downloads a remote one first, and an offline
 * broadcast closes the activity.
 */
package com.valsadex.uirelated.filenodeopen.photoplay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valsadex.logicrelated.function.thumbnail.ThumbImageGenerateInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.FileNodeDeleteHandler;
import com.valsadex.uirelated.filenodeopen.FileNodeOpenInstance;
import com.valsadex.uirelated.filenodeopen.photoplay.adapter.HorizontalThumbAdapter;
import com.valsadex.uirelated.filenodeopen.photoplay.adapter.PhotoPreviewAdapter;
import com.valsadex.uirelated.filenodeopen.photoplay.originaldownload.OriginalDownloadInstance;
import com.valsadex.uirelated.filenodeopen.photoplay.view.CustomRecycleView;
import com.valsadex.uirelated.filenodeopen.photoplay.view.ValsadexViewPager;
import com.valsadex.uirelated.filenodeopen.photoplay.view.ScrollSpeedLinearLayoutManager;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.DownLoadFileDialog;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppSrceenInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.FileUtil;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener
,PhotoPreviewAdapter.onPhotoViewClickListener, HorizontalThumbAdapter.onThumbViewClickListener
,FileNodeDeleteHandler.IDeleteResultDelegate,DownLoadFileDialog.IDownloadResultDelefate{

    /**
     * Refilled in place with clear and addAll rather than replaced, so the list object given to
     * the adapters and to OriginalDownloadInstance stays the same one.
     */
    private List<FileNode> fileArray = new ArrayList<>();

    private ValsadexViewPager mViewPage;
    private RelativeLayout mTopBar;
    private ImageView mTopBack;
    private TextView mTopFileName;

    private RelativeLayout mBottomBar;
    private ImageView mBottomDeleteImage;
    private RelativeLayout mBottomLayout;
    private LinearLayout mBottomDelete;
    private LinearLayout mBottomShare;
    private TextView mBottomDeleteText;
    private ImageView mBottomShareImage;
    private TextView mBottomShareText;

    private CustomRecycleView mCustomRecycleView;
    private ScrollSpeedLinearLayoutManager linearLayoutManager;
    private HorizontalThumbAdapter horizontalThumbAdapter;

    private PhotoPreviewAdapter photoPreviewAdapter;

    private boolean isHideBar = false;
    /**
     * Passed to FileNodeDeleteHandler for every delete; it is read once from FileNodeOpenInstance
     * in initData.
     */
    private boolean mIslocal;//是本地还是网盘
    /**
     * Index into fileArray of the photo on screen. It is set by onPageSelected and pulled back
     * into range after a delete.
     */
    private int mCurrPosition;//当前位置

    private static final int HIDE_BOTTOM_KEYBAR = 0;
    private static final int DELETE_FILE_FINISH = 1;
    private static final int Mwd_PHOTO_SHARE_FILE_FINISH = 70;
    private static final int Mwd_PHOTO_SHARE_FILE_FAIL = 71;
    private static final int Mwd_SHOW_SYSTEM_DELETE_ALERTDIALOG = 2200;
    /**
     * Created as a field of the activity, so it runs on the main thread. deleteFinish and
     * downloadFinish post their results here, so their toasts and list reloads happen on that
     * thread.
     */
    private Handler mHandler = new Handler (){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case HIDE_BOTTOM_KEYBAR:
                    hideBottomUIMenu();
                    break;
                case DELETE_FILE_FINISH:
                    // Unboxes the Boolean that deleteFinish stored in msg.obj.
                    boolean isDeleteSucess = (boolean) msg.obj;
                    if(isDeleteSucess) {
                        UtilTools.showToast(PhotoPreviewActivity.this,Strings.getString(R.string.File_Operate_Delete_Successfully,PhotoPreviewActivity.this));
                    }else {
                        UtilTools.showToast(PhotoPreviewActivity.this,Strings.getString(R.string.File_Operate_Delete_Fail,PhotoPreviewActivity.this));
                    }
                    // Reloads after a failure too, so the views always match the shared list after
                    // a delete attempt.
                    reflashData2Delete();
                    break;
                case Mwd_PHOTO_SHARE_FILE_FINISH:
                    if (mDownLoadFileDialog != null){
                        mDownLoadFileDialog.dismiss();
                    }
                    // The local path that downloadFinish put in msg.obj; once downloaded, a remote
                    // file is shared the same way as a local one.
                    String sharePath = (String) msg.obj;
                    FileUtil.shareFile2LocalPath(sharePath, PhotoPreviewActivity.this);
                    break;
                case Mwd_PHOTO_SHARE_FILE_FAIL:
                    if (mDownLoadFileDialog != null){
                        mDownLoadFileDialog.dismiss();
                    }
                    UtilTools.showResultToast(PhotoPreviewActivity.this, false);
                    break;
                // deleteFile hands mHandler to the confirmation dialog, and this case is the only
                // place the real delete is started.
                case Mwd_SHOW_SYSTEM_DELETE_ALERTDIALOG:
                    startDetleteFile();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);// 虚拟键盘
        SystemUtil.setStatusBarColor3(this);
        // Registered before the views are built and unregistered in onDestroy, so the receiver
        // lives exactly as long as the activity.
        registerBoadcastReceiverHandle();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the navigation bar 100 ms after start, through the handler, so it runs after the
        // window has been set up.
        mHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_KEYBAR, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OriginalDownloadInstance.getInstance().setmIsRunning(false);
        // Paired with the registration made in onCreate.
        unregisterReceiver(mDeviceInsertRegisterReceiver);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogWD.writeMsg(this,8,"onConfigurationChanged()");
        super.onConfigurationChanged(newConfig);
        initView();
        // initData2 keeps the current fileArray and mCurrPosition instead of reading them again
        // from FileNodeOpenInstance, so the photo on screen survives the rebuild.
        initData2();
        initListener();
    }

    //隐藏底部虚拟按键
    protected void hideBottomUIMenu() {
        // With IMMERSIVE_STICKY, an edge swipe shows the navigation bar only for a moment, and it
        // hides again without further calls.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void initView(){
        mViewPage = findViewById(R.id.photo_preview_viewpage);
        mTopBar = findViewById(R.id.photo_preview_topbar);
        mTopBack = findViewById(R.id.photo_preview_back);
        mTopFileName = findViewById(R.id.photo_preview_filename);

        mBottomBar = findViewById(R.id.photo_preview_bottombar);
        mBottomLayout = findViewById(R.id.photo_preview_bottom);
        mBottomDelete = findViewById(R.id.file_bottom_delete);
        mBottomDeleteImage = findViewById(R.id.file_bottom_delete_image);
        mBottomDeleteText = findViewById(R.id.file_bottom_delete_text);
        mBottomShare = findViewById(R.id.file_bottom_share);
        mBottomShareImage = findViewById(R.id.file_bottom_share_image);
        mBottomShareText = findViewById(R.id.file_bottom_share_text);

        mCustomRecycleView = findViewById(R.id.photo_preview_horizontal);

        // Resets the bottom bar to its enabled look each time the views are rebuilt, including
        // after a configuration change.
        mBottomLayout.setVisibility(View.VISIBLE);
        mBottomDelete.setEnabled(true);
        mBottomShare.setEnabled(true);
        mBottomDeleteImage.setImageResource(R.drawable.ic_bottombar_delete_select);
        mBottomShareImage.setImageResource(R.drawable.ic_bottombar_share_select);
        mBottomDeleteText.setTextColor(0xFFFFFFFF);
        mBottomShareText.setTextColor(0xFFFFFFFF);
    }

    private void initData(){
		//结束获取缩略图线程
        ThumbImageGenerateInstance.getInstance().endFileArrayThumbImageAction();

        mIslocal = FileNodeOpenInstance.getInstance().ismIslocal();
        // The opening index is used as is. When the list is not empty it must be a valid index, or
        // the fileArray.get below throws.
        mCurrPosition = FileNodeOpenInstance.getInstance().getmOpenIndex();
        List<FileNode> temp = FileNodeOpenInstance.getInstance().getmPicFileList();
        fileArray.clear();
        fileArray.addAll(temp);

        photoPreviewAdapter = new PhotoPreviewAdapter(PhotoPreviewActivity.this, fileArray);
        mViewPage.setAdapter(photoPreviewAdapter);
        mViewPage.setCurrentItem(mCurrPosition);
        photoPreviewAdapter.setCurrentItem(mCurrPosition);
        if (!fileArray.isEmpty()){
            mTopFileName.setText(fileArray.get(mCurrPosition).getmFileName());
            mTopFileName.setSelected(true);
        }

		//将图片文件列表传给原图下载实例
        OriginalDownloadInstance.getInstance().setmDownloadFileList(fileArray);

        linearLayoutManager = new ScrollSpeedLinearLayoutManager(this);
        linearLayoutManager.setSpeedSlow();
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCustomRecycleView.setLayoutManager(linearLayoutManager);
        horizontalThumbAdapter = new HorizontalThumbAdapter(this,fileArray,mCurrPosition);
        mCustomRecycleView.setAdapter(horizontalThumbAdapter);
        // Scrolls the strip so the current thumbnail sits four places from its left edge. For
        // example, index 10 scrolls to 6, and indexes 0 to 3 scroll to 0.
        int scrollPosition = ((mCurrPosition >= 4) ? (mCurrPosition-4) : 0);
        mCustomRecycleView.scrollToPosition(scrollPosition);
        // The baseline the scroll listener compares against, so that a drag ending where it began
        // does not move the pager.
        lastFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
    }

    private void initData2(){
		//结束获取缩略图线程
        ThumbImageGenerateInstance.getInstance().endFileArrayThumbImageAction();

        photoPreviewAdapter = new PhotoPreviewAdapter(PhotoPreviewActivity.this, fileArray);
        mViewPage.setAdapter(photoPreviewAdapter);
        mViewPage.setCurrentItem(mCurrPosition);
        photoPreviewAdapter.setCurrentItem(mCurrPosition);
        // Unlike initData, this does not clear or refill fileArray and does not set the title's
        // selected state.
        if (fileArray.size() > 0){
            mTopFileName.setText(fileArray.get(mCurrPosition).getmFileName());
        }

		//将图片文件列表传给原图下载实例
        OriginalDownloadInstance.getInstance().setmDownloadFileList(fileArray);

        linearLayoutManager = new ScrollSpeedLinearLayoutManager(this);
        linearLayoutManager.setSpeedSlow();
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCustomRecycleView.setLayoutManager(linearLayoutManager);
        horizontalThumbAdapter = new HorizontalThumbAdapter(this,fileArray,mCurrPosition);
        mCustomRecycleView.setAdapter(horizontalThumbAdapter);
        int scrollPosition = ((mCurrPosition >= 4) ? (mCurrPosition-4) : 0);
        mCustomRecycleView.scrollToPosition(scrollPosition);
        lastFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
    }

    private void initListener(){
        mTopBack.setOnClickListener(this);
        mBottomDelete.setOnClickListener(this);
        mBottomShare.setOnClickListener(this);
        mViewPage.setOnPageChangeListener(this);
        photoPreviewAdapter.setOnPhotoViewClickListener(this);
        horizontalThumbAdapter.setOnThumbViewClickListener(this);
        // onScrollListener is a field initializer, so it already exists when this first runs from
        // onCreate.
        mCustomRecycleView.setOnScrollListener(onScrollListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_preview_back) {
            //返回键
            finish();
        } else if (id == R.id.file_bottom_delete) {
            //删除键
            if ((fileArray == null) || fileArray.isEmpty()){
                return;
            }
            // Remote files cannot be deleted in read-only mode; local files can still be deleted.
            if (!fileArray.get(mCurrPosition).isLocal() && FunctionSwitch.isReadOnly){
                GeneralDialog dialog = new GeneralDialog(this,R.style.wdDialog,null,R.string.Func_Readonly_Alert);
                dialog.show();
                return;
            }
            deleteFile();
        } else if (id == R.id.file_bottom_share) {
            //分享键
            if ((fileArray == null) || fileArray.isEmpty()){
                return;
            }
            FileNode fileNode = fileArray.get(mCurrPosition);
            shareFile(fileNode);
        }
        // Hides the navigation bar again 200 ms after any click, because showing a dialog or a
        // toast can bring it back.
        mHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_KEYBAR, 200);
    }

    //弹出删除警告框
    private void deleteFile() {
        GeneralDialog dialog = new GeneralDialog(this,R.style.wdDialog, mHandler, R.string.File_Operate_Delete_Remind);
        // The dialog can only be answered with its buttons, so the delete cannot be dropped by a
        // stray touch.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        hideBottomUIMenu();
    }

    private void startDetleteFile() {
        FileNode fileNode = fileArray.get(mCurrPosition);
        // Created on the first delete and reused for later ones; this activity is its result
        // delegate through deleteFinish.
        if(mFileNodeDeleteHandler == null) {
            mFileNodeDeleteHandler = new FileNodeDeleteHandler(this);
        }
        // The node is taken at mCurrPosition when the confirmation arrives, not when delete was
        // tapped.
        mFileNodeDeleteHandler.startDeleteFile(fileNode, mIslocal);
    }

    private DownLoadFileDialog mDownLoadFileDialog;
    private void shareFile(FileNode fileNode){
        if (fileNode.isLocal()){
            String path = fileNode.getmFileDevPath();
            FileUtil.shareFile2LocalPath(path, this);
        }else {
            // A remote file must be downloaded before it can be shared. The dialog reports back
            // through downloadFinish, which posts the share or failure message.
            mDownLoadFileDialog = new DownLoadFileDialog(PhotoPreviewActivity.this, R.style.wdDialog, fileNode, this);
            mDownLoadFileDialog.setCanceledOnTouchOutside(false);
            mDownLoadFileDialog.show();
        }
    }

    private FileNodeDeleteHandler mFileNodeDeleteHandler;
    @Override
    public void deleteFinish(boolean isSuccessful, FileNode fileNode, int errcode) {
        LogWD.writeMsg(this, 1024, "删除 isSuccessful: " + isSuccessful + "  errcode: " + errcode);

        if(isSuccessful) {
            //在图片列表中移除删除的文件
            FileNodeOpenInstance instance = FileNodeOpenInstance.getInstance();
            // Removes the node from the shared list that reflashData2Delete reads back, so the
            // deleted photo drops out of both the pager and the strip.
            instance.getmPicFileList().remove(fileNode);

            MainFrameHandleInstance.getInstance().sendPhotoDeleteBoradcastNotify(fileNode);
        }

        Message message = Message.obtain();
        message.what = DELETE_FILE_FINISH;
        // Autoboxed to Boolean; the handler casts it back.
        message.obj = isSuccessful;
        mHandler.sendMessage(message);
    }

    @Override
    public void downloadFinish(boolean isSuccessful, String downloadPath, int errcode) {
        LogWD.writeMsg(this, 1024, "下载 isSuccessful: " + isSuccessful + "  errcode: " + errcode + "  downloadPath: " + downloadPath);
        Message message = Message.obtain();
        // The path is carried either way, but only the success case reads it.
        message.what = isSuccessful ? Mwd_PHOTO_SHARE_FILE_FINISH:Mwd_PHOTO_SHARE_FILE_FAIL;
        message.obj = downloadPath;
        mHandler.sendMessage(message);
    }

    @Override
    public void downloadMultiFinish(boolean isSuccessful, List<String> list, int i) {

    }

    private void reflashData2Delete(){
        List<FileNode> temp = FileNodeOpenInstance.getInstance().getmPicFileList();
        fileArray.clear();
        fileArray.addAll(temp);
        photoPreviewAdapter.setFileNodeArray(fileArray);
        // Setting the adapter again makes the pager drop its old pages and build new ones from the
        // changed list.
        mViewPage.setAdapter(photoPreviewAdapter);
        photoPreviewAdapter.notifyDataSetChanged();
        photoPreviewAdapter.setCurrentItem(mCurrPosition);
        horizontalThumbAdapter.setFileNodeArray(fileArray);
        horizontalThumbAdapter.notifyDataSetChanged();
        // Clamps the index after the list shrinks. Deleting index 4 of 5 leaves 4 items, so the
        // index becomes 3. Deleting index 2 keeps 2, which now shows the next photo. An empty list
        // gives -1, and the title is not read in that case.
        if (mCurrPosition > fileArray.size() - 1){
            mCurrPosition = fileArray.size() - 1;
        }
        mViewPage.setCurrentItem(mCurrPosition);
        if (fileArray.size() > 0){
            mTopFileName.setText(fileArray.get(mCurrPosition).getmFileName());
        }else {
            //所有图片删除完闭，返回
            mTopFileName.setText("");
            // With no photos left there is nothing to show, so the viewer closes.
            onBackPressed();
        }
    }

    /**
     * First visible strip item at the start of the latest drag, or the one set by initData; a
     * pager change is made only when the strip moves away from it.
     */
    int lastFirstVisibleItemPosition;
    // 用户拖动缩略图条时为 true, 直到滚动停止
    boolean isStripDragged;
    RecyclerView.OnScrollListener onScrollListener  = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            // The strip drives the pager with the inverse of the -4 offset used in initData. For
            // example, first visible item 6 selects page 10. ViewPager clamps indexes past the
            // end. Only a scroll the user drags does this, not smoothToCenter after a page change.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isStripDragged = true;
                lastFirstVisibleItemPosition = firstVisibleItemPosition;
            }
            if (isStripDragged) {
                if (firstVisibleItemPosition != lastFirstVisibleItemPosition) {
                    mViewPage.setCurrentItem(firstVisibleItemPosition + 4);
                }
                // Stays true through the fling that follows a drag and clears only at idle, so the
                // final resting position still updates the pager.
                isStripDragged = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The single place where the current index is changed during browsing; setCurrentItem
        // calls from thumbnail taps and strip drags also arrive here.
        mCurrPosition = position;
        photoPreviewAdapter.setCurrentItem(position);
        // The strip adapter gets the new index so it can mark the current thumbnail;
        // notifyDataSetChanged redraws all thumbnails.
        horizontalThumbAdapter.setmCurrPosition(mCurrPosition);
        horizontalThumbAdapter.notifyDataSetChanged();
        mCustomRecycleView.smoothToCenter(mCurrPosition);
        FileNode fileNode = fileArray.get(position);
        mTopFileName.setText(fileNode.getmFileName());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPhotoViewClick(int position) {
        // Each tap on a photo flips both bars between shown and hidden; isHideBar records which
        // state they are in now.
        if (isHideBar){
            mTopBar.setVisibility(View.VISIBLE);
            mBottomBar.setVisibility(View.VISIBLE);
        }else {
            mTopBar.setVisibility(View.GONE);
            mBottomBar.setVisibility(View.GONE);
        }
        isHideBar = !isHideBar;
    }

    @Override
    public void onThumbViewClick(int position) {
        if (mViewPage != null){
            // Only moves the pager; onPageSelected then updates the title, the adapters and the
            // strip.
            mViewPage.setCurrentItem(position);
        }
    }

    private void setPhoneOrLand(){
        // Locks portrait on phone builds and landscape otherwise, as AppSrceenInfo reports.
        if (AppSrceenInfo.getInstance().isPhoneVersion()){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private class DeviceInsertRegisterReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this, 8, "HomePageRegisterReceiver onReceive() action = " + action);
            switch(action)
            {
                // The only action in this activity's filter; the device going offline closes the
                // viewer.
                case "DEVICE_OFFLINE_NOTIFY":
                    PhotoPreviewActivity.this.finish();
                    break;
            }
        }
    }

    //////////////////监听广播接收/////////////////////
    private DeviceInsertRegisterReceiver mDeviceInsertRegisterReceiver = null;
    public void registerBoadcastReceiverHandle()
    {
        // Filters for DEVICE_OFFLINE_NOTIFY, the one action DeviceInsertRegisterReceiver handles.
        IntentFilter HomePageRegisterReceiver = new IntentFilter();
        HomePageRegisterReceiver.addAction("DEVICE_OFFLINE_NOTIFY");
        mDeviceInsertRegisterReceiver = new DeviceInsertRegisterReceiver();
        // From API 34, runtime receivers for non-system broadcasts need an explicit export flag.
        // RECEIVER_NOT_EXPORTED takes them from this app only.
        if (Build.VERSION.SDK_INT >= 34) {
            this.registerReceiver(mDeviceInsertRegisterReceiver, HomePageRegisterReceiver, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // For older versions, ContextCompat applies the same not-exported rule where the
            // platform supports it.
            ContextCompat.registerReceiver(this, mDeviceInsertRegisterReceiver, HomePageRegisterReceiver, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
}
