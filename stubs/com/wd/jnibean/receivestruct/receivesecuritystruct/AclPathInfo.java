/*
 * Holds a directory's path, name, device name, limit and file system as strings.
 */
package com.wd.jnibean.receivestruct.receivesecuritystruct;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class AclPathInfo {
    private String devName;
    private String fileSystem;
    private String limit;
    private String name;
    private String path;

    public String getDevName() { return devName; }
    public String getFileSystem() { return fileSystem; }
    public String getLimit() { return limit; }
    public String getName() { return name; }
    public String getPath() { return path; }
}
