/*
 * Implements the file-manager protocol for an external storage device by routing the calls three
 * ways. Listing, paging, search, partition and bulk-transfer calls go to a ValsadexFileOpt helper,
 * and disk, format and some firmware calls go to static ValsadexFileDevices methods. Single-file
 * operations go directly to the native command handle, which is read from the UStorageDeviceModule
 * singleton on every call; when that handle is null these methods return -1, null or false.
 * Successful create, delete, rename and move calls send broadcasts through the context given at
 * construction. The scan methods need initFileClassifyHandler to have run first, and firmware info
 * is cached in a static field shared by all instances.
 */
package com.renvenix.filemanager.i4seasonfilemanager;

import android.content.Context;
import android.content.Intent;

import androidx.documentfile.provider.DocumentFile;

import com.renvenix.bean.FileInfo;
import com.renvenix.bean.ProccessPointInfo;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.filemanager.FilesClassifyHandler;
import com.renvenix.filemanager.IFileMangerProtol;
import com.renvenix.filemanager.localfilemanager.LocalFileDevices;
import com.renvenix.logmanage.LogWD;
import com.renvenix.utils.Constants;
import com.renvenix.utils.FileUtil;
import com.renvenix.utils.UtilTools;
import com.jni.AOADeviceHandle.AOADeviceCameraData;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.StorageDeviceCommand;
import com.jni.UStorageDeviceModule;
import com.jni.UstorageDevice.UstorageSearchInfo;
import com.jnibean.FTATimeInfoBean;
import com.jnibean.VSFileInfoBean;
import com.jnibean.VSFileInfoObject;

import java.util.ArrayList;
import java.util.List;

public class ValsadexFileManger implements IFileMangerProtol {

    /**
     * Helper that does the listing, paging, search, partition and file-transfer work; the matching
     * methods below only forward their arguments to it.
     */
    ValsadexFileOpt mValsadexFileOpt = new ValsadexFileOpt();
    /**
     * Used only to send change broadcasts and to pass into the extended-SD read, so it must stay
     * valid for as long as those methods are called.
     */
    private final Context mContext;
    /**
     * Stays null until initFileClassifyHandler runs; beginScanAllFileHandle and
     * stopScanAllFileHandle call it without a null check, so that method must come first.
     */
    private FilesClassifyHandler mFilesClassifyHandler = null;

    public ValsadexFileManger(Context context) {
        mContext = context;
    }

    @Override
    public void initFileClassifyHandler() {
        // Each call builds a new handler holding a reference to this manager and replaces any
        // earlier one, so a scan started on the old handler is no longer reachable through
        // stopScanAllFileHandle.
        mFilesClassifyHandler = new FilesClassifyHandler(this);
    }

    @Override
    public boolean licenseCheck() {
        return ValsadexFileDevices.licenseCheck();
    }

    @Override
    public String getDevicesSN() {
        // The serial number is logged at level 1, while the other operations here log at levels 8
        // or 16.
        final String sn = ValsadexFileDevices.getValsadexDeviceSN();
        LogWD.writeMsg(this, 1, "sn: " + sn);
        return sn;
    }

    /**
     * @param index 磁盘index
     */
    @Override
    public int getDiskInfo(UsbDiskInfo info, int index) {
        // The status code from the device layer is logged together with the disk index and
        // returned unchanged; the caller's info object is handed over for the device layer to use.
        int ret = ValsadexFileDevices.getDiskInfo(info, index);
        LogWD.writeMsg(this, 8, "磁盘 card-----：" + index + ": ret" + ret);
        return ret;
    }


    @Override
    public int getDiskFileSystemType(int panId) {

        int ret = ValsadexFileDevices.getValsadexDeviceFileSystem(panId);
        LogWD.writeMsg(this, 8, "获取当前磁盘文件系统类型: ret" + ret);
        return ret;
    }

    @Override
    public int initFileSystem(int index) {
        // The index is passed straight through; this class keeps no record of which file systems
        // are started, so pairing it with stopFileSystem is up to the caller.
        return ValsadexFileDevices.initValsadexDeviceFileSystem(index);
    }

