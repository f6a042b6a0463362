/*
 * Requests DLNA file lists from a device over WiFi asynchronously. getDlnaFileListHandler builds a
 * DlnaGetFileList request and sends it as task 2302 with this object as the callback, and the
 * reply arrives later in recallHandleSuccess or recallHandleError. A successful reply is turned
 * into FileNode objects, which are appended to the inherited mFileList and the
 * FileNodeArrayManager before the delegate is notified; errors and exceptions reach the delegate
 * as an error code. Search and acceptDlnaFileList2All requests do nothing, so the delegate hears
 * nothing back from them.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation.datasource.dlna;

import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.conversionutil.WiFiConversionUtil;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileNodeArrayManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.datasource.IAcceptFileListDataDelegate;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.FileListWebDavCommandHandle;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileInfo;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList;
import com.wd.jnibean.sendstruct.senddlnastruct.DlnaGetFileList;
import com.wd.jnibean.sendstruct.standardstruct.SendDlnaStandardParam;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.util.List;

public class WiFiDlnaFileListDataSourceHandler extends DlnaDataSourceHandler implements IRecallHandle {




    public WiFiDlnaFileListDataSourceHandler(int receiveAcceptConstants, FileNodeArrayManager mFileNodeArrayManager,
                                             FileListWebDavCommandHandle command, IAcceptFileListDataDelegate iAcceptFileListDataSourceFacade) {
        super(receiveAcceptConstants, mFileNodeArrayManager, command, iAcceptFileListDataSourceFacade);

    }

    @Override
    protected void acceptDlnaFileList(int sortModel) {
        getDlnaFileListHandler(mDlanType, sortModel);
    }

    @Override
    protected void acceptDlnaFileList2All(int sortModel) {
    }

    @Override
    protected void acceptSearchFileList(String searchForFilePath, String searchKey, int searchType, int sortModel) {
    }

    @Override
    protected void acceptNextPageFileList() {
        acceptFileListForFolderPath(mLastAcceptPath, DataContants.CURRENT_SORT_TYPE, false);
    }

    @Override
    protected void reflashFileList() {
        mFileNodeArrayManager.clearFileNodeList();
        acceptFileListForFolderPath(mLastAcceptPath, DataContants.CURRENT_SORT_TYPE, false);
    }

    /***************************************************************************
     * 描述：DLNA获取文件列表
     *
     *
     * @param dlnaType
     * @param sortModel
     ***************************************************************************/
    private void getDlnaFileListHandler(int dlnaType, int sortModel) {
        int startIndex = mFileNodeArrayManager.getmFileList().size();
        LogWD.writeMsg(this, 2, "getDlnaFileListHandler() dlanType = " + dlnaType + "---sortMode: " + sortModel + "---startIndex: " + startIndex);

        // The target address and port, and the user name below, come from the device registered
        // through SearchAndRegistHandlerInstance, so a device must be registered before this runs.
        DeviceInfoBean userDeviceInfoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();

        DlnaGetFileList dlnaGetFileList = new DlnaGetFileList(dlnaType, userDeviceInfoBean.getmDeviceIP() , userDeviceInfoBean.getmDevicePort());
        // The user name "admin" sends user type 0; every other name sends 1.
        if (SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getUserInfo().getUserName().equals("admin")) {
            dlnaGetFileList.setUserType(0);
        } else {
            dlnaGetFileList.setUserType(1);
        }

        // Asks for ACCEPT_SIZE entries starting at the manager's current node count; for example,
        // after two full pages of N, the next request starts at 2N.
        dlnaGetFileList.setDlnaStandardParam( ACCEPT_SIZE, startIndex );
        // The standard parameter object is taken out, given the sort criteria, and set back on the
        // request.
        SendDlnaStandardParam sendDlnaStandardParam = dlnaGetFileList.getSendDlnaStandardParam();
        String sortModelString = WiFiConversionUtil.getDlnaModeString(sortModel);
        // Type 3 ignores the requested sort: the UPnP-style criterion "-dc:date" orders by dc:date
        // descending.
        if (dlnaType == 3) {
            sortModelString = "-dc:date";
        }
        sendDlnaStandardParam.setSortCriteria(sortModelString);
        dlnaGetFileList.setSendDlnaStandardParam(sendDlnaStandardParam);

        // Returns at once; the result comes later through this object's IRecallHandle methods,
        // matched by task ID 2302.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand( this, 2302, 1, dlnaGetFileList );


    }

    @Override
    public  void  recallHandleSuccess(TaskSend send, TaskReceive receive ){
        // Replies for other task IDs are ignored, and the cast expects task 2302 to carry a
        // DlnaFileList.
        if ( send.getTaskSendInfo().getTaskTypeID() == 2302 )
            acceptDlnaFileListEnd((DlnaFileList) receive.getReceiveData());
    }

    @Override
    public void recallHandleProcess( TaskSend send, TaskReceive receive ){

    }

    @Override
     public  void  recallHandleError( TaskSend send, TaskReceive receive ){
        int typeID = send.getTaskSendInfo().getTaskTypeID();
        // The device's long error code is narrowed to int for the delegate.
        long errorId  =receive.getErrorinfo().getErrCode() ;
        if ( typeID == 2302 ) {//获取DLNA文件列表
            LogWD.writeMsg(this, 2, "acceptDlnaFileList() error: " + errorId);
            iAcceptFileListDataDelegate.acceptFileListDataError((int) errorId);
        }
    }

    /**
     * An exception on this request is reported to the delegate the same way as an error.
     */
    public void  recallHandleException(TaskSend send, TaskReceive receive ) {
        recallHandleError(send, receive);

    }

    /***************************************************************************
     * 描述：获取DLNA文件列表结束后
     *
     *
     * @param dlnaFileList
     ***************************************************************************/
    private void acceptDlnaFileListEnd(DlnaFileList dlnaFileList) {

        List<DlnaFileInfo> mDlnaDir = dlnaFileList.getListAppInfo();

        for(DlnaFileInfo dDirInfo : mDlnaDir){
            FileNode fileNode = WiFiConversionUtil.addDlnaFileInfoToArray(dDirInfo);
            mFileList.add(fileNode);
            mFileNodeArrayManager.addDlnaList(fileNode);
        }


        // Compares the size of mFileList after this reply is appended, not the reply's own count,
        // against ACCEPT_SIZE: with a page size of N, it turns true once mFileList holds N or more
        // nodes.
        isLoadMoreAble = mFileList.size() >= ACCEPT_SIZE;
        LogWD.writeMsg(this, 2, "dlna数据获取完成 isLoadMoreAble： " + isLoadMoreAble);
        // The manager is updated before the delegate is told, so a delegate that reads the manager
        // sees the new nodes.
        mFileNodeArrayManager.addFileNodeList(mFileList, false);
        iAcceptFileListDataDelegate.acceptFileListDataSuccful(mFileList);


    }

}
