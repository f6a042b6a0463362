package com.wd.jnibean.tasksend;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class TaskSendInfo {
    private int taskTypeID;
    private int taskCmdID;
    private Object taskData;
    private long timeout = 30;  // seconds

    public TaskSendInfo() {
    }

    public TaskSendInfo(int typeId, int cmdId, Object data, long timeout) {
        taskTypeID = typeId;
        taskCmdID = cmdId;
        taskData = data;
        this.timeout = timeout;
    }

    public int getTaskTypeID() { return taskTypeID; }
    public void setTaskCmdID(int id) { taskCmdID = id; }
    public void setTaskTypeID(int id) { taskTypeID = id; }
}
