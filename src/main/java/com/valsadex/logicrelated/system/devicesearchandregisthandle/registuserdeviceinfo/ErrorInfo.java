/*
 * Carries the stage where an error happened and an int error code. getErrCode returns the same
 * code widened to long so it can be compared with the long constant METHOD_NOT_FOUND.
 */
package com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo;

import java.io.Serializable;

/**
 * 错误信息: MODE_TYPE 出错阶段(3 登录, 4 设备比较), ERRCODE 错误码
 */
public class ErrorInfo implements Serializable {

    // 设备端 "路径不存在" 错误码
    public static final long METHOD_NOT_FOUND = -2;

    private int MODE_TYPE;
    private int ERRCODE;

    public int getMODE_TYPE() {
        return MODE_TYPE;
    }

    public void setMODE_TYPE(int MODE_TYPE) {
        this.MODE_TYPE = MODE_TYPE;
    }

    public int getERRCODE() {
        return ERRCODE;
    }

    public void setERRCODE(int ERRCODE) {
        this.ERRCODE = ERRCODE;
    }

    /**
     * Same value as getERRCODE, widened to long. For example, an ERRCODE of -2 equals
     * METHOD_NOT_FOUND.
     */
    public long getErrCode() {
        return ERRCODE;
    }

    @Override
    public String toString() {
        return "ErrorInfo{MODE_TYPE=" + MODE_TYPE + ", ERRCODE=" + ERRCODE + "}";
    }
}
