/*
 * Backs one file browser page. The device type picks the command handle used for file operations,
 * and the data-source type together with the device type picks the handler that lists files. Both
 * handlers share one FileNodeArrayManager and report to this class, which passes every result
 * unchanged to the IExplorerManagerDelegate. The current path is held both here and in the command
 * handle, and setmCurrentPath keeps the two in step.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.datasource.FileListDataSourceHandler;
import com.valsadex.logicrelated.system.fileacceptandoperation.datasource.IAcceptFileListDataDelegate;
import com.valsadex.logicrelated.system.fileacceptandoperation.datasource.dlna.LocalDlnaFileListDataSourceHandler;
import com.valsadex.logicrelated.system.fileacceptandoperation.datasource.dlna.StroageDlnaFileListDataSourceHandler;
import com.valsadex.logicrelated.system.fileacceptandoperation.datasource.dlna.WiFiDlnaFileListDataSourceHandler;
import com.valsadex.logicrelated.system.fileacceptandoperation.datasource.explorer.LocalExploreFileListDataSourceHandler;
import com.valsadex.logicrelated.system.fileacceptandoperation.datasource.explorer.WiFiExploreFileListDataSourceHandler;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.FileListWebDavCommandHandle;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.IFileListWebDavCommandDelegate;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.OtgHidFileListWebDavCommandHandle;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.StroageFileListWebDavCommandHandle;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.WiFiFileListWebDavCommandHandle;

import java.util.List;

/**
 * 一个文件浏览页面的数据获取和文件操作:
 * deviceType 1 WiFi设备, 2 存储设备, 3 手机, 4 HID;
 * dataSourceType 1-4 分类(音频/视频/图片/文档), 其他为文件夹浏览
 */
public class FileDataAcceptAndOperation implements IAcceptFileListDataDelegate, IFileListWebDavCommandDelegate {

    /**
     * Never null-checked, so a null delegate throws NullPointerException on the first callback.
     */
    private final IExplorerManagerDelegate iExplorerManagerDelegate;
    private final int mDeviceType;
    /**
     * Starts empty, and that empty path is what the command handle is built with.
     */
    private String mCurrentPath = "";
    /**
     * Shared by the command handle and every list handler, so both work on the same node list.
     */
    private final FileNodeArrayManager mFileNodeArrayManager = new FileNodeArrayManager();
    private final FileListWebDavCommandHandle mFileListWebDavCommandHandle;
    private FileListDataSourceHandler mFileListDataSourceHandler;

    /**
     * The command handle must exist before setDataSourceType runs, because every list handler is
     * built with it.
     */
    public FileDataAcceptAndOperation(IExplorerManagerDelegate iExplorerManagerDelegate, int deviceType, int dataSourceType) {
        this.iExplorerManagerDelegate = iExplorerManagerDelegate;
        this.mDeviceType = deviceType;
        // Device type 1 uses the WiFi handle and 2 the storage handle; any other value, including
        // 3 for the phone and 4 for HID, uses the OTG/HID handle.
        if (deviceType == 1) {
            mFileListWebDavCommandHandle = new WiFiFileListWebDavCommandHandle(mCurrentPath, mFileNodeArrayManager, this);
        } else if (deviceType == 2) {
            mFileListWebDavCommandHandle = new StroageFileListWebDavCommandHandle(mCurrentPath, mFileNodeArrayManager, this);
        } else {
            mFileListWebDavCommandHandle = new OtgHidFileListWebDavCommandHandle(mCurrentPath, mFileNodeArrayManager, this);
        }
        setDataSourceType(dataSourceType);
    }

    /**
     * 设备 (WiFi/存储) 的列表通过任务通道获取, 手机和 HID 直接读本地文件 (手机的分类在手机存储中查找)
     */
    public void setDataSourceType(int dataSourceType) {
        // Types 1 to 4 are categories; any other value means folder browsing.
        boolean isDlna = dataSourceType >= 1 && dataSourceType <= 4;
        if (isDlna && mDeviceType == 2) {
            mFileListDataSourceHandler = new StroageDlnaFileListDataSourceHandler(dataSourceType, mFileNodeArrayManager, mFileListWebDavCommandHandle, this);
        } else if (isDlna && mDeviceType == 1) {
            mFileListDataSourceHandler = new WiFiDlnaFileListDataSourceHandler(dataSourceType, mFileNodeArrayManager, mFileListWebDavCommandHandle, this);
        } else if (isDlna && mDeviceType == 3) {
            mFileListDataSourceHandler = new LocalDlnaFileListDataSourceHandler(dataSourceType, mFileNodeArrayManager, mFileListWebDavCommandHandle, this);
        } else if (mDeviceType == 1 || mDeviceType == 2) {
            mFileListDataSourceHandler = new WiFiExploreFileListDataSourceHandler(mFileNodeArrayManager, mFileListWebDavCommandHandle, this);
        } else {
            mFileListDataSourceHandler = new LocalExploreFileListDataSourceHandler(mFileNodeArrayManager, mFileListWebDavCommandHandle, this);
        }
    }

    public String getmCurrentPath() {
        return mCurrentPath;
    }

    /**
     * The command handle got only the initial path string, so each change must also be passed to
     * it, or operations would run against the old folder.
     */
    public void setmCurrentPath(String mCurrentPath) {
        this.mCurrentPath = mCurrentPath;
        mFileListWebDavCommandHandle.setmCurFolderPath(mCurrentPath);
    }

    public FileListDataSourceHandler getmFileListDataSourceHandler() {
        return mFileListDataSourceHandler;
    }

    public FileListWebDavCommandHandle getmFileListWebDavCommandHandle() {
        return mFileListWebDavCommandHandle;
    }

    public FileNodeArrayManager getmFileNodeArrayManager() {
        return mFileNodeArrayManager;
    }

    @Override
    public void acceptFileListDataSuccful(List<FileNode> fileNodes) {
        iExplorerManagerDelegate.acceptFileListDataSuccful(fileNodes);
    }

    @Override
    public void acceptFileListDataError(int errorCode) {
        iExplorerManagerDelegate.acceptFileListDataError(errorCode);
    }

    @Override
    public void operationSuccful(int type) {
        iExplorerManagerDelegate.operationSuccful(type);
    }

    @Override
    public void operationSuccfulHasError(int type, List<FileNode> fileNodes) {
        iExplorerManagerDelegate.operationSuccfulHasError(type, fileNodes);
    }

    @Override
    public void operationError(int type, int errorCode) {
        iExplorerManagerDelegate.operationError(type, errorCode);
    }
}