    @Override
    public void stopFileSystem(int index) {
        ValsadexFileDevices.stopValsadexDeviceFileSystem(index);
    }

    @Override
    public int formatDiskInfo(int index, int fstype, String label, int file_img) {
        int ret = ValsadexFileDevices.formatDisk(index, fstype, label, file_img);
        LogWD.writeMsg(this, 8, "格式化: ret" + ret);
        return ret;
    }

    @Override
    public int getPartInfoList(int diskIndex, ArrayList<AOADevicePartInfo> partList, int count) {
        return mValsadexFileOpt.getPartInfoList(diskIndex, partList, count);
    }

    @Override
    public List<FileInfo> getFileListForPath(String filePath) {
        return mValsadexFileOpt.getFileListForPath(filePath);
    }

    @Override
    public List<FileInfo> getFileDirListForPath(String filePath) {
        return mValsadexFileOpt.getFileDirListForPath(filePath);
    }

    /**
     * 增加文件分页的处理
     *
     * @param filePath  文件路径
     * @param beginNums 开始文件的位置
     * @param endNums   开始文件的位置 加文件个数
     * @param type      文件 类型：0 默认 1 文件名 2 时间  3 分类
     * @param desc      是否是降序： true:降序 false :升序
     */
    @Override
    public List<FileInfo> getFileListForPath(String filePath, int beginNums, int endNums,
                                             int type, boolean desc) {
        // Paging is by absolute positions: endNums is the start plus the page size, so the third
        // page of 20 files uses beginNums 40 and endNums 60.
        return mValsadexFileOpt.getFileListForPath(filePath, beginNums, endNums, type, desc);
    }

    /**
     * 应用获取文件  (增加文件分页的处理 增加文件分类处理)
     *
     * @param beginNums 开始文件的位置
     * @param endNums   开始文件的位置 加文件个数
     * @param type      文件 类型：0 默认 1 文件名 2 时间  3 文件类型
     * @param desc      是否是降序： true:降序 false :升序
     */
    @Override
    public List<FileInfo> getFileListForType(int filePath, int beginNums, int endNums, int type,
                                             boolean desc) {
        // Unlike the path-based overload, the first argument here is an int, and it is forwarded
        // as is.
        return mValsadexFileOpt.getFileListForType(filePath, beginNums, endNums, type, desc);
    }


    /**
     * @param searchInfo   搜索的内容
     * @param min          保存UI 最小的文件的大小
     * @param max          保存UI 最大的文件的大小
     * @param searchedType //搜索的范围 1 路径不包含子目录   2 路径包含子目录
     */
    @Override
    public List<FileInfo> getFileListForSearchPath(String filePath, String searchInfo,
                                                   long min, long max, int searchedType, boolean desc) {
        return mValsadexFileOpt.getFileListForSearchPath(filePath, searchInfo, min, max, searchedType, desc);
    }

    @Override
    public int vsSearch(String src, int subdirs, String key, UstorageSearchInfo info) {
        return mValsadexFileOpt.vsSearch(src, subdirs, key, info);
    }

    @Override
    public FileInfo getFileInfoForPath(String filePath) {
        return mValsadexFileOpt.getFileInfoForPath(filePath);
    }

    @Override
    public int vsGetPartInfo(String filePath, AOADevicePartInfo partInfo) {
        return mValsadexFileOpt.vsGetPartInfo(filePath, partInfo);

    }

    @Override
    public boolean isFileExistAtPath(String filePath) {

        // Only one trailing slash is removed, so "/a/b/" is queried as "/a/b" while "/a/b//" still
        // ends in a slash.
        if (filePath.endsWith("/"))
            filePath = filePath.substring(0, filePath.length() - 1);
        LogWD.writeMsg(this, 8, "filePath====exist========" + filePath);
        StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (command == null) {
            return false;
        }
        VSFileInfoBean fileInfoBean = new VSFileInfoBean();
        boolean exist = false;
        // The path counts as existing only when the call returns 0 and the bean also receives a
        // file name; a 0 return that leaves the name null is reported as missing.
        int ret = command.vsAcceptFileInfo(filePath, fileInfoBean);
        if (ret == 0 && fileInfoBean.getmFileName() != null) {
            exist = true;
        }
        LogWD.writeMsg(this, 8, "filePath====exist========" + filePath + ">>>isExist<<<" + exist);
        return exist;
    }


