/*
 * Holds the id of the song now playing, zero until set.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.bean;

/**
 * 当前播放的歌曲
 */
public class CurrentPlayMusicInfo {

    private int songId;

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }
}
