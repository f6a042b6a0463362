package com.valsadex.logicrelated.system.transfer;

import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;

/** A single task's transfer handle reports its progress and its end (0 done, 1 failed) to its queue. */
public interface ISingleTaskTransferDelegate {
    void updataTransferProgress(int progress, CopyTaskInfoBean copyTaskInfoBean);

    void finishCopyTaskCommandHandle(int result, CopyTaskInfoBean copyTaskInfoBean);
}
