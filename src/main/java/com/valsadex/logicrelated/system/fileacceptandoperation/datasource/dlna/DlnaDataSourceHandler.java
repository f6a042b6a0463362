/*
 * Makes category sources fit the folder-based base class. Root and folder requests do not list a
 * folder; they become requests for the whole category in mDlanType. The path is only kept in
 * mLastAcceptPath for later next-page and refresh calls. isOnlyGetDir is ignored. Subclasses only
 * implement the paged and the complete category fetch.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation.datasource.dlna;

import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileNodeArrayManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.datasource.FileListDataSourceHandler;
import com.valsadex.logicrelated.system.fileacceptandoperation.datasource.IAcceptFileListDataDelegate;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.FileListWebDavCommandHandle;

/**
 * 分类 (音频/视频/图片/文档) 数据源的父类: 文件夹请求都转为按 mDlanType 的分类列表请求
 */
public abstract class DlnaDataSourceHandler extends FileListDataSourceHandler {

    /** 分类类型 DataContants.AUDIO_TYPE .. FILE_TYPE */
    protected int mDlanType;

    public DlnaDataSourceHandler(int dlanType, FileNodeArrayManager fileNodeArrayManager, FileListWebDavCommandHandle fileListWebDavCommandHandle,
                                 IAcceptFileListDataDelegate iAcceptFileListDataDelegate) {
        super(fileNodeArrayManager, fileListWebDavCommandHandle, iAcceptFileListDataDelegate);
        this.mDlanType = dlanType;
    }

    @Override
    protected void acceptRootFileList(boolean isOnlyGetDir) {
        // Nothing in this class sets the root flag back to false, so it stays true after the first
        // root request.
        isRootDir = true;
        acceptDlnaFileList(DataContants.CURRENT_SORT_TYPE);
    }

    @Override
    protected void acceptFileListForFolderPath(String path, int sortMode, boolean isOnlyGetDir) {
        // The path is stored but does not affect which files are returned.
        mLastAcceptPath = path;
        acceptDlnaFileList(sortMode);
    }

    @Override
    protected void acceptFileListForFolderPath2All(String path, int sortMode, boolean isOnlyGetDir) {
        mLastAcceptPath = path;
        acceptDlnaFileList2All(sortMode);
    }

    /**
     * The subclass fetches one page of the category, starting after what is already loaded.
     */
    protected abstract void acceptDlnaFileList(int sortModel);

    /**
     * The subclass fetches the complete category.
     */
    protected abstract void acceptDlnaFileList2All(int sortModel);
}
