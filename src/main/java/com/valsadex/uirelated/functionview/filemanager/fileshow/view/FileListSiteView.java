/*
 * Hosts a stack of FileListShowContentView pages for browsing a device folder, plus a bottom bar
 * whose download, share and delete actions work on the current page's selection in edit mode. The
 * constructor's path becomes the first page. A tapped item reaches mHandler, which builds a page
 * for that item's path and pushes it, and popShowContentView removes the top page and restores the
 * one below. Child pages, dialogs and the download callbacks all report back through mHandler,
 * which updates the bar or the edit state and forwards some events to the parent Handler. After
 * initData, or after a push with setResultView true, the current page is the last entry of the
 * stack list.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.DeviceDownloadDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.SortFileDialog;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.DownLoadFileDialog;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.FileUtil;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览存储文件夹中的内容界面
 */

public class FileListSiteView extends RelativeLayout implements View.OnClickListener, DownLoadFileDialog.IDownloadResultDelefate {
    /** 刷新编辑按钮状态 */
    public static final int REFLASH_EDIT_MODE = 140;

    /**上下文 */
    private Context mContext;

    /** 内容主界面 */
    protected RelativeLayout mContentRl;

    /**
     * This is the page attached to mContentRl, and every bottom-bar action reads its selection.
     */
    private FileListShowContentView mCurrentShowContentView;
    /**
     * Navigation stack of pages, oldest first; isLastView uses its size to tell whether only the
     * root page is left.
     */
    private List<FileListShowContentView> mShowContentViewList = new ArrayList<FileListShowContentView>();

    private LinearLayout mBottomBar;
    private LinearLayout mBottomBarDownload;
    private TextView mBottomBarDownloadText;
    private LinearLayout mBottomBarShare;
    private TextView mBottomBarShareText;
    private LinearLayout mBottomBarDelete;
    private TextView mBottomBarDeleteText;

    private LinearLayout mBottomBarMore;
    private TextView mBottomBarMoreText;

    /** 显示设备类型 */
    private int mDeviceType;

    /** 显示路径(操作) */
    private String mAcceptPath;

    /** 显示内容类型(显示) */
    private int mDataType;

    /** 是否是编辑模式 */
    private boolean mIsEditMode = false;

    /** 是否是全选 */
    private boolean mIsSelectAll = false;

    /**
     * Kept so the download-result cases of mHandler can close the dialog that started the
     * download. It is replaced each time a new download dialog opens.
     */
    private DownLoadFileDialog mDownLoadFileDialog;

    /**
     * mHandler is a field initializer, so it already exists when initData passes it to the first
     * page. The parent Handler is stored before the init calls so that forwarded events have a
     * target.
     */
    public FileListSiteView(Context context, Handler handler,
                            int deviceType, String acceptPath, int dataType) {
        super(context);
        this.mContext = context;
        this.mParentHandler = handler;

        this.mDeviceType = deviceType;
        this.mAcceptPath = acceptPath;
        this.mDataType = dataType;

        initView();
        initData();
        initListener();
    }

    private void initView() {
        // The layout is inflated without a parent and then added, so its root becomes this
        // RelativeLayout's only child.
        View view = inflate(mContext, R.layout.view_file_list, null);
        addView(view);

        mContentRl = view.findViewById(R.id.file_list_showview);
        mBottomBar = view.findViewById(R.id.file_list_bottom_bar);
        mBottomBarDownload = view.findViewById(R.id.file_bottom_download);
        mBottomBarDownloadText = view.findViewById(R.id.file_bottom_download_text);
        mBottomBarShare = view.findViewById(R.id.file_bottom_share);
        mBottomBarShareText = view.findViewById(R.id.file_bottom_share_text);
        mBottomBarDelete = view.findViewById(R.id.file_bottom_delete);
        mBottomBarDeleteText = view.findViewById(R.id.file_bottom_delete_text);

        mBottomBarMore = view.findViewById(R.id.file_bottom_more);
        mBottomBarMoreText = view.findViewById(R.id.file_bottom_more_text);

        // More and Download start hidden, so only Share and Delete show in the bar unless other
        // code changes this; More gets no click listener here.
        mBottomBarMore.setVisibility(View.GONE);
        mBottomBarDownload.setVisibility(View.GONE);

        mBottomBarDownloadText.setText(Strings.getString(R.string.File_Bottombar_Label_Dowload,mContext));
        mBottomBarShareText.setText(Strings.getString(R.string.EditModel_ToolBtn_Title_Share,mContext));
        mBottomBarDeleteText.setText(Strings.getString(R.string.App_Button_Delete, mContext));

        mBottomBarMoreText.setText(Strings.getString(R.string.File_Bottombar_Label_More, mContext));
    }

