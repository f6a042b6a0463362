/*
 * Contract through which callers trigger a file list's edit operations without knowing the view's
 * type: delete, copy, rename, create folder, select or clear all, and change the sort order.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;

/**
 * Edit actions of a file list view (FileListShowContentView).
 */
public interface IEditAction {
    void deleteFile();

    void renameFile(FileNode fNode, String inputString);

    void creatFolder(String folderName);

    void copyFile();

    void selectOrUnSelectAll(boolean isSelect);

    void changeSortMode();
}
