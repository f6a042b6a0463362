/*
 * Runs the same pre-copy checks against storage reached through UStorageDeviceCommandAPI rather
 * than java.io.File. It reports to the owning CopyTaskTransferHandle through finishJudgeHandle
 * with the stored judge type. The existence check gives 13 for a same-size file, 11 for a
 * different size, and 10 when nothing is found or the path is a folder. The capacity check gives
 * 10 when the size fits the partition's available space and 11 otherwise, including when the
 * partition query fails.
 */
package com.valsadex.logicrelated.system.transfer.judge;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.valsadex.logicrelated.system.transfer.CopyTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.judgeenum.JudgeType;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.jni.AOADeviceHandle.AOADevicePartInfo;

import java.io.File;

/**
 * 设备拷贝操作的逻辑判断类
 */

public class CopyTaskJudgeStorageHandle extends CopyTaskJudgeHandle {
    public CopyTaskJudgeStorageHandle(CopyTaskTransferHandle copyTaskTransfer)
    {
        super(copyTaskTransfer);
    }

    @Override
    public void judgeCopyFileIsExistHandle(JudgeType judgeType, String validatePath, String validateName, String originFileSize) {
        LogWD.writeMsg(this, 256, "This is local dest path file isExist judge  __judgeCopyFileIsExistHandle__");
        mJudgeType = judgeType;

        String utf8ValidatePath = UtilTools.getUTF8CodeInfoFromURL(validatePath);
        String utf8ValidateName = UtilTools.getUTF8CodeInfoFromURL(validateName);

        String checkFileUrl = utf8ValidatePath + File.separator + utf8ValidateName;
        // A path with nothing at it is recognised by a null file name in the returned FileInfo;
        // fileInfo itself is used without a null check.
        FileInfo fileInfo = UStorageDeviceCommandAPI.getInstance().getFileInfoForPath(checkFileUrl);
        boolean isFileExist = false;
        if (null != fileInfo.getFileName()) {
            isFileExist = true;
        }

        LogWD.writeMsg(this, 256, "This fileExist judge result = " + isFileExist + " __judgeCopyFileIsExistHandle__");

        //再次判断是否是文件
        if (isFileExist && !fileInfo.isFolder()) {
            String fileNodeSize = fileInfo.getFileSize() + "";
            // Sizes are compared as decimal strings, so "4096" matches a reported size of 4096 and
            // "04096" does not.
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
        AOADevicePartInfo partInfo = new AOADevicePartInfo();
        // Only a return of 0 lets mAvailSize be read; any other return counts as too little space,
        // so the caller reports 11.
        int ret = UStorageDeviceCommandAPI.getInstance().vsGetPartInfo(savePath, partInfo);
        long saveDestCapacity = 0;
        if(0 == ret) {
            saveDestCapacity = partInfo.mAvailSize;
        }else{
            return false;
        }

        // The test is inclusive: a file exactly as large as mAvailSize fits, and a negative size
        // never fits.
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
