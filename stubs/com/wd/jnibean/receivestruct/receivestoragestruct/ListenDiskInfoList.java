/*
 * Wraps one mutable list of ListenDiskInfo entries.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class ListenDiskInfoList {
    private final List<ListenDiskInfo> listListenDiskInfo = new ArrayList<>();

    public List<ListenDiskInfo> getListListenDiskInfo() { return listListenDiskInfo; }
}
