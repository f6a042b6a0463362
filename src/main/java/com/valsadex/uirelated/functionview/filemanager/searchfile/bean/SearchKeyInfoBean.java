/*
 * Plain holder with a getter and setter for each field of one saved search entry, with no checks.
 * Every field is a String and starts null until set, including the time. Callers therefore convert
 * epoch milliseconds to and from text themselves.
 */
package com.valsadex.uirelated.functionview.filemanager.searchfile.bean;

/**
 * One search-history row: the key, the device it was searched on, the folder and the time (epoch ms).
 */
public class SearchKeyInfoBean {
    private String mSearchHistoryKey;
    private String mSearchHistoryDevSN;
    private String mSearchPath;
    /**
     * Kept as text, so parse it to a long before comparing or sorting entries by time; string
     * order differs once the digit counts differ.
     */
    private String mSearchTime;

    public String getmSearchHistoryKey() {
        return mSearchHistoryKey;
    }

    public void setmSearchHistoryKey(String mSearchHistoryKey) {
        this.mSearchHistoryKey = mSearchHistoryKey;
    }

    public String getmSearchHistoryDevSN() {
        return mSearchHistoryDevSN;
    }

    public void setmSearchHistoryDevSN(String mSearchHistoryDevSN) {
        this.mSearchHistoryDevSN = mSearchHistoryDevSN;
    }

    public String getmSearchPath() {
        return mSearchPath;
    }

    public void setmSearchPath(String mSearchPath) {
        this.mSearchPath = mSearchPath;
    }

    public String getmSearchTime() {
        return mSearchTime;
    }

    public void setmSearchTime(String mSearchTime) {
        this.mSearchTime = mSearchTime;
    }
}
