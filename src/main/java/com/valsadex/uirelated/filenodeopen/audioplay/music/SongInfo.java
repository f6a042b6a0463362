/*
 * Holds an MP3 song's title, artist, album, year and file details. These are either filled by the
 * setters or built from a 128-byte ID3v1 tag and a list of ID3v2 frames. The ID3v1 values are read
 * first, and any matching ID3v2 text frame then overwrites them, so ID3v2 wins when both exist.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.music;

import com.valsadex.uirelated.filenodeopen.audioplay.Mp3.Mp3ReadId3v2;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.List;

/**
 * MP3歌曲信息: 取自ID3v2帧, 没有时取自ID3v1的128字节标签, 或由媒体库设置
 */
public class SongInfo {

    private String title;
    private String artist;
    private String album;
    private String albumId;
    private String fileName;
    private String duration;
    private String fileType;
    private String fileSize;
    private String year;

    public SongInfo() {
    }

    public SongInfo(byte[] id3v1, List<FrameDataInfo> frameInfoList) {
        try {
            // Reads only an exact 128-byte block starting with "TAG": offsets 3, 33 and 63 hold
            // the 30-byte title, artist and album, and offset 93 holds the 4-byte year.
            if (id3v1 != null && id3v1.length == 128 && id3v1[0] == 'T' && id3v1[1] == 'A' && id3v1[2] == 'G') {
                // trim also strips the zero bytes that pad each fixed-width field, because it
                // removes every character up to the space.
                title = new String(id3v1, 3, 30, "GBK").trim();
                artist = new String(id3v1, 33, 30, "GBK").trim();
                album = new String(id3v1, 63, 30, "GBK").trim();
                year = new String(id3v1, 93, 4, "GBK").trim();
            }
            // A null list throws inside the try and is caught below, keeping whatever fields were
            // already set.
            for (FrameDataInfo frame : frameInfoList) {
                String head = frame.getFrameHead();
                // Only four-character frame ids are matched; Mp3ReadId3v2.getText treats the
                // frame's first byte as the text encoding.
                if (head.equals("TIT2")) {
                    title = Mp3ReadId3v2.getText(frame.getFrameData());
                } else if (head.equals("TPE1")) {
                    artist = Mp3ReadId3v2.getText(frame.getFrameData());
                } else if (head.equals("TALB")) {
                    album = Mp3ReadId3v2.getText(frame.getFrameData());
                } else if (head.equals("TYER")) {
                    year = Mp3ReadId3v2.getText(frame.getFrameData());
                }
            }
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
