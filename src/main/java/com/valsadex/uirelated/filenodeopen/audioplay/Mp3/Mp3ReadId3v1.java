/*
 * Reads an ID3v1 tag from the last 128 bytes of an MP3 stream and exposes title, artist, album and
 * year as strings. Each stays empty when no tag is found, so call readId3v1 once before the
 * getters.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.Mp3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 读取MP3末尾128字节的ID3v1标签: "TAG" 歌名30 歌手30 专辑30 年份4 ...
 */
public class Mp3ReadId3v1 {

    private InputStream mp3ips;
    private String name = "";
    private String author = "";
    private String album = "";
    private String year = "";

    public Mp3ReadId3v1(InputStream mp3ips) {
        this.mp3ips = mp3ips;
    }

    public void readId3v1() throws IOException {
        // 读到结尾, 取最后128字节
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        // The whole stream is buffered because an InputStream cannot seek to its end.
        while ((len = mp3ips.read(buf)) > 0) {
            bos.write(buf, 0, len);
        }
        byte[] data = bos.toByteArray();
        // Fewer than 128 bytes, or no "TAG" marker at the start of the last 128, leaves every
        // field empty.
        if (data.length < 128 || data[data.length - 128] != 'T' || data[data.length - 127] != 'A' || data[data.length - 126] != 'G') {
            return;
        }
        // Fields start right after "TAG". For a 1000-byte file the tag starts at 872, the title
        // occupies 875 to 904, the artist 905 to 934, the album 935 to 964 and the year 965 to
        // 968.
        int start = data.length - 125;
        name = getText(data, start, 30);
        author = getText(data, start + 30, 30);
        album = getText(data, start + 60, 30);
        year = getText(data, start + 90, 4);
    }

    // ID3v1没有编码标记, 中文歌曲一般为GBK
    private String getText(byte[] data, int offset, int length) throws UnsupportedEncodingException {
        int end = offset;
        // Stops at the first zero byte, so the padding of the fixed-width field is dropped before
        // decoding.
        while (end < offset + length && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, "GBK").trim();
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getAlbum() {
        return album;
    }

    public String getYear() {
        return year;
    }
}
