/*
 * Base class for file commands on the list on screen. Each try method checks its inputs and
 * reports ERROR_PARAMETER with the operation type through the delegate. Otherwise it hands over to
 * the subclass method, which reports its own result. Delete and copy depend on the selection flags
 * in the shared FileNodeArrayManager, so nodes must be selected there first. mCurFolderPath is
 * kept current by the data sources whenever a folder is queried.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd;

import android.text.TextUtils;

import com.valsadex.logicrelated.system.fileacceptandoperation.FileNodeArrayManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

/**
 * 文件列表操作命令的父类: try 开头的方法先检查参数, 再交给子类 (WiFi / 存储设备 / HID) 执行.
 * 结果通过 IFileListWebDavCommandDelegate 返回, type: 0 新建 1 重命名 2 删除 3 是否存在 4 复制
 */
public abstract class FileListWebDavCommandHandle {

    /** 参数错误 (名称为空、没有选中文件) */
    public static final int ERROR_PARAMETER = -1;

    /**
     * New folders are created relative to this path. It must not be empty for tryCreatFolder to
     * continue.
     */
    protected String mCurFolderPath;
    protected FileNodeArrayManager mFileNodeArrayManager;
    protected IFileListWebDavCommandDelegate iFileListWebDavCommandDelegate;

    public FileListWebDavCommandHandle(String curFolderPath, FileNodeArrayManager fileNodeArrayManager,
                                       IFileListWebDavCommandDelegate iFileListWebDavCommandDelegate) {
        this.mCurFolderPath = curFolderPath;
        this.mFileNodeArrayManager = fileNodeArrayManager;
        this.iFileListWebDavCommandDelegate = iFileListWebDavCommandDelegate;
    }

    public String getmCurFolderPath() {
        return mCurFolderPath;
    }

    public void setmCurFolderPath(String mCurFolderPath) {
        this.mCurFolderPath = mCurFolderPath;
    }

    public void tryCreatFolder(String folderName) {
        LogWD.writeMsg(this, 2, "tryCreatFolder: " + folderName);
        if (TextUtils.isEmpty(folderName) || TextUtils.isEmpty(mCurFolderPath)) {
            iFileListWebDavCommandDelegate.operationError(0, ERROR_PARAMETER);
            return;
        }
        creatFolder(folderName);
    }

    public void tryRenameFileName(FileNode fileNode, String newName) {
        LogWD.writeMsg(this, 2, "tryRenameFileName: " + newName);
        if (fileNode == null || TextUtils.isEmpty(newName)) {
            iFileListWebDavCommandDelegate.operationError(1, ERROR_PARAMETER);
            return;
        }
        // 名称没有变化直接成功
        if (newName.equals(fileNode.getmFileName())) {
            iFileListWebDavCommandDelegate.operationSuccful(1);
            return;
        }
        renameFileName(fileNode, newName);
    }

    public void tryDeleteFile() {
        // Delete is rejected with type 2 when no node in the shared list is selected. The check
        // builds a new list on every call.
        if (mFileNodeArrayManager.getAllSelectedFileNode().isEmpty()) {
            iFileListWebDavCommandDelegate.operationError(2, ERROR_PARAMETER);
            return;
        }
        deleteFile();
    }

    public void tryExistFile(FileNode fileNode) {
        // There is no check here, so a null node goes straight to the subclass.
        isExistFile(fileNode);
    }

    public void tryCopyFileList() {
        // Copy is rejected with type 4 under the same empty-selection rule as delete.
        if (mFileNodeArrayManager.getAllSelectedFileNode().isEmpty()) {
            iFileListWebDavCommandDelegate.operationError(4, ERROR_PARAMETER);
            return;
        }
        copyFileList();
    }

    public void trySelectOrUnselectAll(boolean isSelectAll) {
        // Only nodes currently in the shared list change, and no callback is made.
        for (FileNode fileNode : mFileNodeArrayManager.getmFileList()) {
            fileNode.setmFileIsSelected(isSelectAll);
        }
    }

    public abstract void creatFolder(String folderName);

    public abstract void renameFileName(FileNode fileNode, String newName);

    public abstract void deleteFile();

    public abstract void isExistFile(FileNode fileNode);

    public abstract void copyFileList();

    public abstract void cutFileList();

    public abstract void pastFileList();
}
