package com.wd.jnibean.sendstruct.standardstruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class SendDlnaStandardParam {
    private int count;
    private int start;
    private String sortCriteria;

    public void setSortCriteria(String s) { sortCriteria = s; }
}
