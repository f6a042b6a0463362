/*
 * Fetches category file lists and search results from a storage device through the synchronous
 * UStorageDeviceCommandAPI singleton, one page at a time. Each page's offset is the size of the
 * FileNodeArrayManager's list, so pages follow on as nodes are added, and clearing that list
 * starts again at the first page. Fetched FileInfo records become FileNode objects that are
 * appended to the inherited mFileList and the manager, then handed to the delegate. isLoadMoreAble
 * records whether another page may exist, and acceptDlnaFileList2All does nothing here.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation.datasource.dlna;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.utils.Constants;
import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.conversionutil.StorageConversionUtil;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileNodeArrayManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.datasource.IAcceptFileListDataDelegate;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.FileListWebDavCommandHandle;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.jni.UstorageDevice.UstorageSearchInfo;

import java.util.List;

/**
 * Stroage类型的数据获取
 */
public class StroageDlnaFileListDataSourceHandler extends DlnaDataSourceHandler {

    public StroageDlnaFileListDataSourceHandler(int receiveAcceptConstants, FileNodeArrayManager mFileNodeArrayManager,  FileListWebDavCommandHandle command, IAcceptFileListDataDelegate iAcceptFileListDataSourceFacade) {
        super(receiveAcceptConstants, mFileNodeArrayManager, command, iAcceptFileListDataSourceFacade);
    }

    @Override
    protected void acceptDlnaFileList2All(int sortModel) {
    }

    @Override
    protected void acceptDlnaFileList(int sortModel) {
        getDlnaFileListHandler(sortModel);
    }

    @Override
    protected void acceptSearchFileList(String searchForFilePath, String searchKey, int searchType, int sortModel) {
        getDlnaSearchFileListHandler(searchForFilePath, searchKey, searchType, sortModel);
    }

    @Override
    protected void acceptNextPageFileList() {
        acceptFileListForFolderPath(mLastAcceptPath, DataContants.CURRENT_SORT_TYPE,false);
    }

    @Override
    protected void reflashFileList() {
        // Emptying the manager first matters because the fetches here take their offset from that
        // list's size.
        mFileNodeArrayManager.clearFileNodeList();
        acceptFileListForFolderPath(mLastAcceptPath, DataContants.CURRENT_SORT_TYPE,false);
    }

     private void getDlnaFileListHandler(int sortModel) {
        LogWD.writeMsg(this, 2, "acceptDlnaFileList() dlanType = " + mDlanType + "---sortMode: " + sortModel );
        // The app's sort constant is translated into the device protocol's sort value, and
        // mDlanType into the device's file-category code.
        int protocolSortModel = StorageConversionUtil.getSortTypeModel(sortModel);
        int requestType = StorageConversionUtil.getFileType(mDlanType);
        // pictures are always listed newest first
        if(requestType == Constants.FileClassifiesType.FileTypeWithPic.getFileType()){
            protocolSortModel =  Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType();
        }

            // Returns only when the device answers; the offset is the manager's current node
            // count, the page size is ACCEPT_SIZE, and the sort is the one chosen above.
            List<FileInfo> fileInfos =
                    UStorageDeviceCommandAPI.getInstance().getFileListForType(requestType, mFileNodeArrayManager.getmFileList().size(), ACCEPT_SIZE, protocolSortModel,false);
            if (fileInfos != null) {
                // A full page means more may remain: with a page size of N, receiving N items sets
                // it true and N-1 items set it false. A null reply stops paging, but the delegate
                // is still told of success.
                isLoadMoreAble = fileInfos.size() >= ACCEPT_SIZE;
                for (FileInfo fileInfo : fileInfos) {
                    FileNode fileNode = new FileNode();
                    StorageConversionUtil.fileInfo2FileNode(fileInfo, fileNode);
                    mFileList.add(fileNode);
                    mFileNodeArrayManager.addDlnaList(fileNode);
                }
            }else{
                isLoadMoreAble = false;
            }

        LogWD.writeMsg(this, 2, "acceptDlnaFileList() end ");
        mFileNodeArrayManager.addFileNodeList(mFileList, false);
        iAcceptFileListDataDelegate.acceptFileListDataSuccful(mFileList);


    }

    private void getDlnaSearchFileListHandler(final String searchForFilePath, String searchKey, int searchType, int fileListSortType){
        int sortMode = StorageConversionUtil.getSortTypeModel(fileListSortType);
        int searchTypeModel = StorageConversionUtil.getSearchType(searchType);
        LogWD.writeMsg(this, 2, "搜索数据 searchTypeModel: " + searchTypeModel + "--path: " + searchForFilePath + "--searchKey: " + searchKey);

        int startIndex = mFileNodeArrayManager.getmFileList().size();
        UstorageSearchInfo ustorageSearchInfo = new UstorageSearchInfo();
        // Only a return of 0 goes on to read results; any other value is passed to
        // acceptFileListDataError and no nodes are added.
        int result = UStorageDeviceCommandAPI.getInstance().vsSearch(searchKey, searchTypeModel, searchForFilePath, ustorageSearchInfo);
        if (result == 0){
            // file type 5 reads back the search results
            List<FileInfo> fileInfos =
                    UStorageDeviceCommandAPI.getInstance().getFileListForType(5, startIndex, ACCEPT_SIZE, sortMode,false);
            if (fileInfos != null) {
                // Same paging rule as the category fetch.
                isLoadMoreAble = fileInfos.size() >= ACCEPT_SIZE;
                for (FileInfo fileInfo : fileInfos) {
                    FileNode fileNode = new FileNode();
                    StorageConversionUtil.fileInfo2FileNode(fileInfo, fileNode);
                    mFileList.add(fileNode);
                    mFileNodeArrayManager.addDlnaList(fileNode);
                }
            }else{
                isLoadMoreAble = false;
            }

            LogWD.writeMsg(this, 2, "acceptSearchFileList() end ");
            mFileNodeArrayManager.addFileNodeList(mFileList, false);
            iAcceptFileListDataDelegate.acceptFileListDataSuccful(mFileList);
        }else{
            LogWD.writeMsg(this, 2, "acceptSearchFileList() error: " + result);
            iAcceptFileListDataDelegate.acceptFileListDataError(result);
        }
    }

}
