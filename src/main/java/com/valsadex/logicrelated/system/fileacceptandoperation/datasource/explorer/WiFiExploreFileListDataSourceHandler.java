/*
 * Fetches file listings from a WiFi-connected device for an explorer view: the root directory
 * list, pages of a folder, a whole folder at once, and keyword search results. Each request builds
 * a bean from the registered device's IP and port and sends it through the JNI communicate
 * instance with this object as callback. recallHandleSuccess then dispatches on the command ID,
 * converts the reply into mFileList, passes it to mFileNodeArrayManager and notifies the delegate.
 * Search runs as a begin command, repeated fetch commands advancing mSearchStartIndex, then an end
 * command.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation.datasource.explorer;

import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.conversionutil.WiFiConversionUtil;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileNodeArrayManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.datasource.FileListDataSourceHandler;
import com.valsadex.logicrelated.system.fileacceptandoperation.datasource.IAcceptFileListDataDelegate;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.FileListWebDavCommandHandle;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveSearchFileList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.BeginSearchFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.EndSearchFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.GetSearchFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.util.List;

/**
 * wifi的文件列表数据源获取处理类
 * 
 */
public class WiFiExploreFileListDataSourceHandler extends FileListDataSourceHandler implements IRecallHandle {

	/**
	 * Start position for the next search fetch; reset to 0 for each new search and advanced after
	 * each batch that leaves the list below ACCEPT_SIZE.
	 */
	private int mSearchStartIndex = 0;
	/**
	 * This and mPath hold the running search's keyword and path, so the callback-driven begin,
	 * fetch and end commands all reuse the same values.
	 */
	private String mSearchKey;
	private String mPath;	
	public WiFiExploreFileListDataSourceHandler(FileNodeArrayManager fileNodeArrayManager, FileListWebDavCommandHandle fileListWebDavCommandHandle,
			IAcceptFileListDataDelegate iAcceptFileListDataDelegate) {
		super(fileNodeArrayManager, fileListWebDavCommandHandle, iAcceptFileListDataDelegate);
	}

	/** 是否只获取文件夹 */
	private boolean isOnlyGetDir;

	/**
	 * Delegates to getRootFileListHandler; the result arrives later through recallHandleSuccess or
	 * recallHandleError.
	 */
	@Override
	public void acceptRootFileList(boolean isOnlyGetDir) {
		getRootFileListHandler(isOnlyGetDir);
	}

	@Override
	public void acceptFileListForFolderPath(String path, int sortMode, boolean isOnlyGetDir) {
		getFileListForFolderPathHandler(path, sortMode, isOnlyGetDir);
	}

	/**
	 * Requests every entry of the folder in one page rather than continuing from the loaded node
	 * count.
	 */
	@Override
	public void acceptFileListForFolderPath2All(String path, int sortMode, boolean isOnlyGetDir) {
		getFileListForFolderPathHandler2All(path, isOnlyGetDir);
	}

	/**
	 * Records the path and keyword and restarts the fetch position at 0 before sending the
	 * begin-search command; fetching starts only once that command succeeds.
	 */
	@Override
	public void acceptSearchFileList(String optPath, String fileName, int startIndex, int endIndex) {
		mPath=optPath;
		mSearchKey=fileName;
		mSearchStartIndex = 0;
		sendBeginSearchFile(optPath, fileName);
	}
	/** 当前路径 */
	private String mCurrentPath = "";

	/**
	 * Re-requests the last loaded path; because the start position is the loaded node count plus
	 * one, this continues after the nodes already shown.
	 */
	@Override
	protected void acceptNextPageFileList() {
		acceptFileListForFolderPath(mLastAcceptPath, DataContants.CURRENT_SORT_TYPE, false);
	}

