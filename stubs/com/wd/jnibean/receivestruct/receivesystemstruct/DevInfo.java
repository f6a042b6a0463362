/*
 * Holds SN, vendor and XLSN strings, with getters only.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class DevInfo {
    private String SN;
    private String vendor;
    private String XLSN;

    public String getSN() { return SN; }
    public String getVendor() { return vendor; }
    public String getXLSN() { return XLSN; }
}
