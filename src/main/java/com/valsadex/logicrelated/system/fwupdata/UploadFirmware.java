/*
 * Uploads the staged firmware from the temp transfer folder to the device's root directory.
 * upgradeFirmware sends command 410 asynchronously, and the reply comes back through
 * recallHandleSuccess, which takes the first ACL path as the root and stores it in preferences.
 * uploadStart then picks the route: device type 1 uses a WebDAV range upload, whose completion and
 * progress arrive as task type 2120 callbacks. Any other type runs a blocking storage write while
 * a polling thread reports progress every second. Every outcome is reported through the optional
 * ProgressCallBackInterface.
 */
package com.valsadex.logicrelated.system.fwupdata;

import android.content.Context;
import android.os.SystemClock;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.transfer.devicecommand.WifiDiskWebDavJNIDaoImpl;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.util.List;

public class UploadFirmware implements IRecallHandle {

	/**
	 * Passed as the command ID for the WebDAV upload; its results come back under task type 2120
	 * in the recall handlers.
	 */
	private static final int TRANSFER_TASK_UPLOAD_TASK_COMMANDID = 211; // 文件夹内上传部分文件命令

	/**
	 * Both flags are shared between the thread doing the storage write and the polling thread.
	 */
	private volatile boolean isRun = true;
	private volatile boolean isWriteDone;

	private Thread mUploadThread;
	private Context mContext;
	private ProgressCallBackInterface mCallBackInterface;

	public UploadFirmware(Context context) {
		super();
		mContext = context;
	}

	public UploadFirmware(Context context, ProgressCallBackInterface callBackInterface) {
		super();
		mContext = context;
		mCallBackInterface = callBackInterface;
	}

	public void upgradeFirmware() {
		acceptRootDir();
	}

	/**
	 * Only the storage route creates mUploadThread, so cancel has no effect on a WiFi upload.
	 */
	public void cancel() {
		if (mUploadThread != null) {
			isRun = false;
			mUploadThread.interrupt();
		}
	}

