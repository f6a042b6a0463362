/*
 * Holds one storage card or partition offered as a backup target: a card type, a default path, a
 * volume name and a file system type. It also carries a flag for cards with more than one
 * partition and a selected flag. Plain getters and setters with no checks; booleans default to
 * false and strings to null until set.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupsetting;

/**
 * 可作为备份目标的存储卡(分区)
 */
public class StorageCardInfoBean {

    private int cardType;
    private String defaultPath;
    private String volumeName;
    private String fileSystemType;
    /**
     * false until set, which is also the value for a card with a single partition.
     */
    private boolean multiPartition;
    /**
     * Selection state is stored on the bean itself, so setting it on one instance does not clear
     * any other.
     */
    private boolean select;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getDefaultPath() {
        return defaultPath;
    }

    public void setDefaultPath(String defaultPath) {
        this.defaultPath = defaultPath;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public String getFileSystemType() {
        return fileSystemType;
    }

    public void setFileSystemType(String fileSystemType) {
        this.fileSystemType = fileSystemType;
    }

    public boolean isMultiPartition() {
        return multiPartition;
    }

    public void setMultiPartition(boolean multiPartition) {
        this.multiPartition = multiPartition;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
