/*
 * Asks the registered device for the current user's storage partitions and keeps the reply so a
 * backup screen can offer them as destinations. acceptRootDir sends task 410 with this object as
 * the callback handler. The outcome arrives through recallHandleSuccess or recallHandleError,
 * which report true or false to the delegate. Only after a true result do checkLastBackDirExist
 * and converDirList have a stored list to work on; before that they return false or an empty list.
 */
package com.valsadex.logicrelated.function.backupandrestore;

import com.renvenix.httpserver.commandhandler.GetXmlData;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.text.TextUtils;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.uirelated.functionview.camerabackup.backupsetting.StorageCardInfoBean;
import com.valsadex.uirelated.otherabout.valsadexUtil.ThreadManager;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.util.ArrayList;
import java.util.List;

public class AcceptRootDir implements IRecallHandle {


    public static final int ACCEPT_ROOT_DIR_FINISH_EXIST = 0x33;

    public static final int ACCEPT_ROOT_DIR_FINISH_NOT_EXIST = 0x34;
    /**
     * Limit value that marks a partition as read-only; converDirList leaves such partitions out.
     */
    private static final String isReadonly = "r";
    private AcceptRootDirDelegate acceptRootDirDelegate;
    /**
     * Stays null until a reply with at least one partition arrives, and is then replaced only by a
     * later non-empty reply.
     */
    private List<AclPathInfo> mListAclInfo;

    public AcceptRootDir(AcceptRootDirDelegate acceptRootDirDelegate) {
        this.acceptRootDirDelegate = acceptRootDirDelegate;
    }

    public void acceptRootDir() {
        LogWD.writeMsg(this, 512, "acceptRootDir ");
        DeviceInfoBean deviceInfoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
        try {
            GetUserDirList getUserDirList = new GetUserDirList(SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getUserInfo().getUserName(), deviceInfoBean.getmDeviceIP(), deviceInfoBean.getmDevicePort());
            // The task type 410 used here is what both callbacks switch on to recognise this
            // reply.
            DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 410, getUserDirList);
        } catch (Exception e) {
            e.printStackTrace();
            // If building or sending the request throws, failure is reported at once on the
            // calling thread, and no callback follows.
            acceptRootDirDelegate.acceptRootDirFinish(false);
        }
    }

    private void acceptRootDirFinish(AclDirList adlist) {
        List<AclPathInfo> listAclInfo = adlist.getListAclInfo();
        // A null or empty partition list counts as failure and keeps whatever list was stored
        // before.
        if (listAclInfo != null && listAclInfo.size() > 0) {
            mListAclInfo = listAclInfo;
            acceptRootDirDelegate.acceptRootDirFinish(true);
        } else {
            LogWD.writeMsg(this, 512, "获取磁盘分区为0");
            acceptRootDirDelegate.acceptRootDirFinish(false);
        }
    }

    /**
     * 检测上一次的备份路径是否存在
     * @param lastPath 上一次的备份路径
     */
    public boolean checkLastBackDirExist(String lastPath) {
        LogWD.writeMsg(this, 512, "checkLastBackDirExist lastPath: " + lastPath);
        boolean isExist = false;
        // Before any successful fetch, or for a null or empty path, the answer is false without a
        // lookup.
        if (mListAclInfo == null || TextUtils.isEmpty(lastPath)) {
            return isExist;
        }
        for (AclPathInfo aclPathInfo : mListAclInfo) {
            String path = aclPathInfo.getPath();
            LogWD.writeMsg(this, 512, "checkLastBackDirExist path: " + path);
            // Comparison is exact and case-sensitive, so a path differing only in a trailing slash
            // is not found.
            if (path.equals(lastPath)) {
                isExist = true;
                break;
            }
        }
        LogWD.writeMsg(this, 512, "checkLastBackDirExist isExist: " + isExist);
        return isExist;
    }

    /**
     * 转化获取的磁盘分区列表 为可备份的路径列表
     */
    public List<StorageCardInfoBean> converDirList() {
        List<StorageCardInfoBean> backupDirlist = new ArrayList<>();
        if (mListAclInfo == null || mListAclInfo.size() == 0) {
            return backupDirlist;
        }

        for (int i = 0; i < mListAclInfo.size(); i++) {
            AclPathInfo aclPathInfo = mListAclInfo.get(i);

            StorageCardInfoBean storageCardInfoBean = new StorageCardInfoBean();
            // Read-only partitions are skipped, so the returned list can be shorter than the
            // stored one.
            if (isReadonly.equals(aclPathInfo.getLimit()))
                continue;
            int flag = GetXmlData.USB.equals(aclPathInfo.getDevName()) ? 1 : 0;
            // Flipping the flag inverts it: a USB partition gives flag 1, so cardType 0; any other
            // device name gives flag 0, so cardType 1.
            int cardType = ((flag ^ 1));
            LogWD.writeMsg(this, 512, "converDirList cardType: " + cardType + "  type: " + aclPathInfo.getDevName());
            storageCardInfoBean.setCardType(cardType);
            storageCardInfoBean.setVolumeName(aclPathInfo.getName());
            storageCardInfoBean.setDefaultPath(aclPathInfo.getPath());

            storageCardInfoBean.setFileSystemType(aclPathInfo.getFileSystem());

            // only the first entry of the list is selected by default
            boolean isSelect = i == 0;

            // Selection follows the index in the stored list, so if entry 0 was skipped as
            // read-only, no returned entry is selected.
            storageCardInfoBean.setSelect(isSelect);
            backupDirlist.add(storageCardInfoBean);
        }
        return backupDirlist;
    }

    @Override
    public void recallHandleSuccess(TaskSend send, TaskReceive receive) {
        int taskTypeID = send.getTaskSendInfo().getTaskTypeID();
        switch (taskTypeID) {
            case 410: {
                LogWD.writeMsg(this, 512, "acceptRootFileList successful()");
                final AclDirList adlist = (AclDirList) receive.getReceiveData();

                // Handling runs on a pool thread, so on success the delegate is called from that
                // thread, while error replies reach it on the callback thread.
                ThreadManager.getThreadPollProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        acceptRootDirFinish(adlist);
                    }
                });
            }
        }
    }

    @Override
    public void recallHandleError(TaskSend send, TaskReceive receive) {
        int taskTypeID = send.getTaskSendInfo().getTaskTypeID();
        switch (taskTypeID) {
            case 410: {
                LogWD.writeMsg(this, 512, "acceptRootFileList successful()");
                // An error reply reports failure and leaves the stored partition list as it was.
                acceptRootDirDelegate.acceptRootDirFinish(false);
            }
        }
    }

    @Override
    public void recallHandleProcess(TaskSend send, TaskReceive receive) {

    }

    @Override
    public void recallHandleException(TaskSend send, TaskReceive receive) {

    }

    public interface AcceptRootDirDelegate {
        public void acceptRootDirFinish(boolean isSucccess);
    }

    /**
     * Returns the stored list itself, or null if no successful reply has arrived yet.
     */
    public List<AclPathInfo> getmListAclInfo() {
        return mListAclInfo;
    }
}
