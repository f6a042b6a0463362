/*
 * Keeps files and folders in two separate mutable lists.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class ReceiveWebdavProfindFileList {
    private final List<ReceiveWebdavProfindFileInfo> listAppInfo = new ArrayList<>();
    private final List<ReceiveWebdavProfindFileInfo> listFolderInfo = new ArrayList<>();

    public List<ReceiveWebdavProfindFileInfo> getListAppInfo() { return listAppInfo; }
    public List<ReceiveWebdavProfindFileInfo> getListFolderInfo() { return listFolderInfo; }
}
