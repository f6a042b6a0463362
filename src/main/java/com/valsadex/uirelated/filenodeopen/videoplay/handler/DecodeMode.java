/*
 * Lists the ways a video can be decoded: AUTO, HARDWARE or SOFTWARE.
 */
package com.valsadex.uirelated.filenodeopen.videoplay.handler;

/**
 * 视频解码方式
 */
public enum DecodeMode {
    AUTO,
    HARDWARE,
    SOFTWARE
}
