/*
 * Runs two checks against the WiFi device before a copy: whether the target already exists, and
 * whether the destination disk has room for the file. Each check sends one asynchronous command
 * through the JNI communication singleton, using the registered device's IP and port and passing
 * this object as the callback. The reply arrives in recallHandleSuccess or recallHandleError,
 * which tell the two checks apart by task type ID: 2101 is the existence query and 624 is free
 * space. Each outcome goes to the owning transfer handle as a numeric code through
 * finishJudgeHandle, tagged with the judge type saved when the check was requested. A new request
 * overwrites the saved judge type, size and path.
 */
package com.valsadex.logicrelated.system.transfer.judge;

import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.ErrorInfo;
import com.valsadex.logicrelated.system.transfer.CopyTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.judgeenum.JudgeType;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDirFreeSize;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.util.List;

public class CopyTaskJudgeWiFiHandle extends CopyTaskJudgeHandle implements IRecallHandle {
	/**
	 * Full destination path built by the existence check; it starts empty so that the capacity
	 * check can tell whether it has already been set.
	 */
	private String mFilePath = ""; 
	/**
	 * Byte count the capacity check compares with the device's free size; a negative value makes
	 * that check finish with code 11 without reading the reply.
	 */
	private long mFileSize;
	/**
	 * Size text supplied by the caller; the reply handler compares it as an exact string with the
	 * size the device reports.
	 */
	private String mFileSizeStr;

	public CopyTaskJudgeWiFiHandle(CopyTaskTransferHandle copyTaskTransfer) {
		super(copyTaskTransfer);
	}

	/**
	 * The judge type and size are stored before the command is sent, because the asynchronous
	 * reply handler reads them from the fields.
	 */
	@Override
	public void judgeCopyFileIsExistHandle(JudgeType judgeType, String desPath, String saveName, String fileSizeStr) {
		LogWD.writeMsg(this, 256, "judgeCopyFileIsExistHandle() judgeType = " + judgeType + " desPath = " + desPath + " name = " + saveName);
		this.mJudgeType = judgeType;
		this.mFileSizeStr = fileSizeStr;
		// Joins with a single slash, so "/data" and "a.txt" give "/data/a.txt", and a desPath
		// ending in "/" gives a double slash.
		mFilePath = desPath + "/" + saveName;
		sendPropFileCommand(mFilePath);
		
	}