    @Override
    public int createFile(String filePath, boolean isDirs, long time) {
        // The empty check runs on the raw path, before the UTF-8 conversion below.
        if (FileUtil.pathIsEmpty(filePath))
            return -1;

        // From here on the converted path is used both for the device call and for the broadcast
        // extra.
        filePath = UtilTools.getUTF8CodeInfoFromURL(filePath);

        LogWD.writeMsg(this, 8, "filePath============" + filePath);

        StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (command == null)
            return -1;
        FTATimeInfoBean timeInfo = new FTATimeInfoBean();
        // Both times are stored in whole seconds: the creation time is now, and the caller's
        // modify time in milliseconds is divided by 1000, so 1699 ms becomes 1 s because of
        // integer division.
        timeInfo.setmCreateTime(System.currentTimeMillis()/1000);
        timeInfo.setmModifyTime(time/1000);

        int ret;
        if (isDirs) {
            // Only directories lose a trailing slash before vsMkdir; a file path is passed exactly
            // as converted.
            if (filePath.endsWith("/"))
                filePath = filePath.substring(0, filePath.length() - 1);

            ret = command.vsMkdir(filePath, timeInfo);
            LogWD.writeMsg(this, 8, "filePath============" + filePath + ">.>>>>ret:  " + ret);

        } else {

            ret = command.vsCreateFile(filePath, timeInfo);
            LogWD.writeMsg(this, 8, "filePath============" + filePath + ">.>>>>ret:  " + ret);

        }
        // No broadcast is sent on failure, so listeners see only operations that returned 0; the
        // extras are the converted path and the directory flag.
        if (ret == 0) {
            //发送文件变化的广播
            Intent intent = new Intent();
            intent.setAction("com.i4seasons.action.ACTION_CREATE_FILE");
            intent.putExtra("filePath", filePath);
            intent.putExtra("isDir", isDirs);
            mContext.sendBroadcast(intent);
        }
        return ret;
    }

    @Override
    public int deleteFile(String filePath, boolean isDirs) {
        StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (command == null)
            return -1;
        LogWD.writeMsg(this, 8, "filePath============" + filePath);

        // Starting at -1 means an empty path returns -1 without any device call being made.
        int ret = -1;
        // Unlike createFile and renameFile, the path here is used as given, with no UTF-8
        // conversion.
        if (!FileUtil.pathIsEmpty(filePath)) {
            if (isDirs) {
                ret = command.vsDeleteDir(filePath);
            } else {
                ret = command.vsDeleteFile(filePath);
            }
        }
        // Only successful file deletions are broadcast; a successful directory deletion returns 0
        // without notifying anyone.
        if (ret == 0 && !isDirs) {
            //发送文件变化的广播
            Intent intent = new Intent();
            intent.setAction("com.i4seasons.action.ACTION_DELETE_FILE");
            intent.putExtra("filePath", filePath);
            intent.putExtra("isDir", isDirs);
            mContext.sendBroadcast(intent);

        }
        LogWD.writeMsg(this, 8, "ret============" + ret);
        return ret;
    }


