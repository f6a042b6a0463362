/*
 * Holds one playback record for a device, user and play path, as the resume point of a video. The
 * played time and the last open time are kept as strings and not as numbers. The class is a plain
 * holder: each field is set and read through its own getter and setter, with no checks, so any
 * value, null included, is stored as given.
 */
package com.valsadex.uirelated.filenodeopen.videoplay.bean;

/**
 * 视频播放记录(断点续播)
 */
public class VideoPlayRecording {

    /**
     * Device and user ids are ints and start at 0 until set.
     */
    private int deviceID;
    private int userID;
    private String playPath;
    private String playedTime;
    private String lastOpenTime;

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getPlayPath() {
        return playPath;
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }

    public String getPlayedTime() {
        return playedTime;
    }

    public void setPlayedTime(String playedTime) {
        this.playedTime = playedTime;
    }

    public String getLastOpenTime() {
        return lastOpenTime;
    }

    public void setLastOpenTime(String lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }
}
