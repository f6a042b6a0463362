/*
 * Lists one phone-storage folder in pages through LocalFileOpt.getFileListForPath. mLastAcceptPath
 * tells a new folder, which starts at offset 0 and replaces the shared list, apart from the next
 * page of the same folder, which continues after the nodes already loaded. In folders-only mode,
 * files that were dropped are counted in mSkippedCount so the offset still matches the folder
 * listing. Refresh clears everything and forgets the path, which forces a fresh first page. Search
 * is not paged and replaces the list.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation.datasource.explorer;

import android.os.Environment;

import com.renvenix.bean.FileInfo;
import com.renvenix.filemanager.localfilemanager.LocalFileOpt;
import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.conversionutil.LocalConversionUtil;
import com.valsadex.logicrelated.conversionutil.StorageConversionUtil;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileNodeArrayManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.datasource.FileListDataSourceHandler;
import com.valsadex.logicrelated.system.fileacceptandoperation.datasource.IAcceptFileListDataDelegate;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.FileListWebDavCommandHandle;

import java.io.File;
import java.util.List;

/**
 * 手机存储 (和 HID 盘的本地路径) 的文件列表数据源, 通过 LocalFileOpt 同步获取
 */
public class LocalExploreFileListDataSourceHandler extends FileListDataSourceHandler {

    private final LocalFileOpt mLocalFileOpt = new LocalFileOpt();

    /** 只取文件夹时当前目录已跳过的文件数 */
    private int mSkippedCount;

    /**
     * This is remembered so that next-page requests keep the same folders-only filter.
     */
    private boolean mIsOnlyGetDir;

    public LocalExploreFileListDataSourceHandler(FileNodeArrayManager fileNodeArrayManager, FileListWebDavCommandHandle fileListWebDavCommandHandle,
                                                 IAcceptFileListDataDelegate iAcceptFileListDataDelegate) {
        super(fileNodeArrayManager, fileListWebDavCommandHandle, iAcceptFileListDataDelegate);
    }

    @Override
    protected void acceptRootFileList(boolean isOnlyGetDir) {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Root requests set the command handler's folder here, because queryAcceptRootFileList
        // does not.
        mFileListWebDavCommandHandle.setmCurFolderPath(rootPath);
        isRootDir = true;
        acceptList(rootPath, DataContants.CURRENT_SORT_TYPE, isOnlyGetDir, ACCEPT_SIZE);
    }

    @Override
    protected void acceptFileListForFolderPath(String path, int sortMode, boolean isOnlyGetDir) {
        isRootDir = false;
        acceptList(path, sortMode, isOnlyGetDir, ACCEPT_SIZE);
    }

    @Override
    protected void acceptFileListForFolderPath2All(String path, int sortMode, boolean isOnlyGetDir) {
        isRootDir = false;
        acceptList(path, sortMode, isOnlyGetDir, Integer.MAX_VALUE);
    }

    /** 从已加载的文件之后开始取一页 */
    private void acceptList(String path, int sortMode, boolean isOnlyGetDir, int count) {
        // A missing path or a non-folder reports -2 and returns before any state changes,
        // including mLastAcceptPath.
        if (!new File(path).isDirectory()) {
            iAcceptFileListDataDelegate.acceptFileListDataError(-2);
            return;
        }
        boolean isNewFolder = !path.equals(mLastAcceptPath);
        // The same path continues after the nodes already loaded. A different path starts again at
        // 0.
        int start = isNewFolder ? 0 : mFileNodeArrayManager.getmFileList().size();
        // The skip count is also reset when the same folder is loaded again into an empty list,
        // for example after a refresh.
        if (start == 0) {
            mSkippedCount = 0;
        }
        // The offset counts every listed entry: the nodes shown plus the files dropped in
        // folders-only mode.
        List<FileInfo> fileInfos = mLocalFileOpt.getFileListForPath(path, start + mSkippedCount, count, StorageConversionUtil.getSortTypeModel(sortMode), false);
        mIsOnlyGetDir = isOnlyGetDir;
        for (FileInfo fileInfo : fileInfos) {
            if (isOnlyGetDir && !fileInfo.isFolder()) {
                mSkippedCount++;
                continue;
            }
            FileNode fileNode = new FileNode();
            LocalConversionUtil.file2FileNode(new File(fileInfo.getFilePath()), fileNode);
            mFileList.add(fileNode);
        }
        // A full page is read as a sign that more may follow. If the last page holds exactly count
        // entries, one more request returns nothing. The test uses the raw entry count, so pages
        // with skipped files are still counted as full.
        isLoadMoreAble = fileInfos.size() >= count;
        // A new folder replaces the shared list. The next page of the same folder appends to it.
        mFileNodeArrayManager.addFileNodeList(mFileList, isNewFolder);
        // The path is recorded only after a successful listing, so a failed request does not break
        // paging of the current folder.
        mLastAcceptPath = path;
        iAcceptFileListDataDelegate.acceptFileListDataSuccful(mFileList);
    }

    @Override
    protected void acceptNextPageFileList() {
        // The next page reuses the stored path and filter but always uses the current sort type.
        acceptFileListForFolderPath(mLastAcceptPath, DataContants.CURRENT_SORT_TYPE, mIsOnlyGetDir);
    }

    @Override
    protected void acceptSearchFileList(String searchPath, String searchKey, int searchType, int sortMode) {
        // All matches are returned at once, so the list is replaced and paging is turned off.
        List<FileInfo> fileInfos = mLocalFileOpt.getFileListForSearchPath(searchPath, searchKey, 0, -1, StorageConversionUtil.getSortTypeModel(sortMode), true);
        for (FileInfo fileInfo : fileInfos) {
            FileNode fileNode = new FileNode();
            LocalConversionUtil.file2FileNode(new File(fileInfo.getFilePath()), fileNode);
            mFileList.add(fileNode);
        }
        isLoadMoreAble = false;
        mFileNodeArrayManager.addFileNodeList(mFileList, true);
        iAcceptFileListDataDelegate.acceptFileListDataSuccful(mFileList);
    }

    @Override
    protected void reflashFileList() {
        mFileNodeArrayManager.clearFileNodeList();
        // Clearing the path makes the next request count as a new folder, so the offset and skip
        // count start at 0. Refresh always reloads all entries, not only folders, and this sets
        // mIsOnlyGetDir to false.
        mLastAcceptPath = "";
        acceptFileListForFolderPath(mFileListWebDavCommandHandle.getmCurFolderPath(), DataContants.CURRENT_SORT_TYPE, false);
    }
}