    @Override
    public int renameFile(String oldPath, String newPath) {
        StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (command == null)
            return -1;

        //修改为utf8
        oldPath = UtilTools.getUTF8CodeInfoFromURL(oldPath);

        newPath = UtilTools.getUTF8CodeInfoFromURL(newPath);

        LogWD.writeMsg(this, 8, "oldPath========" + oldPath + ">>>newPath<<<" + newPath);


        // The emptiness check runs on the converted paths, after getUTF8CodeInfoFromURL, which is
        // the reverse of the order in createFile.
        if (FileUtil.pathIsEmpty(oldPath) || FileUtil.pathIsEmpty(newPath))
            return -1;

        int ret = command.vsRenameFile(oldPath, newPath);

        LogWD.writeMsg(this, 8, "ret============" + ret);

        if (ret == 0) {
            // The directory flag for the broadcast is found by looking up the new path after the
            // rename, because this method takes no isDirs argument.
            FileInfo fileInfo = getFileInfoForPath(newPath);
            //发送广播
            //发送文件变化的广播
            Intent intent = new Intent();
            intent.setAction("com.i4seasons.action.ACTION_RENAME_FILE");
            intent.putExtra("desPath", newPath);
            intent.putExtra("srcPath", oldPath);
            intent.putExtra("isDir", fileInfo.isFolder());
            mContext.sendBroadcast(intent);
        }
        return ret;
    }

    @Override
    public int moveFile(String oldPath, String newPath) {
        StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (command == null)
            return -1;

        LogWD.writeMsg(this, 8, "oldPath========" + oldPath + ">>>newPath<<<" + newPath);


        // The paths go to vsMoveFile without the UTF-8 conversion that renameFile applies.
        if (FileUtil.pathIsEmpty(oldPath) || FileUtil.pathIsEmpty(newPath))
            return -1;

        int ret = command.vsMoveFile(oldPath, newPath);

        LogWD.writeMsg(this, 8, "ret============" + ret);

        if (ret == 0) {
            FileInfo fileInfo = getFileInfoForPath(newPath);
            //发送广播
            //发送文件变化的广播
            Intent intent = new Intent();
            // A successful move is broadcast under the copy-file action, with the same desPath,
            // srcPath and isDir extras that renameFile uses.
            intent.setAction("com.i4seasons.action.ACTION_COPY_FILE");
            intent.putExtra("desPath", newPath);
            intent.putExtra("srcPath", oldPath);
            intent.putExtra("isDir", fileInfo.isFolder());
            mContext.sendBroadcast(intent);

        }
        return ret;
    }

    /**
     * 从设备中的文件到本地
     *
     * @param inFileName  设备中的文件路径
     * @param outFileName localPath 本地路径
     */
    @Override
    public int readFileFromPath(String inFileName, String outFileName, int offset, long totalSize, ProccessPointInfo processPointInfo) {
        return mValsadexFileOpt.readFileFromPath(inFileName, outFileName, offset, totalSize, processPointInfo);
    }

    //再来一个文件传入这个路径
    @Override
    public int readFileFromPath2ExtendSD(DocumentFile destFile,String inFileName, String outFileName, int offset, long totalSize, ProccessPointInfo processPointInfo) {
        // The stored context is passed along with the DocumentFile target, so the helper can write
        // through it; all other arguments are forwarded unchanged.
        return mValsadexFileOpt.readFileFromPath2ExtendSD(destFile,mContext,inFileName, outFileName, offset, totalSize, processPointInfo);
    }

    /**
     * @param outFileName  目标路径
     * @param inFileName   源文件路径
     * @return 从本的文件到设备中
     */
    @Override
    public int writeFileFromPath(String outFileName, String inFileName, int offset, long totalSize, ProccessPointInfo processPointInfo) {
        // The argument order is destination first, then source, which is the reverse of
        // readFileFromPath.
        return mValsadexFileOpt.writeFileFromPath(outFileName, inFileName, offset, totalSize, processPointInfo);
    }


    @Override
    public Object openFile(String filePath, int type) {
        StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (command == null)
            return null;
        // The returned handle is this VSFileInfoObject under the Object type; closeFile, seekFile,
        // readFile and writeFile cast it back, so only objects obtained from openFile should be
        // passed to them.
        VSFileInfoObject fileInfoObject = new VSFileInfoObject();
        int ret = -1;
        if (!FileUtil.pathIsEmpty(filePath)) {
            ret = command.vsOpenFile(filePath, type, fileInfoObject);
        }
        // An empty path or any nonzero status from vsOpenFile gives null, so callers tell failure
        // apart only by null.
        if (ret != 0)
            return null;
        return fileInfoObject;
    }

