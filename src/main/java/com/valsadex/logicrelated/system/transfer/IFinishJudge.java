package com.valsadex.logicrelated.system.transfer;

import com.valsadex.logicrelated.system.transfer.judgeenum.JudgeType;

/** A CopyTaskJudgeHandle tells its transfer handle that the judge of one step is done. */
public interface IFinishJudge {
    void finishJudgeHandle(JudgeType judgeType, int status);
}
