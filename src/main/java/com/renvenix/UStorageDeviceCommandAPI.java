/*
 * Exposes one shared entry point for USB storage device operations, each of which forwards to the
 * file manager obtained from a UStorageDeviceHandle. initiStorageDeviceManagerDll hands the
 * Context to that handle. After that, every device call fetches getFileManager() again and, when
 * it is null, returns a fixed fallback instead of reaching the device: -1 for int results, null
 * for objects and lists, false for the existence check, and nothing for void calls. Two HTTP
 * server queries bypass the handle and read HttpserverInstanse state. The current file name is
 * plain in-memory state that callers set and read.
 */
package com.renvenix;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import com.renvenix.bean.FileInfo;
import com.renvenix.bean.ProccessPointInfo;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.httpserver.HttpserverInstanse;
import com.jni.AOADeviceHandle.AOADeviceCameraData;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.UstorageDevice.UstorageSearchInfo;

import java.util.ArrayList;
import java.util.List;

public class UStorageDeviceCommandAPI {

    /**
     * Returns the single shared instance; the first call loads the holder class, whose static
     * initializer builds the object, and JVM class initialization runs that exactly once even with
     * concurrent callers.
     */
    public static UStorageDeviceCommandAPI getInstance() {
        return UStorageDeviceCommandAPIHolder.sAStorageDeviceCommandAPI;
    }

    public static class UStorageDeviceCommandAPIHolder {
        public static UStorageDeviceCommandAPI sAStorageDeviceCommandAPI = new UStorageDeviceCommandAPI();
    }

    private Context mContext;
    private String mCurrentFileName;
    /**
     * Created together with this object, so it exists before initialization; every wrapper below
     * reads its file manager on each call rather than caching it, so whatever getFileManager
     * returns at that moment is what gets used.
     */
    UStorageDeviceHandle deviceHandle = new UStorageDeviceHandle();


    /**
     * 初始化设备管理
     * @param context                 this
     */
    public void initiStorageDeviceManagerDll(Context context) {
        // Stores the Context and forwards it to the handle's default setup; the device methods
        // reach hardware only through what getFileManager returns afterwards.
        mContext = context;
        deviceHandle.initDefaultiStorageDeiveHandle(context);
    }

    public void exitiStorageDeviceManagerDll() {
    }