    @Override
    public int closeFile(Object fileInfoObject) {
        if (null == fileInfoObject)
            return -1;
        StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (command == null)
            return -1;
        // This closes the native handle opened by openFile; the caller should not use the object
        // for reads or writes after this.
        return command.vsCloseFile((VSFileInfoObject) fileInfoObject);
    }

    @Override
    public long seekFile(Object fileInfoObject, long offset) {
        if (null == fileInfoObject)
            return -1;
        StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (command == null)
            return -1;
        // The native seek result is returned as a long, with the same -1 used here for a null
        // object or a missing command handle.
        return command.vsSeekFile((VSFileInfoObject) fileInfoObject, offset);
    }

    @Override
    public int readFile(Object fileInfoObject, byte[] buff, long size) {
        if (null == fileInfoObject)
            return -1;
        StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (command == null)
            return -1;
        // The long size is narrowed to int, so only sizes up to Integer.MAX_VALUE reach the device
        // unchanged.
        return command.vsReadFile((VSFileInfoObject) fileInfoObject, buff, (int) size);
    }

    @Override
    public int writeFile(Object fileInfoObject, byte[] buff, int size) {
        if (null == fileInfoObject)
            return -1;
        StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (command == null)
            return -1;
        return command.vsWriteFile((VSFileInfoObject) fileInfoObject, buff, size);
    }

    /**
     * @param source 客户名(ustorage uds分配)
     * @param plic_p license数据
     * @param size   license数据大小
     */
    @Override
    public int setAoaLicense(String source, byte[] plic_p, int size) {
        StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (command == null)
            return -1;
        LogWD.writeMsg(this, 8, "烧入license");
        // The customer name, license bytes and size are passed through as given, and the status is
        // logged both before and after the call.
        int ret = command.aoaSetLic(source, plic_p, size);
        LogWD.writeMsg(this, 8, "烧入license" + ret);
        return ret;

    }

    @Override
    public int getFirmwareInfo(AOADeviceFirmInfo firmWareinfo) {

        // Firmware info is cached in a static on ValsadexFileDevices after the first successful
        // read. Later calls copy the cached fields into the caller's object and return 0 without
        // asking the device. The cache holds the first caller's own object, not a copy, so later
        // changes to that object also change the cached values.
        if (ValsadexFileDevices.aoaDeviceFirmInfo == null) {
            StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
            if (command == null)
                return -1;
            // If the device read fails, nothing is cached and the nonzero status is returned, so
            // the next call asks the device again.
            LogWD.writeMsg(this, 16, "获取固件信息");
            int ret = command.aoaGetFirmInfo(firmWareinfo);
            if (ret == 0) {
                ValsadexFileDevices.aoaDeviceFirmInfo = firmWareinfo;
                LogWD.writeMsg(this, 16, "aoaDeviceFirmInfo.getFwVersion(): " + firmWareinfo.getFwVersion());
            }
            LogWD.writeMsg(this, 16, "获取固件信息========ret" + ret);
            return ret;
        } else {
            LogWD.writeMsg(this, 16, "去除之前缓存的固件信息");
            // Only these six fields are copied from the cache; anything else in the caller's
            // object keeps whatever it held before.
            firmWareinfo.SetfwVersion(ValsadexFileDevices.aoaDeviceFirmInfo.getFwVersion());
            firmWareinfo.SetmanuFacture(ValsadexFileDevices.aoaDeviceFirmInfo.getManuFacture());
            firmWareinfo.SetmodelName(ValsadexFileDevices.aoaDeviceFirmInfo.getModelName());
            firmWareinfo.Setsn(ValsadexFileDevices.aoaDeviceFirmInfo.getSn());
            firmWareinfo.SethwVersion(ValsadexFileDevices.aoaDeviceFirmInfo.getHwVersion());
            firmWareinfo.Setlicense(ValsadexFileDevices.aoaDeviceFirmInfo.getLicense());
            LogWD.writeMsg(this, 16, "aoaDeviceFirmInfo.getFwVersion(): " + firmWareinfo.getFwVersion());
            return 0;
        }
    }