	/**
	 * Clearing first makes the next request start at position 1, so the folder reloads from its
	 * first entry: 40 loaded nodes become 0 and the request starts at 1 instead of 41.
	 */
	@Override
	protected void reflashFileList() {
		mFileNodeArrayManager.clearFileNodeList();
		acceptFileListForFolderPath(mLastAcceptPath, DataContants.CURRENT_SORT_TYPE, false);
	}

	/**
	 * 对获取根目录文件列表进行处理
	 * 
	 * @param isOnlyGetDir
	 *            true：只获取文件夹 false：获取所有文件
	 */
	private void getRootFileListHandler(boolean isOnlyGetDir) {
		this.isOnlyGetDir = isOnlyGetDir;
		LogWD.writeMsg(this, 2, "acceptRootFileList()");
		// While offline, an empty AclDirList is converted so the root view completes without any
		// device request.
		if (!SearchAndRegistHandlerInstance.getInstance().ismIsOnline()) {
			// 未登录: 根目录为空, 插卡后页面重新获取
			acceptRootFileListEnd(new AclDirList());
			return;
		}
		// The user name, IP and port are read from the registered device info held by the
		// search-and-register singleton.
		GetUserDirList getUserDirList = new GetUserDirList(SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getUserInfo().getUserName(),
				SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDeviceIP(),
				SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDevicePort());
		// The reply to command 410 is handled in recallHandleSuccess, which either lists the root
		// or drills into a single root folder.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 410, getUserDirList);
	}

	/**
	 * 对获取当前文件夹文件列表进行处理
	 * 
	 * @param currentPath
	 *            当前文件夹路径
	 * @param sortMode
	 *            排序方式
	 * @param isOnlyGetDir
	 *            true：只获取文件夹 false：获取所有文件
	 */
	private void getFileListForFolderPathHandler(String currentPath, int sortMode, boolean isOnlyGetDir) {
		this.isOnlyGetDir = isOnlyGetDir;
		this.mCurrentPath = currentPath;
		LogWD.writeMsg(this, 2, "acceptFileListForFolderPath() path = " + currentPath + "---sortMode: " + sortMode + "---isOnlyGetDir: " + isOnlyGetDir);
		// The path is URL-encoded from UTF-8 before it goes into the request bean.
		String mCurrentPathEnCode = UtilTools.getURLCodeInfoFromUTF8(currentPath);
		// 从已加载的文件之后开始请求
		int startPage = mFileNodeArrayManager.getmFileList().size() + 1;
		DeviceInfoBean infoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
		// WiFiConversionUtil splits the one sort mode value into a sort field and a sort
		// direction, and ACCEPT_SIZE sets the page length.
		PropFindPageFile propFindPageFile = new PropFindPageFile(mCurrentPathEnCode, infoBean.getmDeviceIP(), startPage, ACCEPT_SIZE, WiFiConversionUtil.getSortMode(sortMode),
				WiFiConversionUtil.getSortDir(sortMode), infoBean.getmDevicePort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2101, 1,
				propFindPageFile);
	}

	/**
	 * 对获取当前文件夹文件列表进行处理(获取所有文件)
	 * 
	 * @param currentPath
	 *            当前文件夹路径
	 * @param isOnlyGetDir
	 *            true：只获取文件夹 false：获取所有文件
	 */
	private void getFileListForFolderPathHandler2All(String currentPath, boolean isOnlyGetDir) {
		this.isOnlyGetDir = isOnlyGetDir;
		this.mCurrentPath = currentPath;
		LogWD.writeMsg(this, 2, "acceptFileListForFolderPath() path = " + currentPath + "---isOnlyGetDir: " + isOnlyGetDir);
		String mCurrentPathEnCode = UtilTools.getURLCodeInfoFromUTF8(currentPath);
		
		DeviceInfoBean infoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
		// Starts at 0 with a count of 10000 and the fixed value 201 for both sort arguments,
		// independent of the loaded count and of any sort mode passed in.
		PropFindPageFile propFindPageFile = new PropFindPageFile(mCurrentPathEnCode, infoBean.getmDeviceIP(), 0, 10000, WiFiConversionUtil.getSortMode(201),
				WiFiConversionUtil.getSortDir(201), infoBean.getmDevicePort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2101, 1,
				propFindPageFile);
	}
	
	
	
	

