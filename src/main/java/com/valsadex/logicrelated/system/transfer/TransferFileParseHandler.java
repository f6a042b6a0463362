/*
 * Manages a batch of copy tasks. It starts a TransferQueueTaskManager over the batch, sorts
 * finished tasks into success and error lists, and passes per-task and all-done callbacks up to
 * its own delegate. The start, cancel-all and remove methods take a static ReentrantLock, which is
 * also handed to the queue manager. A task that finishes with error code 60 cancels all remaining
 * work.
 */
package com.valsadex.logicrelated.system.transfer;

import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.logicrelated.system.transfer.transferthreadpool.TransferQueueTaskManager;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TransferFileParseHandler implements ITransferTaskDelegate {

    private LinkedList<CopyTaskInfoBean> mCopyTasks;
    private LinkedList<CopyTaskInfoBean> mCopyErrorTasks = new LinkedList<>();
    private LinkedList<CopyTaskInfoBean> mCopySuccessfulTasks = new LinkedList<>();
    private int mTransferType;
    /**
     * Static, so every instance and every queue manager built here share one lock. Because it is
     * reentrant, removeAllTansferTaskHandler can hold it while cancelAllTansferTaskHandler locks
     * it again.
     */
    private static Lock reentantLock = new ReentrantLock();
    /**
     * Stops a second queue manager from being built; only finishAllCopyTaskCommandHandle clears
     * it.
     */
    private boolean mIsBeginWorkThread = false;
    private TransferQueueTaskManager mTaskManager;
    private ITransferTaskDelegate iTransferTaskDelegate;

    public TransferFileParseHandler(int transferType, ITransferTaskDelegate iTransferTaskDelegate) {
        this.mTransferType = transferType;
        this.iTransferTaskDelegate = iTransferTaskDelegate;
    }

    /**
     * 任务开始
     */
    public void startTransferTaskHandler() {
        // The result lists are emptied on each start, so they cover only the current run, while
        // mCopyTasks keeps its contents.
        mCopySuccessfulTasks.clear();
        mCopyErrorTasks.clear();
        LogWD.writeMsg(this, 256, "startTransferTaskHandler ");
        beginTransferCommand();
    }

    /**
     * 取消所有任务
     */
    public void cancelAllTansferTaskHandler() {
        try {
            LogWD.writeMsg(this, 256, "cancelAllTansferTaskHandler ");
            reentantLock.lock();
            // mTaskManager is null until beginTransferCommand runs, so a cancel before start only
            // marks tasks.
            if (mTaskManager != null) {
                mTaskManager.cancelAllTansferTaskHandler();
            }
            // Requires addNewTansferTaskHandler to have run first, or mCopyTasks is null. Tasks
            // in status 1 get error 63, join the error list and end as failed (4), so the queue
            // can report finish-all and a later start runs.
            for (CopyTaskInfoBean bean :
                    mCopyTasks) {
                if (bean.getStatus() == 1) {
                    bean.setErrorCode(63);
                    bean.setStatus(4);
                    mCopyErrorTasks.add(bean);
                }
            }
        } finally {
            reentantLock.unlock();
        }
    }

    /**
     * 取消当前指定任务
     * @param mTask
     */
    public void cancelSingleTansferTaskHandler(CopyTaskInfoBean mTask) {
        LogWD.writeMsg(this, 256, "cancelSingleTansferTaskHandler ");
        // With no manager started yet, the task is left untouched.
        if (mTaskManager != null) {
            mTaskManager.cancelSingleTansferTaskHandler(mTask);
        }
    }

    /**
     * 修改任务状态
     * @param mTask
     * @param status
     */
    public void changeTansferTaskStatusHandler(CopyTaskInfoBean mTask, int status) {
        LogWD.writeMsg(this, 256, "cancelSingleTansferTaskHandler ");
        mTask.setStatus(status);
    }

    /**
     * 删除所有任务
     */
    public void removeAllTansferTaskHandler() {
        try {
            reentantLock.lock();
            // The cancel runs first, so status-1 tasks reach the error list before the batch is
            // cleared; the error list is not cleared.
            cancelAllTansferTaskHandler();
            mCopyTasks.clear();
        } finally {
            reentantLock.unlock();
        }
    }

    /**
     * 删除单个任务
     * @param mTask
     */
    public void removeSingleTansferTaskHandler(CopyTaskInfoBean mTask) {
        try {
            reentantLock.lock();
            cancelSingleTansferTaskHandler(mTask);
            // LinkedList.remove drops only the first element equal to mTask.
            mCopyTasks.remove(mTask);
        } finally {
            reentantLock.unlock();
        }
    }

    /**
     * 添加任务
     * @param mTasks
     */
    public void addNewTansferTaskHandler(LinkedList<CopyTaskInfoBean> mTasks) {
        // The first list is stored by reference, so later changes made by the caller show up here;
        // lists added after that are appended to it.
        if (mCopyTasks != null) {
            mCopyTasks.addAll(mTasks);
        } else {
            this.mCopyTasks = mTasks;
        }
    }

    public LinkedList<CopyTaskInfoBean> getmCopyTasks() {
        return mCopyTasks;
    }

    public LinkedList<CopyTaskInfoBean> getmCopyErrorTasks() {
        return mCopyErrorTasks;
    }

    public LinkedList<CopyTaskInfoBean> getmCopySuccessfulTasks() {
        return mCopySuccessfulTasks;
    }

    @Override
    public void finishAllCopyTaskCommandHandle() {
        // Clearing the flag lets the next startTransferTaskHandler build a new queue manager.
        mIsBeginWorkThread = false;
        iTransferTaskDelegate.finishAllCopyTaskCommandHandle();
    }

    @Override
    public void finishSngleCopyTaskCommandHandle(int status, CopyTaskInfoBean mTask) {
        // Status 0 moves the task from the batch to the success list. Statuses 1 and 4 add it to
        // the error list but leave it in the batch. Other statuses record nothing.
        if (status == 0) {
            mCopySuccessfulTasks.add(mTask);
            mCopyTasks.remove(mTask);
        } else if(status == 1){
            mCopyErrorTasks.add(mTask);
        }else if (status == 4) {
            mCopyErrorTasks.add(mTask);
        }
        // Error 60 is what CopyTaskTransferHandle sets when the destination capacity check fails,
        // so one such task cancels the whole batch.
        if (mTask.getErrorCode() == 60) {
            //设备容量不足
            cancelAllTansferTaskHandler();
        }
        iTransferTaskDelegate.finishSngleCopyTaskCommandHandle(status, mTask);
    }

    @Override
    public void updataTransferProgress(int speed, CopyTaskInfoBean mTask) {
        iTransferTaskDelegate.updataTransferProgress(speed, mTask);
    }

    /**
     * 开始传输
     */
    private void beginTransferCommand() {
        try {
            reentantLock.lock();
            // Checking the flag under the lock keeps repeated starts from building two managers.
            // The manager gets the batch list, the shared lock and this object as its delegate.
            if (!mIsBeginWorkThread) {
                mIsBeginWorkThread = true;
                mTaskManager = new TransferQueueTaskManager(mCopyTasks, mTransferType, reentantLock, this);
                mTaskManager.initTransferQuneueWorkRun();
            }
        } finally {
            reentantLock.unlock();
        }
    }
}