    public String getDeviceSN() {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().getDevicesSN();
        }
        // With no file manager the serial is this fixed string, so callers cannot tell a real
        // device from no device by a null check.
        return "1234567890";
    }

    public int getDiskInfo(UsbDiskInfo info, int index) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().getDiskInfo(info, index);
        }
        // A -1 result can come from the manager itself or from this missing-manager fallback, so
        // it does not by itself show which one happened.
        return -1;
    }

    public int getDiskFileSystemType(int index) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().getDiskFileSystemType(index);
        }
        return -1;
    }

    public int initFileSystem(int index) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().initFileSystem(index);
        }
        return -1;
    }

    public void stopFileSystem(int index) {
        if (deviceHandle.getFileManager() != null) {
            deviceHandle.getFileManager().stopFileSystem(index);
        }
    }

    /**
     * The wrapper's name differs from the manager method it calls, formatDiskInfo; disk index,
     * partition index, new label and file system type code are passed unchanged.
     */
    public int formDiskInfo(int diskIndex, int partIndex, String newlabel, int filesysType) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().formatDiskInfo(diskIndex, partIndex, newlabel, filesysType);
        }
        return -1;
    }

    public int getPartInfoList(int index, ArrayList<AOADevicePartInfo> pListInfo, int partcount) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().getPartInfoList(index, pListInfo, partcount);
        }
        return -1;
    }

    public int vsGetPartInfo(String partName, AOADevicePartInfo pDevInfo) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().vsGetPartInfo(partName, pDevInfo);
        }
        return -1;
    }

    public List<FileInfo> getFileDirListForPath(String pPath) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().getFileDirListForPath(pPath);
        }
        // Null, not an empty list, signals that no manager exists, so callers must check for null
        // before iterating.
        return null;
    }

    /**
     * count, startIndex, filesortType and order all go to the manager unchanged; this class does
     * no ordering of its own.
     */
    public List<FileInfo> getFileListForPath(String pPath, int count, int startIndex, int filesortType, boolean order) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().getFileListForPath(pPath, count, startIndex, filesortType, order);
        }
        return null;
    }

    public List<FileInfo> getFileListForType(int type, int count, int startIndex, int filesortType, boolean order) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().getFileListForType(type, count, startIndex, filesortType, order);
        }
        return null;
    }

    public List<FileInfo> getFileListForSearchPath(String pPath, String seaName, long startTimeStamp, long stopTimeStamp, int filesortType, boolean order) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().getFileListForSearchPath(pPath, seaName, startTimeStamp, stopTimeStamp, filesortType, order);
        }
        return null;
    }

    public int vsSearch(String pPath, int alength, String pPath1, UstorageSearchInfo pSearchInfo) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().vsSearch(pPath, alength, pPath1, pSearchInfo);
        }
        return -1;
    }

    public FileInfo getFileInfoForPath(String pPath) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().getFileInfoForPath(pPath);
        }
        return null;
    }

    public int createFile(String pPath, boolean isFloder, long filesize) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().createFile(pPath, isFloder, filesize);
        }
        return -1;
    }

    public int deleteFile(String pPath, boolean isFloder) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().deleteFile(pPath, isFloder);
        }
        return -1;
    }

    public int renameFile(String pOldPath, String pNewPath) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().renameFile(pOldPath, pNewPath);
        }
        return -1;
    }

    public int moveFile(String pOldPath, String pNewPath) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().moveFile(pOldPath, pNewPath);
        }
        return -1;

    }

    /**
     * Unlike the int wrappers, the fallback here is false, so a missing device reads the same as a
     * missing file.
     */
    public boolean isFileExistAtPath(String pPath) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().isFileExistAtPath(pPath);
        }
        return false;
    }

    public int readFileFromPath(String pSourcePath, String pDesPath, int mode, int startIndex, ProccessPointInfo proccessPointInfo) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().readFileFromPath(pSourcePath, pDesPath, mode, startIndex, proccessPointInfo);
        }
        return -1;
    }

    /**
     * Same forwarding as readFileFromPath, but the destination is a DocumentFile, with
     * tempPathForDoc passed along too; the ProccessPointInfo object is handed over as is.
     */
    public int readFileFromPath2ExtendSD(DocumentFile destDocument, String pSourcePath, String tempPathForDoc, int mode, int startIndex, ProccessPointInfo proccessPointInfo) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().readFileFromPath2ExtendSD(destDocument, pSourcePath, tempPathForDoc, mode, startIndex,
                    proccessPointInfo);
        }
        return -1;
    }

    public int writeFileFromPath(String pSourcePath, String pDesPath, int mode, int startIndex, ProccessPointInfo pProgress) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().writeFileFromPath(pSourcePath, pDesPath, mode, startIndex, pProgress);
        }
        return -1;
    }

    /**
     * The handle is an opaque Object from the manager; pass it back unchanged to seekFile,
     * readFile, writeFile and closeFile, and expect null when no manager exists.
     */
    public Object openFile(String pFile, int flags) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().openFile(pFile, flags);
        }
        return null;
    }

    public int closeFile(Object fhandle) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().closeFile(fhandle);
        }
        return -1;
    }

    public int seekFile(Object fhandle, long pos) {
        if (deviceHandle.getFileManager() != null) {
            // The manager's seek result is narrowed by the (int) cast, so only its low 32 bits
            // reach the caller; for example 2^32 + 5 comes back as 5.
            return (int) deviceHandle.getFileManager().seekFile(fhandle, pos);
        }
        return -1;
    }

    public int readFile(Object fhandle, byte[] pValue, int singklen) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().readFile(fhandle, pValue, singklen);
        }
        return -1;
    }

    public int writeFile(Object fhandle, byte[] pValue, int singklen) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().writeFile(fhandle, pValue, singklen);
        }
        return -1;
    }

    public void flush(String pName) {
        if (deviceHandle.getFileManager() != null) {
            deviceHandle.getFileManager().flush(pName);
        }
    }

    public int setAoaLicense(String pLicensePath, byte[] pVaule, int singklen) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().setAoaLicense(pLicensePath, pVaule, singklen);
        }
        return -1;
    }

    public int getFirmwareInfo(AOADeviceFirmInfo pFirmwareinfo) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().getFirmwareInfo(pFirmwareinfo);
        }
        return -1;
    }

    public int checkFirmwareIsValid(byte[] firmware, int len) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().checkFirmwareIsValid(firmware, len);
        }
        return -1;
    }

    /**
     * Each firmware step looks up the manager on its own, so if getFileManager returns null
     * partway through a start, update, end sequence, the remaining steps return -1 without
     * reaching the device.
     */
    public int upgradeFirmwareStart() {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().upgradeFirmwareStart();
        }
        return -1;
    }

    public int updateDeviceFirmware(byte[] firmware, int len) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().updateDeviceFirmware(firmware, len);
        }
        return -1;
    }

    public int upgradeFirmwareEnd() {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().upgradeFirmwareEnd();
        }
        return -1;
    }


    public int getDeviceFirmwareVersion(String pPath) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().getDeviceFirmwareVersion(pPath);
        }
        return -1;
    }



    /**
     * 进入充电模式
     */
    public void charge2Power() {
        // Void, so when no manager exists the request is dropped and the caller gets no signal.
        if (deviceHandle.getFileManager() != null) {
            deviceHandle.getFileManager().charge2Power();
        }
    }

    public void charge2PowerSleepTime() {
        if (deviceHandle.getFileManager() != null) {
            deviceHandle.getFileManager().charge2PowerSleepTime();
        }
    }


    /**
     * @return Http Server 服务状态
     */
    public boolean getHttpIsJoinSleep() {
        // Reads HttpserverInstanse state directly, so this and getJoinSleepCanAble answer even
        // when no file manager exists.
        return HttpserverInstanse.getInstance().isJoinSleep();
    }

    /**
     * @return Http Server 服务状态
     */
    public boolean getJoinSleepCanAble() {
        return HttpserverInstanse.getInstance().isJoinSleepCanAble();
    }

    /**
     * @return 获取当前文件名称
     */
    public String getCurrentFileName() {
        // Null until setmCurrentFileName is called; the value is only stored here and nothing else
        // in this class reads it.
        return mCurrentFileName;
    }

    /**
     * @param mCurrentFileName 当前文件名称
     */
    public void setmCurrentFileName(String mCurrentFileName) {
        this.mCurrentFileName = mCurrentFileName;
    }


    /**
     * The caller's AOADeviceCameraData is passed to the manager; on the missing-manager path this
     * class leaves it untouched and returns -1.
     */
    public int cameraGet(AOADeviceCameraData cameraData) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().cameraGet(cameraData);
        }
        return -1;
    }


    public int cameraWifiGet(AOADeviceCameraData cameraData) {
        if (deviceHandle.getFileManager() != null) {
            return deviceHandle.getFileManager().cameraWifiGet(cameraData);
        }
        return -1;
    }
}