	/**
	 * 发送开始搜索文件命令
	 * @param path 当前搜索路径
	 * @param fileName 搜索关键字
	 */
	private void sendBeginSearchFile(String path, String fileName) {
		LogWD.writeMsg(this, 2, "sendBeginSearchFile() fileName = " + fileName);		
		DeviceInfoBean infoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
		// Begin-search only opens the search; the reply to 2124 triggers the first fetch with the
		// stored path and keyword.
		BeginSearchFile beginSearchFile = new BeginSearchFile(path,infoBean.getmDeviceIP(),fileName, infoBean.getmDevicePort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2124, 1,
				beginSearchFile);
	}
	
	
	/**
	 * 发送结束搜索文件命令
	 * @param path 当前搜索路径
	 * @param fileName 搜索关键字
	 */
	private void sendEndSearchFile(String path, String fileName) {
		LogWD.writeMsg(this, 2, "sendEndSearchFile()");		
		DeviceInfoBean infoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
		// Sent once enough results are gathered or the device reports a stopped search with an
		// empty batch; its reply reaches only the default case.
		EndSearchFile endSearchFile = new EndSearchFile(path,infoBean.getmDeviceIP(),fileName, infoBean.getmDevicePort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2125, 1,
				endSearchFile);
	}
	
	
	/**
	 * 发送按分页页数来获取文件列表
	 * @param optPath 当前搜索路径
	 * @param fileName 搜索关键字
	 */
	private void sendAccpetSearchFile(String optPath, String fileName) {
		LogWD.writeMsg(this, 2, "sendAccpetSearchFile() optPath = "+optPath+" fileName = " + fileName);
		int startIndex=mSearchStartIndex;	
		DeviceInfoBean infoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
		// Each fetch asks for up to 300 results starting at mSearchStartIndex.
		GetSearchFile getSearchFile = new GetSearchFile(optPath,infoBean.getmDeviceIP(),fileName, startIndex, 300, infoBean.getmDevicePort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2127, 1,
				getSearchFile);
	}
	
	/**
	 * 根目录文件列表获取成功
	 * 
	 * @param aclDirList
	 */
	private void acceptRootFileListEnd(AclDirList aclDirList) {
		// Root entries are not paged, so load-more is turned off and the root flag set before the
		// list goes to the node manager and the delegate.
		WiFiConversionUtil.getRootFileListEnd(aclDirList, mFileList);
		isLoadMoreAble = false;
		isRootDir = true;
		LogWD.writeMsg(this, 2, "根目录获取完成 isLoadMoreAble： " + isLoadMoreAble);
		mFileNodeArrayManager.addFileNodeList(mFileList, false);
		iAcceptFileListDataDelegate.acceptFileListDataSuccful(mFileList);
	}

