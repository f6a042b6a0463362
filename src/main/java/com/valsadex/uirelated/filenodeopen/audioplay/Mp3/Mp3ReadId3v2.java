package com.valsadex.uirelated.filenodeopen.audioplay.Mp3;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 读取MP3开头的ID3v2标签(v2.2/v2.3/v2.4): 歌名TIT2, 歌手TPE1, 专辑TALB, 封面APIC
 */
public class Mp3ReadId3v2 {

    private InputStream mp3ips;
    private String name = "";
    private String author = "";
    private String album = "";
    private byte[] img;

    public Mp3ReadId3v2(InputStream mp3ips) {
        this.mp3ips = mp3ips;
    }

    /**
     * size: 流的可读长度, 标签不会超过它
     */
    public void readId3v2(int size) throws IOException {
        byte[] head = new byte[10];
        if (readFully(head) < 10 || head[0] != 'I' || head[1] != 'D' || head[2] != '3') {
            return;
        }
        int version = head[3];
        int tagSize = syncSafe(head, 6);
        byte[] tag = new byte[Math.min(tagSize, Math.max(size - 10, 0))];
        int tagLen = readFully(tag);
        int idLen = version == 2 ? 3 : 4;
        int headLen = version == 2 ? 6 : 10;
        int pos = 0;
        while (pos + headLen <= tagLen && tag[pos] != 0) {
            String id = new String(tag, pos, idLen, "ISO-8859-1");
            int frameSize;
            if (version == 2) {
                frameSize = (tag[pos + 3] & 0xFF) << 16 | (tag[pos + 4] & 0xFF) << 8 | (tag[pos + 5] & 0xFF);
            } else if (version == 4) {
                frameSize = syncSafe(tag, pos + 4);
            } else {
                frameSize = (tag[pos + 4] & 0xFF) << 24 | (tag[pos + 5] & 0xFF) << 16 | (tag[pos + 6] & 0xFF) << 8 | (tag[pos + 7] & 0xFF);
            }
            pos += headLen;
            if (frameSize <= 0 || pos + frameSize > tagLen) {
                break;
            }
            byte[] frame = new byte[frameSize];
            System.arraycopy(tag, pos, frame, 0, frameSize);
            pos += frameSize;
            if (id.equals("TIT2") || id.equals("TT2")) {
                name = getText(frame);
            } else if (id.equals("TPE1") || id.equals("TP1")) {
                author = getText(frame);
            } else if (id.equals("TALB") || id.equals("TAL")) {
                album = getText(frame);
            } else if (id.equals("APIC") || id.equals("PIC")) {
                img = getPicture(frame, version == 2);
            }
        }
    }

    private int readFully(byte[] b) throws IOException {
        int off = 0;
        int len;
        while (off < b.length && (len = mp3ips.read(b, off, b.length - off)) > 0) {
            off += len;
        }
        return off;
    }

    private static int syncSafe(byte[] b, int off) {
        return (b[off] & 0x7F) << 21 | (b[off + 1] & 0x7F) << 14 | (b[off + 2] & 0x7F) << 7 | (b[off + 3] & 0x7F);
    }

    private static String charset(byte encoding) {
        switch (encoding) {
            case 1:
                return "UTF-16";
            case 2:
                return "UTF-16BE";
            case 3:
                return "UTF-8";
            default:
                // 标记为ISO-8859-1的中文歌曲多为GBK
                return "GBK";
        }
    }

    /**
     * 文本帧: 第一个字节为编码
     */
    public static String getText(byte[] frame) throws UnsupportedEncodingException {
        if (frame.length < 2) {
            return "";
        }
        return new String(frame, 1, frame.length - 1, charset(frame[0])).replace("\u0000", "").trim();
    }

    /**
     * 封面帧: 编码 格式(v2.2为3字节, 否则以0结尾) 类型 描述(以0结尾, UTF-16为两个0) 图片数据
     */
    private static byte[] getPicture(byte[] frame, boolean v22) {
        int pos = 1;
        if (v22) {
            pos += 3;
        } else {
            while (pos < frame.length && frame[pos] != 0) {
                pos++;
            }
            pos++;
        }
        pos++;
        boolean wide = frame[0] == 1 || frame[0] == 2;
        while (pos < frame.length && !(frame[pos] == 0 && (!wide || pos + 1 < frame.length && frame[pos + 1] == 0))) {
            pos += wide ? 2 : 1;
        }
        pos += wide ? 2 : 1;
        if (pos >= frame.length) {
            return null;
        }
        byte[] data = new byte[frame.length - pos];
        System.arraycopy(frame, pos, data, 0, data.length);
        return data;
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

    public byte[] getImg() {
        return img;
    }
}
