/*
 * Mutable holder for one disk's capacity figures. It is passed to IFileMangerProtol.getDiskInfo
 * together with a disk index, and the implementation fills it in. It does no arithmetic of its
 * own, so nothing forces used plus available to equal the total.
 */
package com.renvenix.bean;

/**
 * 磁盘容量信息(字节)
 */
public class UsbDiskInfo {

    private int diskPartNumb;
    private long diskAllSize;
    private long diskUsedSize;
    private long diskAvailSize;

    public int getDiskPartNumb() {
        return diskPartNumb;
    }

    public void setDiskPartNumb(int diskPartNumb) {
        this.diskPartNumb = diskPartNumb;
    }

    public long getDiskAllSize() {
        return diskAllSize;
    }

    public void setDiskAllSize(long diskAllSize) {
        this.diskAllSize = diskAllSize;
    }

    public long getDiskUsedSize() {
        return diskUsedSize;
    }

    public void setDiskUsedSize(long diskUsedSize) {
        this.diskUsedSize = diskUsedSize;
    }

    public long getDiskAvailSize() {
        return diskAvailSize;
    }

    public void setDiskAvailSize(long diskAvailSize) {
        this.diskAvailSize = diskAvailSize;
    }
}
