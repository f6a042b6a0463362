/*
 * Holds a single static decode mode shared by every caller, which starts as AUTO.
 */
package com.valsadex.uirelated.filenodeopen.videoplay.handler;

/**
 * 保存的视频解码方式(未设置时自动)
 */
public class SaveVideoDecodeValue {

    /**
     * Static and private, so every caller of getDecodeMode reads this one value.
     */
    private static DecodeMode mDecodeMode = DecodeMode.AUTO;

    public static DecodeMode getDecodeMode() {

        return mDecodeMode;
    }
}
