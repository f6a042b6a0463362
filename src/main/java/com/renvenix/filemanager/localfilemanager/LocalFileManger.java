/*
 * Implements the file-manager protocol for the phone's own storage. Listing, search and transfer
 * calls pass straight to LocalFileOpt, and disk queries pass to LocalFileDevices. Create, delete,
 * rename and move work on java.io.File through FileUtil and announce success with broadcast
 * intents that carry the paths and a directory flag. Handles from openFile are RandomAccessFile
 * objects, and the close, seek, read and write methods cast their Object argument back to that
 * type. initFileClassifyHandler must run before the scan methods, which use the handler it
 * creates. Many device, firmware, camera and license methods return fixed codes.
 */
package com.renvenix.filemanager.localfilemanager;

import android.content.Context;
import android.content.Intent;

import androidx.documentfile.provider.DocumentFile;

import com.renvenix.bean.FileInfo;
import com.renvenix.bean.ProccessPointInfo;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.filemanager.FilesClassifyHandler;
import com.renvenix.filemanager.IFileMangerProtol;
import com.renvenix.utils.FileUtil;
import com.jni.AOADeviceHandle.AOADeviceCameraData;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.UstorageDevice.UstorageSearchInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class LocalFileManger implements IFileMangerProtol {

    /**
     * Does the listing, search and copy work; created once in the constructor and exposed by
     * getFileOpt.
     */
    private LocalFileOpt mFileOpt;
    /**
     * Used only to send the change broadcasts.
     */
    private final Context mContext;
    /**
     * Stays null until initFileClassifyHandler runs.
     */
    private FilesClassifyHandler mFilesClassifyHandler = null;

    public LocalFileManger(Context context) {
        super();
        mContext = context;
        mFileOpt = new LocalFileOpt();
    }




    @Override
    public void initFileClassifyHandler(){
        // The handler is given this manager; calling again replaces the previous handler.
        mFilesClassifyHandler = new FilesClassifyHandler(this);
    }

    @Override
    public String getDevicesSN() {
        return LocalFileDevices.getLocalDeviceSN();
    }


    @Override
    public int getDiskInfo(UsbDiskInfo usbDiskInfo, int diskID) {
        // diskID is ignored, so every disk ID reports the data partition.
        return LocalFileDevices.getDiskInfo(usbDiskInfo);
    }


    @Override
    public int getPartInfoList(int p_nDiskID, ArrayList<AOADevicePartInfo> p_AOADevicePartInfoList, int firmwarePart) {
        // Returns -1 and leaves the list untouched.
        return -1;
    }

    @Override
    public int getDiskFileSystemType(int p_nDiskID) {
        // Yields the fixed code 1 from LocalFileDevices.
        return LocalFileDevices.getLocalDeviceFileSystem();
    }

    @Override
    public int formatDiskInfo(int p_nDiskID, int p_nDiskPart, String p_fsType, int p_nPartSize) {
        return LocalFileDevices.formatDisk(p_nDiskID, p_nDiskPart, p_fsType, p_nPartSize);
    }


    @Override
    public int initFileSystem(int p_nDiskID) {
        return -1;
    }

    @Override
    public void stopFileSystem(int p_nDiskID) {

    }


    @Override
    public List<FileInfo> getFileListForPath(String path) {
        return mFileOpt.getFileListForPath(path);
    }

    @Override
    public List<FileInfo> getFileListForPath(String path, int start, int count, int sortType, boolean bFilterFolder) {
        return mFileOpt.getFileListForPath(path,start,count,sortType,bFilterFolder);

    }


    @Override
    public List<FileInfo> getFileDirListForPath(String path) {
        return null;
    }


    @Override
    public List<FileInfo> getFileListForType(int sceneId, int start, int count, int sortType, boolean isReverse) {
        return mFileOpt.getFileListForType(sceneId, start, count, sortType, isReverse);
    }


    @Override
    public List<FileInfo> getFileListForSearchPath(String path, String searchName, long startSize, long endSize, int sortType, boolean isSearchCurrentOrAll) {
        return mFileOpt.getFileListForSearchPath(path, searchName, startSize, endSize, sortType, isSearchCurrentOrAll);
    }

    @Override
    public int vsSearch(String searchPath, int offset, String keyword, UstorageSearchInfo searchInfo) {
        return mFileOpt.vsSearch(searchPath, offset, keyword, searchInfo);
    }

    @Override
    public FileInfo getFileInfoForPath(String path) {
        return mFileOpt.getFileInfoForPath(path);
    }

    @Override
    public int vsGetPartInfo(String filePath, AOADevicePartInfo partInfo) {
        return mFileOpt.vsGetPartInfo(filePath, partInfo);
    }


    @Override
    public int readFileFromPath(String srcPath, String desPath, int type, long offset, ProccessPointInfo proccessPointInfo) {
        return mFileOpt.readFileFromPath(srcPath, desPath, type, offset, proccessPointInfo);
    }

    @Override
    public int readFileFromPath2ExtendSD(DocumentFile documentFile, String srcPath, String desPath, int type, long offset, ProccessPointInfo proccessPointInfo) {
        return mFileOpt.readFileFromPath2ExtendSD(documentFile, srcPath, desPath, type, offset, proccessPointInfo);
    }


    @Override
    public int writeFileFromPath(String destPath, String srcPath, int type, long offset, ProccessPointInfo proccessPointInfo) {
        return mFileOpt.writeFileFromPath(destPath, srcPath, type, offset, proccessPointInfo);
    }

    @Override
    public void flush(String fid) {

    }



    @Override
    public boolean isFileExistAtPath(String path) {
        // A null path gives false instead of throwing.
        return path != null ? new File(path).exists() : false;
    }

    @Override
    public int createFile(String filePath, boolean isdir, long lasttime) {
        // An empty path fails with -1 before anything touches the disk.
        if (FileUtil.pathIsEmpty(filePath))
            return -1;
        boolean flag = false;
        // An exception leaves flag false, so the error code reports failure.
        try {
            if (isdir)
                flag = FileUtil.mkDir(filePath);
            else
                flag = FileUtil.mkFile(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A lasttime of 0 keeps the file system's own timestamp; otherwise it is applied whenever
        // the path exists afterwards.
        if (lasttime != 0){
            File file = new File(filePath);
            if (file.exists()){
                file.setLastModified(lasttime);
            }
        }
        // Only code 0 from FileUtil.getErrCode triggers the broadcast.
        int errCode = FileUtil.getErrCode(flag);
        if (errCode == 0){
            Intent intent = new Intent();
            intent.setAction("com.i4seasons.action.ACTION_CREATE_FILE");
            intent.putExtra("filePath", filePath);
            intent.putExtra("isDir", isdir);
            mContext.sendBroadcast(intent);
        }

        return errCode;
    }

    @Override
    public int deleteFile(String filePath, boolean isdir) {
        // A missing or empty path returns -1 without trying to delete.
        if (!FileUtil.pathIsEmpty(filePath) && new File(filePath).exists()) {
            boolean flag = false;
            if (isdir)
                flag = FileUtil.delDir(filePath);
            else
                flag = FileUtil.delFile(filePath);
            int errCode = FileUtil.getErrCode(flag);
            // Only file deletions are broadcast; a successful directory deletion returns 0
            // silently.
            if (errCode == 0 && !isdir){
                Intent intent = new Intent();
                intent.setAction("com.i4seasons.action.ACTION_DELETE_FILE");
                intent.putExtra("filePath", filePath);
                intent.putExtra("isDir", isdir);
                mContext.sendBroadcast(intent);
            }
            return errCode;
        }
        return -1;
    }

    @Override
    public int renameFile(String oldFilePath, String newFilePath) {
        if (FileUtil.pathIsEmpty(oldFilePath) || FileUtil.pathIsEmpty(newFilePath))
            return -1;
        // renameTo reports failure as false, not as an exception.
        boolean flag = new File(oldFilePath).renameTo(new File(newFilePath));
        int errCode = FileUtil.getErrCode(flag);
        if (errCode == 0){
            // The renamed entry is looked up to learn whether it is a folder; rename sends the
            // same action and extras as moveFile.
            FileInfo info = getFileInfoForPath(newFilePath);
            Intent intent = new Intent();
            intent.setAction("com.i4seasons.action.ACTION_REMOVE_FILE");
            intent.putExtra("desPath", newFilePath);
            intent.putExtra("srcPath", oldFilePath);
            intent.putExtra("isDir", info.isFolder());
            mContext.sendBroadcast(intent);
        }
        return errCode;
    }

    @Override
    public int moveFile(String oldFilePath, String newFilePath) {
        if (FileUtil.pathIsEmpty(oldFilePath) || FileUtil.pathIsEmpty(newFilePath))
            return -1;
        File file = new File(oldFilePath);
        // isDirectory is false for a missing path, so a missing source takes the file branch.
        boolean isDir = file.isDirectory();
        boolean flag = true;
        try {
            // The entry is copied and then oldFilePath is deleted. Any exception counts as failure.
            FileUtil.copy(oldFilePath, newFilePath, isDir);
            // Deletion runs only when copy returned without throwing, and its result alone sets
            // flag.
            flag = isDir ? FileUtil.delDir(oldFilePath) : FileUtil.delFile(oldFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        int errCode = FileUtil.getErrCode(flag);
        if (errCode == 0){
            FileInfo info = getFileInfoForPath(newFilePath);
            Intent intent = new Intent();
            intent.setAction("com.i4seasons.action.ACTION_REMOVE_FILE");
            intent.putExtra("desPath", newFilePath);
            intent.putExtra("srcPath", oldFilePath);
            intent.putExtra("isDir", info.isFolder());
            mContext.sendBroadcast(intent);
        }
        return errCode;
    }


    @Override
    public Object openFile(String path, int type) {
        if (FileUtil.pathIsEmpty(path))
            return null;
        RandomAccessFile raf = null;
        try {
            // Mode "rw" opens for reading and writing and creates the file if it does not exist;
            // type is ignored, and FileNotFoundException leaves the result null.
            raf = new RandomAccessFile(path, "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return raf;
    }

    @Override
    public int closeFile(Object file) {
        // Closing a null handle counts as success.
        if (file == null)
            return 0;
        int errCode = 0;
        RandomAccessFile raf = (RandomAccessFile) file;
        try {
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
            errCode = -1;
        }
        return errCode;
    }

    @Override
    public long seekFile(Object file, long offset) {
        if (file == null)
            return -1;
        // Returns 0 after a successful seek and -1 for a null handle or an IOException.
        int errCode = -1;
        RandomAccessFile raf = (RandomAccessFile) file;
        try {
            raf.seek(offset);
            errCode = 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return errCode;
    }

    @Override
    public int readFile(Object file, byte[] buf, long offset) {
        if (file == null)
            return -1;
        int redLen = -1;
        RandomAccessFile raf = (RandomAccessFile) file;
        try {
            // The offset argument is used as the byte count, filled from buf[0] at the file's
            // current position, so readFile(h, buf, 4096) reads up to 4096 bytes into
            // buf[0..4095]; the result is the count read, or -1 at end of file or on error.
            redLen = raf.read(buf, 0, (int) offset);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return redLen;
    }

    @Override
    public int writeFile(Object file, byte[] buf, int offset) {
        if (file == null)
            return -1;
        int writeLen = -1;
        RandomAccessFile raf = (RandomAccessFile) file;
        try {
            // offset is likewise the number of bytes written from buf[0] at the current position,
            // and on success that same number is returned.
            raf.write(buf, 0, offset);
            writeLen = offset;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return writeLen;
    }


    @Override
    public boolean licenseCheck() {
        // Always reports the license as valid.
        return true;
    }

    @Override
    public void beginScanAllFileHandle(){
        // Uses the handler made by initFileClassifyHandler.
        mFilesClassifyHandler.beginScanAllFile();
    }
    @Override
    public void stopScanAllFileHandle(){
        mFilesClassifyHandler.stopScanAllFile();
    }





    @Override
    public int updateDeviceFirmware(byte[] p_szData, long fileSize) {
        // LocalFileDevices returns 0 here without using the data.
        return LocalFileDevices.startUpdateLocalDeviceFirmwareWithData(p_szData, fileSize);

    }


    @Override
    public int getDeviceFirmwareVersion(String filePath) {
        // filePath is ignored, so every path gives version 0.
        return LocalFileDevices.getLocalDeviceFrVersion();
    }


    @Override
    public int checkFirmwareIsValid(byte[] p_szData, long fileSize) {
        // Returns -1 without inspecting the data.
        return -1;
    }


    @Override
    public int upgradeFirmwareStart() {
        return 0;
    }

    @Override
    public int upgradeFirmwareEnd() {
        return 0;
    }





    @Override
    public int cameraGet(AOADeviceCameraData aoaDeviceCameraData) {
        return 0;
    }

    @Override
    public int cameraWifiGet(AOADeviceCameraData aoaDeviceCameraData) {
        return 0;
    }


    @Override
    public int setAoaLicense(String licenseCode, byte[] product, int pLen) {
        return 0;
    }



    @Override
    public int getFirmwareInfo(AOADeviceFirmInfo firmInfo) {
        return 0;
    }

    @Override
    public void charge2Power() {
    }

    @Override
    public void charge2PowerSleepTime() {
    }



    /**
     * Returns the same LocalFileOpt instance this manager delegates to.
     */
    public LocalFileOpt getFileOpt() {
        return mFileOpt;
    }



}
