/*
 * Keeps an in-memory list of sent command packets; DeviceCommunicateJniLibInstance adds to it on
 * each send and removes from it when a final reply arrives.
 */
package com.valsadex.librelated.communicatemodule;

import com.wd.jnibean.tasksend.TaskSend;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 用于存放发送命令列表
 */
public class SaveTaskSendList {

    // 发送命令列表
    private List<TaskSend> mTaskSendList = null;

    public SaveTaskSendList() {
        mTaskSendList = new ArrayList<>();
    }

    /**
     * @Description: 往列表存入数据
     * @param pTaskSend
     * @return
     */
    public void addTaskSend(TaskSend pTaskSend) {

        // Null packets are ignored; a packet added twice appears twice.
        if (pTaskSend != null) {
            mTaskSendList.add(pTaskSend);
        }
    }

    /**
     * @Description: 获取列表数据
     * @return
     */
    public List<TaskSend> getTaskSendList() {
        return mTaskSendList;
    }

    /**
     * @Description: 删除命令发送记录方法
     * @param pTaskSend
     * @return
     */
    public void DeleteTaskSendRecode(TaskSend pTaskSend) {

        for (int i = 0; i < mTaskSendList.size(); i++) {
            // Matches by identity, removes only the first match, and leaves the list unchanged if
            // the packet is absent.
            if (mTaskSendList.get(i) == pTaskSend) {
                mTaskSendList.remove(i);
                return;
            }
        }

    }
}
