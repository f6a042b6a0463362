/*
 * Sends a copy task's destination-exists and capacity checks to one of two judge handlers. The
 * local judge is always built. The device judge's class is picked once, in the constructor, from
 * FunctionSwitch.CURRENT_DEVICE_TYPE. Both judges are built with the same CopyTaskTransferHandle.
 * Each public method sends its call on by judgeHandleType and passes the arguments through
 * unchanged.
 */
package com.valsadex.logicrelated.system.transfer;

import com.valsadex.logicrelated.system.transfer.judge.CopyTaskJudgeHandle;
import com.valsadex.logicrelated.system.transfer.judge.CopyTaskJudgeHidlHandle;
import com.valsadex.logicrelated.system.transfer.judge.CopyTaskJudgeLocalHandle;
import com.valsadex.logicrelated.system.transfer.judge.CopyTaskJudgeStorageHandle;
import com.valsadex.logicrelated.system.transfer.judge.CopyTaskJudgeWiFiHandle;
import com.valsadex.logicrelated.system.transfer.judgeenum.JudgeType;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

public class CopyTaskTransferCheck {

    private CopyTaskJudgeHandle mCopyTaskJudgeDeviceHandle;
    private CopyTaskJudgeLocalHandle mCopyTaskJudgeLocalHandle;

    public CopyTaskTransferCheck(CopyTaskTransferHandle transferHandle) {
        // The device judge is fixed per instance: value 1 builds the WiFi judge, 4 the Hidl judge,
        // and any other value the storage judge. A later change to the switch does not affect an
        // instance that already exists.
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 1) {
            mCopyTaskJudgeDeviceHandle = new CopyTaskJudgeWiFiHandle(transferHandle);
        } else if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
            mCopyTaskJudgeDeviceHandle = new CopyTaskJudgeHidlHandle(transferHandle);
        } else {
            mCopyTaskJudgeDeviceHandle = new CopyTaskJudgeStorageHandle(transferHandle);
        }
        // The local judge does not depend on the device type, so local checks behave the same on
        // every device type.
        mCopyTaskJudgeLocalHandle = new CopyTaskJudgeLocalHandle(transferHandle);
    }

    public void judgeCopyFileIsExistHandle(JudgeType judgeType, int judgeHandleType, String path, String fileSeq, String fileSize){
        LogWD.writeMsg(this, 256, "judgeCopyFileIsExistHandle() Judge is local or device dest path file isExist");
        // A judgeHandleType that is neither JUDGE_HANDLE_TYPE_LOCAL nor JUDGE_HANDLE_TYPE_DEVICE
        // is dropped and no judge runs. For example, the 0 that converJudgeTypeToHandleType
        // returns for an unknown JudgeType ends up here.
        if (judgeHandleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL) {
            LogWD.writeMsg(this, 256, "judgeCopyFileIsExistHandle() This file isExist judge is local");
            mCopyTaskJudgeLocalHandle.judgeCopyFileIsExistHandle(judgeType, path, fileSeq, fileSize);
        } else if (judgeHandleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE) {
            LogWD.writeMsg(this, 256, "judgeCopyFileIsExistHandle() This file isExist judge is device");
            mCopyTaskJudgeDeviceHandle.judgeCopyFileIsExistHandle(judgeType, path, fileSeq, fileSize);
        }
    }

    public void judgeCapacityIsEnough(JudgeType judgeType, int judgeHandleType, long needCapacity, String localCapaPath, String deviceCapaPath){
        LogWD.writeMsg(this, 256, "judgeCapacityIsEnough() Judge is local or device dest path volume");
        // Both capacity paths go to the chosen judge unchanged, and as in the exists check, an
        // unmatched judgeHandleType runs nothing.
        if (judgeHandleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL) {
            LogWD.writeMsg(this, 256, "judgeCapacityIsEnough() This volume judge is local");
            mCopyTaskJudgeLocalHandle.judgeCapacityIsEnough(judgeType, needCapacity, localCapaPath, deviceCapaPath);
        } else if (judgeHandleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE) {
            LogWD.writeMsg(this, 256, "judgeCapacityIsEnough() This volume judge is device");
            mCopyTaskJudgeDeviceHandle.judgeCapacityIsEnough(judgeType, needCapacity, localCapaPath, deviceCapaPath);
        }
    }
}
