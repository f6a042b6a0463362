/*
 * Receives command outcomes by operation type. operationError gets ERROR_PARAMETER (-1) when a try
 * method's checks fail.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;

import java.util.List;

/**
 * 文件操作命令的回调, type: 0 新建 1 重命名 2 删除 3 是否存在 4 复制
 */
public interface IFileListWebDavCommandDelegate {
    void operationSuccful(int type);

    void operationSuccfulHasError(int type, List<FileNode> fileNodes);

    void operationError(int type, int errorCode);
}
