/*
 * Declares what a video screen calls on its player. It covers transport control (start, pause,
 * play, stop, seek, next, previous, ramdom) and position, duration and buffer queries. It also
 * covers subtitle and audio tracks through a count, a current index, an info getter and a setter.
 * The rest are the decode mode, resolution and network speed text, and saving, reading or deleting
 * the play record. getSubtitleInfo and getAudioInfo return SubtitleOrAudioBean, the type that
 * SubtitleOrAudioListDialog shows as rows.
 */
package com.valsadex.uirelated.filenodeopen.videoplay.handler;

import com.valsadex.uirelated.filenodeopen.videoplay.bean.SubtitleOrAudioBean;

/**
 * 视频播放器接口(VlcPlayHandler实现)
 */
public interface VideoHandler {

    String getResolution();
    int getVideoResolution();
    String getCurrentNetworkSpeed();
    void compareResolution();
    boolean isManulCache();
    void setManulCache(boolean isMaunal);
    void startSubMethod();
    void isShowSubtitle();
    int getSubtitleCount();
    int getCurSubtitleIndex();
    void setSubTitleFilePath(String subTitleFilePath);
    SubtitleOrAudioBean getSubtitleInfo(int position);
    void setSubtitleIndex(int position);
    int getAudioCount();
    int getCurAudioIndex();
    SubtitleOrAudioBean getAudioInfo(int position);
    void setAudioIndex(int position);
    void setRotationDegree(float degree);
    int addSubtitle(String url);
    void start();
    void pause();
    void play();
    void videoViewMode(int viewmode);
    void stop();
    void next();
    void previous();
    void ramdom(int ramdomIndex);
    long getDuration();
    long getCurrentPosition();
    void seekTo(long pos);
    boolean isPlaying();
    int getBufferPercentage();
    boolean canPause();
    boolean moveSeekBackward();
    boolean moveSeekForward();
    void openVideo(String path);
    void destory();
    String getSubTitleName();
    DecodeMode getDecodeMode();
    void setDecodeMode(DecodeMode decodeMode);
    void breakpointPlay(boolean isFormOver);
    void getWiFiHotSpot();
    void deletePlayRecording();
    void saveRecording();
    int getRecordingTime();
    void recordBookmark();
    void setIsShowToast(boolean isShowToast);
}
