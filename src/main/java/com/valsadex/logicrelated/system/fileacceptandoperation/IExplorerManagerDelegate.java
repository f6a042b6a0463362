/*
 * Callback contract through which file-list loading and file operations report success or an error
 * code.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;

import java.util.List;

public interface IExplorerManagerDelegate {
    void acceptFileListDataSuccful(List<FileNode> fileNodes);
    void acceptFileListDataError(int ErrorCode);

    void operationSuccful(int type);
    /**
     * Default does nothing, so implementers may skip partial-failure reports.
     */
    default void operationSuccfulHasError(int type, List<FileNode> fileNodes){}
    void operationError(int type,int ErrorCode);
}
