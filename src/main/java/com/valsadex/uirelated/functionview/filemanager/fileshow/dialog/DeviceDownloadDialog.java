/*
 * Downloads a list of FileNode entries to the app's transfer download path inside a dialog that
 * the back key cannot close, and shows progress, then success or failure. onCreate binds the
 * views, sets the texts and starts a worker thread. That thread turns the nodes into copy tasks,
 * hands them to a TransferFileParseHandler with this dialog as its delegate, and starts it. The
 * delegate callbacks touch no views: each posts a message code to mHandler, whose dispatchMessage
 * calls the matching refresh method. The single button cancels the transfer while it runs, and
 * dismisses the dialog once downloadFinish has relabelled it Finish.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsadex.logicrelated.conversionutil.TransferConversionUtil;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.ITransferTaskDelegate;
import com.valsadex.logicrelated.system.transfer.TransferFileParseHandler;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DeviceDownloadDialog extends Dialog implements ITransferTaskDelegate, View.OnClickListener {
    //要下载的文件列表
    private List<FileNode> mCopyFileNode;

    //显示当前拷贝的文件名
    private TextView mFileName;

    //显示正在拷贝的进度
    private TextView mCurrentCopyTotal;
    /**
     * Overall percentage text: set from the ratio in reflashPage2AddTask, or forced to 100% by
     * reflashPage2Process when no tasks are queued.
     */
    private TextView mCurrentCopyTotalProcessText;
    /**
     * Holds the same value as the percentage text, truncated to an int.
     */
    private ProgressBar mCurrentCopyTotalProcess;

    //页面显示下载中的布局
    private LinearLayout mDownloadingLl;

    //页面显示下载失败情况下的布局
    private LinearLayout mDownloadErrorLl;
    private TextView mDownloadErrorText;

    //页面显示下载成功的布局
    private TextView mDownloadSuccessfulText;

    //拷贝文件传输句柄: set by the download thread, read on the UI thread
    private volatile TransferFileParseHandler mTransferFileParseHandler;

    //a cancel tapped before the handler exists; reflashPage2Process carries it out
    private boolean mCancelPending = false;

    //拷贝失败的错误码
    private List<Integer> mErrorList = new ArrayList<>();

    /**
     * Used for every localized string lookup; only the two-argument constructor sets it.
     */
    private Context mContext;
    //title
    private TextView mDialogTitle;
    //取消按钮
    private TextView mCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_download);
        // The back key does not dismiss the dialog; the button handled in onClick is the only way
        // to close it.
        setCancelable(false);
        // Order matters: initData writes to the views that initView finds and starts the download,
        // and initListener attaches to mCancel.
        initView();
        initData();
        initListener();
    }

    private void initView(){
        mDialogTitle = findViewById(R.id.dialog_download_title);
        mFileName = findViewById(R.id.dialog_download_filename);

        mCurrentCopyTotal = findViewById(R.id.dialog_download_total);
        mCurrentCopyTotalProcessText = findViewById(R.id.dialog_dialog_total_process_text);
        mCurrentCopyTotalProcess = findViewById(R.id.dialog_download_total_process);

        mDownloadingLl = findViewById(R.id.dialog_download_ll);
        mDownloadErrorLl = findViewById(R.id.dialog_error_ll);
        mDownloadErrorText = findViewById(R.id.dialog_error_text);
        mDownloadSuccessfulText = findViewById(R.id.dialog_successful_text);

        mCancel = findViewById(R.id.dialog_download_cancel);
    }

    private void initData(){
        mDialogTitle.setText(Strings.getString(R.string.View_Backup_Data_Btn_Download, mContext));
        mCancel.setText(Strings.getString(R.string.App_Button_Cancel, mContext));
        startDownloadAction();
    }

    private void startDownloadAction(){
        new Thread(){
            @Override
            public void run() {
                String tansferPath = AppPathInfo.getTransferDownloadPath();
                LinkedList<CopyTaskInfoBean> list = TransferConversionUtil.fileNode2TaskInfo(mCopyFileNode,tansferPath,true);
                // Assigned to the volatile field before any message is posted, so the UI methods
                // that run after REFLASH_PAGE_TO_PROCESS see it. Passing this dialog registers it
                // for the delegate callbacks below.
                mTransferFileParseHandler = new TransferFileParseHandler(5, DeviceDownloadDialog.this);
                mTransferFileParseHandler.addNewTansferTaskHandler(list);//添加任务
                mTransferFileParseHandler.startTransferTaskHandler();//开始传输
                // Posted after the transfer has started, so reflashPage2Process can apply a
                // pending cancel and read the task queue.
                mHandler.sendEmptyMessage(REFLASH_PAGE_TO_PROCESS);
            }
        }.start();
    }

    private void initListener(){
        mCancel.setOnClickListener(this);
    }

    @Override
    public void finishAllCopyTaskCommandHandle() {
        // Completion is handled on mHandler's thread in downloadFinish.
        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
    }

    @Override
    public void finishSngleCopyTaskCommandHandle(int code, CopyTaskInfoBean entity) {
        // A nonzero code counts as a failure and zero adds nothing. downloadFinish reads only the
        // list's size.
        if (code != 0){
            mErrorList.add(code);
        }
        Message msg = Message.obtain();
        msg.what = REFLASH_PAGE_TO_TASKLIST;
        // reflashPage2AddTask builds its display from the handler's success and error lists, not
        // from arg1.
        msg.arg1 = 0;
        msg.obj = entity;
        mHandler.sendMessage(msg);
    }

    @Override
    public void updataTransferProgress(int progress, CopyTaskInfoBean task) {
        Message msg = Message.obtain();
        // Uses the same code as a finished task, so each progress tick also refreshes the file
        // name and the counts.
        msg.what = REFLASH_PAGE_TO_TASKLIST;
        msg.arg1 = progress;
        msg.obj = task;
        mHandler.sendMessage(msg);
    }

    /**
     * Message codes for mHandler; dispatchMessage maps each one to a single refresh method.
     */
    protected static final int REFLASH_PAGE_TO_PROCESS = 1;//传输进度
    protected static final int REFLASH_PAGE_TO_TASKLIST = 0;//更新文件信息
    protected static final int DOWNLOAD_FINISH = 2;//下载结束
    /**
     * Built during field initialization with the no-argument constructor, so it runs on the looper
     * of the thread that constructs the dialog. Overriding dispatchMessage sends every message
     * through the switch.
     */
    private Handler mHandler =  new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case REFLASH_PAGE_TO_PROCESS:
                    reflashPage2Process();
                    break;
                case REFLASH_PAGE_TO_TASKLIST:
                    // obj carries the task whose file name is shown.
                    reflashPage2AddTask(msg.arg1, (CopyTaskInfoBean) msg.obj);
                    break;
                case DOWNLOAD_FINISH:
                    downloadFinish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs once, after the worker thread has set mTransferFileParseHandler, so the field is
     * non-null here.
     */
    private void reflashPage2Process(){
        if (mCancelPending){
            mTransferFileParseHandler.cancelAllTansferTaskHandler();
        }
        // A non-empty queue means copying is still under way. An empty one means the tasks
        // finished before this message was handled, so the bar jumps straight to 100%.
        LinkedList<CopyTaskInfoBean> list = mTransferFileParseHandler.getmCopyTasks();
        if (list.size() > 0){
            //文件还在拷贝
            mDialogTitle.setText(Strings.getString(R.string.View_Backup_Data_Btn_Downloading, mContext));
        }else{
            //拷贝已经结束
            mCurrentCopyTotalProcessText.setText("100%");
            mCurrentCopyTotalProcess.setProgress(100);
        }
    }

    /**
     * The error layout wins if even one file failed or was cancelled (the handler's error list
     * holds the cancelled ones, which report no callback); success text shows the requested file count
     * and the path. The button then reads Finish, which onClick uses to decide on dismissing.
     */
    private void downloadFinish(){
        if (mErrorList.size() > 0 || mTransferFileParseHandler.getmCopyErrorTasks().size() > 0){
            //显示错误页面
            mDownloadErrorLl.setVisibility(View.VISIBLE);
            mDialogTitle.setText(Strings.getString(R.string.File_Manager_Download_Fail, mContext));
        }else{
            //显示成功的情况下
            mDownloadSuccessfulText.setVisibility(View.VISIBLE);
            mDialogTitle.setText(Strings.getString(R.string.View_Backup_Data_Btn_Download_Succesful, mContext));
            String tansferPath = AppPathInfo.getTransferDownloadPath();
            // Example: with three requested files the text is "3", then the localized path label,
            // then the download path.
            mDownloadSuccessfulText.setText(mCopyFileNode.size() + Strings.getString(R.string.View_Backup_Data_Btn_Download_Path, mContext)+ tansferPath);
        }
        // Hidden in both outcomes, so only the result layout remains.
        mDownloadingLl.setVisibility(View.GONE);
        // Relabelling the button switches onClick from cancelling to dismissing.
        mCancel.setText(Strings.getString(R.string.App_Lable_Finish, mContext));
    }

    /**
     * Called once for each finished task and once for each progress tick.
     */
    private void reflashPage2AddTask(int progress, CopyTaskInfoBean taskInfoBean){
        LinkedList<CopyTaskInfoBean> succesfulList = mTransferFileParseHandler.getmCopySuccessfulTasks();
        LinkedList<CopyTaskInfoBean> errorList = mTransferFileParseHandler.getmCopyErrorTasks();
        mFileName.setText(taskInfoBean.getFileName());
        // Failed tasks count as done, so the counter still reaches the total when some files fail.
        int copytotal = succesfulList.size() + errorList.size();//已经拷贝的文件总数（包括失败）
        // Example: 2 of 4 files done; if getRoundDecimal yields 0.5, a is 50.0, the text shows
        // 50.0% and the bar is set to 50.
        double process = UtilTools.getRoundDecimal(copytotal,mCopyFileNode.size(),2);
        double a = process * 100;
        // Shows the localized label followed by a count such as 2/4.
        mCurrentCopyTotal.setText(Strings.getString(R.string.Transfer_HasAdd_Transfer_To_Total_Process, mContext) + String.valueOf(copytotal) + "/" + mCopyFileNode.size());
        mCurrentCopyTotalProcessText.setText((a) + "%");
        mCurrentCopyTotalProcess.setProgress((int)a);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_download_cancel){
            String canceText = mCancel.getText().toString();
            String finish = Strings.getString(R.string.App_Lable_Finish, mContext);
            String cancel = Strings.getString(R.string.App_Button_Cancel, mContext);

            // The button's mode is read from its current text: a match with the localized Finish
            // string means downloadFinish has run, so the tap dismisses; any other text means
            // cancel.
            if (canceText.equals(finish)){
                dismiss();
            }else if (mTransferFileParseHandler == null){
                // The thread has not built the handler yet; REFLASH_PAGE_TO_PROCESS follows it.
                mCancelPending = true;
            }else{
                // Cancels the transfers through the handler; the dialog stays open.
                mTransferFileParseHandler.cancelAllTansferTaskHandler();
            }
        }
    }

    /**
     * Uses the default dialog theme and sets neither mContext nor mCopyFileNode, both of which
     * initData and the worker thread read.
     */
    public DeviceDownloadDialog(Context context) {
        super(context);
    }

    public DeviceDownloadDialog(Context context, List<FileNode> copyFileNode) {
        super(context, R.style.wdDialog);
        mContext = context;
        // The list is kept as passed in; its size is the total in the progress counter and in the
        // success text.
        mCopyFileNode = copyFileNode;
    }
}
