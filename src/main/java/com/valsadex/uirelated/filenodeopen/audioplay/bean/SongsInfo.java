/*
 * Plain holder for one song in a list: its id, uuid, name and file node, plus three flags for the
 * list row. All three flags start false.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.bean;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;

/**
 * 歌曲
 */
public class SongsInfo {

    private int songId;
    private String uuid;
    private String songName;
    private FileNode fileNode;
    private boolean isChecked;      // 界面: 编辑模式下是否选中
    private boolean showCb;         // 界面: 是否显示选择框
    private boolean isOpenMore;     // 界面: 是否展开更多操作

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public FileNode getFileNode() {
        return fileNode;
    }

    public void setFileNode(FileNode fileNode) {
        this.fileNode = fileNode;
    }

    /**
     * This boolean getter is named getIsChecked, not isChecked, and callers use that name.
     */
    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean getShowCb() {
        return showCb;
    }

    public void setShowCb(boolean showCb) {
        this.showCb = showCb;
    }

    public boolean isOpenMore() {
        return isOpenMore;
    }

    public void setIsOpenMore(boolean isOpenMore) {
        this.isOpenMore = isOpenMore;
    }
}
