/*
 * Holds one storage entry's type and its total, available and used sizes as plain fields with
 * getters and setters; nothing checks that the three sizes agree with each other.
 */
package com.valsadex.uirelated.functionview.filemanager.complexmainpage;

public class DiskCapacityBean {

    public static final int PHONE_TYPE = 1;
    public static final int DEVICE_TYPE = 2;

    // 1代表手机本地内存，2代表设备容量
    private int type;
    // 总共的空间
    private long diskAllSize;
    // 可用空间
    private long diskAvailSize;
    // 已用空间
    private long diskUsedSize;

    public DiskCapacityBean() {
    }

    /**
     * The arguments run type, total, used, then available, which differs from the field order.
     * Swapping the last two still compiles because both are long.
     */
    public DiskCapacityBean(int type, long diskAllSize, long diskUsedSize, long diskAvailSize) {
        this.type = type;
        this.diskAllSize = diskAllSize;
        this.diskUsedSize = diskUsedSize;
        this.diskAvailSize = diskAvailSize;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDiskAllSize() {
        return diskAllSize;
    }

    public void setDiskAllSize(long diskAllSize) {
        this.diskAllSize = diskAllSize;
    }

    public long getDiskAvailSize() {
        return diskAvailSize;
    }

    public void setDiskAvailSize(long diskAvailSize) {
        this.diskAvailSize = diskAvailSize;
    }

    public long getDiskUsedSize() {
        return diskUsedSize;
    }

    public void setDiskUsedSize(long diskUsedSize) {
        this.diskUsedSize = diskUsedSize;
    }

}