    /**
     * Builds the root page from the constructor's device type, path and data type, attaches it,
     * and puts it at the bottom of the stack.
     */
    public void initData() {
        mCurrentShowContentView = new FileListShowContentView(mContext, mHandler,
                this.mDeviceType, this.mAcceptPath, this.mDataType);
        mContentRl.addView(mCurrentShowContentView);
        mShowContentViewList.add(mCurrentShowContentView);
    }

    private void initListener() {
        this.mBottomBarDownload.setOnClickListener(this);
        this.mBottomBarShare.setOnClickListener(this);
        this.mBottomBarDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.file_bottom_download) {
            this.showTransferDownloadDialog();
        } else if (v.getId() == R.id.file_bottom_share) {
            // 设备类型为3时直接分享所选文件，否则先下载再分享
            if(mDeviceType == 3){
                FileUtil.shareMultipleFile(this.mCurrentShowContentView.getFileDataAcceptAndOperation().getmFileNodeArrayManager().
                        getAllSelectedFileNode(),mContext);
            }else{
                this.showDownloadFileDialog();
            }
        } else if (v.getId() == R.id.file_bottom_delete) {
            if (this.mCurrentShowContentView != null) {
                // 弹出删除确认窗口
                showDeleteFileDialog();
            }
        }

    }
    //传输中 下载文件事件
    private void showTransferDownloadDialog() {
        // Passes the current page's selected nodes to a DeviceDownloadDialog that a touch outside
        // cannot close.
        List<FileNode> fileNodeList = this.mCurrentShowContentView.getFileDataAcceptAndOperation().getmFileNodeArrayManager().
                getAllSelectedFileNode();
        DeviceDownloadDialog dialog = new DeviceDownloadDialog(mContext,fileNodeList);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 显示删除提示框
     */
    private void showDeleteFileDialog() {
        // The delete itself runs in mHandler's BUTTON_CLICK_OK case, which calls deleteFile on the
        // current content view.
        GeneralDialog dialog = new GeneralDialog(mContext,R.style.wdDialog,mHandler, R.string.File_Operate_Delete_Remind);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 显示下载一个或多个文件的提示框
     */
    private void showDownloadFileDialog() {
        List<FileNode> fileNodeList = this.mCurrentShowContentView.getFileDataAcceptAndOperation().getmFileNodeArrayManager().
                getAllSelectedFileNode();
        // A single node goes to the single-node dialog constructor, and any other count, zero
        // included, goes to the list constructor.
        if(fileNodeList.size() == 1){ //只有一个文件
            FileNode fileNode = fileNodeList.get(0);
            this.mDownLoadFileDialog = new DownLoadFileDialog(mContext,R.style.wdDialog,fileNode,this);
            this.mDownLoadFileDialog.setCanceledOnTouchOutside(false);
            this.mDownLoadFileDialog.show();
            return;
        }
        this.mDownLoadFileDialog = new DownLoadFileDialog(mContext,R.style.wdDialog,fileNodeList,this);
        this.mDownLoadFileDialog.setCanceledOnTouchOutside(false);
        this.mDownLoadFileDialog.show();
    }

    @Override
    public void downloadFinish(boolean isSuccessful, String errcode, int type) {
      LogWD.writeMsg(this,1024,"下载 isSuccessful: "+isSuccessful+"  errcode: "+type+"  downloadPath: "+errcode);
        Message message = Message.obtain();
        if(isSuccessful){
            message.what = FILE_DOWNLOAD_FINISH;
        }else{
            message.what = DOWNLOAD_FILE_FAIL;
        }
        message.obj = errcode;
        mHandler.sendMessage(message);
    }

    @Override
    public void downloadMultiFinish(boolean isSuccessful, List<String> errcode, int type) {
        LogWD.writeMsg(this,1024,"下载 isSuccessful: "+isSuccessful+"  errcode: "+type);
        Message message = Message.obtain();
        if(isSuccessful){
            message.what = FILE_DOWNLOAD_FINISH_MULTI;
        }else{
            message.what = DOWNLOAD_FILE_FAIL;
        }
        message.obj = errcode;
        mHandler.sendMessage(message);
    }

    /**
     * These are private codes for download results. Because one switch handles every message, they
     * must differ from the codes that pages and dialogs send, such as 3, 4, 7, 9, 10, 209 and
     * GeneralDialog.BUTTON_CLICK_OK.
     */
    private final static int FILE_DOWNLOAD_FINISH = 70;
    private final static int FILE_DOWNLOAD_FINISH_MULTI = 72;
    private final static int DOWNLOAD_FILE_FAIL = 71;

    /** 上层界面的handler */
    protected Handler mParentHandler;

    /**
     * The handler is created without a Looper, so it binds to the thread that constructs this
     * view. Overriding dispatchMessage sends every message straight to the switch, which means a
     * Runnable posted here would never run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            int msgWhat = msg.what;
            switch (msgWhat) {
                case 3:// 点击item，进入下一级目录
                    itemPositionHandler(msg);
                    break;
                case 4:
                    // obj must be a non-null Boolean, because unboxing null throws a
                    // NullPointerException.
                    boolean isEditMode = (Boolean) msg.obj;
                    isJoinEditMode(isEditMode);
                    break;
                case 7:
                    isJoinEditMode(true);
                    break;
                case 209:
                    changSortMode();
                    break;
                case GeneralDialog.BUTTON_CLICK_OK:
                    if (mCurrentShowContentView != null) {
                        mCurrentShowContentView.deleteFile();
                    }
                    break;
                // Code 9 refreshes the bar from the new selection and then forwards 10 to the
                // parent, while code 10 only forwards.
                case 9:
                    reflashBottomBar();
                    mParentHandler.sendEmptyMessage(10);
                    break;
                case 10:
                    mParentHandler.sendEmptyMessage(10);
                    break;
                case FILE_DOWNLOAD_FINISH:
                    //下载完成
                    if(mDownLoadFileDialog != null){
                        mDownLoadFileDialog.dismiss();
                    }
                    //打开分享
                    String audioPath = (String) msg.obj;
                    FileUtil.shareFile2LocalPath(audioPath,mContext);
                    break;
                case DOWNLOAD_FILE_FAIL:
                    if(mDownLoadFileDialog != null){
                        mDownLoadFileDialog.dismiss();
                    }
                    UtilTools.showResultToast(mContext, false);
                    break;
                case FILE_DOWNLOAD_FINISH_MULTI:
                    // Only this case checks isShowing before dismissing.
                    if(mDownLoadFileDialog != null && mDownLoadFileDialog.isShowing()){
                        mDownLoadFileDialog.dismiss();
                    }
                    //打开分享
                    List<String> audioPathList = (List<String>) msg.obj;
                    FileUtil.shareMultipleFile2Path(audioPathList,mContext);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 弹出排序对话框
     */
    public void showSortFileDialog() {
        // The sort dialog reports back through mHandler, and code 209 then asks the current page
        // to re-sort.
        SortFileDialog menuDialog = new SortFileDialog(mContext,R.style.wdDialog, mHandler);
        menuDialog.show();
    }


    /**
     * 改变排序
     *
     */
    private void changSortMode() {
        if (mCurrentShowContentView != null) {
            mCurrentShowContentView.changeSortMode();
        }
    }

    /**
     * 判断选择全部或反选
     *
     */
    public void showViewSelectAll() {
        // 全选or反选
        LogWD.writeMsg(this, 2, "全选或反选 ");
        // The flag toggles on each call instead of being read from the page, so two calls in a row
        // select everything and then clear it.
        this.mIsSelectAll = !this.mIsSelectAll;
        if (mCurrentShowContentView != null) {
            mCurrentShowContentView.selectOrUnSelectAll(this.mIsSelectAll);
        }
    }

    /**
     * 点击了item中一项
     */
    private void itemPositionHandler(Message msg) {
        // 将进入 二级界面
        FileNode fileNode = (FileNode) msg.obj;
        // The new page keeps the device type and data type and changes only the path, which
        // becomes the tapped node's device path.
        FileListShowContentView showView = new FileListShowContentView(mContext, mHandler,
                this.mDeviceType, fileNode.getmFileDevPath(), this.mDataType);
        this.pushShowContentView(showView, true);
    }

    public void pushShowContentView(FileListShowContentView showView, boolean setResultView) {
        // Stops the outgoing page's thumbnail work before detaching it. The page stays in the
        // stack, and popShowContentView restarts its thumbnails when it returns.
        mCurrentShowContentView.endThumbGenerate();

        mContentRl.removeView(mCurrentShowContentView);
        mCurrentShowContentView = showView;
        mContentRl.addView(mCurrentShowContentView);

        // With false the page is shown but not recorded, so a later pop goes back to the last
        // recorded page. The contains check stops a page from being listed twice.
        if (setResultView) {
            if (!mShowContentViewList.contains(mCurrentShowContentView)) {
                mShowContentViewList.add(mCurrentShowContentView);
            }
        }
    }

    public void popShowContentView() {
        // Precondition: the stack must hold at least two pages, which isLastView lets callers
        // check. Removing the top entry first lets getLastView return the page beneath it.
        this.mShowContentViewList.remove(this.mShowContentViewList.size() - 1);

        mCurrentShowContentView.endThumbGenerate();
        mContentRl.removeView(mCurrentShowContentView);

        mCurrentShowContentView = getLastView();
        mCurrentShowContentView.startThumbGenerate();
        mContentRl.addView(mCurrentShowContentView);
        // The container takes focus after the swap, and message 8 then tells the parent that a
        // page was popped.
        mContentRl.requestFocus();

        mParentHandler.sendEmptyMessage(8);
    }

    public FileListShowContentView getLastView() {
        // Throws IndexOutOfBoundsException when the stack is empty.
        return this.mShowContentViewList.get(this.mShowContentViewList.size() - 1);
    }

    /**
     * 改变底部工具栏状态
     */
    private void reflashBottomBar() {
        // The bar is left as it is while the page has no data object.
        if(mCurrentShowContentView != null && mCurrentShowContentView.getFileDataAcceptAndOperation() != null) {
            List<FileNode> fileNodeList = this.mCurrentShowContentView.getFileDataAcceptAndOperation().getmFileNodeArrayManager().
                    getAllSelectedFileNode();
            // Rules by selection: with none, all four actions are disabled and dimmed to half
            // alpha. With exactly one, download, delete and more are enabled, and share depends on
            // whether it is a file. With two or more, share is enabled only for at most 9 nodes
            // that all have type mark 1. For example, three nodes marked 1, 1 and 2 leave share
            // dimmed, and so do ten nodes all marked 1.
            if (fileNodeList.isEmpty()) {
                this.mBottomBarDownload.setEnabled(false);
                this.mBottomBarShare.setEnabled(false);
                this.mBottomBarDelete.setEnabled(false);
                this.mBottomBarMore.setEnabled(false);

                this.setAlpha(mBottomBarDownload,0.5f);
                this.setAlpha(mBottomBarShare,0.5f);
                this.setAlpha(mBottomBarDelete,0.5f);
                this.setAlpha(mBottomBarMore,0.5f);

            } else {/*有选择一个或多个文件*/
                if (fileNodeList.size() == 1) {/*有选择一个文件*/
                    this.mBottomBarDownload.setEnabled(true);
                    this.mBottomBarDelete.setEnabled(true);
                    this.mBottomBarMore.setEnabled(true);
                    this.setAlpha(mBottomBarDownload,1.0f);
                    this.setAlpha(mBottomBarDelete,1.0f);
                    this.setAlpha(mBottomBarMore,1.0f);

                    /*判断选择的是文件夹还是文件*/
                    FileNode fileNode = fileNodeList.get(0);
                    if (fileNode.isFile()) {/*选择的文件*/
                        this.mBottomBarShare.setEnabled(true);
                        this.setAlpha(mBottomBarShare,1.0f);
                    } else {/*选择的文件夹*/
                        this.mBottomBarShare.setEnabled(false);
                        this.setAlpha(mBottomBarShare,0.5f);
                    }

                } else {/*选择多个文件文件*/
                    boolean isAllFile = true;/*选择的列表里是否都可分享*/
                    if (fileNodeList.size() <= 9) {/*选择的文件个数不超过9*/
                        for (FileNode fileNode : fileNodeList) {
                            int fileType = fileNode.getmFileTypeMarked();
                            if (fileType != 1) {
                                isAllFile = false;
                                break;
                            }
                        }
                    } else {/*选择的文件个数大于9*/
                        isAllFile = false;
                    }
                    // Share is disabled here first and turned back on below only if isAllFile is
                    // still true.
                    this.mBottomBarDownload.setEnabled(true);//可批量下载
                    this.mBottomBarShare.setEnabled(false);/*默认不可分享*/
                    this.mBottomBarDelete.setEnabled(true);//可批量删除
                    this.mBottomBarMore.setEnabled(true);//可批量更多

                    this.setAlpha(mBottomBarDownload,1.0f);
                    this.setAlpha(mBottomBarDelete,1.0f);
                    this.setAlpha(mBottomBarMore,1.0f);

                    this.setAlpha(mBottomBarShare,0.5f);

                    if (isAllFile) {/*列表里都可分享*/
                        this.mBottomBarShare.setEnabled(true);
                        this.setAlpha(mBottomBarShare,1.0f);
                    }
                }
            }
        }
    }
    /**
     * Private helper that only forwards to View.setAlpha, so the dimming calls above read alike.
     */
    private void setAlpha(View view,float alpha){
        view.setAlpha(alpha);
    }
    /**
     * Clears the select-all flag so the next showViewSelectAll starts by selecting, hides the bar,
     * and asks the page to refresh. Unlike joinEditMode, it does not check the page for null and
     * sends the parent no message.
     */
    public void backEditMode() {
        mIsSelectAll = false;
        this.mIsEditMode = false;
        this.mBottomBar.setVisibility(View.GONE);

        mCurrentShowContentView.backEditModeReflashData();
    }


    /**
     * Enters edit mode directly, without the REFLASH_EDIT_MODE message that isJoinEditMode sends
     * to the parent.
     */
    public void joinEditMode() {
        this.mIsEditMode = true;
        this.mBottomBar.setVisibility(View.VISIBLE);
        if (mCurrentShowContentView != null) {
            mCurrentShowContentView.joinEditModeReflashData();
        }
    }

    /**
     * The argument becomes the edit-mode flag. True leaves the bar visible and false hides it,
     * because the branch below overrides the unconditional VISIBLE.
     */
    private void isJoinEditMode(boolean isSelectAll) {
        this.mIsEditMode = isSelectAll;
        boolean isEditMode = mIsEditMode;
        this.mBottomBar.setVisibility(View.VISIBLE);
        if (isEditMode) {
            mBottomBar.setVisibility(View.VISIBLE);
        } else {
            mBottomBar.setVisibility(View.GONE);
        }

        Message message = Message.obtain();
        message.what = REFLASH_EDIT_MODE;
        // The flag is sent boxed, so the parent has to cast obj back to Boolean.
        message.obj = isEditMode;
        this.mParentHandler.sendMessage(message);
    }

    /**
     * True when the root page is the only entry, which means popShowContentView must not be
     * called.
     */
    public boolean isLastView() {
        if (this.mShowContentViewList.size() == 1) {
            return true;
        }
        return false;
    }

    public boolean ismIsEditMode() {
        return mIsEditMode;
    }

    public FileListShowContentView getmCurrentShowContentView() {
        return mCurrentShowContentView;
    }

    public boolean ismIsSelectAll() {
        return mIsSelectAll;
    }
}
