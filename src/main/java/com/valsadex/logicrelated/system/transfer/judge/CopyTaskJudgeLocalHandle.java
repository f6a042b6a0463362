/*
 * Runs the pre-copy checks for a local destination using java.io.File, and hands each result to
 * the owning CopyTaskTransferHandle through finishJudgeHandle with the stored judge type. When a
 * regular file already exists, 13 means its size equals the source size and 11 means it differs.
 * 10 means no regular file is there. For capacity, 10 means the file fits and 11 means it does
 * not.
 */
package com.valsadex.logicrelated.system.transfer.judge;

import com.valsadex.logicrelated.system.transfer.CopyTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.judgeenum.JudgeType;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.File;

/**
 * 本地设备拷贝操作的判断类
 */

public class CopyTaskJudgeLocalHandle extends CopyTaskJudgeHandle {
    public CopyTaskJudgeLocalHandle(CopyTaskTransferHandle copyTaskTransfer)
    {
        super(copyTaskTransfer);
    }

    @Override
    public void judgeCopyFileIsExistHandle(JudgeType judgeType, String validatePath, String validateName, String originFileSize) {
        LogWD.writeMsg(this, 256, "This is local dest path file isExist judge  __judgeCopyFileIsExistHandle__");
        mJudgeType = judgeType;

        // Path and name are converted with UtilTools.getUTF8CodeInfoFromURL before being joined
        // with File.separator.
        String utf8ValidatePath = UtilTools.getUTF8CodeInfoFromURL(validatePath);
        String utf8ValidateName = UtilTools.getUTF8CodeInfoFromURL(validateName);

        File fileNode = new File(utf8ValidatePath + File.separator
                + utf8ValidateName);
        boolean isFileExist = fileNode.exists();

        LogWD.writeMsg(this, 256, "This fileExist judge result = " + isFileExist + " __judgeCopyFileIsExistHandle__");

        //再次判断是否是文件
        if (isFileExist && fileNode.isFile()) {
            String fileNodeSize = fileNode.length() + "";
            // The match is a string comparison against the file length in decimal, so "2048"
            // matches a 2048-byte file but "2048.0" or "02048" does not.
            if(originFileSize.equals(fileNodeSize)) {
                LogWD.writeMsg(this, 256, "完全一样的文件直接跳过");
                mCopyTaskTransfer.finishJudgeHandle(mJudgeType, 13);
            }else{
                mCopyTaskTransfer.finishJudgeHandle(mJudgeType, 11);
            }
        } else {
            mCopyTaskTransfer.finishJudgeHandle(mJudgeType, 10);
        }
    }

    @Override
    public void judgeCapacityIsEnough(JudgeType judgeType, long fileSize, String savePath, String saveName) {

        LogWD.writeMsg(this, 256, "This is local dest path volum judge  __judgeCapacityIsEnough__");

        //判断下载路径保存目录存储空间是否能够容纳该文件大小
        this.mJudgeType = judgeType;

        String utf8SavePath = UtilTools.getUTF8CodeInfoFromURL(savePath);
        boolean enoughVolume = isCapacityEnough(fileSize, utf8SavePath);
        LogWD.writeMsg(this, 256, "This enoughVolume judge result = " + enoughVolume + " __judgeCapacityIsEnough__");

        if (enoughVolume) {
            mCopyTaskTransfer.finishJudgeHandle(mJudgeType, 10);
        } else {
            mCopyTaskTransfer.finishJudgeHandle(mJudgeType, 11);
        }
    }



    /**
     * 判断下载路径保存目录存储空间是否能够容纳该文件大小
     */
    private boolean isCapacityEnough(long fileSize, String savePath)
    {
        // Sizes equal to the value returned for the save path still fit; negative sizes are
        // rejected outright.
        long saveDestCapacity = UtilTools.getCardMemorySize(savePath);
        if(fileSize >= 0 && fileSize <= saveDestCapacity)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
