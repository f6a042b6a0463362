/*
 * Copies a locally captured photo or video onto the connected device, into Camera/Photo or
 * Camera/Video under a root directory the device reports. checkCameraSaveEnvironment stores the
 * request in the shared singleton's fields and sends command 410 for the user's directory list.
 * The success callback picks the root on a pool thread and then checks the folders. With device
 * type 2, folder checks, creation and the write are blocking UStorageDeviceCommandAPI calls;
 * otherwise each step is an asynchronous command answered through recallHandleSuccess or
 * recallHandleError, and mCurrentCheckDir records which folder the pending check or create
 * concerns. Results reach the caller through ICameraSaveDelegate.
 */
package com.valsadex.logicrelated.function.camera;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.transfer.devicecommand.WifiDiskWebDavJNIDaoImpl;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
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
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CameraSaveInstance implements IRecallHandle
{
	/**
	 * Guards only the creation of the instance in getInstance.
	 */
	private static Lock                   reentantLock = new ReentrantLock();
	private static CameraSaveInstance     instance;

	private ICameraSaveDelegate           iCameraSaveDelegate;
	private DeviceInfoBean                mDeviceInfoBean;

	/**
	 * Sends the WiFi-disk upload and MKCOL commands, with this object as the callback.
	 */
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();

	private Context                       mContext;
	private String                        mLocalPath;
	private int                           mType;
	private SpUtils                       mSpUtils;
	/**
	 * Set by acceptRootDirFinish. It is reset to null before each selection, so an empty value
	 * afterwards means no root was chosen and the flow stops.
	 */
	private String                        mDeviceRootDir;

	/**
	 * URL-encoded path of the folder last queried; creatFolder2WiFiDisk creates exactly this path
	 * when the lookup fails.
	 */
	private String                        mCurrentCheckDirPath;
	private final int                     CAMERA_DIR = 0;
	private final int                     CHECK_CAMERA_TYPE_DIR = 1;
	/**
	 * Tells the 2101 and 2115 callbacks whether the pending step concerns Camera or its
	 * Photo/Video subfolder.
	 */
	private int                           mCurrentCheckDir           = CAMERA_DIR;

	/**
	 * Only PHOTO_TYPE selects Photo; any other type value maps to Video.
	 */
	public final static int PHOTO_TYPE = 0;
	public final static int VIDEO_TYPE = 1;


	/**
	 * Callers share one instance and its fields, so a second request overwrites the first's path,
	 * type and delegate while its callbacks may still be pending.
	 */
	public static CameraSaveInstance getInstance()
	{
		if (instance == null)
		{
			try
			{
				reentantLock.lock();
				if (instance == null)
				{
					instance = new CameraSaveInstance();
				}
			}
			finally
			{
				reentantLock.unlock();
			}
		}
		return instance;
	}

	/**
	 * The local file must exist; otherwise the delegate gets -1 at once and no device command is
	 * sent. Setting mCurrentCheckDir to 0 selects CAMERA_DIR.
	 */
	public void checkCameraSaveEnvironment(Context context, String filePath, int type, ICameraSaveDelegate iCameraSaveDelegate)
	{
		this.mContext = context;
		this.mLocalPath = filePath;
		this.mType = type;
		this.iCameraSaveDelegate = iCameraSaveDelegate;
		mCurrentCheckDir = 0;
		mSpUtils = new SpUtils(mContext);
		if(new File(mLocalPath).exists())
		{
			LogWD.writeMsg(this, 2, "获取根目录");
			// Device IP and port from this bean are used by the 410 request and every PROPFIND of
			// this run.
			mDeviceInfoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
			acceptRootDir();
		}
		else
		{
			LogWD.writeMsg(this, 2, "目标路径不存在");
			iCameraSaveDelegate.cameraSaveError(-1);
		}
	}

	private void acceptRootDir()
	{
		GetUserDirList getUserDirList = new GetUserDirList(SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getUserInfo().getUserName(), mDeviceInfoBean.getmDeviceIP(), mDeviceInfoBean.getmDevicePort());
		// The reply comes back as task type 410 in the callbacks below.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 410, getUserDirList);
	}

	/**
	 * A single entry is always taken. Otherwise the saved default backup path is taken if it
	 * matches an entry, else the first entry. Example: entries /a and /b with saved /b gives /b;
	 * with saved /c, or nothing saved, it gives /a. An empty or null list reports -1 and leaves
	 * the root null.
	 */
	private void acceptRootDirFinish(AclDirList aclDirList)
	{
		List<AclPathInfo> pathInfoList = aclDirList.getListAclInfo();
		if(pathInfoList != null && pathInfoList.size() > 0)
		{
			if(pathInfoList.size() == 1)
			{
				mDeviceRootDir = pathInfoList.get(0).getPath();
				LogWD.writeMsg(this, 2, "wifi设备或者只有一个盘设置备份路径第一个盘 mDeviceRootDir： " + mDeviceRootDir);
				return;
			}
			String temp = mSpUtils.getString(Constant.DEFAULT_BACKUP_PATH, "");
			if(TextUtils.isEmpty(temp))
			{
				mDeviceRootDir = pathInfoList.get(0).getPath();
				LogWD.writeMsg(this, 2, "没有备份过 默认第一个盘");
			}else
			{
				for(AclPathInfo pathInfo : pathInfoList)
				{
					if(temp.equals(pathInfo.getPath()))
					{
						LogWD.writeMsg(this, 2, "找到之前保存的备份路径");
						mDeviceRootDir = pathInfo.getPath();
						break;
					}
				}
				// Relies on mDeviceRootDir having been nulled before this call, so a leftover
				// value from an earlier request cannot pass as a match.
				if(TextUtils.isEmpty(mDeviceRootDir))
				{
					LogWD.writeMsg(this, 2, "未找到之前保存的备份路径 默认设置第一个");
					mDeviceRootDir = pathInfoList.get(0).getPath();
				}
			}
		}else
		{
			LogWD.writeMsg(this, 2, "获取磁盘分区为" + "0");
			iCameraSaveDelegate.cameraSaveError(-1);
		}
	}

	/**
	 * Example: root /sda1 and photo /x/IMG.jpg. Device type 2 writes to
	 * /sda1/Camera/Photo/IMG.jpg; the WiFi disk gets /sda1/Camera/Photo and IMG.jpg as separate
	 * arguments.
	 */
	private void uploadCameraFile()
	{
		String cameraSaveDir = mType == PHOTO_TYPE ? "Photo" : "Video";
		String uploadRemotePath = mDeviceRootDir + "/Camera" + File.separator + cameraSaveDir;
		File file = new File(mLocalPath);
		if(FunctionSwitch.CURRENT_DEVICE_TYPE == 2)
		{
			String p1Uploadpath = uploadRemotePath + File.separator + file.getName();
			uploadCameraFile2Stroage(mLocalPath, p1Uploadpath);
		}else
		{
			uploadCameraFile2WifiDisk(mLocalPath, uploadRemotePath, file.getName());
		}
	}

	/**
	 * The write blocks. A return of 0 reports success, and any other value is passed to the
	 * delegate as the error code. The temp directory is cleared either way.
	 */
	private void uploadCameraFile2Stroage(String localPath, String remotePath)
	{
		ProccessPointInfo proccessPointInfo = new ProccessPointInfo();
		int ret = UStorageDeviceCommandAPI.getInstance().writeFileFromPath(localPath, remotePath, 0, 0, proccessPointInfo);
		if(ret == 0)
		{
			clearTempSaveFile();
			iCameraSaveDelegate.cameraSaveSuccessful();
		}else
		{
			clearTempSaveFile();
			iCameraSaveDelegate.cameraSaveError(ret);
		}
	}

	/**
	 * Each argument is URL-encoded before sending; the callbacks treat task type 2120 as the end
	 * of the upload.
	 */
	private void uploadCameraFile2WifiDisk(String localPath, String remotePath, String name)
	{
		localPath = UtilTools.getURLCodeInfoFromUTF8(localPath);
		remotePath = UtilTools.getURLCodeInfoFromUTF8(remotePath);
		name = UtilTools.getURLCodeInfoFromUTF8(name);
		wifiDJniDaoImpl.sendUploadRangeFile(this, localPath, remotePath, name, 0L, 1, 19);
	}

	/**
	 * Device type 2 takes the synchronous storage path, and every other type takes the
	 * asynchronous WiFi-disk path.
	 */
	private void judgeBackupPathExist()
	{
		if(FunctionSwitch.CURRENT_DEVICE_TYPE == 2)
		{
			judgeCameraPathExist2Storage();
		}else
		{
			judgeCameraPathExist2WiFiDisk();
		}
	}

	/**
	 * Checks Camera first and creates it if missing. A non-zero create code ends the run and is
	 * forwarded to the delegate.
	 */
	private void judgeCameraPathExist2Storage()
	{
		String camearPath = mDeviceRootDir + "/Camera";
		boolean isEXist = isFolderExist2Storage(camearPath);
		LogWD.writeMsg(this, 2, camearPath + " 是否存在 " + isEXist);
		if(isEXist)
		{
			judgeCameraSavePathExist2Stroage(camearPath);
		}else
		{
			int ret = creatFolder2Storage(camearPath);
			LogWD.writeMsg(this, 2, camearPath + " 创建 " + ret);
			if(ret == 0)
			{
				judgeCameraSavePathExist2Stroage(camearPath);
			}else
			{
				LogWD.writeMsg(this, 2, " 获取失败 ");
				clearTempSaveFile();
				iCameraSaveDelegate.cameraSaveError(ret);
			}
		}
	}

	/**
	 * Same check-then-create step for the Photo or Video subfolder, followed directly by the
	 * upload.
	 */
	private void judgeCameraSavePathExist2Stroage(String cameraPath)
	{
		String cameraSaveDir = mType == PHOTO_TYPE ? "Photo" : "Video";
		String cameraSavePath = cameraPath + File.separator + cameraSaveDir;
		boolean isEXist = isFolderExist2Storage(cameraSavePath);
		LogWD.writeMsg(this, 2, cameraSavePath + " 是否存在 " + isEXist);
		if(isEXist)
		{
			uploadCameraFile();
		}else
		{
			int ret = creatFolder2Storage(cameraSavePath);
			LogWD.writeMsg(this, 2, cameraSavePath + " 创建 " + ret);
			if(ret == 0)
			{
				uploadCameraFile();
			}else
			{
				LogWD.writeMsg(this, 2, " 获取失败 ");
				clearTempSaveFile();
				iCameraSaveDelegate.cameraSaveError(ret);
			}
		}
	}

	private boolean isFolderExist2Storage(String path)
	{
		return UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(path);
	}

	/**
	 * Callers treat a return of 0 as success and forward any other code as the error.
	 */
	private int creatFolder2Storage(String path)
	{
		int ret = UStorageDeviceCommandAPI.getInstance().createFile(path, true, System.currentTimeMillis());
		LogWD.writeMsg(this, 2, "创建文件夹 errCode： " + ret);
		return ret;
	}

	/**
	 * mCurrentCheckDir and the path must be set before the PROPFIND goes out, since its reply
	 * carries no hint of which folder was queried.
	 */
	private void judgeCameraPathExist2WiFiDisk()
	{
		String cameraBackupPath = mDeviceRootDir + "/Camera";
		cameraBackupPath = UtilTools.getURLCodeInfoFromUTF8(cameraBackupPath);
		mCurrentCheckDir = CAMERA_DIR;
		mCurrentCheckDirPath = cameraBackupPath;
		LogWD.writeMsg(this, 2, "检测备份路径是否存在 backupPath = " + cameraBackupPath);
		isExistFolder2WifiDisk(cameraBackupPath);
	}

	private void judgeCameraSavePathExist2WiFiDisk()
	{
		String cameraSaveDir = mType == PHOTO_TYPE ? "Photo" : "Video";
		String cameraSaveRoot = mDeviceRootDir + "/Camera" + File.separator + cameraSaveDir;
		cameraSaveRoot = UtilTools.getURLCodeInfoFromUTF8(cameraSaveRoot);
		mCurrentCheckDir = CHECK_CAMERA_TYPE_DIR;
		mCurrentCheckDirPath = cameraSaveRoot;
		LogWD.writeMsg(this, 2, "检测手机备份路径是否存在 phoneBackupPath = " + cameraSaveRoot);
		isExistFolder2WifiDisk(cameraSaveRoot);
	}

	private void isExistFolder2WifiDisk(String backupPath)
	{
		PropFindFile propFindFile = new PropFindFile(backupPath, mDeviceInfoBean.getmDeviceIP(), mDeviceInfoBean.getmDevicePort());
		// With Depth 0 the query covers only the folder itself, not its children.
		propFindFile.setDepth(0);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2101, 11, propFindFile);
	}

	/**
	 * The success reply arrives as 2115 and is routed by mCurrentCheckDir like the lookup.
	 */
	private void creatFolder2WiFiDisk()
	{
		LogWD.writeMsg(this, 2, "创建文件夹 filepath = " + mCurrentCheckDirPath);
		wifiDJniDaoImpl.sendMkcolFolderCommand(mCurrentCheckDirPath, this);
	}

	@Override
	public void recallHandleSuccess(TaskSend taskSend,
			final TaskReceive taskReceive)
	{
		// Routing is by the task type of the command that produced this reply.
		int errType = taskSend.getTaskSendInfo().getTaskTypeID();
		switch (errType)
		{
		case 410:
			LogWD.writeMsg(this, 2, "acceptRootFileList successful()");
			final AclDirList dirList = (AclDirList) taskReceive.getReceiveData();
			// Root selection and the blocking storage calls that follow run on a pool thread, not
			// on the callback thread.
			ThreadManager.getThreadPollProxy().execute(new Runnable()
			{
				@Override
				public void run()
				{
					mDeviceRootDir = null;
					acceptRootDirFinish(dirList);
					if(!TextUtils.isEmpty(mDeviceRootDir))
					{
						// Skipped when no root was chosen, because acceptRootDirFinish has already
						// reported the error in that case.
						judgeBackupPathExist();
					}
				}
			});
			break;
		case 2101:
			porpfindFileListSuccessfulHandler();
			break;
		case 2115:
			creatFolderSuccessfulhandler();
			break;
		case 2120:
			clearTempSaveFile();
			iCameraSaveDelegate.cameraSaveSuccessful();
			break;
		}
	}


	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive)
	{
		int errType = taskSend.getTaskSendInfo().getTaskTypeID();
		// The code is narrowed to int before it is passed to the delegate.
		int errorCode = (int) taskReceive.getErrorinfo().getErrCode();
		switch (errType)
		{
		case 410:
			clearTempSaveFile();
			iCameraSaveDelegate.cameraSaveError(errorCode);
			break;
		case 2101:
			// the folder lookup failed, so the folder is created
			creatFolder2WiFiDisk();
			break;
		case 2115:
			clearTempSaveFile();
			iCameraSaveDelegate.cameraSaveError(errorCode);
			break;
		case 2120:
			clearTempSaveFile();
			iCameraSaveDelegate.cameraSaveError(errorCode);
			break;
		}

	}


	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive)
	{
	}

	@Override
	public void recallHandleException(TaskSend taskSend,
			TaskReceive taskReceive)
	{
	}

	/**
	 * Two-step chain: once Camera is found, its type subfolder is queried; once that is found, the
	 * upload starts.
	 */
	private void porpfindFileListSuccessfulHandler()
	{
		if(mCurrentCheckDir == CAMERA_DIR)
		{//检测备份路径存在
			LogWD.writeMsg(this, 2, "检测 Camera 目录存在");
			judgeCameraSavePathExist2WiFiDisk();
		}else if(mCurrentCheckDir == CHECK_CAMERA_TYPE_DIR)
		{//检测手机备份路径存在
			LogWD.writeMsg(this, 2, "检测 Camera/... 目录存在 开始上传");
			uploadCameraFile();
		}
	}

	/**
	 * Mirrors the lookup handler, so a created folder moves the chain forward exactly like a found
	 * one.
	 */
	private void creatFolderSuccessfulhandler()
	{
		if(mCurrentCheckDir == CAMERA_DIR)
		{//创建备份路径成功
			LogWD.writeMsg(this, 2, "创建 backup 目录成功");
			judgeCameraSavePathExist2WiFiDisk();
		}else if(mCurrentCheckDir == CHECK_CAMERA_TYPE_DIR)
		{//创建手机备份路径成功
			LogWD.writeMsg(this, 2, "创建 contacts backup  开始上传");
			uploadCameraFile();
		}
	}

	/**
	 * Deletes only the direct children of the temp transfer directory; a missing directory is
	 * created instead, so it exists for later use.
	 */
	private void clearTempSaveFile()
	{
		String tempDirPath = AppPathInfo.getTempTransferDownloadPath();
		File tempDir = new File(tempDirPath);
		if(tempDir.exists())
		{
			File[] tempFileList = tempDir.listFiles();
			for(File tempFile : tempFileList)
			{
				tempFile.delete();
			}
		}else
		{
			tempDir.mkdir();
		}
	}
}