	private void acceptRootDir() {
		LogWD.writeMsg(this, 512, "获取根目录  acceptRootDir()");
		// Any exception while reading the registered device info or sending the request ends the
		// upload with transmissionEnd(false).
		try {
			DeviceInfoBean mDeviceInfoBean_ = SearchAndRegistHandlerInstance
					.getInstance().getmRegistUserDeviceInfo()
					.getDeviceInfoBean(); // 获取设备信息
			GetUserDirList getUserDirList = new GetUserDirList(
					SearchAndRegistHandlerInstance.getInstance()
							.getmRegistUserDeviceInfo().getUserInfo()
							.getUserName(), mDeviceInfoBean_.getmDeviceIP(),
					mDeviceInfoBean_.getmDevicePort()); // 获取根目录
			DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
					this, 410, getUserDirList);
		} catch (Exception e) {
			LogWD.writeMsg(this, 512, "获取根目录失败  acceptRootDir()");
			endCallback(false);
			e.printStackTrace();
		}
	}

	private void acceptRootDirFinish(String mDeviceRootDir) {
		LogWD.writeMsg(this, 512, "设备根目录 mDeviceRootDir： "
				+ mDeviceRootDir);
		// 设置根目录
		SpUtils spUtils = new SpUtils(mContext);
		// A null root would be stored as the text "null" because of the string concatenation.
		spUtils.putString("DeviceRootDir", "" + mDeviceRootDir);
		uploadStart(mDeviceRootDir);
	}

	private void uploadStart(String mDeviceRootDir) {
		// Type 1 selects the WiFi route; every other value selects the storage write.
		if (FunctionSwitch.CURRENT_DEVICE_TYPE == 1) {
			uploadForWifi(mDeviceRootDir);
		} else {
			uploadForWrite(mDeviceRootDir);
		}
	}

	public void acceptRootDirSuccess(TaskReceive mTaskReceive) {
		AclDirList mAclDirList = (AclDirList) mTaskReceive.getReceiveData();
		List<AclPathInfo> mListAclInfo = mAclDirList.getListAclInfo();
		if (mListAclInfo != null && mListAclInfo.size() > 0) {
			// Only the first entry is used as the upload target.
			String mDeviceRootDir = mListAclInfo.get(0).getPath(); // 设备根目录
			acceptRootDirFinish(mDeviceRootDir);
		} else { // 失败返回
			LogWD.writeMsg(this, 512, "获取磁盘分区为0");
			endCallback(false);
		}
	}

	private void uploadForWifi(String mDeviceRootDir) {
		WifiDiskWebDavJNIDaoImpl backupDaoImpl = new WifiDiskWebDavJNIDaoImpl();
		// Both the source folder and the target path are URL-encoded before the WebDAV call.
		String outPath = AppPathInfo.getTempTransferDownloadPath() + "/";
		outPath = UtilTools.getURLCodeInfoFromUTF8(outPath); // 待上传位置路径
		String currentDeviceFileBackupPath = mDeviceRootDir; // 待上传路径
		currentDeviceFileBackupPath = UtilTools
				.getURLCodeInfoFromUTF8(currentDeviceFileBackupPath); // 待上传路径

		/**
		 * modifyTimePaths 0位置为最新的文件路径 1位置为最新的目录路径
		 */
		String[] modifyTimePaths = new String[2];

		modifyTimePaths[0] = ""; // 最新的文件路径
		modifyTimePaths[1] = ""; // 最新的目录路径

		modifyTimePaths[0] = UtilTools
				.getURLCodeInfoFromUTF8(modifyTimePaths[0]);

		long beforUploadTime = 0;

		int arrayValid = 1;
		LogWD.writeMsg(this, 256, "wifi上传开始");
		backupDaoImpl.sendUploadRangeFile(this, outPath,
				currentDeviceFileBackupPath, modifyTimePaths[0],
				modifyTimePaths[1], beforUploadTime, arrayValid,
				TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
	}
	
	// 此方法会阻塞 写（stroge设备）
	private void uploadForWrite(String mDeviceRootDir) {
		// Blocks the calling thread until the write returns. isWriteDone is reset before the
		// poller starts so the poller does not exit at once, and the poller starts before the
		// write so progress is reported while the write runs.
		ProccessPointInfo proccessPointInfo = new ProccessPointInfo();
		isWriteDone = false;
		initTast(proccessPointInfo); // 进度监听
		mUploadThread.start(); // 启动进度监听线程
		String inFilePath = AppPathInfo
				.getTempTransferDownloadPath() + "/"; // 源路径
		String outFilePath = mDeviceRootDir + "/"; // 目标路径
		LogWD.writeMsg(this, 256, "stroge上传开始");
		int errCode = UStorageDeviceCommandAPI.getInstance().writeFileFromPath(
				inFilePath, outFilePath, 0, 0, proccessPointInfo);
		// cancel clears isRun, so the poller leaves its loop without sending its own success
		// result.
		if (errCode != 0) {
			cancel();
			LogWD.writeMsg(this, 256, "stroge上传失败 错误码:" + errCode);
			endCallback(false);
		} else {
			// Setting this lets the poller's loop end, after which it reports success.
			isWriteDone = true;
		}
	}
	
	@Override
	public void recallHandleSuccess(TaskSend mTaskSend, TaskReceive mTaskReceive) {
		int transferTaskID = mTaskSend.getTaskSendInfo().getTaskTypeID();
		switch (transferTaskID) {
		case 410:
			LogWD.writeMsg(this, 512, "获取根目录成功  acceptRootFileList successful()");
			acceptRootDirSuccess(mTaskReceive);
			break;
		case 2120:
			LogWD.writeMsg(this, 512, "wifi上传成功");
			endCallback(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void recallHandleError(TaskSend mTaskSend, TaskReceive mTaskReceive) {
		// Only task 410 and 2120 failures reach the callback; other task types are ignored.
		int transferTaskID = mTaskSend.getTaskSendInfo().getTaskTypeID();
		switch (transferTaskID) {
		case 410:
		case 2120:
			LogWD.writeMsg(this, 512, "wifi上传错误");
			endCallback(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void recallHandleException(TaskSend mTaskSend,
			TaskReceive mTaskReceive) {
		// Handles failures the same way as recallHandleError: types 410 and 2120 end the upload
		// with false.
		int transferTaskID = mTaskSend.getTaskSendInfo().getTaskTypeID();
		switch (transferTaskID) {
		case 410:
		case 2120:
			LogWD.writeMsg(this, 512, "wifi上传异常");
			endCallback(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void recallHandleProcess(TaskSend mTaskSend,
			TaskReceive mTaskReceive) {
		final int processTypeId = mTaskSend.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, 256, "recallHandleProcess() processTypeId = "
				+ processTypeId);
		switch (processTypeId) {
		// WiFi progress values are passed through unchanged, and only when a callback is set.
		case 2120: {
			if (mCallBackInterface != null) {
				RecallProgressInfo mRecallProgressInfo = (RecallProgressInfo) mTaskReceive
						.getReceiveData();
				int porgress = mRecallProgressInfo.getPorgress();
				mCallBackInterface.inTransmission(porgress);
			}
			break;
		}
		default:
			break;
		}
	}

	private void endCallback(boolean isSuccess) {
		if (mCallBackInterface != null) {
			mCallBackInterface.transmissionEnd(isSuccess);
		}
	}

	/**
	 * Creates the storage-route progress poller but does not start it; uploadForWrite starts it.
	 */
	private void initTast(final ProccessPointInfo proccessPointInfo) {
		mUploadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (!isRun) {
					LogWD.writeMsg(this, 256, "stroge上传取消");
					endCallback(false);
					return;
				}
				while (isRun && !isWriteDone) {
					int process = proccessPointInfo.getProcess();
					// Values of 100 or more are not forwarded; completion is signalled through
					// transmissionEnd instead.
					if (process < 100) {
						if (mCallBackInterface != null) {
							mCallBackInterface.inTransmission(process);
						}
					}
					// Sampling once per second means progress can lag by up to a second, and
					// success is reported up to a second after the write finishes.
					SystemClock.sleep(1000);
				}
				// After a cancel, the poller ends without an end callback.
				if (!isRun) {
					return;
				}
				LogWD.writeMsg(this, 256, "stroge上传完成");
				endCallback(true);
			}
		});
	}

}
