/*
 * Takes one copy task through pre-transfer checks and then its start command. run() either resumes
 * progress handling for a device-to-device task already at status 3, or sets status 3 and starts
 * the check chain. The checks go out through CopyTaskTransferCheck, and the results come back
 * through finishJudgeHandle. A destination-exists result moves on to the capacity check, fails the
 * task, or renames the save name and checks again. A capacity pass calls startCopyTaskCommand.
 * Results and progress go to the ISingleTaskTransferDelegate, and startCopyTaskCommand,
 * sendCancelTaskCommand and acceptCopySpeedForTimer have empty bodies in this class.
 */
package com.valsadex.logicrelated.system.transfer;

import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.transfer.devicecommand.WifiDiskWebDavJNIDaoImpl;
import com.valsadex.logicrelated.system.transfer.filetransferhandle.DeviceCopyTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.judgeenum.JudgeType;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

public class CopyTaskTransferHandle implements Runnable, IFinishJudge {

    public static final int HANDLER_REPLACE_OVERRIDE = 1;
    public static final int HANDLER_REPLACE_OVERRIDE_ALL = 2;
    public static final int HANDLER_REPLACE_SKIP = 3;
    public static final int HANDLER_REPLACE_SKIP_ALL = 4;

    /**
     * Receives progress and final results for the task; sendGetProgressCommand can replace it.
     */
    protected ISingleTaskTransferDelegate delegate;
    /**
     * pauseCurrentTask sets both flags and deleteCurrentTask sets only the cancel flag, so a pause
     * is a cancel plus the pause marker.
     */
    protected boolean mIsPauseTask = false;
    protected boolean mIsCancelTask = false;
    /**
     * Holds the last value given to setTaskProgress, which is the task's progress.
     */
    protected int mCopyTaskTransferSpeed = 0;
    protected CopyTaskInfoBean mCurTransferFile;
    /**
     * Static, so one value is shared by every handler instance.
     */
    public static boolean isDeleteFile;
    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;
    protected CopyTaskTransferCheck mTaskTransferCheck;
    /**
     * Route values read by CopyTaskTransferCheck; a 0 from converJudgeTypeToHandleType matches
     * neither.
     */
    public static final int JUDGE_HANDLE_TYPE_DEVICE = 1;
    public static final int JUDGE_HANDLE_TYPE_LOCAL = 2;
    protected DeviceInfoBean deviceInfoBean;

    public CopyTaskTransferHandle(CopyTaskInfoBean mCopyTaskInfoBean, ISingleTaskTransferDelegate delegate) {
        this.delegate = delegate;
        this.mCurTransferFile = mCopyTaskInfoBean;
        this.wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
        // The check object and its judges receive this handle before deviceInfoBean is assigned on
        // the next line.
        mTaskTransferCheck = new CopyTaskTransferCheck(this);
        // Read once from the registration singleton, so a device registered later is not seen by
        // this handle.
        this.deviceInfoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
    }

    @Override
    public void run() {
        LogWD.writeMsg(this, 256, "copyTask2CopyTaskRunnable() 开始传输_传输类型确认_是否进入获取任务进度判断");
        // Status 3 is the value this method itself sets below, so a bean already at 3 has been
        // started before.
        boolean isCompleteTransferTask = mCurTransferFile.getStatus() == 3 ? true : false;
        boolean isDeviceTransfer = this instanceof DeviceCopyTaskTransferHandle;
        LogWD.writeMsg(this, 256, "copyTask2CopyTaskRunnable() 是否是没传输完成的任务： " + isCompleteTransferTask + "  是否是设备传输到设备： " + isDeviceTransfer);
        // Only a DeviceCopyTaskTransferHandle instance resumes through progress polling. Any other
        // handle, or a task not yet at 3, runs the full check chain from the start.
        if (isCompleteTransferTask && isDeviceTransfer) {
            sendGetProgressCommand(mCurTransferFile, delegate);
        } else {
            mCurTransferFile.setStatus(3);
            beginThreadToTransferFile();
        }
    }

    /**
     * 开始传输
     */
    public void beginThreadToTransferFile() {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle beginThreadToTransferFile() 开始传输");
        beginTransferFileHandleProcess();
    }

