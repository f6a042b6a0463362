/*
 * Base class for the file-list sources. Every public query method first replaces mFileList with a
 * new list and then calls the matching abstract accept method. The subclass fills mFileList,
 * merges it into the shared FileNodeArrayManager, and reports the result through the delegate.
 * Folder queries also pass the path to the command handler, so later create and rename commands
 * act on that folder. isLoadMoreAble and mLastAcceptPath carry paging state from one request to
 * the next.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation.datasource;

import com.valsadex.logicrelated.system.fileacceptandoperation.FileNodeArrayManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.FileListWebDavCommandHandle;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表数据源的父类: query 开头的方法重置本次请求的列表后调用子类的 accept 方法,
 * 子类把结果加到 mFileList / FileNodeArrayManager 并回调 IAcceptFileListDataDelegate
 */
public abstract class FileListDataSourceHandler {

    /** 每页请求的文件个数 */
    protected int ACCEPT_SIZE = 40;
    /**
     * Subclasses set this after every fetch. Callers check it before calling
     * queryAcceptNextPageFileList.
     */
    protected boolean isLoadMoreAble = false;
    /**
     * Only subclasses change this. Root requests set it to true.
     */
    protected boolean isRootDir = false;
    /** 最后一次请求的文件夹路径 */
    protected String mLastAcceptPath = "";
    /** 本次请求得到的文件 */
    protected List<FileNode> mFileList = new ArrayList<>();
    /**
     * The same manager instance is shared with the command handler, so both see one on-screen list
     * and one selection.
     */
    protected FileNodeArrayManager mFileNodeArrayManager;
    protected FileListWebDavCommandHandle mFileListWebDavCommandHandle;
    protected IAcceptFileListDataDelegate iAcceptFileListDataDelegate;

    public FileListDataSourceHandler(FileNodeArrayManager fileNodeArrayManager, FileListWebDavCommandHandle fileListWebDavCommandHandle,
                                     IAcceptFileListDataDelegate iAcceptFileListDataDelegate) {
        this.mFileNodeArrayManager = fileNodeArrayManager;
        this.mFileListWebDavCommandHandle = fileListWebDavCommandHandle;
        this.iAcceptFileListDataDelegate = iAcceptFileListDataDelegate;
    }

    public boolean isLoadMoreAble() {
        return isLoadMoreAble;
    }

    public boolean isRootDir() {
        return isRootDir;
    }

    public void queryAcceptRootFileList(boolean isOnlyGetDir) {
        LogWD.writeMsg(this, 2, "queryAcceptRootFileList");
        // A new list is used instead of clear(), so the list already passed to the delegate is not
        // emptied by the next request.
        mFileList = new ArrayList<>();
        acceptRootFileList(isOnlyGetDir);
    }

    public void queryAcceptFileListForFolderPath(String path, int sortMode, boolean isOnlyGetDir) {
        LogWD.writeMsg(this, 2, "queryAcceptFileListForFolderPath path: " + path);
        mFileList = new ArrayList<>();
        // The command handler's folder is set before the fetch, so it changes even if the fetch
        // then reports an error.
        mFileListWebDavCommandHandle.setmCurFolderPath(path);
        acceptFileListForFolderPath(path, sortMode, isOnlyGetDir);
    }

    /**
     * The same as the paged folder query, except that the subclasses fetch every entry instead of
     * one page.
     */
    public void queryAcceptFileListForFolderPath2All(String path, int sortMode, boolean isOnlyGetDir) {
        LogWD.writeMsg(this, 2, "queryAcceptFileListForFolderPath2All path: " + path);
        mFileList = new ArrayList<>();
        mFileListWebDavCommandHandle.setmCurFolderPath(path);
        acceptFileListForFolderPath2All(path, sortMode, isOnlyGetDir);
    }

    /**
     * No path is passed here. Subclasses continue from their stored mLastAcceptPath and from the
     * size of the shared list.
     */
    public void queryAcceptNextPageFileList() {
        mFileList = new ArrayList<>();
        acceptNextPageFileList();
    }

    public void queryAcceptSearchFileList(String searchPath, String searchKey, int searchType, int sortMode) {
        mFileList = new ArrayList<>();
        acceptSearchFileList(searchPath, searchKey, searchType, sortMode);
    }

    public void queryReflashFileList() {
        mFileList = new ArrayList<>();
        reflashFileList();
    }

    protected abstract void acceptRootFileList(boolean isOnlyGetDir);

    protected abstract void acceptFileListForFolderPath(String path, int sortMode, boolean isOnlyGetDir);

    protected abstract void acceptFileListForFolderPath2All(String path, int sortMode, boolean isOnlyGetDir);

    protected abstract void acceptNextPageFileList();

    protected abstract void acceptSearchFileList(String searchPath, String searchKey, int searchType, int sortMode);

    protected abstract void reflashFileList();
}
