/*
 * Shows a progress dialog that the user can't cancel with Back. It downloads one or more FileNode
 * entries, one at a time, into the app's temporary transfer folder and reports the result to an
 * IDownloadResultDelefate. downloadActionBegin takes the head of mFileNodes and routes it by
 * FunctionSwitch.CURRENT_DEVICE_TYPE. Type 1 sends a JNI task whose recallHandle callbacks move
 * the queue on or stop it; type 2 runs a blocking read on a worker thread that moves the queue on
 * itself. Progress from the JNI callback or from a polling thread is posted to mHandler, which
 * updates the bar and the "current / total" counter. dismiss clears the delegate and stops
 * polling, so results that arrive after it are dropped.
 */
package com.valsadex.uirelated.otherabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.themecolor.view.ColorImageView;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownLoadFileDialog extends Dialog implements View.OnClickListener ,IRecallHandle {
	
	public static final int DOWNLOAD_FINISH_ERROR = 71;
	public static final int DOWNLOAD_FINISH_SUCCESSFUL = 70;
	public static final int DOWNLOAD_MULTI_FINISH_SUCCESSFUL = 72;
	
	/**
	 * Receives the single or multi result; dismiss sets it to null, and every call site checks for
	 * null first.
	 */
	private IDownloadResultDelefate iDownloadResultDelefate;
	private ColorImageView mDownloadCancel;
	private ProgressBar mDownloadProcess;
	private Context mContext;
	private TextView mTotalProcess;
 
	
	/**
	 * The cancel request in cancelDownloadFile2WiFiDisk sends this same command ID, which is how
	 * it names this download task.
	 */
	private final int DOWNLOAD_TASK_COMMANDID = 201;
	private final int SUCCESSFUL = 0;
	private final int DOWNLOAD_UPDATA_PROCESS = 0;
	/**
	 * 1-based position of the file now downloading, raised each time downloadActionBegin starts a
	 * file; with mTotalNum it forms the counter text.
	 */
	private int mCurrentNum;
	private int mTotalNum;
	private String mDownloadPath;
	private TextView mLoading;
	private FileNode mFileNode;
	private List<FileNode> mFileNodes;
	/**
	 * Progress and cancel flag for the storage read, created per file on the worker thread and
	 * read by both the poller and cancelDownloadFile2Storage.
	 */
	private ProccessPointInfo mProccessPointInfo = null;
	private boolean isGetProcess = true;
	/**
	 * Chooses which delegate method reports the result: true for the single-file constructor,
	 * false for the list constructor.
	 */
	private boolean mIsOnlyOne = true;;
	
	public DownLoadFileDialog(Context context) {
		super(context);
	}

	/**
	 * Wraps the single node in a new list so both constructors feed the same queue logic in
	 * downloadActionBegin.
	 */
	public DownLoadFileDialog(Context context, int theme, FileNode fileNode, IDownloadResultDelefate iDownloadResultDelefate) {
		super(context, theme);
		this.mContext = context;
		this.mFileNodes = new ArrayList<FileNode>();
		this.mFileNodes.add(fileNode);
		this.iDownloadResultDelefate = iDownloadResultDelefate;
		this.mIsOnlyOne = true;
	}
	
	/**
	 * Uses the caller's list as the queue itself; entries are removed as files complete, so after
	 * a full run the caller's list is empty.
	 */
	public DownLoadFileDialog(Context context, int theme, List<FileNode> fileNodes, IDownloadResultDelefate iDownloadResultDelefate) {
		super(context, theme);
		this.mContext = context;
		this.mFileNodes = fileNodes;
		this.iDownloadResultDelefate = iDownloadResultDelefate;
		this.mIsOnlyOne = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_download_file);
		this.setCancelable(false);
		initView();
		initData();
		initListener();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		iDownloadResultDelefate = null;
		// ends the progress poller, which otherwise runs on after the last file
		isGetProcess = false;
	}

	private void initView() {	
		mLoading = (TextView) this.findViewById(R.id.downloadfile_win_tx_title);
		mDownloadProcess = (ProgressBar) this.findViewById(R.id.downloadfile_win_pb_progress);
		mDownloadCancel = (ColorImageView) this.findViewById(R.id.downloadfile_win_close_bt);
		mTotalProcess = (TextView) this.findViewById(R.id.downloadfile_total_process);
	}

	/**
	 * Order matters here: mTotalNum is read before the queue shrinks, the temp folder is emptied
	 * before files land in it, and the poller starts before the first download.
	 */
	private void initData() {
		mLoading.setText(Strings.getString(R.string.App_CenterProgress_Loading, this.mContext));
		mTotalNum = mFileNodes.size();
		clearTempDownloadFile();
		// 2: internal storage
		if(FunctionSwitch.CURRENT_DEVICE_TYPE == 2){
			startThread2GetProcess();
		}
		downloadActionBegin();
	}

	/**
	 * Empties the temp transfer folder, or creates it if missing, so that a later multi result
	 * lists only this run's files.
	 */
	private void clearTempDownloadFile() {
		String tempTransferDownloadPath = AppPathInfo.getTempTransferDownloadPath();
		File downloadPath = new File(tempTransferDownloadPath);
		if(downloadPath.exists()){
			File[] listFiles = downloadPath.listFiles();
			for(File file:listFiles){
				file.delete();
			}
		}else{
			downloadPath.mkdir();
		}
	}

	/**
	 * Called once at start and again after each successful file, so downloads run strictly one
	 * after another. Example with three nodes: three calls start files 1, 2 and 3 (mCurrentNum 1
	 * to 3), and the fourth call finds the list empty and reports.
	 */
	private void downloadActionBegin() {
		if(mFileNodes.size() != 0){
			mCurrentNum++;
			mFileNode = mFileNodes.get(0);
			// 再根据连接模式进行不同的下载方式 (1: wifi, 2: storage)
			if(FunctionSwitch.CURRENT_DEVICE_TYPE == 1){
				LogWD.writeMsg(this, 2, "wifi 下载");
				downloadFile2WiFiDisk();
			}else if(FunctionSwitch.CURRENT_DEVICE_TYPE == 2){
				LogWD.writeMsg(this, 2, "storage 下载");
				downloadFile2Storage();
			}
		}else{
			// Multi mode reports every file now in the temp folder and closes the dialog; single
			// mode reports mDownloadPath and leaves the dialog open.
			if(!mIsOnlyOne){
				LogWD.writeMsg(this, 256, "下载完成");
				String tempTransferDownloadPath = AppPathInfo.getTempTransferDownloadPath();
				File downloadPath = new File(tempTransferDownloadPath);
				File[] listFiles = downloadPath.listFiles();
				List<String> listPath = new ArrayList<String>();
				for(File file:listFiles){
					listPath.add(file.getPath());
				}
				if(null != iDownloadResultDelefate){
					iDownloadResultDelefate.downloadMultiFinish(true, listPath, SUCCESSFUL);
				}
				this.dismiss();
			}else{
				if(null != iDownloadResultDelefate){
					iDownloadResultDelefate.downloadFinish(true, mDownloadPath, SUCCESSFUL);
				}
			}
		}
	}
	
	/**
	 * Runs the blocking readFileFromPath off the UI thread. A return of 0 removes the head and
	 * starts the next file from this same worker thread; any other value goes to the delegate as
	 * the error code, and the queue stops.
	 */
	private void downloadFile2Storage() {
		new Thread(){
			public void run() {
				String filePath = mFileNode.getmFileDevPath();
				mDownloadPath = getLocalDownloadPath(mFileNode);
				LogWD.writeMsg(this, 256, "sendDownloadCommand() strFilePath = " + filePath
						+ " mDownloadPath = " + mDownloadPath); 
				mProccessPointInfo = new ProccessPointInfo();
				int readFileFromPath = UStorageDeviceCommandAPI.getInstance().
				readFileFromPath(filePath, mDownloadPath, 0, 0, mProccessPointInfo);
						
				if(readFileFromPath == 0){
					mFileNodes.remove(0);
					downloadActionBegin();
				}else{
					if(mIsOnlyOne){
						if(null != iDownloadResultDelefate){
							iDownloadResultDelefate.downloadFinish(false, mDownloadPath, readFileFromPath);
						}
					}else{
						if(null != iDownloadResultDelefate){
							iDownloadResultDelefate.downloadMultiFinish(false, null, readFileFromPath);
						}
					}
				}
			};
		}.start();
	}
	

	/**
	 * Applies progress on the main thread, since the poller and the JNI progress callback post
	 * from other threads. Example: the second of three files at 40 shows "2 / 3" and a bar at 40.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_UPDATA_PROCESS:
				int progress = (Integer)msg.obj;
				mTotalProcess.setText(mCurrentNum + " / " + mTotalNum);
				mDownloadProcess.setProgress(progress);		
				break;

			default:
				break;
			}
		}
		
	};
	
	
	/**
	 * Samples mProccessPointInfo every 300 ms, checking only after the first sleep. The loop ends
	 * when isGetProcess is false, the info object is null, or its value exceeds 100.
	 */
	private void startThread2GetProcess() {
		LogWD.writeMsg(this, 256, "startThread2GetProcess()");
		new Thread(){
			public void run() {
				LogWD.writeMsg(this, 256, "startThread2GetProcess() run()");
				while(isGetProcess){
					SystemClock.sleep(300);
					if(mProccessPointInfo == null || mProccessPointInfo.getProcess() > 100){
						break;
					}
					int process = mProccessPointInfo.getProcess();
					Message message = Message.obtain();
					message.what = DOWNLOAD_UPDATA_PROCESS;
					message.obj = process;
					mHandler.sendMessage(message);
				}
			};
		}.start();
	}

	/**
	 * Keeps only the last path component of the node's file name and appends it to the temp path,
	 * so "dir/photo.jpg" becomes the temp path plus "photo.jpg". Nodes with the same base name map
	 * to the same local file.
	 */
	private String getLocalDownloadPath(FileNode fileNode) {
		String fileName = new File(String.valueOf(fileNode.getmFileName())).getName();
		return AppPathInfo.getTempTransferDownloadPath() + fileName;
	}

	/**
	 * URL-encodes both paths, addresses the registered device by IP and port, and sends the task
	 * with this dialog as callback; the outcome arrives in recallHandleSuccess or
	 * recallHandleError.
	 */
	private void downloadFile2WiFiDisk() {
		String filePath = mFileNode.getmFileDevPath();
		mDownloadPath = getLocalDownloadPath(mFileNode);
		String strFilePath = UtilTools.getURLCodeInfoFromUTF8(filePath);
		String strSavePath = UtilTools.getURLCodeInfoFromUTF8(mDownloadPath);
		LogWD.writeMsg(this, 256, "sendDownloadCommand() strFilePath = " + strFilePath
				+ " strSavePath = " + strSavePath); 
		
		DownloadFile downloadFile = new DownloadFile(strFilePath, 
				SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean()
		.getmDeviceIP(), 
		SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean()
		.getmDevicePort());
		
		downloadFile.setSavePath(strSavePath);
		// 2111: WebDAV download task type
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				2111, 
				DOWNLOAD_TASK_COMMANDID, 
				downloadFile);
	}

	private void initListener() {
		this.mDownloadCancel.setOnClickListener(this);
	}
	
	/**
	 * On failure the multi callback gets a null path list, while the single callback still gets
	 * the local target path.
	 */
	public interface IDownloadResultDelefate {
		void downloadFinish(boolean isSuccessful, String filePath, int errCode);
		
		void downloadMultiFinish(boolean isSuccessful, List<String> strMultiPath, int errCode);
	}

	/**
	 * dismiss runs first and clears the delegate, so a cancelled download reports no result.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.downloadfile_win_close_bt:
			this.dismiss();
			cancelDownload();
			break;

		default:
			break;
		}
	}

	private void cancelDownload() {
		if(FunctionSwitch.CURRENT_DEVICE_TYPE == 1){
			LogWD.writeMsg(this, 2, "wifi 下载");
			cancelDownloadFile2WiFiDisk();
		}else if(FunctionSwitch.CURRENT_DEVICE_TYPE == 2){
			LogWD.writeMsg(this, 2, "storage 下载");
			cancelDownloadFile2Storage();
		}
	}

	/**
	 * Sets the cancel flag on the running read's info object and stops the poller; if no read has
	 * started yet, only the poller stops.
	 */
	private void cancelDownloadFile2Storage() {
		if(null != mProccessPointInfo){
			mProccessPointInfo.setIsCancel(true);
		}
		isGetProcess = false;
	}

	/**
	 * Builds a cancel request for task type 2111 and DOWNLOAD_TASK_COMMANDID on the registered
	 * device IP, sent as type 60, command 1; its reply dismisses the dialog.
	 */
	private void cancelDownloadFile2WiFiDisk() {
		LogWD.writeMsg(this, 256, "sendCancelTaskCommandForWiFiDisk()");
		TaskSendInfo taskSendInfo = new TaskSendInfo();
		taskSendInfo.setTaskTypeID(2111);
		taskSendInfo.setTaskCmdID(DOWNLOAD_TASK_COMMANDID);
		TaskSend taskSend = new TaskSend();
		taskSend.setID(SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo()
                .getDeviceInfoBean().getmDeviceIP());
		taskSend.setTaskSendInfo(taskSendInfo);

		// 60: system module, 1: cancel operation
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				60, 
				1,
				taskSend);
	}
	
	@Override
	public void recallHandleSuccess(TaskSend send, TaskReceive receive) {
		int successTypeID = send.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, 2, "recallHandleSuccess() successTypeID = "
				+ successTypeID);
		switch (successTypeID) {
		case 2111:
			mFileNodes.remove(0);
			downloadActionBegin();
			
			break;
		case 60:
			this.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public void recallHandleError(TaskSend send, TaskReceive receive) {
		int successTypeID = send.getTaskSendInfo().getTaskTypeID();
		long errorCode = receive.getErrorinfo().getErrCode();
		LogWD.writeMsg(this, 2, "recallHandleSuccess() successTypeID = "
				+ successTypeID);
		switch (successTypeID) {
		case 60:
			this.dismiss();
			break;
		case 2111:
			if(mIsOnlyOne){
				if(null != iDownloadResultDelefate){
					iDownloadResultDelefate.downloadFinish(false, mDownloadPath, (int)errorCode);
				}
			}else{
				if(null != iDownloadResultDelefate){
					iDownloadResultDelefate.downloadMultiFinish(false, null, (int)errorCode);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void recallHandleProcess(TaskSend send, TaskReceive receive) {
		RecallProgressInfo recallProgressInfo = (RecallProgressInfo)receive.getReceiveData();
		int progress = recallProgressInfo.getPorgress();
		Message message = Message.obtain();
		message.what = DOWNLOAD_UPDATA_PROCESS;
		message.obj = progress;
		mHandler.sendMessage(message);
	}

	@Override
	public void recallHandleException(TaskSend send, TaskReceive receive) {
		
	}
}
