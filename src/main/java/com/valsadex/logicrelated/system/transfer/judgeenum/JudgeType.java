package com.valsadex.logicrelated.system.transfer.judgeenum;

/**
 * 拷贝前的判断类型: 目标文件是否已存在, 目标空间是否足够
 */
public enum JudgeType {
    JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST,
    JUDGE_TYPE_DEST_Capacity_Is_Enough
}
