/*
 * Backs up the not-yet-backed-up files of one album to a storage target, through a singleton that
 * keeps the state of one run in instance fields. satrtBackupUppload resets the counters and starts
 * a thread that sums the file sizes, checks free space, makes sure the album folder exists and
 * then hands copy tasks to a TransferFileParseHandler. FunctionSwitch.CURRENT_DEVICE_TYPE picks
 * the route: type 4 uses local files and HID disk info, type 2 uses UStorageDeviceCommandAPI
 * calls, and other types send commands (624 free size, 2101 PROPFIND, 2115 MKCOL) whose replies
 * come back through recallHandleSuccess or recallHandleError. Per-file results arrive in
 * finishSngleCopyTaskCommandHandle, which updates the counters, writes a database record and moves
 * the node between the shared lists. IFileNodeListUpload receives the begin, progress, capacity
 * and finish callbacks, and a new start overwrites the fields of any earlier run.
 */
package com.valsadex.logicrelated.function.phonebackup.transfer;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.UsbDiskInfo;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.conversionutil.LocalConversionUtil;
import com.valsadex.logicrelated.conversionutil.TransferConversionUtil;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.hid.HidOtgDeviceInstance;
import com.valsadex.logicrelated.hid.LocalDlnaClassfyInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.ITransferTaskDelegate;
import com.valsadex.logicrelated.system.transfer.TransferFileParseHandler;
import com.valsadex.logicrelated.system.transfer.devicecommand.WifiDiskWebDavJNIDaoImpl;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.bean.PhoneBackupInfo;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDirFreeSize;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @Description: 相册上传管理器 相册上传需要分为几个步骤
 *               1、检测相册空间是否充足 2、检测存储空间是否支持备份 3、检测相册文件夹是否存在 4、开始相册文件上传
 */
public class PhoneBackupTransferInstanse implements IRecallHandle, ITransferTaskDelegate {


	/**
	 * 上传单个文件任务的ID
	 */
	public static final int TRANSFER_TASK_UPLOAD_TASK_COMMANDID = 0xd3;

	/**
	 * 设备数据帮助类
	 */
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();

	/**
	 * 实例
	 */
	private static PhoneBackupTransferInstanse instance;

	/**
	 * 方法同步锁
	 */
	private static Lock mLock = new ReentrantLock();

	/**
	 * 代理
	 */
	private IFileNodeListUpload iFileNodeListUpload;

	/**
	 * 是否强制上传 false:增量 true:覆盖
	 */
	private boolean mIsCompulsion;

	/**
	 * 备份相册根目录绝对路径
	 */
	private String mBackupDir;

	/**
	 * 备份文件总大小
	 */
	private long mTotalBackupSize;

	/**
	 * 相册FileNode
	 */
	private FileNode mFileNode;

	/**
	 * 相册中的FileNode
	 */
	private List<FileNode> mFileNodes;

	/**
	 * 传输文件解析类
	 */
	private TransferFileParseHandler mTransferFileParseHandler;

	/**
	 * 备份成功数量
	 */
	private int mSuccessfulNum;

	/**
	 * 备份失败数量
	 */
	private int mErrorNum;

	/**
	 * 备份总数
	 */
	private int mTotalNum;

	/**
	 * 备份相册绝对路径
	 */
	private String mBackupAlbumDir;

	/**
	 * 备份设备信息(网络类设备有效)
	 */
	private DeviceInfoBean mDeviceInfoBean;

	/**
	 * sharepreference
	 */
	private SpUtils mSpUtils;
	/** 取消备份 */
	private boolean mIsCancel = false;

	/**
	 * 获取PhoneBackupTransferInstanse实例
	 * 
	 * @return PhoneBackupTransferInstanse
	 */
	public static PhoneBackupTransferInstanse getInstance() {
		// Double-checked lazy creation, guarded by the same static lock that satrtBackupUppload
		// uses.
		if (instance == null) {
			mLock.lock();
			if (instance == null) {
				instance = new PhoneBackupTransferInstanse();
			}
			mLock.unlock();
		}
		return instance;
	}

	/**
	 * 构造
	 */
	private PhoneBackupTransferInstanse() {

	}

