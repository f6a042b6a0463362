package com.valsadex.logicrelated.system.transfer.judge;

import com.valsadex.logicrelated.system.transfer.CopyTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.IFinishJudge;
import com.valsadex.logicrelated.system.transfer.judgeenum.JudgeType;

/**
 * 拷贝前的判断 (目标是否有同名文件、容量是否足够), 结果通过 IFinishJudge.finishJudgeHandle 返回:
 * 10 可以继续, 11 同名/容量不足, 13 完全相同的文件
 */
public abstract class CopyTaskJudgeHandle {

    protected IFinishJudge mCopyTaskTransfer;
    protected JudgeType mJudgeType;

    public CopyTaskJudgeHandle(CopyTaskTransferHandle copyTaskTransfer) {
        this.mCopyTaskTransfer = copyTaskTransfer;
    }

    public abstract void judgeCopyFileIsExistHandle(JudgeType judgeType, String validatePath, String validateName, String originFileSize);

    public abstract void judgeCapacityIsEnough(JudgeType judgeType, long fileSize, String savePath, String saveName);
}
