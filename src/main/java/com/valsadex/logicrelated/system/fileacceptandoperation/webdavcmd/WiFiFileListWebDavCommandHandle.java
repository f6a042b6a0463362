/*
 * Sends WebDAV file operations (create folder, rename, delete, existence check) to the registered
 * device and applies each confirmed result to the local file node list. Each public operation
 * stores its inputs in fields, builds a request from the registered device's IP and port, and
 * sends it through the JNI communication singleton with this object as the callback.
 * recallHandleSuccess and recallHandleError then dispatch on the sent request's task type ID and
 * report to the delegate. Deletes run one node at a time: each confirmed delete removes the head
 * node and sends the next request. Starting a second operation of the same kind before the reply
 * overwrites the fields that reply reads.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd;

import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.function.copypaste.CopyPasteInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileNodeArrayManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MoveFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.util.List;

/**
 * 文件列表webdav 命令处理类
 */
public class WiFiFileListWebDavCommandHandle extends FileListWebDavCommandHandle
		implements IRecallHandle {

	/**
	 * 新文件夹名称
	 */
	private String addFolderName;


	/**
	 * 重命名后的文件nen名称
	 */
	private String mRenameFileName;

	/**
	 * 删除的fileNode 列表
	 */
	private List<FileNode> mDeleteFileNodes;

	/**
	 * 重命名的fileNode
	 */
	private FileNode mFileNode;

	public WiFiFileListWebDavCommandHandle(String curFolderPath,
			FileNodeArrayManager fileNodeArrayManager,
			IFileListWebDavCommandDelegate iFileListWebDavCommandDelegate) {
		super(curFolderPath, fileNodeArrayManager,
				iFileListWebDavCommandDelegate);
	}

	/**
	 * 创建新文件夹
	 * 
	 * @param folderName
	 *            文件夹名称
	 */
	@Override
	public void creatFolder(String folderName) {
		// The name is kept because the success callback builds the new node from it; the request
		// itself carries only the encoded path.
		this.addFolderName = folderName;
		LogWD.writeMsg(this, 2, "creatFolder folderName: " + folderName);
		String folderPath = mCurFolderPath + File.separator + folderName;
		LogWD.writeMsg(this, 2, "creatFolder folderPath: " + folderPath);
		// Encoding happens after joining, so current folder "/data/docs" and name "a b" give
		// "/data/docs" + File.separator + "a b" before encoding.
		folderPath = UtilTools.getURLCodeInfoFromUTF8(folderPath);
		LogWD.writeMsg(this, 2, "creatFolder folderPath: " + folderPath);
		createFolderCommand(folderPath);
	}

	/**
	 * 重命名新文件
	 * 
	 * @param mFileNode
	 * @param newName
	 *            新名称
	 */
	@Override
	public void renameFileName(FileNode mFileNode, String newName) {
		// The node and name are saved because changeFileNodeData applies them only after the
		// device confirms the move.
		this.mFileNode = mFileNode;
		this.mRenameFileName = newName;
		LogWD.writeMsg(this, 2, "renameFileName newName: " + newName);
		String fileDevPath = mFileNode.getmFileDevPath();
		LogWD.writeMsg(this, 2, "renameFileCommand fileDevPath: " + fileDevPath);
		// The parent is everything before the last '/', so "/data/docs/a.txt" gives "/data/docs"
		// and a new path of "/data/docs/b.txt"; a dev path without '/' makes lastIndexOf return -1
		// and substring throw StringIndexOutOfBoundsException.
		String currentFolder = fileDevPath.substring(0, fileDevPath.lastIndexOf('/'));
		LogWD.writeMsg(this, 2, "renameFileCommand currentFolder: " + currentFolder);
		String newPath = currentFolder + File.separator + newName;
		LogWD.writeMsg(this, 2, "renameFileCommand newPath: " + newPath);
		String oldPath = UtilTools.getURLCodeInfoFromUTF8(fileDevPath);
		newPath = UtilTools.getURLCodeInfoFromUTF8(newPath);
		LogWD.writeMsg(this, 2, "oldPath: " + oldPath +"----newPath: " + newPath);
		renameFileCommand(oldPath, newPath, newName);
	}

	@Override
	public void deleteFile() {
		// The selection is stored and consumed from its head; with nothing selected,
		// deleteFileArray reports delete success (code 2) at once and sends no request.
		mDeleteFileNodes = mFileNodeArrayManager.getAllSelectedFileNode();
		LogWD.writeMsg(this, 2, "deleteFile fileNodes.size: " + mDeleteFileNodes.size());
		deleteFileArray();
	}

	@Override
	public void pastFileList() {
	}

	@Override
	public void isExistFile(FileNode fileNode) {
		String path = fileNode.getmFileDevPath();
		LogWD.writeMsg(this, 2, "isExistFile: " + path);
		// The path is passed raw; isExistCommand encodes it before sending.
		isExistCommand(path);
	}

	@Override
	public void copyFileList() {
		List<FileNode> fileNodes = mFileNodeArrayManager.getAllSelectedFileNode();
		LogWD.writeMsg(this, 2, "copyFileList fileNodes.size: " + fileNodes.size());
		// Copying is local only: the selected nodes go to the copy-paste singleton and success
		// code 4 is reported immediately, with no device request.
		CopyPasteInstance.getInstance().setCopyListData(fileNodes);
		iFileListWebDavCommandDelegate.operationSuccful(4);
	}

	@Override
	public void cutFileList() {
		List<FileNode> fileNodes = mFileNodeArrayManager.getAllSelectedFileNode();
		LogWD.writeMsg(this, 2, "copyFileList fileNodes.size: " + fileNodes.size());
	}

	// ------------------------------------------------------------------------

	/**
	 * 创建文件夹
	 * 
	 * @param folderPath  文件夹路径
	 */
	private void createFolderCommand(String folderPath){
		DeviceInfoBean registUserDeviceInfo = SearchAndRegistHandlerInstance
				.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
		// Task type 2115 is the same number that selects the create-folder branch in both
		// callbacks.
		MkcolFoloder mkcolFoloder = new MkcolFoloder(folderPath,  registUserDeviceInfo.getmDeviceIP(), registUserDeviceInfo.getmDevicePort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2115, 1, mkcolFoloder);
	}

	/**
	 * 将新的文件夹添加的fileArrayManager 对java
	 */
	private void addFileNode2FileArrayManager(){
		DeviceInfoBean registUserDeviceInfo = SearchAndRegistHandlerInstance
				.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
		FileNode fileNode = new FileNode();
		// The dev path stays unencoded, while the HTTP path below uses the encoded form.
		String folderDevPath = mCurFolderPath + File.separator + addFolderName;
		fileNode.setmFileDevPath(folderDevPath);
		// The file path uses the registered host and port and the encoded dev path. The
		// dev path itself stays unencoded.
		String path = "http://" + registUserDeviceInfo.getmDeviceIP() + ":"
				+ registUserDeviceInfo.getmDevicePort()
				+ UtilTools.getURLCodeInfoFromUTF8(folderDevPath);
		fileNode.setmFilePath(path);
		fileNode
				.setmFileTypeMarked(5);
		fileNode.setmFileName(addFolderName);
		fileNode.setmFileTime(UtilTools.getTimeFromLong(System.currentTimeMillis()));
		fileNode.setmFileIsSelected(false);
		fileNode.setLocal(false);
		mFileNodeArrayManager.addFileNode(fileNode, false);
	}

	/**
	 * 重命名文件 命令
	 * 
	 * @param oldName  原来路径
	 * @param newName  新路径
	 */
	private void renameFileCommand(String oldName, String newName,String newFileName){
		DeviceInfoBean registUserDeviceInfo = SearchAndRegistHandlerInstance
				.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
		// The encoded old path is the MOVE source and setSavePath gives the encoded destination;
		// task type 2116 routes the reply to the rename branches.
		MoveFile moveFile = new MoveFile(oldName,  registUserDeviceInfo.getmDeviceIP(), registUserDeviceInfo.getmDevicePort());
		moveFile.setSavePath(newName);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2116, 0, moveFile);
	}

	/**
	 * 修改文件Node 的数据
	 */
	private void changeFileNodeData(){
		DeviceInfoBean registUserDeviceInfo = SearchAndRegistHandlerInstance
				.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
		// The parent is taken from the node's current dev path, so this must run before
		// setmFileDevPath below replaces it.
		String fileDevPath = mFileNode.getmFileDevPath();
		LogWD.writeMsg(this, 2, "renameFileCommand fileDevPath: " + fileDevPath);
		String currentFolder = fileDevPath.substring(0, fileDevPath.lastIndexOf('/'));
		LogWD.writeMsg(this, 2, "renameFileCommand currentFolder: " + currentFolder);
		mFileNode.setmFileName(mRenameFileName);
		String newPath = currentFolder + File.separator + mRenameFileName;
		LogWD.writeMsg(this, 2, "renameFileCommand fileDevPath: " + newPath);
		mFileNode.setmFileDevPath(newPath);
		// The HTTP path is built the same way as in addFileNode2FileArrayManager: host, port, then
		// the encoded dev path.
		String path = "http://" + registUserDeviceInfo.getmDeviceIP() + ":"
				+ registUserDeviceInfo.getmDevicePort()
				+ UtilTools.getURLCodeInfoFromUTF8(newPath);
		LogWD.writeMsg(this, 2, "renameFileCommand path: " + path);
		mFileNode.setmFilePath(path);
	}

	/**
	 * 删除文件数组
	 */
	private void deleteFileArray(){
		// Only the head of the list is handled here; the next request is sent from
		// deleteSuccfulhandler after the device confirms, so deletes never overlap.
		if (mDeleteFileNodes.size() > 0) {
			FileNode fileNode = mDeleteFileNodes.get(0);
			String filePath = fileNode.getmFileDevPath();
			LogWD.writeMsg(this, 2, "deleteFile filePath: " + filePath);
			// Everything before the first "/data/" is dropped, so "/mnt/x/data/a.txt" becomes
			// "/data/a.txt"; other paths are sent unchanged apart from encoding.
			if (filePath.contains("/data/")) {
				int index = filePath.indexOf("/data/");
				filePath = filePath.substring(index, filePath.length());
			}
			LogWD.writeMsg(this, 2, "deleteFile deletePath: " + filePath);
			filePath = UtilTools.getURLCodeInfoFromUTF8(filePath);
			LogWD.writeMsg(this, 2, "deleteFile deletePath: " + filePath);
			deleteFileAndFolderCommand(filePath);
		} else {
			LogWD.writeMsg(this, 2, "deleteFile succful end");
			// Reached when the list is empty, either from the start or after the last confirmed
			// delete.
			iFileListWebDavCommandDelegate.operationSuccful(2);
		}
	}

	/**
	 * 删除文件命令
	 * 
	 * @param filePath
	 *            文件路径
	 */
	private void deleteFileAndFolderCommand(String filePath){
		DeviceInfoBean registUserDeviceInfo = SearchAndRegistHandlerInstance
				.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
		// Task type 2114 routes the reply to the delete branches.
		DeleteFile deleteFile = new DeleteFile(filePath,  registUserDeviceInfo.getmDeviceIP(), registUserDeviceInfo.getmDevicePort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2114, 1, deleteFile);
	}

	/**
	 * 删除文件成功处理
	 */
	private void deleteSuccfulhandler(){
		// The head is removed from both the manager and the pending list before recursing, so each
		// pass sends the next node. On an error the chain stops and the remaining nodes stay in
		// mDeleteFileNodes.
		FileNode fileNode = mDeleteFileNodes.get(0);
		mFileNodeArrayManager.removeFileNode(fileNode);
		mDeleteFileNodes.remove(fileNode);
		deleteFileArray();
	}


	/**
	 * 查看文件是否存在
	 * 
	 * @param path
	 *            文件路径
	 */
	private void isExistCommand(String path) {
		path = UtilTools.getURLCodeInfoFromUTF8(path);
		DeviceInfoBean registUserDeviceInfo = SearchAndRegistHandlerInstance
				.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
		PropFindFile propFindFile = new PropFindFile(path,  registUserDeviceInfo.getmDeviceIP(), registUserDeviceInfo.getmDevicePort());
		// Depth 0 limits the PROPFIND to the resource itself, so the reply only shows whether that
		// path answers.
		propFindFile.setDepth(0);
		DeviceCommunicateJniLibInstance
				.getInstance()
				.sendTaskSendcommand(
						this,
						2101,
						11,
						propFindFile);
	}

	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		// Dispatch uses the type ID of the sent request, which matches the number each command
		// method passed when sending.
		int successTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		LogWD.writeMsg(this, 2, "recallHandleSuccess() successTypeID = " + successTypeID);
		switch (successTypeID) {
		case 2115:
			LogWD.writeMsg(this, 2, "创建文件夹成功");
			addFileNode2FileArrayManager();
			// Delegate codes in this class: 0 create, 1 rename, 2 delete, 3 existence check, 4
			// copy.
			iFileListWebDavCommandDelegate.operationSuccful(0);
			break;
		case 2116:
			LogWD.writeMsg(this, 2, "重命名成功");
			changeFileNodeData();
			iFileListWebDavCommandDelegate.operationSuccful(1);
			break;
		case 2114:
			LogWD.writeMsg(this, 2, "删除成功");
			// No success is reported here; deleteFileArray reports code 2 once the list is empty.
			deleteSuccfulhandler();
			break;

		case 2101:
			// A successful PROPFIND changes no node; only the delegate is told.
			iFileListWebDavCommandDelegate.operationSuccful(3);
			break;
		default:
			break;
		}
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		int errorTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
		// The long error code is cast to int for the delegate, so values outside int range wrap.
		long errorCode = taskReceive.getErrorinfo().getErrCode();
		LogWD.writeMsg(this, 2, "recallHandleError() errorTypeID = " + errorTypeID
				+ "---errorCode: "+ errorCode);
		switch (errorTypeID) {
		case 2115:
			LogWD.writeMsg(this, 2, "创建文件夹失败");
			iFileListWebDavCommandDelegate.operationError(0, (int)errorCode);
			break;
		case 2116:
			LogWD.writeMsg(this, 2, "重命名失败");
			iFileListWebDavCommandDelegate.operationError(1, (int)errorCode);
			break;
		case 2114:
			LogWD.writeMsg(this, 2, "删除失败");
			iFileListWebDavCommandDelegate.operationError(2, (int)errorCode);
			break;

		case 2101:
			// Any error on the PROPFIND request reaches the delegate as code 3 with the device's
			// error code.
			iFileListWebDavCommandDelegate.operationError(3, (int)errorCode);
			break;
		default:
			break;
		}
	}

	/**
	 * Progress and exception replies change no state and reach no delegate, so a request ending
	 * here never triggers operationSuccful or operationError, and a pending delete chain stops.
	 */
	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
	}
}
