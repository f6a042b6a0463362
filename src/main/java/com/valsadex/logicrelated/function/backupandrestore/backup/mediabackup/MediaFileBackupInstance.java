package com.valsadex.logicrelated.function.backupandrestore.backup.mediabackup;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.conversionutil.LocalConversionUtil;
import com.valsadex.logicrelated.conversionutil.TransferConversionUtil;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.hid.HidOtgDeviceInstance;
import com.valsadex.logicrelated.hid.LocalDlnaClassfyInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.ITransferTaskDelegate;
import com.valsadex.logicrelated.system.transfer.TransferFileParseHandler;
import com.valsadex.logicrelated.system.transfer.devicecommand.WifiDiskWebDavJNIDaoImpl;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.backupandrestore.BaseBackupOrRestoreActivity;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.bean.PhoneBackupInfo;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.DeviceMkdirsHandler;
import com.valsadex.uirelated.otherabout.valsadexUtil.GetPhoneMac;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.ThreadManager;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs the automatic backup of phone videos, audio and documents to the connected device, one
 * stage after another. It receives device command replies, transfer events and folder creation
 * results through the three interfaces.
 */
public class MediaFileBackupInstance implements IRecallHandle,ITransferTaskDelegate,DeviceMkdirsHandler.IDeviceMkdirsDelegate{
	public static MediaFileBackupInstance transFHInStance;
	public static final int BACKUP_ENVIRONMENT_ERROR = -2;//备份环境错

	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();

	private final int CHECK_BACKUP_DIR = 0;//检测手机备份路径目录是否存在
	private final int CHECK_VIDEO_BACKUP_DIR = 1;//检测手机备份视频路径文件夹是否存在
	/**
	 * Tracks which folder the WebDAV check is on. The shared 2101 and 2115 callbacks read it to
	 * pick the next step. Backup leads to the Video Backup check, and Video Backup leads to the
	 * upload.
	 */
	private int mCurrentCheckDir = CHECK_BACKUP_DIR;
	private static Lock reentantLock = new ReentrantLock();
	private DeviceInfoBean mDeviceInfoBean;

	private String mDeviceRootDir;
	private String backupPath;
	private SpUtils mSpUtils;
    private int mSuccessfulNum;
    private int mErrorNum;
    private int mTotalSize;
    public static final int TRANSFER_TASK_UPLOAD_TASK_COMMANDID = 213;
	private IMediaFileUpload iMediaFileUpload;
	private String mCurrentCheckDirPath;

	private List<FileNode> mVideoFile;

	private ProccessPointInfo mProccessPointInfo = null;

	private boolean mIsCancel = false;
	private TransferFileParseHandler mTransferFileParseHandler;

	/**
	 * Creates the instance once. The second null check under the static lock covers a thread that
	 * created it in the meantime.
	 */
	public static MediaFileBackupInstance getInstance(){
		if(transFHInStance == null){
			try {
				reentantLock.lock();
				if(transFHInStance == null){
					transFHInStance = new MediaFileBackupInstance();
				}
			}finally {
				reentantLock.unlock();
			}
		}
		return transFHInStance;
	}


	/**
	 * Shared stage marker for the whole run. 0 is video, 1 is audio and 2 is documents.
	 * uploadBackupFile, the progress callback and backupFinishHandler all read it, so it must be
	 * set before a stage uploads. Any other value makes uploadBackupFile do nothing, and
	 * backupFinishHandler then starts no further stage.
	 */
	public static int BACKUP_TYPE = -1 ;
	/**
	 * 备份视频
	 */
	public void backupVideoBegin(IMediaFileUpload iMediaFileUpload,SpUtils mSpUtils){
		LogWD.writeMsg(this, 512, "视频开始备份");
		this.iMediaFileUpload = iMediaFileUpload;
		this.mSpUtils=mSpUtils;
		// Only this entry point clears the cancel flag. After a cancel, the audio and document
		// stages return at once until a run starts again with video.
		mIsCancel = false;
		mSuccessfulNum = 0;
		mErrorNum = 0;
		mDeviceInfoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
		BACKUP_TYPE = 0;
		mVideoFile = acceptVideoFile();

		// A cancel during the media scan stops here, before any notification or folder work. The
		// audio and document stages have the same check.
		if(mIsCancel)
			return;

		UtilTools.sendNotification(WDApplication.getInstance().getApplicationContext(), BaseBackupOrRestoreActivity.class, Strings.getString(R.string.Backup_Setting_Lable_AutoBackup, WDApplication.getInstance().getApplicationContext()), Strings.getString(R.string.App_AutoBackup_Tip_Message_First,WDApplication.getInstance().getApplicationContext())+mVideoFile.size()+Strings.getString(R.string.App_AutoBackup_Tip_Message_End,WDApplication.getInstance().getApplicationContext()));
		LogWD.writeMsg(this, 512, "视频数据获取结束 mTotalNum： "+ mVideoFile.size());
		// Only the video stage resolves the root and checks the folders. The audio and document
		// stages reuse mDeviceRootDir from here.
		acceptRootDir();
	}
	/**
	 * 取消备份
	 */
	public void cancelBackup() {
		mIsCancel = true;
		//如果当前在传输任务，取消之
		if(mTransferFileParseHandler != null) {
			mTransferFileParseHandler.cancelAllTansferTaskHandler();
		}
	}

