/*
 * Shows a non-cancelable progress dialog while a list of file nodes is copied to a destination
 * path. On creation it sets up its views and labels, then starts a TransferFileParseHandler on
 * task beans built from the nodes. When the first node is local and the destination is not, live
 * photos are first prepared on a single background thread. The transfer callbacks only send
 * messages to mHandler, and the views are updated on the thread of mHandler's looper. The dialog
 * finishes once successes plus errors reach the node count, or first shows a low-space warning
 * whose OK closes it as unsuccessful.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsadex.livephoto.jpeg.LivePhotoDetectResult;
import com.valsadex.livephoto.jpeg.LivePhotoManager;
import com.valsadex.logicrelated.conversionutil.LocalConversionUtil;
import com.valsadex.logicrelated.conversionutil.TransferConversionUtil;
import com.valsadex.logicrelated.hid.LocalDlnaClassfyInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.ITransferTaskDelegate;
import com.valsadex.logicrelated.system.transfer.TransferFileParseHandler;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.BaseDialog;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceCopyAndCutDialog extends BaseDialog implements ITransferTaskDelegate,View.OnClickListener{

	/**当前传输任务处理器*/
	public TransferFileParseHandler mTransferFileParseHandler;
	private Context mContext;
	private boolean mTransferIsCut;
	private String mDesPath;
	private List<FileNode> mCopyFileNode;
	private boolean mDestIsLocal;
	/**
	 * Set when any task reports status 1 with error code 60; at completion it makes the dialog
	 * show the space warning instead of finishing, and it makes dismiss show a result toast
	 * instead of opening the copy-file screen.
	 */
	private boolean mIsShowSPaceNotice=false;
	
	//============================根据布局定义===========================//
	private TextView mDialogTitle;
	private TextView mCopyCount;
	private TextView mCopyFrom;
	private TextView mCopyFromPth;
	private TextView mCopyDest;
	private TextView mCopyDestPath;
	private TextView mCurrentCopyFileName;
	private TextView mCurrentCopyFileProcessText;
	private ProgressBar mCurrentCopyFileProcess;
	private TextView mCurrentCopyTotal;	
	private TextView mCurrentCopyTotalProcessText;
	private ProgressBar mCurrentCopyTotalProcess;
	private ImageView mDismiss;
	/**
	 * Runs the live photo preparation off the calling thread. dismiss shuts it down, and the start
	 * callback checks isShutdown, so a dialog dismissed during preparation never starts the
	 * transfer.
	 */
	private final ExecutorService ioExecutor=Executors.newSingleThreadExecutor();
	/**
	 * Notified by finishHandler after the dialog has been dismissed.
	 */
	public interface ITransferFinishDeletegate{		
		public void trasferFinish();
	}
	
	private ITransferFinishDeletegate iTransferFinishDeletegate;
	/**空间不足提示框*/
	private GeneralDialog mSpaceDialog;
	
	protected static final int REFLASH_PAGE_TO_TASKLIST = 0;
	protected static final int REFLASH_PAGE_TO_PROCESS = 1;
	/**
	 * dispatchMessage is overridden, so posted Runnables are run here directly; all other messages
	 * are routed by what.
	 */
	private Handler mHandler=new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			if (msg.getCallback()!=null) {
				msg.getCallback().run();
			}else{
				switch (msg.what) {
				case REFLASH_PAGE_TO_TASKLIST :
					// arg1 carries the current file's percentage and obj the task bean it belongs
					// to.
					reflashPage2AddTask(msg.arg1,(CopyTaskInfoBean) msg.obj);
					break;
				case REFLASH_PAGE_TO_PROCESS:
					reflashPage2Process();
					break;
				// OK on mSpaceDialog, which is handed mHandler, closes this dialog as
				// unsuccessful.
				case GeneralDialog.BUTTON_CLICK_OK:
					finishHandler(false);
					break;	
				}
			}
		};
	};
	
	
	public DeviceCopyAndCutDialog(Context context) {
		super(context);
	}
	
	/**
	 * The node list is kept by reference, and processLivePhotoFiles may replace its entries in
	 * place.
	 */
	public DeviceCopyAndCutDialog(Context context, int theme, boolean transferIsCut, 
			String desPath,List<FileNode> copyFileNode, boolean distIsLocal) {
		super(context, theme);
		mContext=context;
		mTransferIsCut = transferIsCut;
		mDesPath = desPath;
		mCopyFileNode = copyFileNode;
		mDestIsLocal = distIsLocal;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_device_copy);
		// Back presses and outside touches cannot close the dialog, so the close icon in onClick
		// is the user's way out, and it cancels the tasks first.
		this.setCancelable(false);
		initView();
		initData();
		initListener();
		// Paired with vsOpenSearch in dismiss.
		MainFrameHandleInstance.getInstance().vsCloseSearch();

	}
	
	/**
	 * Written by finishHandler before it dismisses; dismiss reports this value.
	 */
	boolean isSuccessful = true;
	
	@Override
	public void dismiss() {
		LogWD.writeMsg(DeviceCopyAndCutDialog.this, 8,
				"DeviceCopyAndCutDialog dismiss " + isSuccessful);
		// Interrupts any running live photo work and marks the executor shut down, so the pending
		// start callback skips startTransferTask.
		ioExecutor.shutdownNow();
		super.dismiss();
		FunctionSwitch.selectCopyFile=null;
		MainFrameHandleInstance.getInstance().vsOpenSearch();
		if(!mIsShowSPaceNotice )
			MainFrameHandleInstance.getInstance().showShowCopyFileActivity(mContext,mDesPath, mDestIsLocal,isSuccessful);
		else{
			UtilTools.showResultToast(mContext.getApplicationContext(), isSuccessful);
		}
	}
	
	private void initView() {
		mDialogTitle = (TextView) findViewById(R.id.dialog_copy_title);
		mCopyCount = (TextView) findViewById(R.id.dialog_copy_count);
		mCopyFrom = (TextView) findViewById(R.id.dialog_copy_src_title);
		mCopyFromPth = (TextView) findViewById(R.id.dialog_copy_src);
		mCopyDest = (TextView) findViewById(R.id.dialog_copy_des_title);
		mCopyDestPath = (TextView) findViewById(R.id.dialog_copy_des);
		mCurrentCopyFileName = (TextView) findViewById(R.id.dialog_copy_file_name);
		mCurrentCopyFileProcessText = (TextView) findViewById(R.id.dialog_copy_file_process_text);
		mCurrentCopyFileProcess = (ProgressBar) findViewById(R.id.dialog_copy_file_process);
		mCurrentCopyTotal = (TextView) findViewById(R.id.dialog_copy_total);
		mCurrentCopyTotalProcessText = (TextView) findViewById(R.id.dialog_copy_total_process_text);
		mCurrentCopyTotalProcess = (ProgressBar) findViewById(R.id.dialog_copy_total_process);
		mDismiss = (ImageView) findViewById(R.id.dialog_copy_dismiss);
	}

	private void initData() {
		// Default copy title, replaced by the upload title when the first node is local.
		mDialogTitle.setText(Strings.getString(R.string.Transfer_HasAdd_Transfer_Copy, mContext));

		if (mCopyFileNode!=null&&!mCopyFileNode.isEmpty()) {
			if(mCopyFileNode.get(0).isLocal()){
				mDialogTitle.setText(Strings.getString(R.string.Transfer_Lable_Add_Uploading, mContext));
			}
		}
		mCurrentCopyFileName.setText(Strings.getString(R.string.Transfer_HasAdd_Transfer_Current_Process, mContext));
		mCurrentCopyTotal.setText(Strings.getString(R.string.Transfer_HasAdd_Transfer_To_Total_Process, mContext));
		mCopyFrom.setText(Strings.getString(R.string.Transfer_HasAdd_Transfer_From, mContext));
		mCopyDest.setText(Strings.getString(R.string.Transfer_HasAdd_Transfer_To, mContext));
		
		if (shouldProcessLivePhoto()) {
			ioExecutor.execute(() -> {
				try {
					processLivePhotoFiles();
				}catch (Exception ignored) {}
				finally {
					// Posted to mHandler so startTransferTask, which sets view text, runs on the
					// handler's thread and not on the executor thread.
					mHandler.post(() -> {
						if (!ioExecutor.isShutdown()) {
							startTransferTask();
						}
					});
				}
			});
		}else {
			startTransferTask();
		}
	}
	
	/**
	 * Only the first node's isLocal value is checked, so the whole list is treated as sharing that
	 * node's origin.
	 */
	private boolean shouldProcessLivePhoto() {
		return mCopyFileNode != null && !mCopyFileNode.isEmpty()
				&& mCopyFileNode.get(0).isLocal()
				&& !mDestIsLocal;
	}
	
	/**
	 * Checks only nodes marked with type 1 that have a non-empty device path. A paired-format live
	 * photo is backed up into the merged directory under the same name, and the node is replaced
	 * by one built from that file and flagged as a live photo. Other live photos are only flagged.
	 * An IOException skips that node.
	 */
	private void processLivePhotoFiles() {
		LivePhotoManager manager = LivePhotoManager.getInstance();
		File mergedDir = getLivePhotoMergedDir();
		for (FileNode node : mCopyFileNode) {
			if (node.getmFileTypeMarked() != 1) {
				continue;
			}
			String path = node.getmFileDevPath();
			if (path == null || path.isEmpty()) {
				continue;
			}
			try {
				LivePhotoDetectResult result = manager.detect(path);
				if (!result.isLivePhoto()) {
					continue;
				}
				if (result.isPairedFormat()) {
					String name = node.getmFileName();
					File mergedFile = new File(mergedDir, name);
					// The node is replaced only when the backup reports success and the file
					// actually exists.
					if (manager.backup(path, mergedFile) && mergedFile.exists()) {
						FileNode newNode = new FileNode();
						LocalConversionUtil.file2FileNode(mergedFile, newNode);
						newNode.setmIsLivePhoto(true);
						// indexOf matches by equals and returns the first match. set is not a
						// structural change, so the enclosing for-each keeps iterating.
						int index = mCopyFileNode.indexOf(node);
						if (index >= 0) {
							mCopyFileNode.set(index, newNode);
						}
					}
				} else {
					node.setmIsLivePhoto(true);
				}
			} catch (IOException ignored) {
			}
		}
	}
	
	private File getLivePhotoMergedDir() {
		// The directory is under the app's external cache, so the merged copies sit with other
		// cache data.
		File dir = new File(mContext.getExternalCacheDir(), "live_photo_merged");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
	
	private void startTransferTask() {
		// Built from the node list after any live photo replacement.
		LinkedList<CopyTaskInfoBean> copyTaskList = TransferConversionUtil.fileNode2TaskInfo(mCopyFileNode, mDesPath, mDestIsLocal);
		LogWD.writeMsg(this, 256, "拷贝总数量："+copyTaskList.size());
		mCopyFromPth.setText(copyTaskList.getFirst().getFileFolder());
		
		//创建任务
		mTransferFileParseHandler = new TransferFileParseHandler(5, this);
		mTransferFileParseHandler.addNewTansferTaskHandler(copyTaskList);
		mTransferFileParseHandler.startTransferTaskHandler();
		// Fills in the total count and the destination path once tasks exist.
		mHandler.sendEmptyMessage(REFLASH_PAGE_TO_PROCESS);
	}
	

	private void initListener() {
		mDismiss.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_copy_dismiss:
			if (mTransferFileParseHandler!=null) {
				// Cancels the queued tasks before dismissing, so nothing keeps running after the
				// dialog is closed.
				mTransferFileParseHandler.cancelAllTansferTaskHandler();
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void finishAllCopyTaskCommandHandle() {
		mHandler.sendEmptyMessage(REFLASH_PAGE_TO_PROCESS);
	}

	@Override
	public void finishSngleCopyTaskCommandHandle(int Scessful, CopyTaskInfoBean isScessful) {

		//空间不足提示信息
		if (Scessful == 1 && isScessful.getErrorCode() == 60) {
			mIsShowSPaceNotice=true;
		}
		else if(Scessful==0&& FunctionSwitch.CURRENT_DEVICE_TYPE==4){
			//拷贝到hid设备成功后，手动将文件添加到本地分类数据中
			LogWD.writeMsg(this, 2, "传输成功 本地路径: "+isScessful.getFileNode().getmFileDevPath());
			// For example, destination "/mnt/hid" and file name "a.jpg" give "/mnt/hid/a.jpg".
			String path = mDesPath + "/" + isScessful.getFileNode().getmFileName();
			LogWD.writeMsg(this, 2, "传输成功 hid设备路径: "+path);
			FileNode node=new FileNode();
			LocalConversionUtil.file2FileNode(new File(path), node);
			LocalDlnaClassfyInstance.getInstance().addData(node);
		}
		
		Message msg = Message.obtain();
		msg.what = REFLASH_PAGE_TO_TASKLIST;
		// arg1 of 0 resets the current file bar. If this was the last task, reflashPage2AddTask
		// sets it back to 100%.
		msg.arg1 = 0;
		msg.obj = isScessful;
		mHandler.sendMessage(msg);
	}
	
	@Override
	public void updataTransferProgress(int speedSize,CopyTaskInfoBean copyTaskInfoBean) {
		Message msg = Message.obtain();
		msg.what = REFLASH_PAGE_TO_TASKLIST;
		msg.arg1 = speedSize;
		msg.obj = copyTaskInfoBean;
		mHandler.sendMessage(msg);
	}

	private void reflashPage2Process(){
		if  (mTransferFileParseHandler==null){
			return;
		}
		LinkedList<CopyTaskInfoBean> copyTaskInfoBean=mTransferFileParseHandler.getmCopyTasks();
		// Tasks still queued: show the node total and the destination. Otherwise both bars are
		// shown as complete.
		if  (copyTaskInfoBean.size()>0){	
				mCopyCount.setText(Strings.getString(R.string.Transfer_HasAdd_Transfer_Total, mContext)
						 + mCopyFileNode.size()
						 + " "	+ Strings.getString(R.string.Transfer_HasAdd_Transfer_Nape, mContext));
				mCopyDestPath.setText(mDesPath);
		}else {
			mCurrentCopyFileProcessText.setText("100%");
			mCurrentCopyFileProcess.setProgress(100);
			mCurrentCopyTotalProcessText.setText("100%");
			mCurrentCopyTotalProcess.setProgress(100);
		}
	}

	private void reflashPage2AddTask(int speedSize, CopyTaskInfoBean copyTaskInfoBean) {
		if  (mTransferFileParseHandler==null){
			return;
		}
		LinkedList<CopyTaskInfoBean> copySuccessfulTasks = mTransferFileParseHandler.getmCopySuccessfulTasks();
		LogWD.writeMsg(this, 256, "拷贝成功数量："+copySuccessfulTasks.size());		
		LinkedList<CopyTaskInfoBean> copyErrorTasks = mTransferFileParseHandler.getmCopyErrorTasks();
		LogWD.writeMsg(this, 256, "拷贝失败数量："+copyErrorTasks.size());
		
		mCopyFromPth.setText(copyTaskInfoBean.getFileFolder());
		mCurrentCopyFileName.setText(Strings.getString(R.string.Transfer_HasAdd_Transfer_Current_Process, mContext)+copyTaskInfoBean.getFileName());
		mCurrentCopyFileProcessText.setText(speedSize+"%");
		mCurrentCopyFileProcess.setProgress(speedSize);
		// The finished count (successes plus errors) over the node count, scaled by 100. For
		// example, if 3 of 4 are done and the helper yields 0.75, pros is 75.0.
		double pros=UtilTools.getRoundDecimal(copySuccessfulTasks.size()+copyErrorTasks.size(),mCopyFileNode.size() , 2)*100;
		// Capped so the bar and text never pass 100.
		pros=(pros>=100)?100:pros;
		mCurrentCopyTotal.setText(Strings.getString(R.string.Transfer_HasAdd_Transfer_To_Total_Process, mContext)+(copySuccessfulTasks.size()+copyErrorTasks.size())+"/"+mCopyFileNode.size());
		showScaleValue(pros);
		mCurrentCopyTotalProcess.setProgress((int)pros);
		// Completion is detected only once every node has succeeded or failed.
		if (copySuccessfulTasks.size()+copyErrorTasks.size()>=mCopyFileNode.size()){
			mCurrentCopyFileProcessText.setText("100%");
			mCurrentCopyFileProcess.setProgress(100);
			mCurrentCopyTotalProcessText.setText("100%");
			mCurrentCopyTotalProcess.setProgress(100);
			//仅在对话框仍显示时处理完成结果
			if (this.isShowing()) {
				// Finishing is left to the OK button in the space dialog, which reaches mHandler
				// as BUTTON_CLICK_OK.
				if (mIsShowSPaceNotice) {
						showCapacityNotEnoughDialog();
				} else {
					finishHandler(true);
				}
			}
		}
	}

	private void finishHandler(boolean isSuccessful) {
		// Must be stored before dismiss, which reads it to choose the result it reports.
		this.isSuccessful = isSuccessful;
		this.dismiss();
		if (iTransferFinishDeletegate != null) {
			iTransferFinishDeletegate.trasferFinish();
		}
	}

	private void showScaleValue(double value){
		try {
			// Formats to one decimal place, for example 66.666 becomes "66.7". If formatting
			// throws, the raw double is shown instead.
			DecimalFormat decimalFormat=new DecimalFormat("##0.0");
			String p=decimalFormat.format(value);
			mCurrentCopyTotalProcessText.setText(p+"%");
			} catch (Exception e) {
				e.printStackTrace();
				mCurrentCopyTotalProcessText.setText(value+"%");
			}
	}
	/**
	 * 功能描述:容量不足提示<br>
	 */
	protected void showCapacityNotEnoughDialog() {
		// Creates the warning dialog once and reuses it. The isShowing check keeps repeated
		// completion updates from stacking a second copy.
		synchronized (this) {
			if (mSpaceDialog == null) {
				// mHandler is handed over so the OK click comes back to this dialog's handler.
				mSpaceDialog = new GeneralDialog(mContext, R.style.wdDialog, mHandler, R.string.Transfer_File_Disk_Space_Not_Enough);
				mSpaceDialog.setCanceledOnTouchOutside(false);
			}
			if (!mSpaceDialog.isShowing()) {
				mSpaceDialog.show();
			}
		}
	}

	/**
	 * Stores the callback that finishHandler invokes after dismissing. Passing null means nothing
	 * is notified.
	 */
	public void setTransferFileParseHandler(ITransferFinishDeletegate iTransferFinishDeletegate){
		this.iTransferFinishDeletegate = iTransferFinishDeletegate;
	}

}
