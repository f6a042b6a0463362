/*
 * Finds the USB disk path, reports its sizes, builds file descriptors and copies files.
 * getRootDirectory is the shared entry point. On API 30 and later it walks the public
 * StorageVolume list; below that it uses the reflective path list from getStorageVolumes. Both
 * branches drop volumes under one gibibyte through isSmallDisk. getHidDiskname and gethidDiskInfo
 * call it again on every use, so their results follow whatever is mounted at that moment.
 */
package com.valsadex.logicrelated.hid;

import android.os.Build;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.renvenix.bean.UsbDiskInfo;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HidOtgDeviceInstance {

    /**
     * The holder class is loaded only on the first getInstance call, so the JVM creates the
     * instance lazily, and class initialization makes that happen once even under concurrent
     * calls.
     */
    private static class SingletonHolder {
        public static HidOtgDeviceInstance instance = new HidOtgDeviceInstance();
    }

    public static HidOtgDeviceInstance getInstance() {
        return SingletonHolder.instance;
    }

    private HidOtgDeviceInstance() {

    }

    /**
     * Returns true only when StatFs succeeds and the total is below 1024*1024*1024 = 1,073,741,824
     * bytes; for example 4096-byte blocks times 200,000 blocks gives 819,200,000 bytes, which
     * counts as small.
     */
    private boolean isSmallDisk(String path){
        try{
            StatFs sf=new StatFs(path);
            long block_size=sf.getBlockSizeLong();
            long block_total=sf.getBlockCountLong();
            // 获取总的磁盘信息
            long total_size=block_size*block_total;
            LogWD.writeMsg(this,2,"hid    totle size： "+total_size);
            if(total_size<(1024*1024*1024)){
                LogWD.writeMsg(this,2,"hid  容量小于5G 判断盘为小盘 ");
                return true;
            }else {
                LogWD.writeMsg(this,2,"hid  容量大于 5G 判断盘为大盘 ");
            }
        } catch (Exception e){
            LogWD.writeMsg(this,2,"hid  获取磁盘信息失败: " + e.toString());

        }
        // A StatFs failure is logged and treated as not small, so callers still accept that
        // volume.
        return false;
    }

    /**
     * 获取USB "根目录", 这里只考虑一个USB的情况, 不考虑多个
     */
    public String getRootDirectory() {
        //1. 判断是否是android 11以上
        if(Build.VERSION.SDK_INT >=30){
            // Only the first volume that passes every check is returned; later volumes are not
            // examined.
            for (StorageVolume storageVolume : WDApplication.getInstance().getmStorageManager().getStorageVolumes()){
                if(storageVolume!=null && !TextUtils.isEmpty(storageVolume.getMediaStoreVolumeName())){
                    LogWD.writeMsg(this,2,"卷标名: " + storageVolume.getMediaStoreVolumeName() + "  卷标状态: " + storageVolume.getState() + "  卷标信息: " + storageVolume.toString() + "  卷标Description: " + storageVolume.getDescription(WDApplication.getInstance().getApplicationContext()));
                     // Volumes are skipped before their state is checked if the MediaStore name
                     // starts with external_primary or contains 0000-0000, or if the description
                     // contains disk.
                     if( storageVolume.getMediaStoreVolumeName().startsWith("external_primary") || storageVolume.getMediaStoreVolumeName().contains("0000-0000") || storageVolume.getDescription(WDApplication.getInstance().getApplicationContext()).contains("disk")){
                         continue;
                     } else {
                         // Only volumes in the mounted state with a non-null directory are
                         // size-checked; the first one at or above the threshold wins.
                         if (storageVolume.getState().equals("mounted")){
                             File file = storageVolume.getDirectory();
                             if (file != null){
                                 //判断是不是小盘 如果是 跳过
                                 if (!isSmallDisk(file.getAbsolutePath())){
                                     return file.getAbsolutePath();
                                 }
                             }
                         }
                     }
                }
            }
        } else {
            // This branch applies no mount-state or name filtering, and getStorageVolumes has
            // already removed /storage/emulated/0 paths.
            List<String> pathVolumes = getStorageVolumes();
            LogWD.writeMsg(this, 2, "android 11以下  获取到存储卷  size : " + pathVolumes.size());
            for (String pathVolume : pathVolumes) {
                LogWD.writeMsg(this, 2, "卷标名: " + pathVolume);
                File usbFile = new File(pathVolume);
                LogWD.writeMsg(this, 2, "卷标目录: " + usbFile.getAbsolutePath());
                //判断是不是小盘 如果是 跳过
                if(isSmallDisk(usbFile.getAbsolutePath())){
                    continue;
                } else {
                    return usbFile.getAbsolutePath();
                }
            }
        }
        // An empty string, not null, means no usable volume was found; callers test it with
        // TextUtils.isEmpty.
        return "";
    }

    /**
     * 返回存储卷路径列表.
     */
    public static List<String> getStorageVolumes() {
        List<String> list = new ArrayList<>();
        StorageManager sm = (StorageManager) WDApplication.getInstance().getmStorageManager();

        try {
            // getVolumeList and getPath are reached by reflection, so each element is handled as a
            // plain Object and getPath is looked up on its runtime class.
            Method getVolumes = StorageManager.class.getMethod("getVolumeList");
            getVolumes.setAccessible(true);
            Object results = getVolumes.invoke(sm);
            for (int i = 0, length = Array.getLength(results); i < length; i++) {
                Object volume = Array.get(results, i);
                Method getPath = volume.getClass().getMethod("getPath");
                getPath.setAccessible(true);
                String path = (String) getPath.invoke(volume);
                // Null or empty paths and paths starting with /storage/emulated/0 are left out.
                if(!TextUtils.isEmpty(path) && !path.startsWith("/storage/emulated/0")){
                    list.add(path);
                }
            }
        } catch (Exception e) {
            // Any reflective failure ends the loop, and the paths collected so far are returned,
            // possibly none.
            e.printStackTrace();
        }
        return list;
    }

    /**
    获取disk的分区名称
     */
    public String getHIdStorageVolume(){
        for (StorageVolume storageVolume : WDApplication.getInstance().getmStorageManager().getStorageVolumes()){
            // The version check is inside the loop, so below API R every volume is passed over and
            // the result is an empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                if(storageVolume!=null && !TextUtils.isEmpty(storageVolume.getMediaStoreVolumeName())){
                    if(!storageVolume.getMediaStoreVolumeName().startsWith("external_primary")){
                        if (storageVolume.getState().equals("mounted")){
                            return storageVolume.getMediaStoreVolumeName();
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * 获取HID车机磁盘名称
     */
    public String getHidDiskname(){
        String rootDir = getRootDirectory();
        if(!TextUtils.isEmpty(rootDir)){
            // Removes the /storage/ prefix, so a root of /storage/usb1 yields usb1.
            return rootDir.replace("/storage/","");
        }
        return "";
    }

    /**
     * get HID device disk info
     */
    public UsbDiskInfo gethidDiskInfo() {

        UsbDiskInfo diskInfo = null;
        String rootdir = getRootDirectory();
        LogWD.writeMsg(this,2,"gethidDiskInfo rootDir: " + rootdir);
        // When no volume is usable the result is null rather than an object with zero sizes.
        if (TextUtils.isEmpty(rootdir))
            return null;
        try {
            diskInfo = new UsbDiskInfo();
            StatFs statsRom = new StatFs(rootdir);
            long base = statsRom.getBlockSizeLong();
            // Sizes are block counts times block size in long arithmetic. With 4096-byte blocks,
            // 1,000,000 total and 250,000 available, the total is 4,096,000,000, available is
            // 1,024,000,000 and used is 3,072,000,000 bytes.
            long totalSize = statsRom.getBlockCountLong() * base;
            diskInfo.setDiskAllSize(totalSize);

            // 获取剩余的磁盘容量
            long availSize = statsRom.getAvailableBlocksLong() * base;
            diskInfo.setDiskAvailSize(availSize);
            diskInfo.setDiskUsedSize(totalSize - availSize);
        } catch (Exception e) {
            // A StatFs failure also yields null, and the partly filled object is discarded.
            diskInfo = null;
        }
        return diskInfo;
    }

    /**
     * get fileNode object for path
     */
    public FileNode getFileNodeForPath(String _path) {
        File file = new File(_path);
        FileNode fileNode = new FileNode();
        fileNode.setmFilePath(_path);
        // For a path that does not exist, File reports 0 for lastModified and length and false for
        // isFile, so the node is still built with those values.
        fileNode.setmFileTime(UtilTools.getTimeFromLong(file.lastModified()));
        fileNode.setmFileName(file.getName());
        fileNode.setmFileSize(UtilTools.FormetFileSize(file.length() + ""));
        fileNode.setFile(file.isFile());
        return fileNode;
    }

    /**
     * copy file
     * @param path source file path
     * @param desFilePath destination file path
     */
    public boolean copyFile(String path,String desFilePath) {
        File destFile = new File(desFilePath);
        // The destination is removed and recreated before the source is checked, so a missing
        // source leaves an empty destination file and the method returns false.
        if(destFile.exists()){
            LogWD.writeMsg(this, 2048, "盘内文件存在  先删除");
            destFile.delete();
        }
        try {
            // Failure to create the destination surfaces as an unchecked RuntimeException, not a
            // false return.
            destFile.createNewFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // reference to source file
        File srcFile = new File(path);
        if(srcFile.exists()){
            //copy file through stream
            FileInputStream iStr = null;
            FileOutputStream oStr = null;

            try {
                iStr = new FileInputStream(path);
                oStr = new FileOutputStream(desFilePath);
                byte[] buffer = new byte[4096];
                int len;
                // Copies in 4096-byte chunks until read returns -1 at end of stream, writing only
                // the first len bytes of each chunk.
                while ((len = iStr.read(buffer)) > 0) {
                    oStr.write(buffer, 0, len);
                }
                iStr.close();

                oStr.flush();
                oStr.close();
                return true;
            } catch (IOException io) {
                // Read and write errors are rethrown unchecked, and the finally block still
                // attempts to close both streams.
                throw new RuntimeException(io);
            } finally {
                try {
                    if (iStr != null) {
                    	iStr.close();
                    }

                    if (oStr != null) {
                        oStr.flush();
                        oStr.close();
                    }
                } catch (IOException io) {
                    throw new RuntimeException(io);
                }
            }
        } else {
            LogWD.writeMsg(this, 2048, "本地文件不存在");
            return false;
        }
    }
}
