/*
 * Keeps ID, ip, user, pwd, mode and port, and drops a, autoTimeout and keepMs.
 */
package com.wd.jnibean.registerinfo;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class RegisterInfo {
    private String ID;
    private String ip;
    private String user;
    private String pwd;
    private ConnectMode mode;
    private int port;

    public RegisterInfo(String sn, String ip, String user, String pwd, ConnectMode mode, int a, int autoTimeout, int keepMs, int port) {
        this(sn, ip, user, pwd, mode, a, autoTimeout, (long) keepMs);
        this.port = port;
    }

    public RegisterInfo(String sn, String ip, String user, String pwd, ConnectMode mode, int a, int autoTimeout, long keepMs) {
        ID = sn;
        this.ip = ip;
        this.user = user;
        this.pwd = pwd;
        this.mode = mode;
    }

    public String getID() { return ID; }
}
