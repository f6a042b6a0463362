/*
 * Tells the UI that a thumbnail is ready for the file node at the given list index.
 */
package com.valsadex.logicrelated.function.thumbnail;

/**
 * 缩略图生成后刷新回调
 */
public interface IThumbGenerateReflashDelegate {

    void reflashThumb(int fileNodeIndex);
}
