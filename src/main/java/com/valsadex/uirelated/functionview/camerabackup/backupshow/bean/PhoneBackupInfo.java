/*
 * Holds one phone backup record read from the device: sn, name, size, time, default path, a camera
 * list and a source path. Every field is a String, size and time included, so any formatting or
 * parsing happens where these values are set or shown. Plain getters and setters, null until set.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupshow.bean;

/**
 * 设备上的手机备份记录
 */
public class PhoneBackupInfo {

    private String sn;
    private String name;
    private String size;
    private String time;
    private String defaultpath;
    private String cameraList;
    private String sourcePath;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDefaultpath() {
        return defaultpath;
    }

    public void setDefaultpath(String defaultpath) {
        this.defaultpath = defaultpath;
    }

    public String getCameraList() {
        return cameraList;
    }

    public void setCameraList(String cameraList) {
        this.cameraList = cameraList;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }
}
