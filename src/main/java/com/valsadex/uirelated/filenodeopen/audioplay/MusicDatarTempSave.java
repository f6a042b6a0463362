/*
 * Singleton holding the current song's name, singer, album, art name, thumbnail, played time,
 * total time and progress, so the playlist screen and the detail screen see the same values. Each
 * setter stores its value, then posts one empty message whose code tells the detail handler which
 * part to redraw. The playlist handler is only stored and fetched here. With no detail handler
 * set, values are still saved, so a detail screen can read them through the getters when it opens.
 */
package com.valsadex.uirelated.filenodeopen.audioplay;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * 播放列表界面和播放详情界面共享的当前歌曲信息.
 * 每次设置后通知详情界面(setmHandler)刷新对应部分(MusicDetailPlayActicity.UPDATA_*).
 */
public class MusicDatarTempSave {

    private static MusicDatarTempSave instance;

    private String mSongName = "";
    private String mSingerName = "";
    private String mAlbumName = "";
    private String mArtName = "";
    private Bitmap mThumb;
    private String mUsed = "";
    private String mAllTime = "";
    private int process;
    private Handler mHandler;       //详情界面
    private Handler mAudioHandle;   //播放列表界面

    public static synchronized MusicDatarTempSave getInstance() {
        if (instance == null) {
            instance = new MusicDatarTempSave();
        }
        return instance;
    }

    /**
     * Skipped while no detail handler is registered. The message carries no data, so the receiver
     * must read the getters.
     */
    private void sendUpdate(int what) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }

    public String getmSongName() {
        return mSongName;
    }

    public void setmSongName(String mSongName) {
        this.mSongName = mSongName;
        sendUpdate(MusicDetailPlayActicity.UPDATA_SONG_NAME);
    }

    public String getmSingerName() {
        return mSingerName;
    }

    public String getmAlbumName() {
        return mAlbumName;
    }

    /**
     * Singer and album are set together and announced with a single singer-name message.
     */
    public void setmSingerName(String mSingerName, String mAlbumName) {
        this.mSingerName = mSingerName;
        this.mAlbumName = mAlbumName;
        sendUpdate(MusicDetailPlayActicity.UPDATA_SINGER_NAME);
    }

    public String getmArtName() {
        return mArtName;
    }

    public void setmArtName(String mArtName) {
        this.mArtName = mArtName;
        sendUpdate(MusicDetailPlayActicity.UPDATA_ART_NAME);
    }

    public Bitmap getmThumb() {
        return mThumb;
    }

    public void setmThumb(Bitmap mThumb) {
        this.mThumb = mThumb;
        sendUpdate(MusicDetailPlayActicity.UPDATA_MUSIC_THUMB);
    }

    public String getmUsed() {
        return mUsed;
    }

    public void setmUsed(String mUsed) {
        this.mUsed = mUsed;
        sendUpdate(MusicDetailPlayActicity.UPDATA_MUSIC_USED);
    }

    public int getProcess() {
        return process;
    }

    /**
     * Stored unchecked; the range comes from the callers.
     */
    public void setProcess(int process) {
        this.process = process;
        sendUpdate(MusicDetailPlayActicity.UPDATA_MUSIC_PROCESS);
    }

    public String getmAllTime() {
        return mAllTime;
    }

    public void setmAllTime(String mAllTime) {
        this.mAllTime = mAllTime;
        sendUpdate(MusicDetailPlayActicity.UPDATA_MUSIC_ALL);
    }

    public Handler getmHandler() {
        return mHandler;
    }

    /**
     * Setting or clearing the handler sends nothing, so values set earlier are only seen by
     * reading the getters.
     */
    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public Handler getmAudioHandle() {
        return mAudioHandle;
    }

    public void setmAudioHandle(Handler mAudioHandle) {
        this.mAudioHandle = mAudioHandle;
    }
}
