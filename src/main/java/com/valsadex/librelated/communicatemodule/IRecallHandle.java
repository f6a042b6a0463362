/*
 * Each callback receives both the TaskSend that was sent and the TaskReceive that came back, so
 * the handler can tie the reply to the request that caused it.
 */
package com.valsadex.librelated.communicatemodule;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

/**
 * 命令回包处理接口: DeviceCommunicateJniLibInstance 按回包类型调用
 * (1 成功, 2 处理中, 3 错误, 4 异常), 在 SDK 的轮询线程上执行
 */
public interface IRecallHandle {

    void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive);

    void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive);

    void recallHandleError(TaskSend taskSend, TaskReceive taskReceive);

    void recallHandleException(TaskSend taskSend, TaskReceive taskReceive);
}
