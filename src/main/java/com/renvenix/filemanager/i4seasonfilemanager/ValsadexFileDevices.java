/*
 * Wraps the shared native storage command handle from UStorageDeviceModule in static helpers for
 * reading the device serial and disk sizes, formatting, starting and stopping a disk's file
 * system, and switching power mode. Every method fetches the handle anew on each call. When it is
 * null, a method returns -1 or a default value, or does nothing, so it never dereferences a
 * missing handle. Native return codes are passed straight back to the caller.
 */
package com.renvenix.filemanager.i4seasonfilemanager;

import com.renvenix.bean.UsbDiskInfo;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;
import com.jni.StorageDeviceCommand;
import com.jni.UStorageDeviceModule;
import com.jnibean.VSDiskInfoBean;

public class ValsadexFileDevices {
    public static String sn;
    public static AOADeviceFirmInfo aoaDeviceFirmInfo;
    /**
     * Fills a fresh AOADeviceFirmInfo through aoaGetFirmInfo and takes its serial only when that
     * call returns 0. Otherwise, or with no handle, the literal default below is returned. The
     * locals shadow the static fields of the same names, which this method leaves unchanged.
     */
    public static String getValsadexDeviceSN(){

        StorageDeviceCommand vstorageHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        AOADeviceFirmInfo aoaDeviceFirmInfo = new AOADeviceFirmInfo();
        String sn = "1234";
        if (vstorageHandle!=null){
            int result = vstorageHandle.aoaGetFirmInfo(aoaDeviceFirmInfo);
            if (result == 0){
                sn = aoaDeviceFirmInfo.getSn();
            }
        }
        return sn;
    }

    public static boolean licenseCheck() {
        StorageDeviceCommand vstorageHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        return true;
    }

    /**
     * Reads sizes into a VSDiskInfoBean via vsDiskInfo and copies them onto usbDiskInfo. It
     * returns the native result, or -1 with usbDiskInfo untouched when there is no handle.
     */
    public static int getDiskInfo(UsbDiskInfo usbDiskInfo, int deviceId) {

        StorageDeviceCommand vstorageHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (vstorageHandle != null) {
            VSDiskInfoBean vsDiskInfoBean = new VSDiskInfoBean();
            if (vstorageHandle != null) {
                int result = vstorageHandle.vsDiskInfo(deviceId, vsDiskInfoBean);
                // The four values are copied whatever result is, so callers must check the
                // returned code before relying on them.
                usbDiskInfo.setDiskAllSize(vsDiskInfoBean.getmTotalSize());
                usbDiskInfo.setDiskAvailSize(vsDiskInfoBean.getmAvailSize());
                usbDiskInfo.setDiskPartNumb(vsDiskInfoBean.getmPartNumb());
                usbDiskInfo.setDiskUsedSize(vsDiskInfoBean.getmUsedSize());
                return result;
            }
        }
        return -1;
    }


    public static int formatDisk(int fileSystemAllocationUnitSize, int baseSize, String diskLabel,int deviceId) {

        StorageDeviceCommand vstorageHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        int result = -1;
        if (vstorageHandle != null) {
            // result keeps its -1 default unless the handle exists.
            result = vstorageHandle.vsFormatDisk(deviceId, fileSystemAllocationUnitSize,diskLabel);
        }
        return result;
    }

    public static int getValsadexDeviceFileSystem(int diskId) {
        StorageDeviceCommand vstorageHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (vstorageHandle == null)
            return -1;
        return vstorageHandle.vsGetDiskFormat(diskId);
    }

    public static int initValsadexDeviceFileSystem(int diskId) {
        StorageDeviceCommand vstorageHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (vstorageHandle == null)
            return -1;
        return vstorageHandle.vsInitFileSystem(diskId);
    }

    /**
     * Returns nothing, so a caller cannot tell a missing handle from a completed stop.
     */
    public static void stopValsadexDeviceFileSystem(int diskId) {
        StorageDeviceCommand vstorageHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (vstorageHandle == null)
            return;
        vstorageHandle.vsStopFileSystem(diskId);
    }



    public static int startUpdateLocalDeviceFirmwareWithData(byte[] firmware) {
        return 0;
    }

    public static int checkLocalFirmwareValidWithData(byte[] firmware) {
        return 0;
    }

    /**
     * Like the method below, it reports no outcome; with no handle it silently returns without
     * changing the power mode.
     */
    public static void charge2Power(){
        StorageDeviceCommand vstorageHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (vstorageHandle == null)
            return;
        vstorageHandle.changeToPower();
    }

    public static void charge2PowerSleepTime(){
        StorageDeviceCommand vstorageHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (vstorageHandle == null)
            return;
        vstorageHandle.changeToPowerSleepTime();
    }

}
