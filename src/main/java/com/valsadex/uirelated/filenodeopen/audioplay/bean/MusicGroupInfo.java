/*
 * One song list, identified by id, type, name and uuid. These are fixed at construction, and only
 * the row's expand flag can change afterwards.
 */
package com.valsadex.uirelated.filenodeopen.audioplay.bean;

/**
 * 歌单: groupType 0 全部歌曲, 1 我喜爱的音乐, 2 自建歌单
 */
public class MusicGroupInfo {

    private int groupId;
    /**
     * 0, 1 or 2 as in the class comment; the constructor does not check it.
     */
    private int groupType;
    private String groupName;
    private String uuid;
    private boolean isOpenMore;     // 界面: 是否展开更多操作

    public MusicGroupInfo(int groupId, int groupType, String groupName, String uuid) {
        this.groupId = groupId;
        this.groupType = groupType;
        this.groupName = groupName;
        this.uuid = uuid;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isOpenMore() {
        return isOpenMore;
    }

    public void setIsOpenMore(boolean isOpenMore) {
        this.isOpenMore = isOpenMore;
    }
}
