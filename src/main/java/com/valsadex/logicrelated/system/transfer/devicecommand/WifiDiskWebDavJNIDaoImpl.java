package com.valsadex.logicrelated.system.transfer.devicecommand;

import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MoveFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;

/**
 * 向已登录设备 (ip:port) 发送 webdav 任务命令, 结果通过传入的 IRecallHandle 回调.
 * 路径参数都已 URL 编码.
 */
public class WifiDiskWebDavJNIDaoImpl {

    /** 一次获取子文件的最大个数 */
    private static final int MAX_CHILD_COUNT = 10000;

    private DeviceInfoBean getDevice() {
        return SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
    }

    private void send(IRecallHandle handle, int typeId, int cmdId, Object data) {
        LogWD.writeMsg(this, 256, "send task typeId: " + typeId + " cmdId: " + cmdId);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(handle, typeId, cmdId, data);
    }

    /** 子文件列表 (2101) */
    public void sendGetChildFileList(String path, IRecallHandle handle) {
        sendGetChildFileListWithNum(path, MAX_CHILD_COUNT, handle);
    }

    public void sendGetChildFileListWithNum(String path, int num, IRecallHandle handle) {
        DeviceInfoBean device = getDevice();
        send(handle, 2101, 1, new PropFindPageFile(path, device.getmDeviceIP(), 0, num, 0, 0, device.getmDevicePort()));
    }

    public void getFileListWithDepth(String path, IRecallHandle handle, int depth, int start) {
        DeviceInfoBean device = getDevice();
        send(handle, 2101, 1, new PropFindPageFile(path, device.getmDeviceIP(), start, MAX_CHILD_COUNT, 0, 0, device.getmDevicePort()));
    }

    /** 新建文件夹 (2115) */
    public void sendMkcolFolderCommand(String path, IRecallHandle handle) {
        DeviceInfoBean device = getDevice();
        send(handle, 2115, 1, new MkcolFoloder(path, device.getmDeviceIP(), device.getmDevicePort()));
    }

    /** 删除 (2114) */
    public void deleteFile(String path, IRecallHandle handle) {
        DeviceInfoBean device = getDevice();
        send(handle, 2114, 1, new DeleteFile(path, device.getmDeviceIP(), device.getmDevicePort()));
    }

    private MoveFile fromTo(String srcPath, String desPath) {
        DeviceInfoBean device = getDevice();
        MoveFile moveFile = new MoveFile(srcPath, device.getmDeviceIP(), device.getmDevicePort());
        moveFile.setSavePath(desPath);
        return moveFile;
    }

    /** 移动 (2116) */
    public void sendMoveFileCommand(IRecallHandle handle, String srcPath, String desPath, int cmdId) {
        send(handle, 2116, cmdId, fromTo(srcPath, desPath));
    }

    /** 设备内拷贝 (2117), 进度 (2121), 取消拷贝 (2123) */
    public void sendCopyFileCommand(IRecallHandle handle, String srcPath, String desPath, int cmdId) {
        send(handle, 2117, cmdId, fromTo(srcPath, desPath));
    }

    public void sendCopyFileSpeed(IRecallHandle handle, String srcPath, String desPath) {
        send(handle, 2121, 1, fromTo(srcPath, desPath));
    }

    public void sendCancelTranslateCommand(IRecallHandle handle, String srcPath, String desPath, int cmdId) {
        send(handle, 2123, cmdId, fromTo(srcPath, desPath));
    }

    private DownloadFile devToLocal(String devPath, String localPath) {
        DeviceInfoBean device = getDevice();
        DownloadFile downloadFile = new DownloadFile(devPath, device.getmDeviceIP(), device.getmDevicePort());
        downloadFile.setSavePath(localPath);
        return downloadFile;
    }

    /** 下载 (2111), 断点下载 (2118) */
    public void sendDownloadCommand(IRecallHandle handle, String devPath, String localPath, int cmdId) {
        send(handle, 2111, cmdId, devToLocal(devPath, localPath));
    }

    public void sendDownloadRangeCommand(IRecallHandle handle, String devPath, String localPath, int cmdId) {
        send(handle, 2118, cmdId, devToLocal(devPath, localPath));
    }

    /** 设备上已上传的大小 (2119) */
    public void sendUploadFileRangeGet(IRecallHandle handle, String devPath, int cmdId) {
        DeviceInfoBean device = getDevice();
        PropFindFile propFindFile = new PropFindFile(devPath, device.getmDeviceIP(), device.getmDevicePort());
        propFindFile.setDepth(0);
        send(handle, 2119, cmdId, propFindFile);
    }

    /**
     * 上传 (2120): 设备路径 = 目标文件夹/保存名称, 保存路径 = 本地源文件
     */
    public void sendUploadRangeFile(IRecallHandle handle, String localPath, String desFolder, String saveName, long range, int updateOpt, int cmdId) {
        sendUploadRangeFile(handle, localPath, desFolder, saveName, "", range, updateOpt, cmdId);
    }

    public void sendUploadRangeFile(IRecallHandle handle, String localPath, String desFolder, String saveName, String createTime,
                                    long range, int updateOpt, int cmdId) {
        LogWD.writeMsg(this, 256, "upload range: " + range + " opt: " + updateOpt + " time: " + createTime);
        send(handle, 2120, cmdId, devToLocal(desFolder + "/" + saveName, localPath));
    }

    /** 取消 typeId/cmdId 对应的任务 (60) */
    public void cancelTask(IRecallHandle handle, int typeId, int cmdId) {
        TaskSendInfo taskSendInfo = new TaskSendInfo();
        taskSendInfo.setTaskTypeID(typeId);
        taskSendInfo.setTaskCmdID(cmdId);
        TaskSend taskSend = new TaskSend();
        taskSend.setID(getDevice().getmDeviceIP());
        taskSend.setTaskSendInfo(taskSendInfo);
        send(handle, 60, 1, taskSend);
    }
}
