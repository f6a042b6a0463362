/*
 * Callback from setOpenList2Explor once the open list is ready, so the caller can open the screen
 * for the given type.
 */
package com.valsadex.uirelated.filenodeopen;

/**
 * 打开文件列表完成回调
 */
public interface ISetOpenListFinishDelegate {

    /**
     * openType is the fileType passed to setOpenList2Explor.
     */
    void setOpenListFinish(int openType);
}