    @Override
    public int upgradeFirmwareStart() {

        // Starting an upgrade is supported only when logged in as the AOA device type; every other
        // type returns -1 without touching the command handle.
        if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE) {
            StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
            if (command == null)
                return -1;

            return command.aoaUpdateStart();
        }
        return -1;
    }

    @Override
    public int upgradeFirmwareEnd() {

        // As with upgradeFirmwareStart, only the AOA device type reaches aoaUpdateEnd; every other
        // type returns -1.
        if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE) {
            StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
            if (command == null)
                return -1;

            int ret = command.aoaUpdateEnd();

            LogWD.writeMsg(this, 8, "固件升级========ret" + ret);

            return ret;
        }
        return -1;
    }

    /**
     * @return 检查固件 ，传入固件数据
     */
    @Override
    public int checkFirmwareIsValid(byte[] pData, long size) {

        // The branches are the reverse of the update methods: the AOA type returns -1 here, and
        // every other type checks the data through ValsadexFileDevices.
        if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE) {
            return -1;
        } else {
            int ret = ValsadexFileDevices.checkLocalFirmwareValidWithData(pData);
            LogWD.writeMsg(this, 8, "获取磁盘文件系统========ret" + ret);
            return ret;
        }
    }

    @Override
    public int updateDeviceFirmware(byte[] pData, long size) {

        // The AOA type streams the data to the device with the size narrowed to int, while every
        // other type hands only the byte array to the local updater.
        if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE) {
            StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
            if (command == null)
                return -1;

            return command.aoaUpdateData(pData, (int) size);
        } else {
            int ret = ValsadexFileDevices.startUpdateLocalDeviceFirmwareWithData(pData);
            LogWD.writeMsg(this, 8, "固件升级========ret" + ret);
            return ret;
        }


    }

    @Override
    public int getDeviceFirmwareVersion(String firmwarePaht) {

        // On the AOA path the result is 0 on success or -1 on any failure, not a version number;
        // every other type returns LocalFileDevices' value directly.
        if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE) {
            StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
            if (command == null)
                return -1;
            AOADeviceFirmInfo deviceFirmInfo = new AOADeviceFirmInfo();
            // This path reads firmware info into a new object and neither consults nor fills the
            // static cache that getFirmwareInfo uses.
            int ret = command.aoaGetFirmInfo(deviceFirmInfo);
            if (ret == 0) {
                deviceFirmInfo.getFwVersion();
                return ret;
            } else {
                return -1;
            }
        } else {
            return LocalFileDevices.getLocalDeviceFrVersion();
        }

    }

    @Override
    public int cameraGet(AOADeviceCameraData pGetCameraData) {

        StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (command == null)
            return -1;
        LogWD.writeMsg(this, 8, "采集摄像头数据");

        // The caller's object is filled by the native call, and the status is logged together with
        // the object's string form.
        int ret = command.cameraGet(pGetCameraData);

        LogWD.writeMsg(this, 8, "采集摄像头数据 ret: " + ret + " data" + pGetCameraData);

        return ret;
    }

    @Override
    public int cameraWifiGet(AOADeviceCameraData pGetCameraData) {
        StorageDeviceCommand command = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (command == null)
            return -1;

        LogWD.writeMsg(this, 8, "采集摄像头数据 wifi");

        // This is the same flow as cameraGet, but it goes through the native Wi-Fi camera call.
        int ret = command.cameraWifiGet(pGetCameraData);

        LogWD.writeMsg(this, 8, "采集摄像头数据 ret: " + ret + " data" + pGetCameraData);

        return ret;
    }

    @Override
    public void charge2Power() {

    }

    @Override
    public void charge2PowerSleepTime() {

    }

    @Override
    public void flush(String filePath) {

    }

    @Override
    public void beginScanAllFileHandle() {
        // This requires initFileClassifyHandler to have been called earlier on this instance.
        mFilesClassifyHandler.beginScanAllFile();
    }

    @Override
    public void stopScanAllFileHandle() {
        // This stops the scan on the handler currently held; a handler replaced by a later init
        // call is not reached.
        mFilesClassifyHandler.stopScanAllFile();
    }
}
