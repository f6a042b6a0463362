/*
 * Reports storage figures for the device's data partition through StatFs and returns fixed values
 * for serial number, formatting, firmware, file system type and firmware version. getDiskInfo
 * reads block size, total blocks and available blocks, and setDiskInfo turns them into byte counts
 * on a UsbDiskInfo.
 */
package com.renvenix.filemanager.localfilemanager;

import android.os.Environment;
import android.os.StatFs;

import com.renvenix.bean.UsbDiskInfo;

/**
 * 描述:本地存储设备
 *
 */

public class LocalFileDevices {

    public static String getLocalDeviceSN() {
        return "snnum";
    }




    /**
     * Returns 0 unless the stored total size equals -1. When diskInfo is null, a new object is
     * filled but never handed back, so the caller only sees the return code.
     */
    public static int getDiskInfo(UsbDiskInfo diskInfo) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        long totalBlocks = statFs.getBlockCountLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        if (diskInfo != null) {
            setDiskInfo(diskInfo, totalBlocks, blockSize, availableBlocks);
        } else {
            diskInfo = new UsbDiskInfo();
            setDiskInfo(diskInfo, totalBlocks, blockSize, availableBlocks);
        }
        return ((diskInfo.getDiskAllSize() != -1) ? 0 : -1);
    }

    /**
     * 按块数与块大小填充磁盘信息
     *
     * @param diskInfo
     * @param totalBlocks
     * @param blockSize
     * @param availableBlocks
     */
    private static void setDiskInfo(UsbDiskInfo diskInfo, long totalBlocks, long blockSize, long availableBlocks) {
        // Sizes are block counts times block size, for example 1,000,000 blocks of 4096 bytes give
        // 4,096,000,000 bytes total, and 250,000 available blocks give 1,024,000,000 available and
        // 3,072,000,000 used.
        long diskAllSize = totalBlocks * blockSize;
        long as_bytes = availableBlocks * blockSize;
        // The part number field receives the total block count cast to int.
        diskInfo.setDiskPartNumb((int) totalBlocks);
        diskInfo.setDiskAllSize(diskAllSize);
        diskInfo.setDiskUsedSize(diskAllSize - as_bytes);
        diskInfo.setDiskAvailSize(as_bytes);
    }



    public static int formatDisk(int diskID, int diskPart, String firmwarePart,
                                 int fileSystem) {
        return 0;
    }




    public static int startUpdateLocalDeviceFirmwareWithData(byte[] data, long length) {
        return 0;
    }


    public static int checkLocalFirmwareValidWithData(long length, int mftFrFsize) {
        return 0;
    }



    public static int getLocalDeviceFileSystem() {
        return 1;
    }



    public static int getLocalDeviceFrVersion() {
        return 0;

    }

}
