package com.wd.jnibean.taskreceive;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class TaskReceive {
    private int recallType;     // 1 success, 2 progress, 3 error, 4 exception
    private Object receiveData;
    private TaskErrorInfo errorinfo = new TaskErrorInfo();

    public TaskErrorInfo getErrorinfo() { return errorinfo; }
    public int getRecallType() { return recallType; }
    public Object getReceiveData() { return receiveData; }
}
