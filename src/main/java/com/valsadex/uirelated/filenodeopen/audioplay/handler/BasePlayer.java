/*
 * Player contract: prepare a source, then play, pause, stop, seek and set volume, and report
 * duration, position and whether it is playing.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.handler;

/**
 * 音乐播放器(MusicPlayerInstance使用)
 */
public abstract class BasePlayer {

    public abstract void prepare(String url);

    public abstract void play();

    public abstract void pause();

    public abstract void stop();

    public abstract void seekTo(int pos);

    /**
     * volume 0 - 100
     */
    public abstract void setVolume(int volume);

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    /**
     * 是否正在播放
     */
    public abstract boolean getMusicStatus();
}
