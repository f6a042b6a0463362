/*
 * Wraps one mutable list of DlnaFileInfo entries.
 */
package com.wd.jnibean.receivestruct.receivedlnastruct;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class DlnaFileList {
    private final List<DlnaFileInfo> listAppInfo = new ArrayList<>();

    public List<DlnaFileInfo> getListAppInfo() { return listAppInfo; }
}
