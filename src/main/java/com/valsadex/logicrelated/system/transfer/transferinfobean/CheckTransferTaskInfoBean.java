package com.valsadex.logicrelated.system.transfer.transferinfobean;

/**
 * 传输队列检查结果
 */
public class CheckTransferTaskInfoBean {

    private boolean mIsHasWorkTask;     // 是否有正在执行的任务
    private boolean mIsFinishAll = true; // 是否全部完成: the queue check clears it while a task waits or copies
    private CopyTaskInfoBean copyTaskInfoBean;

    public boolean ismIsHasWorkTask() {
        return mIsHasWorkTask;
    }

    public void setmIsHasWorkTask(boolean mIsHasWorkTask) {
        this.mIsHasWorkTask = mIsHasWorkTask;
    }

    public boolean ismIsFinishAll() {
        return mIsFinishAll;
    }

    public void setmIsFinishAll(boolean mIsFinishAll) {
        this.mIsFinishAll = mIsFinishAll;
    }

    public CopyTaskInfoBean getCopyTaskInfoBean() {
        return copyTaskInfoBean;
    }

    public void setCopyTaskInfoBean(CopyTaskInfoBean copyTaskInfoBean) {
        this.copyTaskInfoBean = copyTaskInfoBean;
    }
}
