/*
 * Callbacks for the contacts backup transfer: the result of the environment check, success with
 * the local file path and the remote FileNode, and failure.
 */
package com.valsadex.logicrelated.function.contactsbackup;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;

/**
 * 联系人文件上传/下载回调
 */
public interface IUploadOrDownloadDelegate {

    void checkContactsBackupEnvironment(boolean isEnvironment);

    void uploadOrDownloadSuccessful(int downloadOrUpload, String localFile, FileNode fileNode);

    void uploadOrDownloadError(int downloadOrUpload);
}