	/**
	 * The path is only set when it is still empty, so after an existence check the earlier path is
	 * kept even if desPath differs.
	 */
	@Override
	public void judgeCapacityIsEnough(JudgeType judgeType, long fileSize, String desPath, String saveName) {
		LogWD.writeMsg(this, 256, "judgeCapacityIsEnough() judgeType = " + judgeType + " desPath = " + desPath + " name = " + saveName);
		this.mJudgeType=judgeType;
		if (mFilePath.equals("")) {
			mFilePath=desPath+"/"+saveName;
		}	
		this.mFileSize = fileSize;
		sendAllDiskInfo(desPath);		
		
	}
	private void sendPropFileCommand(final String filePath){
		LogWD.writeMsg(this, 256, "sendPropFileCommand() filePath = " + filePath);
		PropFindFile find= new PropFindFile(filePath,
		                   SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDeviceIP(),
		                   SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDevicePort());
		// WebDAV depth 0 asks only about the resource itself, not its children, so the reply
		// describes just the target path.
		find.setDepth(0);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(CopyTaskJudgeWiFiHandle.this,
				2101, 11, find);
	}
	private void sendAllDiskInfo(String desPath){
		LogWD.writeMsg(this, 256, "sendAllDiskInfo() destPath = " + desPath);
		//IP、Port、直接将全路径传进去换的就近接口，获取磁盘的剩余空间
		String transferPath = getAssemblyDiskPath(desPath);
		DeviceInfoBean deviceInfo = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
		String ip = deviceInfo.getmDeviceIP();
		int port = deviceInfo.getmDevicePort();
		// An empty result, meaning fewer than three segments, falls back to the full desPath.
		String path = (!"".equals(transferPath)) ? transferPath : desPath;
		GetDirFreeSize getDirFreeSize = new GetDirFreeSize(ip, port, path);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				624, 
				1, 
				getDirFreeSize);
	}
	private String getAssemblyDiskPath(String orgPath){
		LogWD.writeMsg(this, 256, "getAssemblyDiskPath() destPath = " + orgPath);
		StringBuffer bufDiskPath = new StringBuffer();
		String[] spArray = orgPath.split("/");
		// 例如 /mnt/nfs/abc
		if (spArray.length >= 4) {
			// split drops trailing empty strings, so "/mnt/nfs/abc/def" gives ["", "mnt", "nfs",
			// "abc", "def"] and the result is "/mnt/nfs/abc". "/mnt/nfs" yields only three
			// elements and returns "". A path without a leading slash keeps elements 1 to 3 and
			// loses its first segment.
			bufDiskPath.append("/" + spArray[1]);
			bufDiskPath.append("/" + spArray[2]);
			bufDiskPath.append("/" + spArray[3]);
		}
		return bufDiskPath.toString();		
	}

	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		if (mCopyTaskTransfer == null) {
			return;
		}
        // The ID of the command that was sent selects which check this reply answers.
        int successTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, 256, "recallHandleSuccess() successTypeID = " + successTypeID);
        if (successTypeID == 2101) {//判断文件是否存在
        	if (mCopyTaskTransfer == null || mCopyTaskTransfer == null) {
        		return;
        	}
        	ReceiveWebdavProfindFileList fileList = (ReceiveWebdavProfindFileList)taskReceive.getReceiveData();
        	List<ReceiveWebdavProfindFileInfo> listFile = fileList.getListAppInfo();
        	List<ReceiveWebdavProfindFileInfo> listFolder = fileList.getListFolderInfo();
        	// A folder at the target path takes priority and gives code 10 before any file entry
        	// is examined.
        	if (listFolder.size() > 0) {
        		mCopyTaskTransfer.finishJudgeHandle(mJudgeType, 10);
        	} else if (listFile.size() > 0) {
        		String deviceFileSize = listFile.get(0).getFileSize();
        		// An existing file of exactly the same size text gives 13; a different size, or no
        		// entry at all, gives 11.
        		if (deviceFileSize.equals(mFileSizeStr)) {
            		mCopyTaskTransfer.finishJudgeHandle(mJudgeType, 13);
            		return;
				}  	
				mCopyTaskTransfer.finishJudgeHandle(mJudgeType, 11);
			} else {
				mCopyTaskTransfer.finishJudgeHandle(mJudgeType, 11);
			}
		}else if(successTypeID == 624){//判断空间
			if (mFileSize >= 0) {
				long mFreeSize = Long.valueOf(((DirFreeSize)taskReceive.getReceiveData()).getSize());
				// Equality counts as enough room, so a 500-byte file with 500 bytes free gives 10.
				if (mFileSize <= mFreeSize) {
					mCopyTaskTransfer.finishJudgeHandle(mJudgeType, 10);
				} else {
					mCopyTaskTransfer.finishJudgeHandle(mJudgeType, 11);
				}
			} else{
				mCopyTaskTransfer.finishJudgeHandle(mJudgeType, 11);
			}
		} 		
        	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		if (mCopyTaskTransfer == null) {
			return;
		}
		int errerTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		long errorCode = taskReceive.getErrorinfo().getErrCode();
		LogWD.writeMsg(this, 256, "recallHandleSuccess() errorTypeID = " + errerTypeID + " errorCode = " + errorCode);
		if (errerTypeID == 2101) {//拷贝文件可以
			// Both branches report code 10, so any failure of the existence query, including
			// METHOD_NOT_FOUND, ends the same way.
			if (errorCode == ErrorInfo.METHOD_NOT_FOUND) {
				mCopyTaskTransfer.finishJudgeHandle(mJudgeType, 10);
			} else {
				mCopyTaskTransfer.finishJudgeHandle(mJudgeType, 10);
			}
			
		}else if (errerTypeID == 624) {
			// A failed free-space query reports 12, which is distinct from the 11 sent when space
			// is short.
			mCopyTaskTransfer.finishJudgeHandle(mJudgeType, 12);
		}
 
	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		// Exceptions are handled exactly like errors, with the same codes.
		recallHandleError(taskSend,taskReceive);
	}

	/**
	 * Progress callbacks carry nothing these checks need, so they are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
		
	}

}
