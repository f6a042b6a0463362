package com.valsadex.logicrelated.system.transfer.transferinfobean;

/**
 * 上传目标路径历史记录
 */
public class TransferHistoryInfoBean {

    private String historyPath;
    private String historyPathDevSN;
    private int historyPathTaskType;
    private long historyPathTime;

    public String getHistoryPath() {
        return historyPath;
    }

    public void setHistoryPath(String historyPath) {
        this.historyPath = historyPath;
    }

    public String getHistoryPathDevSN() {
        return historyPathDevSN;
    }

    public void setHistoryPathDevSN(String historyPathDevSN) {
        this.historyPathDevSN = historyPathDevSN;
    }

    public int getHistoryPathTaskType() {
        return historyPathTaskType;
    }

    public void setHistoryPathTaskType(int historyPathTaskType) {
        this.historyPathTaskType = historyPathTaskType;
    }

    public long getHistoryPathTime() {
        return historyPathTime;
    }

    public void setHistoryPathTime(long historyPathTime) {
        this.historyPathTime = historyPathTime;
    }
}
