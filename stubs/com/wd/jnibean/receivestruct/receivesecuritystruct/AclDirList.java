/*
 * Wraps one mutable list of AclPathInfo entries.
 */
package com.wd.jnibean.receivestruct.receivesecuritystruct;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class AclDirList {
    private final List<AclPathInfo> listAclInfo = new ArrayList<>();

    public List<AclPathInfo> getListAclInfo() { return listAclInfo; }
}
