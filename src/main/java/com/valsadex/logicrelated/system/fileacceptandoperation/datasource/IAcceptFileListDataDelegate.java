/*
 * Receives the result of each list request: either the nodes just fetched, or an error code such
 * as -2 for a path that is not a folder.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation.datasource;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;

import java.util.List;

/**
 * 文件列表数据源的回调
 */
public interface IAcceptFileListDataDelegate {
    void acceptFileListDataSuccful(List<FileNode> fileNodes);

    void acceptFileListDataError(int errorCode);
}
