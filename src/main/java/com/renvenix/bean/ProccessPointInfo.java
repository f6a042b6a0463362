/*
 * Shared between a copy running on one thread and a caller polling or cancelling from another.
 * copyStream writes fileSize once, then curSize and process for each chunk, and it stops at the
 * next chunk after isCancel turns true.
 */
package com.renvenix.bean;

/**
 * 读写文件的进度与取消标记, 传入拷贝方法中由其更新
 */
public class ProccessPointInfo {

    private volatile boolean isCancel = false;
    private volatile int process = 0;
    private long curSize;
    private long fileSize;

    public boolean getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public long getCurSize() {
        return curSize;
    }

    public void setCurSize(long curSize) {
        this.curSize = curSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
