/*
 * Callbacks for the music list's edit bar: entering or leaving edit mode, then adding the
 * selection to a group or to favourites, deleting it or sharing it.
 */
package com.valsadex.uirelated.filenodeopen.audioplay;

/**
 * 音乐列表编辑栏操作
 */
public interface MusicEditModelHandle {

    void onEditModel(boolean isEditModel);

    void add2Group();

    void add2Love();

    void deleteData();

    void shareData();
}