    /**
     * 开始传输
     */
    public void beginTransferFileHandleProcess() {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle beginTransferFileHandleProcess() 开始传输_传输线程开始");
        startCopyTaskCheck();
    }

    /**
     * Pause also sets the cancel flag, so both pause and delete end in the same cancel command.
     */
    public void pauseCurrentTask() {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle pauseCurrentTask()");
        this.mIsPauseTask = true;
        this.mIsCancelTask = true;
        sendCancelTaskCommand();
    }

    public void deleteCurrentTask() {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle deleteCurrentTask()");
        this.mIsPauseTask = false;
        this.mIsCancelTask = true;
        sendCancelTaskCommand();
    }

    /**
     * Replaces the bound task and delegate, so this handle then reports for the given bean rather
     * than the one it was built with.
     */
    public void sendGetProgressCommand(CopyTaskInfoBean mCopyTaskInfoBean, ISingleTaskTransferDelegate delegate) {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle sendGetProgressCommand()");
        this.delegate = delegate;
        this.mCurTransferFile = mCopyTaskInfoBean;
        acceptCopySpeedForTimer();
    }

    /**
     * Empty body in this class, so resuming through sendGetProgressCommand does no polling here.
     */
    public void acceptCopySpeedForTimer() {
    }

    /**
     * 获取目标地址判断类型
     * @return
     */
    private int getDestHandleType() {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle getDestHandleType()");
        // Task types 1, 2, 5 and 6 put the destination on the device. Every other type, unknown
        // values included, is judged locally; for example, type 3 gives JUDGE_HANDLE_TYPE_LOCAL.
        if (mCurTransferFile.getTaskType() == 5
                || mCurTransferFile.getTaskType() == 6
                || mCurTransferFile.getTaskType() == 1
                || mCurTransferFile.getTaskType() == 2) {
            return JUDGE_HANDLE_TYPE_DEVICE;
        }else {
            return JUDGE_HANDLE_TYPE_LOCAL;
        }
    }

    /**
     * 获取源地址判断类型
     * @return
     */
    private int getOriginHandleType() {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle getOriginHandleType()");
        // Origin is the device for types 3 to 6. So 5 and 6 are device on both ends, 1 and 2 only
        // at the destination, and 3 and 4 only at the origin.
        if (mCurTransferFile.getTaskType() == 5
                || mCurTransferFile.getTaskType() == 6
                || mCurTransferFile.getTaskType() == 3
                || mCurTransferFile.getTaskType() == 4) {
            return JUDGE_HANDLE_TYPE_DEVICE;
        }else {
            return JUDGE_HANDLE_TYPE_LOCAL;
        }
    }

    /**
     * 将judgeType转换为判断设备本地的handleType
     * @param judgeType
     * @return
     */
    public int converJudgeTypeToHandleType(JudgeType judgeType) {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle converJudgeTypeToHandleType() judgeType = " + judgeType);
        // Both supported judge types map to the destination side. Any other JudgeType returns 0,
        // which CopyTaskTransferCheck ignores.
        if (judgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST) {
            return getDestHandleType();
        } else if (judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough) {
            return getDestHandleType();
        }
        return 0;
    }

