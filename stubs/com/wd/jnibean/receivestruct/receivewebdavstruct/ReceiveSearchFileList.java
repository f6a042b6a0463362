/*
 * Holds file and folder lists plus mRequestCount, mSeachStatu and mStartpos, with getters only.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class ReceiveSearchFileList {
    private final List<ReceiveWebdavProfindFileInfo> mListAppInfo = new ArrayList<>();
    private final List<ReceiveWebdavProfindFileInfo> mListFolderInfo = new ArrayList<>();
    private int mRequestCount;
    private String mSeachStatu;
    private int mStartpos;

    public List<ReceiveWebdavProfindFileInfo> getmListAppInfo() { return mListAppInfo; }
    public List<ReceiveWebdavProfindFileInfo> getmListFolderInfo() { return mListFolderInfo; }
    public int getmRequestCount() { return mRequestCount; }
    public String getmSeachStatu() { return mSeachStatu; }
    public int getmStartpos() { return mStartpos; }
}