	/**
	 * 上传备份数据
	 * @param dataFile
	 */
	private void uploadBackupFile(List<FileNode> dataFile){
		if(mIsCancel)
			return;
		// The folder name is the model plus the MAC without colons. For example, model "X1" with
		// MAC "A1:B2:C3:D4:E5:F6" gives "X1(A1B2C3D4E5F6)", so each phone gets its own folder.
		String myMacAddress = GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":", "");
		String deviceType = Build.MODEL;
		String backupSourceName = deviceType+"("+ myMacAddress +")";

		int backupType = BACKUP_TYPE;
		if(backupType == 0){//视频
			// An empty list skips folder creation and finishes the stage at once, which moves on
			// to the next stage.
			if(dataFile.size()>0) {
                // The third argument is BACKUP_TYPE plus one. It comes back in mkdirsFinsih and is
                // given to the transfer handler.
                deviceMkdirs("/Video Backup" + File.separator + backupSourceName, dataFile, 1);
            }
            else{
                finishAllCopyTaskCommandHandle();
            }
		}else if(backupType == 1){//音乐
            if(dataFile.size()>0) {
                deviceMkdirs("/Audio Backup"+File.separator+backupSourceName,dataFile,2);
            }
            else{
                finishAllCopyTaskCommandHandle();
            }
		}else if(backupType == 2){//文档
            if(dataFile.size()>0) {
                deviceMkdirs("/Doc Backup"+File.separator+backupSourceName,dataFile,3);
            }
            else{
                finishAllCopyTaskCommandHandle();
            }
		}
	}


    /**
     * 创建文件夹
     *
     * @param priFileName
     */
    private void deviceMkdirs(String priFileName, List<FileNode> dataFile, int backupType) {
        // Folders are made under the root's Backup folder. The result returns in mkdirsFinsih
        // together with this bean.
        String rootDirPath = mDeviceRootDir+"/Backup";

	    MediaBackupMkdirsBean mediaBackupMkdirsBean = new MediaBackupMkdirsBean();
	    mediaBackupMkdirsBean.setBackupType(backupType);
	    mediaBackupMkdirsBean.setDataFile(dataFile);

	    DeviceMkdirsHandler deviceMkdirsHandler = new DeviceMkdirsHandler(this);
	    deviceMkdirsHandler.creatMkdirs(rootDirPath, priFileName, mediaBackupMkdirsBean);
    }

	@Override
	public void mkdirsFinsih(boolean isSuccessful, String folderPath, Object obj) {
		// A failed mkdirs is treated like an empty stage, so the remaining stages still run.
		if(isSuccessful){
			MediaBackupMkdirsBean mediaBackupMkdirsBean = ((MediaBackupMkdirsBean)obj);
			final int backupType = mediaBackupMkdirsBean.getBackupType();
			final List<FileNode> dataFile = mediaBackupMkdirsBean.getDataFile();

			String backupPath = folderPath;

			LogWD.writeMsg(this, 512, "备份 backupPath："+ backupPath+"    dataFile.size(): "+ dataFile.size());

			if(dataFile.size() > 0) {
				LinkedList<CopyTaskInfoBean> copyTaskInfoBeans = TransferConversionUtil.fileNode2TaskInfo(dataFile, backupPath, FunctionSwitch.CURRENT_DEVICE_TYPE == 4);
				// Task count for this stage only; progress percentages are divided by it.
				mTotalSize = copyTaskInfoBeans.size();
				// Kept in a field so that cancelBackup can stop the running transfers.
				mTransferFileParseHandler = new TransferFileParseHandler(backupType,this);
				mTransferFileParseHandler.addNewTansferTaskHandler(copyTaskInfoBeans);
				mTransferFileParseHandler.startTransferTaskHandler();
			}else{
				finishAllCopyTaskCommandHandle();
			}
		}else{
			finishAllCopyTaskCommandHandle();
		}
	}

	@Override
	public void finishAllCopyTaskCommandHandle() {
		backupFinishHandler();
	}

	@Override
	public void finishSngleCopyTaskCommandHandle(int errorCode, CopyTaskInfoBean copyTaskInfoBean) {
		// Only successful copies are recorded, so failed files are found again by the next scan.
		if (errorCode == 0) {
			LogWD.writeMsg(this, 512, "单个文件备份成功加入数据库 ");
			//单个文件备份成功
			FileNode fileNode = copyTaskInfoBean.getFileNode();
			String cameraList = copyTaskInfoBean.getSaveFolder();
			add2Sql(fileNode, cameraList);

			//如果是hid，加入dlna库
			if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4){//上传的是hid模式
				// In hid mode the copy lands on a local path, the save folder plus the file name,
				// and that real file is added to the DLNA index.
				LogWD.writeMsg(this, 2, "上传成功处理 根目录: "+cameraList);
				String path = cameraList+"/"+fileNode.getmFileName();
				LogWD.writeMsg(this, 2, "上传成功处理 本地路径: "+path);
				FileNode fileNode1 = new FileNode();
				LocalConversionUtil.file2FileNode(new File(path), fileNode1);
				LocalDlnaClassfyInstance.getInstance().addData(fileNode1);
			}
		}else{
			int errorCodeID = copyTaskInfoBean.getErrorCode();
			if(errorCodeID == 60){//容量不足
				LogWD.writeMsg(this, 512, "容量不足");
				iMediaFileUpload.disketteCapacity();
			}
		}
	}

	@Override
	public void updataTransferProgress(int progress, CopyTaskInfoBean copyTaskInfoBean) {
		if(mTransferFileParseHandler != null) {
			FileNode fileNode = copyTaskInfoBean.getFileNode();
			mSuccessfulNum = mTransferFileParseHandler.getmCopySuccessfulTasks().size();
			mErrorNum = mTransferFileParseHandler.getmCopyErrorTasks().size();

			int backupProcess = mSuccessfulNum + mErrorNum;
			// The share of finished tasks, successful plus failed, over mTotalSize, scaled to
			// 0–100. For example, 7 done of 20 gives 35. progress is passed on separately for the
			// current file.
			int percent = (int) (UtilTools.getRoundDecimal(backupProcess, mTotalSize, 3) * 100);

		/*在传输文件夹中的文件时回调这个方法；*/
			LogWD.writeMsg(this, 512, "backupProcess: " + percent + "---porgress: " + progress
					+ "---porgress: fileName: " + fileNode.getmFileName());
			iMediaFileUpload.updataMediaBackupProcess(backupProcess, mTotalSize, percent, progress, fileNode, BACKUP_TYPE);
		}
	}

    /**
     * Ends one stage and starts the next: video leads to audio, audio leads to documents, and
     * documents end the run. Empty or failed stages also come here, so the chain keeps going after
     * them.
     */
    private void backupFinishHandler(){
        iMediaFileUpload.mediaBackupFinish(mSuccessfulNum,mErrorNum,BACKUP_TYPE,mTransferFileParseHandler==null?null:mTransferFileParseHandler.getmCopyErrorTasks());
        mSuccessfulNum = 0;
        mErrorNum = 0;
        // Cleared so that cancelBackup no longer reaches a finished handler, and the next stage
        // builds a fresh one.
        mTransferFileParseHandler=null;
        if(BACKUP_TYPE==0){//视频结束开始备份音乐
            LogWD.writeMsg(this, 512, "视频备份完成 开始备份音乐");
            //开始备份音乐
            backupAudioBegin();
        }else if(BACKUP_TYPE==1){//音乐结束开始备份文档
            LogWD.writeMsg(this, 512, "音乐备份完成 开始备份文档");
            //开始备份文档
            backupDocBegin();
        }else if(BACKUP_TYPE==2){
            LogWD.writeMsg(this, 512, "文档备份完成 结束");
            //结束备份
        }
    }


	/**
	 * 获取根目录路径
	 */
	private void acceptRootDir() {
		LogWD.writeMsg(this, 512, "acceptRootDir ");
		// hid mode reads the root from the OTG device and saves it as the default backup path.
		// Other device types ask for the user's directory list (410) and continue in
		// recallHandleSuccess or recallHandleError.
		if(FunctionSwitch.CURRENT_DEVICE_TYPE == 4){//hid
			String root = HidOtgDeviceInstance.getInstance().getRootDirectory();
			if(!TextUtils.isEmpty(root)){
				mDeviceRootDir = root;
				WDApplication.getInstance().getSpUtils().putString(Constant.DEFAULT_BACKUP_PATH, mDeviceRootDir);
				judgeBackupPathExist();
			}else{
				LogWD.writeMsg(this, 2, "hid  获取根目录失败");
			}
		}else {
			try {
				String userName = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getUserInfo().getUserName();
				GetUserDirList userDirListBean = new GetUserDirList(userName,mDeviceInfoBean.getmDeviceIP(), mDeviceInfoBean.getmDevicePort());
				DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(MediaFileBackupInstance.this, 410, userDirListBean);
			} catch (Exception e) {
				e.printStackTrace();
				iMediaFileUpload.mediaBackupFinish(mSuccessfulNum, mErrorNum, BACKUP_ENVIRONMENT_ERROR, null);
			}
		}
	}

	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
		int processTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, 512, "recallHandleProcess() processTypeId = " + processTypeId);
	}

	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		int taskTypeid = taskSend.getTaskSendInfo().getTaskTypeID();
		switch (taskTypeid) {
		case 410://获取权限目录列表 
			LogWD.writeMsg(this, 512, "acceptRootFileList successful()");
			final AclDirList adlist = (AclDirList)taskReceive.getReceiveData();
			// The directory list is handled off the callback thread. The root is chosen first so
			// that judgeBackupPathExist sees the new mDeviceRootDir.
			ThreadManager.getThreadPollProxy().execute(new Runnable() {				
				@Override
				public void run() {
					acceptRootDirFinish(adlist);
					if(!TextUtils.isEmpty(mDeviceRootDir)){
						judgeBackupPathExist();
					}
				}
			});
			break;
		case 2101://检测文件夹是否存在请求
			porpfindFileListSuccessfulHandler();
			break;
		case 2115://创建文件夹
			creatFolderSuccessfulhandler();
			break;

		default:
			break;
		}
	
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		int taskTypeid = taskSend.getTaskSendInfo().getTaskTypeID();
		switch (taskTypeid) {
		case 410://权限获取根目录错误
			iMediaFileUpload.mediaBackupFinish(mSuccessfulNum,mErrorNum, BACKUP_ENVIRONMENT_ERROR,null);
			break;
		case 2101://检测文件夹是否存在请求
			// A failed existence check is taken to mean the folder is missing, so the folder at
			// mCurrentCheckDirPath is created next.
			creatFolder2WiFiDisk();
			break;
		case 2115://创建文件夹
			iMediaFileUpload.mediaBackupFinish(mSuccessfulNum,mErrorNum, BACKUP_ENVIRONMENT_ERROR,null);
			break;
		default:
			break;
		}
	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		
	}	
	
	
	/**
	 * 根目录获取完成
	 */
	private void acceptRootDirFinish(AclDirList adlist){
		mDeviceRootDir = null;
		List<AclPathInfo> listDir = adlist.getListAclInfo();
		if (listDir != null && listDir.size() > 0) {
			// A single partition is used as is. With several, the saved default path wins if it is
			// still listed; otherwise the first entry is used.
			if (listDir.size() == 1) {
				mDeviceRootDir = listDir.get(0).getPath();
				LogWD.writeMsg(this, 512, "wifi设备或者只有一个盘设置备份路径第一个盘 mDeviceRootDir： " + mDeviceRootDir);
			} else {
				
				String defaultPath = mSpUtils.getString(Constant.DEFAULT_BACKUP_PATH, "");//获取默认备份路径 默认自动备份路径
				if (!TextUtils.isEmpty(defaultPath)) {//之前备份过 记住一下
					for (int i = 0; i < listDir.size(); i++) {
						AclPathInfo pathInfo = listDir.get(i);
						if (defaultPath.equals(pathInfo.getPath())) {
                            LogWD.writeMsg(this, 512, "找到之前保存的备份路径");
							mDeviceRootDir = pathInfo.getPath();
							break;
						}
					}
					//之前备份的路径未找到
					if(TextUtils.isEmpty(mDeviceRootDir)){
                        LogWD.writeMsg(this, 512, "未找到之前保存的备份路径 默认设置第一个");
						mDeviceRootDir = listDir.get(0).getPath();
					}
				} else {//都没备份过 设置第一个
					mDeviceRootDir = listDir.get(0).getPath();
                    LogWD.writeMsg(this, 512, "没有备份过 默认第一个盘");
				}

			}
			// Saved so the next run picks the same partition, and so backup records carry this
			// root as their default path.
			mSpUtils.putString(Constant.DEFAULT_BACKUP_PATH, mDeviceRootDir);//保存一下
		} else {
            LogWD.writeMsg(this, 512, "获取磁盘分区为0");
			iMediaFileUpload.mediaBackupFinish(mSuccessfulNum,mErrorNum, BACKUP_ENVIRONMENT_ERROR,null);//获取到磁盘分区错误

		}
	}
	
	


	/**
	 * 判断备份路径是否存在
	 */
	private void judgeBackupPathExist(){
		// Type 2 checks folders through UStorageDeviceCommandAPI, type 4 uses the local file
		// system, and every other type goes through WebDAV requests.
		if(FunctionSwitch.CURRENT_DEVICE_TYPE == 2){
			judgeBackupPathExist2Storage();
		}else if(FunctionSwitch.CURRENT_DEVICE_TYPE == 4){
			checkjudgeBackupPathHidOtgDisk();
		}else{
			judgeBackupPathExist2WiFiDisk();
		}
	}

	private void checkjudgeBackupPathHidOtgDisk(){
		// mkdirs creates Backup and Video Backup in one step. A folder that already exists counts
		// as success.
		String backupRoot = mDeviceRootDir+"/Backup/Video Backup";
		File file = new File(backupRoot);
		boolean isSuc = true;
		if(!file.exists()){
			LogWD.writeMsg(this, 2, backupRoot + "   文件不存在，创建文件");
			isSuc = file.mkdirs();
			LogWD.writeMsg(this, 2, "创建结果： "+ isSuc);
		}
		if(isSuc){//文件存在
			uploadBackupFile(mVideoFile);
		}else{
			iMediaFileUpload.mediaBackupFinish(mSuccessfulNum,mErrorNum, BACKUP_ENVIRONMENT_ERROR,null);
		}
	}

	/**
	 * 判断手机备份目录是否存在--手机设备
	 */
	private void judgeBackupPathExist2Storage() {
		String phoneBackupPath = mDeviceRootDir + "/Backup";
		boolean isExist = isFolderExist2Storage(phoneBackupPath);
		LogWD.writeMsg(this, 512, "" + phoneBackupPath + " 是否存在 " + isExist);

		if(isExist){//存在
			judgePhoneBackupPathExist2Stroage(phoneBackupPath);
		}else{//不存在 创建
			boolean creatIsSuccessful = creatFolder2Storage(phoneBackupPath);
			LogWD.writeMsg(this, 512, "" + phoneBackupPath + " 创建 " + creatIsSuccessful);
			if (creatIsSuccessful) {
				judgePhoneBackupPathExist2Stroage(phoneBackupPath);
			} else {
				LogWD.writeMsg(this, 512, " 获取失败 ");
				iMediaFileUpload.mediaBackupFinish(mSuccessfulNum,mErrorNum, BACKUP_ENVIRONMENT_ERROR,null);;
			}
		}
	}

	/**
	 * 判断备份相关目录是否存在--手机设备
	 */
	private void judgePhoneBackupPathExist2Stroage(String phoneBackupPath) {
		String phoneVideoPath = phoneBackupPath+"/Video Backup";
		boolean isExist = isFolderExist2Storage(phoneVideoPath);
		LogWD.writeMsg(this, 512, "" + phoneVideoPath + " 是否存在 " + isExist);

		if(isExist){//存在
			uploadBackupFile(mVideoFile);
		}else{//不存在 创建
			boolean creatIsSuccessful = creatFolder2Storage(phoneVideoPath);
			LogWD.writeMsg(this, 512, "" + phoneVideoPath + " 创建 " + creatIsSuccessful);
			if (creatIsSuccessful) {
				uploadBackupFile(mVideoFile);
			} else {
				LogWD.writeMsg(this, 512, " 获取失败 ");
				iMediaFileUpload.mediaBackupFinish(mSuccessfulNum,mErrorNum, BACKUP_ENVIRONMENT_ERROR,null);;
			}
		}
	}


	/**
	 * 检测文件夹是否存在，手机设备
	 * @param folderPath 需要检测的文件夹路径
	 */
	private boolean isFolderExist2Storage(String folderPath){
		return UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(folderPath);
	}

	/**
	 * 手机设备创建文件夹
	 * @param folderPath 文件夹路径
	 */
	private boolean creatFolder2Storage(String folderPath){
		// A return code of 0 means the folder was created.
		int errCode=UStorageDeviceCommandAPI.getInstance().createFile(folderPath, true, System.currentTimeMillis());
		LogWD.writeMsg(this, 512, "创建文件夹 errCode： "+ errCode);
		return errCode == 0;
	}

	/**
	 * 判断备份目录是否存在--wifi设备
	 */
	private void judgeBackupPathExist2WiFiDisk() {
		String backupPath = mDeviceRootDir+"/Backup";
		// The path is URL-encoded because it goes into a WebDAV request. mCurrentCheckDirPath
		// keeps this encoded form for a later MKCOL.
		backupPath = UtilTools.getURLCodeInfoFromUTF8(backupPath);//目录转义
		mCurrentCheckDir = CHECK_BACKUP_DIR;
		mCurrentCheckDirPath = backupPath;
		LogWD.writeMsg(this, 512, "检测备份路径是否存在 backupPath = "+ backupPath);
		isExistFolder2WifiDisk(backupPath);
	}

	/**
	 * 判断备份相关目录是否存在--wifi设备
	 */
	private void judgeContactsBackupPathExist2WiFiDisk() {
		String phoneBackupPath = mDeviceRootDir+"/Backup/Video Backup";
		phoneBackupPath = UtilTools.getURLCodeInfoFromUTF8(phoneBackupPath);//目录转义
		mCurrentCheckDir = CHECK_VIDEO_BACKUP_DIR;
		mCurrentCheckDirPath = phoneBackupPath;
		LogWD.writeMsg(this, 512, "检测手机备份路径是否存在 phoneBackupPath = "+ phoneBackupPath);
		isExistFolder2WifiDisk(phoneBackupPath);
	}


	/**
	 * 检测文件夹是否存在，wifi设备
	 * @param backupPath 需要检测的文件夹路径
	 */
	private void isExistFolder2WifiDisk(String backupPath) {
		PropFindFile propFindFile = new PropFindFile(backupPath, mDeviceInfoBean.getmDeviceIP(), mDeviceInfoBean.getmDevicePort());
		propFindFile.setDepth(0);//0 表示扫描文件本身 1表示扫描文件夹任何第一分支任何第一级新的键
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(MediaFileBackupInstance.this, 2101,
				11, propFindFile);
	}

	/**
	 * 新创建文件夹
	 */
	private void creatFolder2WiFiDisk(){
		LogWD.writeMsg(this, 512, "创建文件夹 filepath = "+ mCurrentCheckDirPath);
		wifiDJniDaoImpl.sendMkcolFolderCommand(mCurrentCheckDirPath, MediaFileBackupInstance.this);
	}

	/**
	 * 判断文件夹是否存在回调处理
	 */
	private void porpfindFileListSuccessfulHandler() {
		if(mCurrentCheckDir == CHECK_BACKUP_DIR){//检测备份目录
			LogWD.writeMsg(this, 512, "检测 backup 目录存在");
			//判断相关文件夹
			judgeContactsBackupPathExist2WiFiDisk();
		}else if(mCurrentCheckDir == CHECK_VIDEO_BACKUP_DIR){//检测视频目录
			LogWD.writeMsg(this, 512, "检测 video backup 目录存在");
			uploadBackupFile(mVideoFile);
		}
	}

	/**
	 * 创建文件夹回调处理
	 */
	private void creatFolderSuccessfulhandler() {
		if(mCurrentCheckDir == CHECK_BACKUP_DIR){//检测备份目录
			LogWD.writeMsg(this, 512, "创建 backup 目录成功");
			//判断相关文件夹
			judgeContactsBackupPathExist2WiFiDisk();
		}else if(mCurrentCheckDir == CHECK_VIDEO_BACKUP_DIR){//检测视频目录
			LogWD.writeMsg(this, 512, "创建 video backup 目录成功");
			uploadBackupFile(mVideoFile);
		}
	}


	private List<FileNode> acceptVideoFile(){
		LogWD.writeMsg(this, 512, "开始检索备份视频");
		List<FileNode> videoList = new ArrayList<FileNode>();

		// The setting defaults to on. When it is turned off, an empty list is returned, which ends
		// the stage with nothing uploaded.
		if(!mSpUtils.getBoolean(Constant.BACKUP_VIDEO, true)){
            LogWD.writeMsg(this, 512, "设置项未打开");
			return videoList;
		}
		
		List<String> tmpPathList = new ArrayList<String>();
		Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		String selection = MediaStore.Video.Media.DATA + " LIKE ?";
        // Restricts the query to paths under the primary shared storage.
        String selectionPrefix = "/storage/emulated/0%"; // 过滤后的文件路径
		String[] projection = {
				MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATA, "artist"};
		Cursor videoCursor = WDApplication.getInstance().getContentResolver().query(uri, projection, selection,new String[]{selectionPrefix}, null);

		if (videoCursor != null) {
			while (videoCursor.moveToNext()) {
				// Checked on every row so a cancel stops the scan quickly. The cursor is closed
				// before returning.
				if(mIsCancel){
					videoCursor.close();
					return videoList;
				}
				String path = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
				videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
				File f = new File(path);
                // Entries still listed in MediaStore but gone from disk are skipped.
                if (f.exists()) {
					// hid过滤掉根目录
					if(FunctionSwitch.CURRENT_DEVICE_TYPE == 4 && path.startsWith(HidOtgDeviceInstance.getInstance().getRootDirectory())){
						continue;
					}
                    String tmpPath = f.getPath();
					// 路径过滤
					if(tmpPathList.contains(tmpPath)){
						continue;
					}else{
						tmpPathList.add(tmpPath);
					}
					boolean isExist = checkFileBackupRecoder(f);
					LogWD.writeMsg(this, 512, "是否已备份: "+ isExist);
					if(isExist){//备份过重复过滤
						continue;
					}
					FileNode fileNode = new FileNode();
					String de = path;
					if (TextUtils.isEmpty(path)) {
						de = f.getPath();
					}
					LocalConversionUtil.dlanFile2FileNode(de, f.getName(), f.lastModified(),
							0x02, f.length() + "", fileNode);
					videoList.add(fileNode);
				}
			}
			videoCursor.close();
		}

        LogWD.writeMsg(this, 512, "备份检索到videolist： "+ videoList.size());
		return videoList;
	}

	/**
	 * Audio stage, started by backupFinishHandler after video. It uploads straight away and relies
	 * on the root chosen in the video stage.
	 */
	public void backupAudioBegin(){
        LogWD.writeMsg(this, 512, "音乐开始备份 ");
		BACKUP_TYPE = 1;
		List<FileNode> audioList = acceptAudioFile();

		if(mIsCancel)
			return;

		UtilTools.sendNotification(WDApplication.getInstance().getApplicationContext(), BaseBackupOrRestoreActivity.class, Strings.getString(R.string.Backup_Setting_Lable_AutoBackup, WDApplication.getInstance().getApplicationContext()), Strings.getString(R.string.App_AutoBackup_Tip_Message_First,WDApplication.getInstance().getApplicationContext())+audioList.size()+Strings.getString(R.string.App_AutoBackup_Tip_Message_End,WDApplication.getInstance().getApplicationContext()));
        LogWD.writeMsg(this, 512, "音乐开始备份 mTotalNum： "+ audioList.size());
		uploadBackupFile(audioList);
	}

	private List<FileNode> acceptAudioFile(){
		List<FileNode> audioList = new ArrayList<FileNode>();

		if(!mSpUtils.getBoolean(Constant.BACKUP_AUDIO, true)){
            LogWD.writeMsg(this, 512, "设置项未打开");
			return audioList;
		}

		String selection = MediaStore.Audio.Media.DATA + " LIKE ?";
        String selectionPrefix = "/storage/emulated/0%"; // 过滤后的文件路径
		Cursor cursor = WDApplication.getInstance().getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection,
				new String[]{selectionPrefix}, null
		);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				if(mIsCancel){
					cursor.close();
					return audioList;
				}
				cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
				cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
				File f = new File(path);
				if (f.exists()) {
					// hid过滤掉根目录
					if(FunctionSwitch.CURRENT_DEVICE_TYPE == 4 && path.startsWith(HidOtgDeviceInstance.getInstance().getRootDirectory())){
						continue;
					}
					boolean isExist = checkFileBackupRecoder(f);
					if(isExist){//备份过重复过滤
						continue;
					}
					FileNode fileNode = new FileNode();
					String de = path;
					if (TextUtils.isEmpty(path)) {
						de = f.getPath();
					}
					LocalConversionUtil.dlanFile2FileNode(de, f.getName(), f.lastModified(),
							0x03, f.length() + "", fileNode);
					audioList.add(fileNode);
				}
			}
			cursor.close();
		}
		return audioList;
	}


	public void backupDocBegin(){
        LogWD.writeMsg(this, 512, "文档开始备份");
		BACKUP_TYPE = 2;
		List<FileNode> docList = acceptDocFile();

		if(mIsCancel)
			return;

		UtilTools.sendNotification(WDApplication.getInstance().getApplicationContext(), BaseBackupOrRestoreActivity.class, Strings.getString(R.string.Backup_Setting_Lable_AutoBackup, WDApplication.getInstance().getApplicationContext()), Strings.getString(R.string.App_AutoBackup_Tip_Message_First,WDApplication.getInstance().getApplicationContext())+docList.size()+Strings.getString(R.string.App_AutoBackup_Tip_Message_End,WDApplication.getInstance().getApplicationContext()));
		LogWD.writeMsg(this, 512, "文档开始备份 mTotalNum： "+ docList.size());
		uploadBackupFile(docList);
	}

	private List<FileNode> acceptDocFile(){
		List<FileNode> docList = new ArrayList<FileNode>();

		if(!mSpUtils.getBoolean(Constant.BACKUP_DOC, true)){
            LogWD.writeMsg(this, 512, "设置项未打开");
			return docList;
		}
		
		String[] projection = {
				MediaStore.Files.FileColumns._ID,
				MediaStore.Files.FileColumns.DISPLAY_NAME,
				MediaStore.Files.FileColumns.DATA,
				MediaStore.Files.FileColumns.SIZE,
				MediaStore.Files.FileColumns.DATE_MODIFIED,
				MediaStore.Files.FileColumns.MIME_TYPE
		};

		Uri filesUri= MediaStore.Files.getContentUri("external");

		// Only rows of the document media type under the primary storage path are returned.
		String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " = ? AND " + MediaStore.Files.FileColumns.DATA + " LIKE ?";
		String selectionPrefix = "/storage/emulated/0%"; // 过滤后的文件路径
		String[] selectionArgs;
		selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT), selectionPrefix};

		Cursor cursor=WDApplication.getInstance().getContentResolver().query(
				filesUri,
				projection,
				selection,
				selectionArgs,
				null, null
		);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				if(mIsCancel){
					cursor.close();
					return docList;
				}
				cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
				cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
				File f = new File(path);
				// isFile excludes directories, which the files table can also return.
				if (f.exists() && f.isFile()) {
					// hid过滤掉根目录
					if(FunctionSwitch.CURRENT_DEVICE_TYPE == 4 && path.startsWith(HidOtgDeviceInstance.getInstance().getRootDirectory())){
						continue;
					}
					boolean isExist = checkFileBackupRecoder(f);
					if(isExist){//备份过重复过滤
						continue;
					}
					FileNode fileNode = new FileNode();
					String de = path;
					if (TextUtils.isEmpty(path)) {
						de = f.getPath();
					}
					LocalConversionUtil.dlanFile2FileNode(de, f.getName(), f.lastModified(),
							0x04, f.length() + "", fileNode);
					docList.add(fileNode);
				}
			}
			cursor.close();
		}
		return docList;
	}


	/**
	 * 检测备份记录是否已经备份
	 * @param file
	 * @return
	 */
	private boolean checkFileBackupRecoder(File file) {
		// A file counts as backed up only if a record matches the device SN, name, length,
		// last-modified time and saved default backup path. Editing the file or switching
		// partition changes the key and makes it eligible again. Type 2 devices report their SN
		// through UStorageDeviceCommandAPI; all others use CURRENT_DEVICE_SN. add2Sql picks the SN
		// the same way.
		String deviceSN = FunctionSwitch.CURRENT_DEVICE_TYPE == 2 ? UStorageDeviceCommandAPI.getInstance().getDeviceSN(): FunctionSwitch.CURRENT_DEVICE_SN;
		String defaultPath = mSpUtils.getString(Constant.DEFAULT_BACKUP_PATH, "");

		return DataBaseManager.getInstance().getmBackupDataBaseManager().isExistBackupRecord(deviceSN, file.getName(),file.length()+"",file.lastModified()+"",defaultPath);
	}

	/**
	 * add2Sql 一个一个添加
	 * @param fileNode
	 * @param cameraList
	 */
	private void add2Sql(FileNode fileNode, String cameraList){
		//本地备份路径 记录 根目录
		String deviceSN = FunctionSwitch.CURRENT_DEVICE_TYPE == 2 ? UStorageDeviceCommandAPI.getInstance().getDeviceSN(): FunctionSwitch.CURRENT_DEVICE_SN;
		String defaultPath = mSpUtils.getString(Constant.DEFAULT_BACKUP_PATH, "");

		PhoneBackupInfo phoneBackupInfo = new PhoneBackupInfo();
		phoneBackupInfo.setSn(deviceSN);
		phoneBackupInfo.setName(fileNode.getmFileName());
		phoneBackupInfo.setSize(fileNode.getmFileSizeLong());
		phoneBackupInfo.setTime(UtilTools.getPaserTime(fileNode.getmFileTime())+"");
		phoneBackupInfo.setDefaultpath(defaultPath);
		phoneBackupInfo.setCameraList(cameraList);
		phoneBackupInfo.setSourcePath(fileNode.getmFileDevPath());

		boolean isSuc = DataBaseManager.getInstance().getmBackupDataBaseManager().savePhoneBackupInfo(phoneBackupInfo);
		LogWD.writeMsg(this, 512, "媒体文件add2Sql isSucc： "+ isSuc);
	}

	/**
	 * 获取根目录
	 * @return
	 */
	public String getmDeviceRootDir() {
		return mDeviceRootDir;
	}



}
