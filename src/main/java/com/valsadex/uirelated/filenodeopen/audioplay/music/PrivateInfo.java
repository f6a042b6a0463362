/*
 * Exposes the size of an audio frame's data.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.music;

/**
 * 音频帧数据信息
 */
public interface PrivateInfo {

    int getSize();
}
