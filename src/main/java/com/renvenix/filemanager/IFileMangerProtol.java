/*
 * Contract shared by the device and phone-storage file managers, so callers change storage by
 * swapping the implementation. Most operations return an int status, and the HTTP handlers read 0
 * as success. File content moves in one of two ways. Whole-file copies report into a
 * ProccessPointInfo. Otherwise an Object handle from openFile is seeked, read or written in chunks
 * and then closed.
 */
package com.renvenix.filemanager;

import androidx.documentfile.provider.DocumentFile;

import com.renvenix.bean.FileInfo;
import com.renvenix.bean.ProccessPointInfo;
import com.renvenix.bean.UsbDiskInfo;
import com.jni.AOADeviceHandle.AOADeviceCameraData;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.UstorageDevice.UstorageSearchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件管理协议: ValsadexFileManger (设备) 和 LocalFileManger (手机存储) 实现, UStorageDeviceCommandAPI 调用
 */
public interface IFileMangerProtol {

    void initFileClassifyHandler();

    boolean licenseCheck();

    String getDevicesSN();

    int getDiskInfo(UsbDiskInfo info, int index);

    int getDiskFileSystemType(int index);

    int initFileSystem(int index);

    void stopFileSystem(int index);

    int formatDiskInfo(int index, int fstype, String label, int fileImg);

    int getPartInfoList(int diskIndex, ArrayList<AOADevicePartInfo> partList, int count);

    /**
     * FilesClassifyHandler treats a null result as an empty folder and recurses into entries
     * marked as folders.
     */
    List<FileInfo> getFileListForPath(String filePath);

    List<FileInfo> getFileDirListForPath(String filePath);

    List<FileInfo> getFileListForPath(String filePath, int start, int count, int sortType, boolean desc);

    List<FileInfo> getFileListForType(int type, int start, int count, int sortType, boolean desc);

    List<FileInfo> getFileListForSearchPath(String filePath, String searchInfo, long min, long max, int sortType, boolean desc);

    int vsSearch(String src, int subdirs, String key, UstorageSearchInfo info);

    /**
     * The HTTP handlers treat a null result, or one with a null name, as a missing path.
     */
    FileInfo getFileInfoForPath(String filePath);

    int vsGetPartInfo(String filePath, AOADevicePartInfo partInfo);

    boolean isFileExistAtPath(String filePath);

    int createFile(String filePath, boolean isDirs, long time);

    int deleteFile(String filePath, boolean isDirs);

    int renameFile(String oldPath, String newPath);

    int moveFile(String oldPath, String newPath);

    /**
     * Progress and cancellation travel through processPointInfo; offset is where a copy resumes.
     */
    int readFileFromPath(String srcPath, String desPath, int type, long offset, ProccessPointInfo processPointInfo);

    int readFileFromPath2ExtendSD(DocumentFile destFile, String srcPath, String desPath, int type, long offset, ProccessPointInfo processPointInfo);

    int writeFileFromPath(String desPath, String srcPath, int type, long offset, ProccessPointInfo processPointInfo);

    void flush(String filePath);

    /**
     * The HTTP handlers open with type 1 to read and type 2 to write, and pass the handle back to
     * closeFile when done.
     */
    Object openFile(String filePath, int type);

    int closeFile(Object file);

    long seekFile(Object file, long offset);

    /**
     * Returns the number of bytes read; callers stop at 0 or below, reading that as end of file or
     * failure.
     */
    int readFile(Object file, byte[] buff, long size);

    int writeFile(Object file, byte[] buff, int size);

    int setAoaLicense(String source, byte[] lic, int size);

    int getFirmwareInfo(AOADeviceFirmInfo firmInfo);

    int upgradeFirmwareStart();

    int upgradeFirmwareEnd();

    int checkFirmwareIsValid(byte[] data, long size);

    int updateDeviceFirmware(byte[] data, long size);

    int getDeviceFirmwareVersion(String filePath);

    int cameraGet(AOADeviceCameraData cameraData);

    int cameraWifiGet(AOADeviceCameraData cameraData);

    void charge2Power();

    void charge2PowerSleepTime();

    void beginScanAllFileHandle();

    void stopScanAllFileHandle();
}