	/**
	 * 子文件列表获取成功
	 * 
	 * @param filelist
	 */
	private void acceptFileListForFolderPathEnd(ReceiveWebdavProfindFileList filelist) {
		// Folders are added before files, and files are skipped when only folders were requested.
		List<ReceiveWebdavProfindFileInfo> dirList = filelist.getListFolderInfo();
		List<ReceiveWebdavProfindFileInfo> appList = filelist.getListAppInfo();
		// 添加文件夹
		WiFiConversionUtil.addFileListNodeInfoToArray(dirList, true, mFileList, mFileNodeArrayManager);
		// 添加文件
		if (!isOnlyGetDir) {
			WiFiConversionUtil.addFileListNodeInfoToArray(appList, false, mFileList, mFileNodeArrayManager);
		}
		// Load-more stays enabled only while the accumulated list has at least ACCEPT_SIZE
		// entries; a shorter result means the folder is exhausted.
		isLoadMoreAble = mFileList.size() >= ACCEPT_SIZE;// 判断是否能加载分页
		isRootDir = false;
		LogWD.writeMsg(this, 2, "子文件列表获取完成 isLoadMoreAble： " + isLoadMoreAble);
		// The second argument is true when the path differs from the last one loaded; the
		// comparison must run before mLastAcceptPath is overwritten on the next line, or it would
		// always be false.
		mFileNodeArrayManager.addFileNodeList(mFileList, !mLastAcceptPath.equals(mCurrentPath));
		mLastAcceptPath = mCurrentPath;
		iAcceptFileListDataDelegate.acceptFileListDataSuccful(mFileList);
	}
	
	

	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		// Dispatches on the command type ID of the request that produced this reply.
		int commandID = taskSend.getTaskSendInfo().getTaskTypeID();
		switch (commandID) {
		case 410:
			LogWD.writeMsg(this, 2, "acceptRootFileList()");
			AclDirList receiveAclDirList = (AclDirList) taskReceive.getReceiveData();
			// A null root reply is reported to the delegate as error -1.
			if (receiveAclDirList != null) {
				// 如果只有一个根目录，则直接获取其子目录
				if (receiveAclDirList.getListAclInfo().size() == 1 && FunctionSwitch.ROOTDIR_ONLYONE_AND_ACCEPT_NEXT) {
					String directPath = ((AclPathInfo) receiveAclDirList.getListAclInfo().get(0)).getPath();
		            LogWD.writeMsg(this, 2, "根目录只有一个 直接获取子目录 path: "+directPath);
		           //记录当前路径
		            mFileListWebDavCommandHandle.setmCurFolderPath(directPath);
		            acceptFileListForFolderPath(directPath, DataContants.CURRENT_SORT_TYPE, false);
				}else{
					acceptRootFileListEnd(receiveAclDirList);
				}
			} else {
				iAcceptFileListDataDelegate.acceptFileListDataError(-1);
			}
			break;
		case 2101:
			acceptFileListForFolderPathEnd((ReceiveWebdavProfindFileList) taskReceive.getReceiveData());
			break;
		// Search proceeds in steps: success of 2124 starts fetching, and success of 2127 processes
		// a batch and may fetch again.
		case 2124:
			//开始搜索命令反馈，发送获取文件列表命令
			sendAccpetSearchFile(mPath,mSearchKey);
			break;
		case 2127:
			//处理反馈列表获取逻辑
			searchFileHandler(taskReceive);
			break;

		default:
			break;
		}	
	}

	/** 
	  * 搜索列表获取逻辑
	  * @param taskReceive 
	  */  
	private void searchFileHandler(TaskReceive taskReceive) {
		ReceiveSearchFileList  mReceiveSearchFileList=(ReceiveSearchFileList ) taskReceive.getReceiveData();
		// A stopped search with an empty batch ends the search; a stopped search that still
		// returned entries, or a running one, goes on to acceptNextSearchFile.
		if (mReceiveSearchFileList.getmSeachStatu().equals("stop")) {
			//搜索已停止且本次反馈为空时，更新ui，然后发送结束搜索命令
			if (mReceiveSearchFileList.getmListAppInfo().size()==0&&mReceiveSearchFileList.getmListFolderInfo().size()==0) {
				// 添加文件夹
				WiFiConversionUtil.addFileListNodeInfoToArray(mReceiveSearchFileList.getmListFolderInfo(), true, mFileList, mFileNodeArrayManager);
				// 添加文件
				WiFiConversionUtil.addFileListNodeInfoToArray(mReceiveSearchFileList.getmListAppInfo(), false, mFileList, mFileNodeArrayManager);
				// The delegate receives the accumulated mFileList before the end command is sent.
				iAcceptFileListDataDelegate.acceptFileListDataSuccful(mFileList);	
				sendEndSearchFile(mPath, mSearchKey);
			}else {
				acceptNextSearchFile(mReceiveSearchFileList);
			} 
		}else {
			//循环发送接受命令
			acceptNextSearchFile(mReceiveSearchFileList);
		}
		}
	/** 
	  * 判断文件列表个数，未到分页长度则记录序列位置并循环发送获取命令，
	  * 到分页长度则更新列表并发送结束搜索命令
	  * @param mReceiveSearchFileList 
	  */  
	private void acceptNextSearchFile(ReceiveSearchFileList mReceiveSearchFileList) {
		// The threshold counts nodes already in mFileList plus both lists of this batch; reaching
		// ACCEPT_SIZE delivers the list and ends the search, otherwise the batch is added and
		// another fetch follows. Example: a batch with start position 0 and request count 300 sets
		// the next fetch to start at 300.
		if ((mFileList.size()+mReceiveSearchFileList.getmListAppInfo().size()+mReceiveSearchFileList.getmListFolderInfo().size())>=ACCEPT_SIZE) {
			// 添加文件夹
			WiFiConversionUtil.addFileListNodeInfoToArray(mReceiveSearchFileList.getmListFolderInfo(), true, mFileList, mFileNodeArrayManager);
			// 添加文件
			WiFiConversionUtil.addFileListNodeInfoToArray(mReceiveSearchFileList.getmListAppInfo(), false, mFileList, mFileNodeArrayManager);
			iAcceptFileListDataDelegate.acceptFileListDataSuccful(mFileList);
			//发送结束搜索命令
			sendEndSearchFile(mPath, mSearchKey);
		}else {
			// 添加文件夹
			WiFiConversionUtil.addFileListNodeInfoToArray(mReceiveSearchFileList.getmListFolderInfo(), true, mFileList, mFileNodeArrayManager);
			// 添加文件
			WiFiConversionUtil.addFileListNodeInfoToArray(mReceiveSearchFileList.getmListAppInfo(), false, mFileList, mFileNodeArrayManager);
			//接收文件不够分页长度,记录序列位置
			mSearchStartIndex=mReceiveSearchFileList.getmStartpos()+mReceiveSearchFileList.getmRequestCount();	
			//发送获取剩余命令
			sendAccpetSearchFile(mPath, mSearchKey);
		}
	}
	/**
	 * Progress callbacks produce no action.
	 */
	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

	}

	/**
	 * Only the root, folder-listing, begin-search and search-fetch commands report errors to the
	 * delegate. Errors on the end-search (2125) command reach no case and produce no callback.
	 */
	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		// The task type ID selects which operation to report, and the error code is narrowed from
		// long to int for the delegate.
		int commandID = taskSend.getTaskSendInfo().getTaskTypeID();
		long errCode = taskReceive.getErrorinfo().getErrCode();
		switch (commandID) {
		case 410:
			LogWD.writeMsg(this, 2, "acceptRootFileList() error: " + errCode);
			iAcceptFileListDataDelegate.acceptFileListDataError((int) errCode);
			break;
		case 2101:
			LogWD.writeMsg(this, 2, "acceptFileListForFolderPath() error: " + errCode);
			iAcceptFileListDataDelegate.acceptFileListDataError((int) errCode);
			break;
		case 2127:
			LogWD.writeMsg(this, 2, "sendAccpetSearchFile() error: " + errCode);
			iAcceptFileListDataDelegate.acceptFileListDataError((int) errCode);
			break;
		case 2124:
			LogWD.writeMsg(this, 2, "发送搜文件命令() error: " + errCode);
			iAcceptFileListDataDelegate.acceptFileListDataError((int) errCode);
			break;			
		default:
			break;
		}
	
	}

	/**
	 * Exception callbacks produce no delegate notification, leaving the delegate without a success
	 * or error callback for that request.
	 */
	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

	}

}