	/**
	 * 备份开始
	 * 
	 * @param iFileNodeListUpload
	 *            完成回调
	 * @param isCompulsion
	 *            false:增量 true:覆盖
	 * @param spUtils
	 *            sharepreference
	 * @param fileNode
	 *            相册文件Node
	 * @param backupDir
	 *            备份根目录
	 */
	public void satrtBackupUppload(IFileNodeListUpload iFileNodeListUpload,
			boolean isCompulsion, SpUtils spUtils, FileNode fileNode,
			String backupDir) {

		try {
			// The lock covers only the field reset and the thread start; chenkDiskSpace returns at
			// once, so the checks and the transfer run after the unlock.
			mLock.lock();
			// Clears a cancel left over from an earlier run; finishAllCopyTaskCommandHandle
			// reports this flag to the listener.
			mIsCancel = false;
			this.iFileNodeListUpload = iFileNodeListUpload;
			mIsCompulsion = isCompulsion;
			mSpUtils = spUtils;
			mFileNode = fileNode;
			mBackupDir = backupDir;

			// The singleton is reused, so each run starts its size and counters from zero before
			// getBackupDataSize adds to them.
			mTotalBackupSize = 0;
			mSuccessfulNum = 0;
			mErrorNum = 0;
			mTotalNum = 0;

			// The address in this bean is used by the 624, 2101 and 2115 commands that the network
			// route sends.
			mDeviceInfoBean = SearchAndRegistHandlerInstance.getInstance()
					.getmRegistUserDeviceInfo().getDeviceInfoBean();

			// 1. 检测容量
			LogWD.writeMsg(PhoneBackupTransferInstanse.this,
					512, "检测容量");
			chenkDiskSpace();
		} catch (Exception e) {
			// A failure during start is only printed, and the listener gets no callback for it.
			e.printStackTrace();
		} finally {
			mLock.unlock();
		}

	}

	/**
	 * 停止
	 */
	public void cancelBackup() {
		// The flag is read only when all copy tasks finish, so a space or folder check already
		// under way still runs to its end.
		mIsCancel = true;
		// 取消传输任务
		if (mTransferFileParseHandler != null) {
			mTransferFileParseHandler.cancelAllTansferTaskHandler();
		}
	}

	/**
	 * 检测容量
	 */
	private void chenkDiskSpace() {
		// 启动线程获取发送数据
		new Thread() {
			// Runs on its own thread so the caller of satrtBackupUppload is not held up by sizing
			// and device queries.
			public void run() {
				// 获取备份文件的总大小
				getBackupDataSize();
				// An empty or null list was already reported as finished by getBackupDataSize, so
				// the space check is skipped.
				if (mFileNodes == null || mFileNodes.isEmpty()) {
					return;
				}
				// 判断剩余空间是否充足
				sendAllDiskInfo();
			}
		}.start();
	}

	/**
	 * 获取备份文件的总大小
	 */
	private void getBackupDataSize() {
		// Example: three pending files of 100, 200 and 300 bytes give mTotalNum 3 and
		// mTotalBackupSize 600.
		mFileNodes = mFileNode.getmNoBackupList();

		if (mFileNodes != null && mFileNodes.size() > 0) {
			mTotalNum = mFileNodes.size();
			for (FileNode fileNode : mFileNodes) {
				long fileSize = Long.valueOf(fileNode.getmFileSizeLong());
				mTotalBackupSize += fileSize;
			}

			LogWD.writeMsg(PhoneBackupTransferInstanse.this,
					512, "备份总大小 mTotalBackupSize： "
							+ mTotalBackupSize);
		} else {

			// With nothing to back up, the listener is told the run finished with 0 of 0 files and
			// no error task list.
			iFileNodeListUpload.albumBackupFinish(mSuccessfulNum, mTotalNum,
					false, null);

			LogWD.writeMsg(PhoneBackupTransferInstanse.this,
					512, "备份数据为0");
		}

	}

