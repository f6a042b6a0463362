/*
 * Returns fixed results for device queries: a constant serial string, -1 from getDiskInfo with
 * diskInfo left untouched, and 0 from the format, firmware, file system and version methods. The
 * charge methods have empty bodies, so nothing here reads or changes device state.
 */
package com.renvenix.filemanager.paragonfilemanger;

import com.renvenix.bean.UsbDiskInfo;

public class ParagonFileDevices {

    public static String getLocalDeviceSN() {
        return "22222";
    }



    public static int getDiskInfo(UsbDiskInfo diskInfo) {
        return -1;
    }

    public static int formatDisk(int diskID, int diskPart, String firmwarePart,
                                 int fileSystem) {
        return 0;
    }




    public static int startUpdateLocalDeviceFirmwareWithData(byte[] data, long length) {
        return 0;
    }


    public static int checkLocalFirmwareValidWithData(long length) {
        return 0;
    }



    public static int getLocalDeviceFileSystem() {
        return 0;
    }



    public static int getLocalDeviceFrVersion() {
        return 0;

    }

    public static void charge2PowerSleepTime() {
    }

    public static void charge2Power() {
    }
}
