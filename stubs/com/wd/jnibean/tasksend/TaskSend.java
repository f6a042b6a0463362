package com.wd.jnibean.tasksend;

/** Stands in for the vendor's device SDK (native code behind JNI). */
public class TaskSend {
    private String ID;
    private TaskSendInfo taskSendInfo;
    private Object taskRecallHandle;    // gets RecallHandleTaskReceiveInfo(TaskSend, TaskReceive)
    private Object taskWParam;

    public TaskSendInfo getTaskSendInfo() { return taskSendInfo; }
    public Object getTaskWParam() { return taskWParam; }
    public void setID(String id) { ID = id; }
    public void setTaskRecallHandle(Object h) { taskRecallHandle = h; }
    public void setTaskSendInfo(TaskSendInfo info) { taskSendInfo = info; }
    public void setTaskWParam(Object w) { taskWParam = w; }
}