	/**
	 * 判断剩余空间是否充足
	 * 
	 * @description
	 */
	private void sendAllDiskInfo() {

		// Type 4 compares against the attached disk directly. The test is strict, so 600 bytes
		// free for a 600-byte backup counts as too little.
		if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
			// otg摄像头

			UsbDiskInfo hidDiskInfo = HidOtgDeviceInstance.getInstance()
					.gethidDiskInfo();

			if (hidDiskInfo != null) {
				if (hidDiskInfo.getDiskAvailSize() > mTotalBackupSize) {
					checkAlbumFolderExist();
				} else {
					iFileNodeListUpload.disketteCapacity();
				}
			} else {
				// Missing disk info is reported the same way as too little space.
				iFileNodeListUpload.disketteCapacity();
			}

			// Returns so that type 4 never sends the 624 free-size command.
			return;
		}

		// 转换中文路径
		LogWD.writeMsg(PhoneBackupTransferInstanse.this,
				512, "sendAllDiskInfo() mBackupDir = "
						+ mBackupDir);

		// The path is converted to URL-encoded UTF-8 so that Chinese folder names can go into the
		// device command.
		String backupDir = UtilTools.getURLCodeInfoFromUTF8(mBackupDir);

		LogWD.writeMsg(PhoneBackupTransferInstanse.this,
				512, "sendAllDiskInfo() backupDir = "
						+ backupDir);

		// 获取区剩余空间命令
		String deviceIp = mDeviceInfoBean.getmDeviceIP();
		int devicePort = mDeviceInfoBean.getmDevicePort();

		GetDirFreeSize getDirFreeSize = new GetDirFreeSize(deviceIp,
				devicePort, backupDir);