    /**
     * 目标地址是否存在同名文件办理
     */
    public void judgeDestCopyFileIsExistHandle() {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle judgeDestCopyFileIsExistHandle() Judge dest copy File is exist");
        int judgeHandleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST);
        // The save folder goes in the path slot, the save name in the fileSeq slot, and the size
        // is passed as a string.
        mTaskTransferCheck.judgeCopyFileIsExistHandle(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST, judgeHandleType, mCurTransferFile.getSaveFolder(), mCurTransferFile.getSaveName(), mCurTransferFile.getFileSize());
    }

    /**
     * 目标地址容量是否足够办理
     */
    public void judgeDestCapacityIsEnough() {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle judgeDestCapacityIsEnough() Judge dest capacity is enough");
        int judgeHandleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough);
        String needCapaStr = mCurTransferFile.getFileSize();
        // A null or empty size is checked as needing 0 bytes, and a non-numeric size makes
        // Long.parseLong throw NumberFormatException. The save name goes in the deviceCapaPath
        // slot.
        if (needCapaStr == null || needCapaStr.isEmpty()) {
            mTaskTransferCheck.judgeCapacityIsEnough(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough, judgeHandleType, 0, mCurTransferFile.getSaveFolder(), mCurTransferFile.getSaveName());
        }else {
            mTaskTransferCheck.judgeCapacityIsEnough(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough, judgeHandleType, Long.parseLong(needCapaStr), mCurTransferFile.getSaveFolder(), mCurTransferFile.getSaveName());
        }
    }

    @Override
    public void finishJudgeHandle(JudgeType judgeType, int status) {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle finishJudgeHandle() judgeType = " + judgeType + " status = " + status);
        // Entry point for judge results; judge types other than the two destination checks are
        // ignored.
        if (judgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST) {
            finishDestCopyFileIsExistJudgeHandle(judgeType, status);
        } else if (judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough) {
            finishDestCapacityIsEnoughJudgeHandle(judgeType, status);
        }
    }

    public void finishDestCopyFileIsExistJudgeHandle(JudgeType judgeType, int status) {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle finishDestCopyFileIsExistJudgeHandle() status = " + status);
        // Status 10 moves on to the capacity check. Status 13 ends the task with error 51 and
        // reports result 0. Every other status renames the file and checks again.
        if (status == 10){
            judgeDestCapacityIsEnough();
        }else if (status == 13) {
            mCurTransferFile.setErrorCode(51);
            delegate.finishCopyTaskCommandHandle(0, mCurTransferFile);
        } else {
            // The new name is built by placing the URL-encoded Constant.EXIST_COPY between the
            // name's prefix and suffix, so parts P and S become P + marker + S. The existence
            // check then runs again on that name, and a second collision splits the already
            // renamed name the same way.
            String fileName = mCurTransferFile.getSaveName();
            String suffix = UtilTools.getExtensionFromSuffdix(fileName);
            String prefix = UtilTools.getPrefixFromName(fileName);
            String utf8Str = UtilTools.getURLCodeInfoFromUTF8(Constant.EXIST_COPY);
            mCurTransferFile.setSaveName(prefix + utf8Str + suffix);
            judgeDestCopyFileIsExistHandle();
        }
    }

    public void finishDestCapacityIsEnoughJudgeHandle(JudgeType judgeType, int status) {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle finishDestCapacityIsEnoughJudgeHandle() status = " + status);
        // Only status 10 starts the copy. Any other status sets error 60 and reports result 1, and
        // TransferFileParseHandler answers error 60 by cancelling the rest of the batch.
        if (status == 10){
            startCopyTaskCommand();
        }else {
            mCurTransferFile.setErrorCode(60);
            delegate.finishCopyTaskCommandHandle(1, mCurTransferFile);
        }
    }

    public void finishOriginCapacityIsEnoughJudgeHandle(int status) {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle finishOriginCapacityIsEnoughJudgeHandle() status = " + status);
    }

    /**
     * 开始传输任务
     */
    public void startCopyTaskCheck() {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle startCopyTaskCheck() 开始传输_任务判断");
        // The chain always opens with the destination-exists check, and capacity is checked only
        // after that passes with status 10.
        judgeDestCopyFileIsExistHandle();
    }

    /**
     * 开始传输任务command
     */
    public void startCopyTaskCommand() {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle startCopyTaskCommand() Begin transfer task");

    }

    /**
     * 取消传输当前任务
     */
    public void sendCancelTaskCommand() {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle sendCancelTaskCommand()");
    }

    /**
     * The value is stored in the speed field and on the bean before it is sent, so the delegate
     * reads a bean that is already updated.
     */
    public void setTaskProgress(int progress) {
        LogWD.writeMsg(this, 256, "CopyTaskTransferHandle setTaskProgress() progress = " + progress);
        mCopyTaskTransferSpeed = progress;
        mCurTransferFile.setProgerss(progress);
        delegate.updataTransferProgress(progress, mCurTransferFile);
    }

    public CopyTaskInfoBean getmCurTransferFile() {
        return mCurTransferFile;
    }

}
