/*
 * Deletes the file or folder behind a FileNode and reports the outcome through
 * IDeleteResultDelegate. startDeleteFile picks the target: the local file system, a storage device
 * through UStorageDeviceCommandAPI, or a wifi disk through an asynchronous JNI command. Local and
 * storage deletes report before startDeleteFile returns; wifi deletes report later from the
 * recallHandle callbacks. mFileNode is the node passed to those callbacks, so each handler should
 * run one delete at a time: a second start overwrites it before the first reply arrives.
 */
package com.valsadex.uirelated.filenodeopen;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;

public class FileNodeDeleteHandler implements IRecallHandle {

    /**
     * Receives exactly one deleteFinish per delete, except when the device type is neither 1 nor 2
     * or a wifi command ends in an exception; then nothing is reported.
     */
    private IDeleteResultDelegate iDeleteResultDelegate;
    private FileNode mFileNode;

    /**
     * Error code reported with success on the local and wifi paths.
     */
    private final int SUCCESSFUL = 0;
    /**
     * Error code for a failed local delete, where File.delete gives no reason.
     */
    private final int ERRORCODE = -1;


    public FileNodeDeleteHandler(IDeleteResultDelegate iDeleteResultDelegate) {
        this.iDeleteResultDelegate = iDeleteResultDelegate;
    }


    public void startDeleteFile(FileNode fileNode, boolean isSDPath){

        mFileNode = fileNode;

        if (isSDPath){
            deleteFile2Local(fileNode);
        }else {
            // 1: wifi disk, 2: storage device
            if (FunctionSwitch.CURRENT_DEVICE_TYPE == 1){
                LogWD.writeMsg(this,2,"wifi 删除");
                deleteFile2WiFiDisk(fileNode);
            }
            else if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2){
                LogWD.writeMsg(this,2,"storage 删除");
                deleteFile2Storage(fileNode);
            }
        }

    }


    private void deleteFile2Local(FileNode fileNode){

        String filePath = fileNode.getmFileDevPath();
        File deleteFile = new File(filePath);

        // File.delete returns false for a missing file or a non-empty directory, so such folders
        // report ERRORCODE.
        boolean isSuccessful = deleteFile.delete();

        if (isSuccessful){
            iDeleteResultDelegate.deleteFinish(true,mFileNode,SUCCESSFUL);
        }
        else {
            iDeleteResultDelegate.deleteFinish(false,mFileNode,ERRORCODE);
        }

    }


    private void deleteFile2Storage(FileNode fileNode){

        String filePath = fileNode.getmFileDevPath();
        boolean isFile = fileNode.isFile();
        LogWD.writeMsg(this,2,"storage 删除 devPath: " + filePath + "  isFile: " + isFile);
        // The second argument is true exactly when the node is not a file; a return of 0 means
        // success and any other code is passed on unchanged.
        int errorCode = UStorageDeviceCommandAPI.getInstance().deleteFile(filePath,!isFile);

        if (errorCode == 0){
            iDeleteResultDelegate.deleteFinish(true,mFileNode,errorCode);
        }else {
            iDeleteResultDelegate.deleteFinish(false,mFileNode,errorCode);
        }

    }


    private void deleteFile2WiFiDisk(FileNode fileNode) {

        String filePath = fileNode.getmFileDevPath();

        LogWD.writeMsg(this,2,"deleteFile filePath: " + filePath);

        // 去除掉不需要的路径信息
        if (filePath.contains("/data/")){

            int startIndex = filePath.indexOf("/data/");
            int endIndex = filePath.length();
            filePath = filePath.substring(startIndex,endIndex);

        }

        LogWD.writeMsg(this,2,"deleteFile deletePath: " + filePath);

        filePath = UtilTools.getURLCodeInfoFromUTF8(filePath);
        LogWD.writeMsg(this,2,"deleteFile deletePath: " + filePath);

        deleteFileAndFolderCommand(filePath);

    }


    private void deleteFileAndFolderCommand(String deletePath) {

        // Uses the IP and port of the currently registered device, so a device must be registered
        // before a wifi delete.
        DeviceInfoBean deviceInfoBean = SearchAndRegistHandlerInstance.getInstance()
                .getmRegistUserDeviceInfo().getDeviceInfoBean();

        //删除文件
        DeleteFile deleteFile = new DeleteFile(deletePath, deviceInfoBean.getmDeviceIP(),
                deviceInfoBean.getmDevicePort());

        //然后发送指令去删除文件
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(FileNodeDeleteHandler.this, 2114,
                1, deleteFile);

    }


    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {

        int successTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(FileNodeDeleteHandler.this, 2, "recallHandleSuccess() successTypeID = "
                + successTypeID);

        // Replies for other task types are ignored.
        if (successTypeID == 2114) {
            iDeleteResultDelegate.deleteFinish(true,mFileNode,SUCCESSFUL);
        }

    }


    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        int successTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
        // The device error code is a long and is narrowed to int for the delegate.
        long actionID = taskReceive.getErrorinfo().getErrCode();

        LogWD.writeMsg(FileNodeDeleteHandler.this, 2, "recallHandleSuccess() successTypeID = "
                + successTypeID);

        if (successTypeID == 2114) {
            iDeleteResultDelegate.deleteFinish(false,mFileNode,(int)actionID);
        }

    }


    /**
     * Progress reports need no handling for a delete.
     */
    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }


    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

    }




    public interface IDeleteResultDelegate{
        /**
         * errorCode is 0 on success, ERRORCODE for a local failure, the storage API's code, or the
         * device's error code.
         */
        void deleteFinish(boolean isSuccessful,FileNode fileNode,int errorCode);
    }
}
