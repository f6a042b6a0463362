package com.valsadex.logicrelated.system.transfer;

import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;

/** The transfer queue reports to its caller: progress, one task ended, all tasks ended. */
public interface ITransferTaskDelegate {
    void updataTransferProgress(int progress, CopyTaskInfoBean copyTaskInfoBean);

    void finishSngleCopyTaskCommandHandle(int result, CopyTaskInfoBean copyTaskInfoBean);

    void finishAllCopyTaskCommandHandle();
}
