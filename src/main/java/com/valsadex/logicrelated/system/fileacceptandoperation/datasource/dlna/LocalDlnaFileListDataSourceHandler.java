/*
 * Finds the files of one category in phone storage. Every request runs one unpaged query under the
 * storage root, converts each result, drops hidden files and files of other categories, and keeps
 * only the window that starts at startIndex. The page start is the current size of the shared
 * list, so paging is only correct while that list holds this source's nodes alone. The complete
 * fetch and refresh clear it first. Results are added to both the display list and mDlnaList
 * before the delegate is called.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation.datasource.dlna;

import android.os.Environment;

import com.renvenix.bean.FileInfo;
import com.renvenix.filemanager.localfilemanager.LocalFileOpt;
import com.renvenix.utils.Constants;
import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.conversionutil.LocalConversionUtil;
import com.valsadex.logicrelated.conversionutil.StorageConversionUtil;
import com.valsadex.logicrelated.hid.LocalDlnaClassfyInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileNodeArrayManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.datasource.IAcceptFileListDataDelegate;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.FileListWebDavCommandHandle;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.File;
import java.util.List;

/**
 * 手机的分类 (音频/视频/图片/文档) 数据源: 在手机存储中找出该分类的文件, 分类同 LocalDlnaClassfyInstance
 */
public class LocalDlnaFileListDataSourceHandler extends DlnaDataSourceHandler {

    private final LocalFileOpt mLocalFileOpt = new LocalFileOpt();

    public LocalDlnaFileListDataSourceHandler(int receiveAcceptConstants, FileNodeArrayManager mFileNodeArrayManager, FileListWebDavCommandHandle command, IAcceptFileListDataDelegate iAcceptFileListDataSourceFacade) {
        super(receiveAcceptConstants, mFileNodeArrayManager, command, iAcceptFileListDataSourceFacade);
    }

    @Override
    protected void acceptDlnaFileList(int sortModel) {
        // For example, with 40 nodes already shown, this keeps matches 40 to 79.
        getDlnaFileListHandler(sortModel, mFileNodeArrayManager.getmFileList().size(), ACCEPT_SIZE);
    }

    @Override
    protected void acceptDlnaFileList2All(int sortModel) {
        mFileNodeArrayManager.clearFileNodeList();
        // Clearing first makes the start index of 0 match the now empty list.
        getDlnaFileListHandler(sortModel, 0, Integer.MAX_VALUE);
    }

    @Override
    protected void acceptSearchFileList(String searchForFilePath, String searchKey, int searchType, int sortModel) {
    }

    @Override
    protected void acceptNextPageFileList() {
        // The next page is just a folder request with the stored path and the current sort type.
        // The start index comes from the list size.
        acceptFileListForFolderPath(mLastAcceptPath, DataContants.CURRENT_SORT_TYPE, false);
    }

    @Override
    protected void reflashFileList() {
        // After the clear, the list size is 0, so the first page loads again.
        mFileNodeArrayManager.clearFileNodeList();
        acceptFileListForFolderPath(mLastAcceptPath, DataContants.CURRENT_SORT_TYPE, false);
    }

    /**
     * 取该分类从 startIndex 开始的 count 个文件 (隐藏文件除外)
     */
    private void getDlnaFileListHandler(int sortModel, int startIndex, int count) {
        LogWD.writeMsg(this, 2, "acceptDlnaFileList() dlanType = " + mDlanType + "---sortMode: " + sortModel + "---startIndex: " + startIndex);
        int protocolSortModel = StorageConversionUtil.getSortTypeModel(sortModel);
        // pictures are always listed newest first
        if (mDlanType == DataContants.PHOTO_TYPE) {
            // This overrides the sort mode the caller gave, for the photo category only.
            protocolSortModel = Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType();
        }
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The query is not paged. The window is cut out of the full result in the loop below.
        List<FileInfo> fileInfos = mLocalFileOpt.getFileListForSearchPath(rootPath, "", 0, -1, protocolSortModel, false);
        int index = 0;
        for (FileInfo fileInfo : fileInfos) {
            FileNode fileNode = new FileNode();
            // The conversion happens before filtering because the category check reads the
            // converted node's type mark.
            LocalConversionUtil.file2FileNode(new File(fileInfo.getFilePath()), fileNode);
            if (fileInfo.getFileName().startsWith(".") || LocalDlnaClassfyInstance.getInstance().getType(fileNode.getmFileTypeMarked()) != mDlanType) {
                continue;
            }
            // index++ runs on every match, even after the page is full, so at the end index equals
            // the total number of matches. For example, with 100 matches, start 40 and count 40,
            // matches 40 to 79 are kept and index ends at 100.
            if (index++ >= startIndex && mFileList.size() < count) {
                mFileList.add(fileNode);
                mFileNodeArrayManager.addDlnaList(fileNode);
            }
        }
        // There are more files if matches remain past the kept window. For example, 100 > 40 + 40
        // is true, but on the page starting at 80, 100 > 80 + 20 is false. The complete fetch
        // always ends false.
        isLoadMoreAble = index > startIndex + mFileList.size();
        // The page is appended, not swapped in, because earlier pages stay on screen.
        mFileNodeArrayManager.addFileNodeList(mFileList, false);
        iAcceptFileListDataDelegate.acceptFileListDataSuccful(mFileList);
    }
}