		// The reply is handled later by the 624 branch of recallHandleSuccess or
		// recallHandleError.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				624, 1, getDirFreeSize);
	}

	/**
	 * 判断文件夹是否存在
	 * 
	 * @description
	 */
	private void checkAlbumFolderExist() {

		// Type 2 checks the folder through UStorageDeviceCommandAPI calls, type 4 through
		// java.io.File, and any other type with a PROPFIND command whose reply arrives later.
		if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {

			albumExist2Storage();

		} else if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {

			albumExistHidOtgDevice();

		} else {

			albumExist2WiFiDisk();

		}
	}

	/**
	 * 判断OTG摄像头的文件夹是否存在
	 * 
	 * @description
	 */
	private void albumExistHidOtgDevice() {

		// Album folder = backup root + separator + album name, for example "Backup" and "Camera"
		// give "Backup/Camera".
		mBackupAlbumDir = mBackupDir + File.separator + mFileNode.getmFileName();

		File albumFile = new File(mBackupAlbumDir);

		if (!albumFile.exists()) {

			// mkdir creates only the last path level, so the backup root must already exist. The
			// boolean passed on tells the listener whether the folder existed before this run.
			boolean isSuccess = albumFile.mkdir();
			if (isSuccess) {
				startUploadFileNode(false);
			} else {
				// Folder creation failed: the run ends with 0 successes out of mTotalNum.
				iFileNodeListUpload.albumBackupFinish(mSuccessfulNum,
						mTotalNum, false,
						mTransferFileParseHandler == null ? null
								: mTransferFileParseHandler
										.getmCopyErrorTasks());
			}

		} else {

			startUploadFileNode(true);
		}
	}

	/**
	 * 判断存储类相册文件夹是否存在
	 * 
	 * @description
	 */
	private void albumExist2Storage() {

		mBackupAlbumDir = mBackupDir + File.separator + mFileNode.getmFileName();

		if (UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(
				mBackupAlbumDir)) {

			// 存在
			LogWD.writeMsg(PhoneBackupTransferInstanse.this,
					512, "相册存在 开始备份");
			startUploadFileNode(true);

		} else {

			// 不存在
			LogWD.writeMsg(PhoneBackupTransferInstanse.this,
					512, "相册不存在");
			int result = UStorageDeviceCommandAPI.getInstance().createFile(
					mBackupAlbumDir, true, System.currentTimeMillis());

			// A result of 0 is taken as success, and any other value ends the run.
			if (result == 0) {

				// 创建成功
				LogWD.writeMsg(PhoneBackupTransferInstanse.this,
						512, "相册创建成功 开始备份");
				startUploadFileNode(false);

			} else {

				// 创建失败
				LogWD.writeMsg(PhoneBackupTransferInstanse.this,
						512, "创建失败");
				iFileNodeListUpload.albumBackupFinish(mSuccessfulNum,
						mTotalNum, false,
						mTransferFileParseHandler == null ? null
								: mTransferFileParseHandler
										.getmCopyErrorTasks());
			}
		}
	}

	/**
	 * 判断网络类相册文件夹是否存在
	 */
	private void albumExist2WiFiDisk() {

		mBackupAlbumDir = mBackupDir + File.separator + mFileNode.getmFileName();

		LogWD.writeMsg(PhoneBackupTransferInstanse.this, 512,
				"相册是否存在 filePath： " + mBackupAlbumDir);

		// 转换中文路径
		String backupAlbumDir = UtilTools
				.getURLCodeInfoFromUTF8(mBackupAlbumDir);

		LogWD.writeMsg(PhoneBackupTransferInstanse.this, 512,
				"相册是否存在 filePath： " + backupAlbumDir);

		// 判断文件夹是否存在
		PropFindFile propFindFile = new PropFindFile(backupAlbumDir,
				mDeviceInfoBean.getmDeviceIP(), mDeviceInfoBean.getmDevicePort());
		// WebDAV depth 0 asks about the folder itself and not its children. Success means the
		// folder exists; any error leads to MKCOL.
		propFindFile.setDepth(0);

		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2101, 11, propFindFile);
	}

	/**
	 * 为相册创建文件夹
	 */
	private void creatFolder2WiFiDisk() {
		LogWD.writeMsg(PhoneBackupTransferInstanse.this, 2,
				"创建文件夹 mBackupAlbumDir = " + mBackupAlbumDir);
		// 转换中文路径
		String filePath = UtilTools.getURLCodeInfoFromUTF8(mBackupAlbumDir);
		LogWD.writeMsg(PhoneBackupTransferInstanse.this, 2,
				"创建文件夹 filePath = " + filePath);

		MkcolFoloder mkcolFoloder = new MkcolFoloder(filePath,
				mDeviceInfoBean.getmDeviceIP(), mDeviceInfoBean.getmDevicePort());

		// The reply arrives under type id 2115, where success starts the upload and an error ends
		// the run.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2115, 1, mkcolFoloder);
	}

	/**
	 * 开始上传相册文件
	 * 
	 * @description
	 */
	private void startUploadFileNode(boolean isExist) {

		// 设置传输文件解析Handler对象，并开启文件传输线程
		LinkedList<CopyTaskInfoBean> copyList = TransferConversionUtil
				.fileNode2TaskInfo(mFileNodes, mBackupAlbumDir,
						FunctionSwitch.CURRENT_DEVICE_TYPE == 4); // 复制任务到任务的装换
		// The handler calls back into this object, as ITransferTaskDelegate, for the progress and
		// result of each file.
		mTransferFileParseHandler = new TransferFileParseHandler(4, this);

		// Tasks are queued before the handler is started.
		mTransferFileParseHandler.addNewTansferTaskHandler(copyList);
		mTransferFileParseHandler.startTransferTaskHandler();

		DeviceInfoBean deviceInfoBean = SearchAndRegistHandlerInstance.getInstance()
				.getmRegistUserDeviceInfo().getDeviceInfoBean();

		// 将第一个文件的设备访问路径设为相册的子节点
		if (mFileNodes != null && mFileNodes.size() > 0) {
			FileNode firstFileNode = mFileNodes.get(0);

			// Builds the device URL of the first file from the http scheme, the device IP and
			// port, the encoded album path and the encoded file name.
			String filePath = "http://"
					+ deviceInfoBean.getmDeviceIP()
					+ ":"
					+ deviceInfoBean.getmDevicePort()
					+ UtilTools.getURLCodeInfoFromUTF8(mBackupAlbumDir)
					+ File.separator
					+ UtilTools.getURLCodeInfoFromUTF8(firstFileNode
							.getmFileName());

			firstFileNode.setmFilePath(filePath);

			// The album node carries this first file as its child when it is passed to
			// backupUploadBegin below.
			mFileNode.setmChildFileNode(firstFileNode);

		}

		// 启动相册备份
		iFileNodeListUpload.backupUploadBegin(isExist, mFileNode);

	}

	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {

		// The task type id set when the command was sent decides which backup step this reply
		// belongs to.
		int processTypeId = taskSend.getTaskSendInfo().getTaskTypeID();

		switch (processTypeId) {

		// 检测剩余容量成功
		case 624:

			// 获取剩余空间
			DirFreeSize dirFreeSize = (DirFreeSize) taskReceive.getReceiveData();
			// The test is strict, so free space equal to the backup size is reported as too
			// little.
			long freeSpaceSize = Long.valueOf(dirFreeSize.getSize());

			// 判断剩余空间是否大于备份大小
			if (mTotalBackupSize < freeSpaceSize) {
				LogWD.writeMsg(PhoneBackupTransferInstanse.this,
						512, "容量充足 freeSpaceSize： "
								+ freeSpaceSize);

				// 2. 检测相册文件夹是否存在
				checkAlbumFolderExist();

			} else {
				// 回调
				LogWD.writeMsg(PhoneBackupTransferInstanse.this,
						512, "容量不足 freeSpaceSize： "
								+ freeSpaceSize);
				iFileNodeListUpload.disketteCapacity();
			}

			break;

		// A PROPFIND success means the album folder exists, so the upload starts with isExist
		// true.
		case 2101:
			LogWD.writeMsg(PhoneBackupTransferInstanse.this,
					512, "相册存在 开始备份");
			startUploadFileNode(true);
			break;

		case 2115:

			LogWD.writeMsg(PhoneBackupTransferInstanse.this,
					512, "相册创建成功 开始备份");
			startUploadFileNode(false);
			break;

		default:
			break;
		}

	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		int processTypeId = taskSend.getTaskSendInfo().getTaskTypeID();

		switch (processTypeId) {

		// 检测剩余容量失败
		case 624:
			// 回调
			LogWD.writeMsg(PhoneBackupTransferInstanse.this,
					512, "容量检测失败");
			iFileNodeListUpload.disketteCapacity();
			break;

		// Any PROPFIND failure is taken to mean the folder is missing, and an MKCOL is sent to
		// create it.
		case 2101:
			LogWD.writeMsg(PhoneBackupTransferInstanse.this,
					512, "相册不存在");
			creatFolder2WiFiDisk();
			break;

		case 2115:
			LogWD.writeMsg(PhoneBackupTransferInstanse.this,
					512, "创建失败");
			// The folder could not be created, so the run ends with no files copied.
			iFileNodeListUpload.albumBackupFinish(mSuccessfulNum, mTotalNum,
					false, null);
			break;

		default:
			break;
		}

	}

	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

		int processTypeId = taskSend.getTaskSendInfo().getTaskTypeID();

		// Progress replies from these commands are only logged.
		LogWD.writeMsg(PhoneBackupTransferInstanse.this, 512,
				"recallHandleProcess() processTypeId = " + processTypeId);

	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

	}

	/**
	 * 
	 * @description 单个文件的上传或下载
	 */
	@Override
	public void finishSngleCopyTaskCommandHandle(int code, CopyTaskInfoBean info) {
		// 转路径
		FileNode fileNode = info.getFileNode();

		// 上传或下载成功
		if (code == 0) {

			// Code 0 means the file copied; every other code counts as a failure.
			uploadSuccessfulHandler(fileNode);

		} else {

			uploadErrorHandler();

		}

	}

	/**
	 * 复制任务的所有的处理
	 * 
	 * @description
	 */
	@Override
	public void finishAllCopyTaskCommandHandle() {
		// 提示主界面所有的拷贝任务完成
		iFileNodeListUpload.albumBackupFinish(mSuccessfulNum, mErrorNum,
				mIsCancel, mTransferFileParseHandler == null ? null
						: mTransferFileParseHandler.getmCopyErrorTasks());

	}

	/**
	 * round is scaled by 100 and cast to int, so the fraction is cut off: 0.667 becomes 66.
	 * porgress is the progress of the current file.
	 */
	@Override
	public void updataTransferProgress(int porgress, CopyTaskInfoBean info) {

		FileNode fileNode = info.getFileNode();

		double round = UtilTools.getRoundDecimal(mSuccessfulNum + mErrorNum,
				mTotalNum, 3);
		int backupProcess = (int) (round * 100);

		LogWD.writeMsg(PhoneBackupTransferInstanse.this, 512,
				"backupProcess: " + backupProcess + "---porgress: " + porgress
						+ "---porgress: fileName" + fileNode.getmFileName());
		// 界面显示
		iFileNodeListUpload.updataBackupProcess(mSuccessfulNum + mErrorNum,
				mTotalNum, backupProcess, porgress, fileNode);
	}

	/**
	 * 上传成功之后
	 * 
	 * @description
	 */
	private void uploadSuccessfulHandler(FileNode successNode) {
		LogWD.writeMsg(PhoneBackupTransferInstanse.this, 512,
				"上传成功");

		// Counted before the record is written, so the next progress update already includes this
		// file.
		mSuccessfulNum++;

		// 每一成功添加一个备份记录
		add2Sql(successNode);

		// With type 4 the target is a local folder, so the copied file is read back into a new
		// FileNode and added to LocalDlnaClassfyInstance.
		if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
			LogWD.writeMsg(PhoneBackupTransferInstanse.this,
					2, "上传成功处理 根目录1: " + mBackupDir);
			LogWD.writeMsg(PhoneBackupTransferInstanse.this,
					2, "上传成功处理 根目录2: " + mBackupAlbumDir);

			String hidOtgFilePath = mBackupAlbumDir + "/"
					+ successNode.getmFileName();

			LogWD.writeMsg(PhoneBackupTransferInstanse.this,
					2, "上传成功处理 本地路径: " + hidOtgFilePath);

			FileNode fileNode = new FileNode();
			LocalConversionUtil.file2FileNode(new File(hidOtgFilePath),
					fileNode);

			LocalDlnaClassfyInstance.getInstance().addData(fileNode);

		}

		// 一个备份成功,加入到曾个备份列表，同时，移除还没备份的列表列表
		dataSourceHandler(successNode);

	}

	/**
	 * 每一成功添加一个备份记录到数据库
	 * 
	 * @param successNode
	 */
	private void add2Sql(FileNode successNode) {
		// The serial number comes from the storage API for type 2 and from FunctionSwitch for all
		// other types.
		String sn = "";
		// 判断摄像头类型
		if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
			sn = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
		} else {
			sn = FunctionSwitch.CURRENT_DEVICE_SN;
		}

		// Falls back to an empty string when no default backup path has been saved.
		String defaultPath = mSpUtils.getString(
				Constant.DEFAULT_BACKUP_PATH, "");

		// 备份的曾个文件
		PhoneBackupInfo backupInfo = new PhoneBackupInfo();
		backupInfo.setSn(sn);
		backupInfo.setName(successNode.getmFileName());
		backupInfo.setSize(successNode.getmFileSizeLong());
		// Appending "" turns the parsed time into the String that setTime takes.
		String time = UtilTools.getPaserTime(successNode.getmFileTime()) + "";
		backupInfo.setTime(time);
		backupInfo.setDefaultpath(defaultPath);
		// The record stores the album's device path as the camera list and the file's own device
		// path as its source.
		backupInfo.setCameraList(mFileNode.getmFileDevPath());
		backupInfo.setSourcePath(successNode.getmFileDevPath());
		DataBaseManager.getInstance().getmBackupDataBaseManager()
				.savePhoneBackupInfo(backupInfo);

	}

	/**
	 * 上传失败
	 * 
	 * @description
	 */
	private void uploadErrorHandler() {
		LogWD.writeMsg(PhoneBackupTransferInstanse.this, 512,
				"上传失败");
		// A failed file only raises the counter: no record is written, and the node stays in the
		// not-backed-up list.
		mErrorNum++;
	}

	/**
	 * 管理照片的集合
	 * 
	 * @param successNode
	 * @description
	 */
	private void dataSourceHandler(FileNode successNode) {

		// 处理完之后将照片移除到已备份列表中
		List<FileNode> hasBackupData = PhoneBackupDataInstance.getInstance()
				.getmHasBackupData();
		List<FileNode> noBackupData = PhoneBackupDataInstance.getInstance()
				.getmNoBackupData();

		// The node moves from the shared not-backed-up list to the backed-up list, and remove
		// matches it by equals.
		hasBackupData.add(successNode);
		noBackupData.remove(successNode);

	}
}
