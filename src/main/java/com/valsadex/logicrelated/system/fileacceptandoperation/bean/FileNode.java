/*
 * A serializable bean for one local or device file or folder. Most members just store values set
 * by converters and data sources. A few getters derive their answer from those fields: the parent
 * path and name come from mFilePath, the need for a thumbnail comes from mFileTypeMarked, and the
 * read-only flag comes from the permission string. FileNodeArrayManager writes headId and reads
 * timtTag and the selected flag.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文件节点: 本地或设备上的一个文件/文件夹
 */
public class FileNode implements Serializable {

    private String mFileName;           // 文件名称, 含后缀
    private String mFilePath;           // 文件路径(本地路径或服务器原始路径)
    private String mFileDevPath;        // 设备路径
    private String mFileSize;           // 格式化后显示的大小
    /**
     * This holds the byte count as text, separate from the display string in mFileSize.
     */
    private String mFileSizeLong;       // 字节数
    private String mFileTime;           // 文件时间
    private long mFileCreateTime;
    private String mFileType;           // 文件类型(后缀)
    /**
     * isFileNeedMakeThumb treats only values 1 to 3 as needing a thumbnail.
     */
    private int mFileTypeMarked;        // 1 图片, 2 视频, 3 音频, 4 文档, 5 文件夹, 6 其他图片
    private int mHasThumb;              // >0 设备端有缩略图
    private String mLimit;              // 权限
    /**
     * getAllSelectedFileNode reads this flag, and trySelectOrUnselectAll writes it for the whole
     * list.
     */
    private boolean mFileIsSelected;
    private boolean mIsLivePhoto;
    private boolean isFile;
    private boolean isLocal;
    private FileNode mChildFileNode;
    private List<FileNode> mNoBackupList;
    /**
     * selectHeadIdDay groups nodes by this value. A null value joins the group for the empty tag.
     */
    private String timtTag;             // 时间轴分组标签
    private String timgLength;          // 分组中的文件数
    /**
     * selectHeadIdDay overwrites this with the 1-based number of the node's tag group.
     */
    private long headId;                // 时间轴分组id

    public String getmFileName() {
        return mFileName;
    }

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getmFilePath() {
        return mFilePath;
    }

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public String getmFileDevPath() {
        return mFileDevPath;
    }

    public void setmFileDevPath(String mFileDevPath) {
        this.mFileDevPath = mFileDevPath;
    }

    // 父文件夹路径, 取自文件路径
    public String getmParentPath() {
        // Cuts mFilePath at its last '/'. For example, "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM".
        // With no slash, lastIndexOf is -1, Math.max makes it 0, and the result is empty, as it
        // also is for "/a.jpg". mFilePath must be set first, or this throws.
        return mFilePath.substring(0, Math.max(mFilePath.lastIndexOf('/'), 0));
    }

    // 父文件夹名称
    public String getmParentName() {
        String parent = getmParentPath();
        // Takes the last segment of the parent path. For example, "/sdcard/DCIM" gives "DCIM", and
        // an empty parent gives an empty name.
        return parent.substring(parent.lastIndexOf('/') + 1);
    }

    public String getmFileSize() {
        return mFileSize;
    }

    public void setmFileSize(String mFileSize) {
        this.mFileSize = mFileSize;
    }

    public String getmFileSizeLong() {
        return mFileSizeLong;
    }

    public void setmFileSizeLong(String mFileSizeLong) {
        this.mFileSizeLong = mFileSizeLong;
    }

    public String getmFileTime() {
        return mFileTime;
    }

    public void setmFileTime(String mFileTime) {
        this.mFileTime = mFileTime;
    }

    public long getmFileCreateTime() {
        return mFileCreateTime;
    }

    public void setmFileCreateTime(long mFileCreateTime) {
        this.mFileCreateTime = mFileCreateTime;
    }

    public String getmFileType() {
        return mFileType;
    }

    public void setmFileType(String mFileType) {
        this.mFileType = mFileType;
    }

    public int getmFileTypeMarked() {
        return mFileTypeMarked;
    }

    public void setmFileTypeMarked(int mFileTypeMarked) {
        this.mFileTypeMarked = mFileTypeMarked;
    }

    // 图片, 视频, 音频需要制作缩略图
    public boolean isFileNeedMakeThumb() {
        // Images, video and audio return true. Documents (4), folders (5) and mark 6 return false.
        return mFileTypeMarked == 1 || mFileTypeMarked == 2 || mFileTypeMarked == 3;
    }

    public int getmHasThumb() {
        return mHasThumb;
    }

    public void setmHasThumb(int mHasThumb) {
        this.mHasThumb = mHasThumb;
    }

    public void setmLimit(String mLimit) {
        this.mLimit = mLimit;
    }

    // 有权限串且不含写权限时为只读(1)
    public int getmReadOnly() {
        // Any 'w' anywhere in the string makes the node writable. For example, "r" gives 1, "rw"
        // gives 0, and null or empty gives 0.
        return mLimit != null && mLimit.length() > 0 && !mLimit.contains("w") ? 1 : 0;
    }

    public boolean ismFileIsSelected() {
        return mFileIsSelected;
    }

    public void setmFileIsSelected(boolean mFileIsSelected) {
        this.mFileIsSelected = mFileIsSelected;
    }

    public boolean ismIsLivePhoto() {
        return mIsLivePhoto;
    }

    public void setmIsLivePhoto(boolean mIsLivePhoto) {
        this.mIsLivePhoto = mIsLivePhoto;
    }

    public boolean isFile() {
        return isFile;
    }

    public void setFile(boolean file) {
        isFile = file;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public FileNode getmChildFileNode() {
        return mChildFileNode;
    }

    public void setmChildFileNode(FileNode mChildFileNode) {
        this.mChildFileNode = mChildFileNode;
    }

    public List<FileNode> getmNoBackupList() {
        return mNoBackupList;
    }

    public void setmNoBackupList(List<FileNode> mNoBackupList) {
        this.mNoBackupList = mNoBackupList;
    }

    public String getTimtTag() {
        return timtTag;
    }

    public void setTimtTag(String timtTag) {
        this.timtTag = timtTag;
    }

    public String getTimgLength() {
        return timgLength;
    }

    public void setTimgLength(String timgLength) {
        this.timgLength = timgLength;
    }

    public long getHeadId() {
        return headId;
    }

    public void setHeadId(long headId) {
        this.headId = headId;
    }
}
