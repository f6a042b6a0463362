/*
 * Runs a restore one data type at a time over a shared list of RestoreDataBean entries. Each step
 * takes the first entry that is selected and not yet restored. It hands that entry to a contact
 * transfer when its type is 4, or to a media transfer otherwise, then waits for the transfer's
 * finish callback to pick the next entry. Progress, capacity and per-type begin and finish events
 * from the transfers pass straight to the delegate given at construction. Cancelling sets a flag
 * that stops any further entry from being chosen and cancels both transfers.
 */
package com.valsadex.logicrelated.function.backupandrestore.restore.restoretransfer;

import android.content.Context;

import com.valsadex.logicrelated.function.backupandrestore.IBackupOrRestoreDelegate;
import com.valsadex.logicrelated.function.backupandrestore.restore.bean.RestoreDataBean;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.LinkedList;
import java.util.List;

/**
 * 接收处理所有的 还原信息数据
    按顺序
    1、获取数据列表
    2、解析list数据，获取还原类型
    3、按还原类型在列表中按顺序还原
 *
 */
public class RestoreTransferHandler implements MediaRestoreTransfer.IMediaRestoreTransferDelegate, IBackupOrRestoreDelegate {

    private IBackupOrRestoreDelegate iBackupOrRestoreDelegate;
    private Context mContext;
    private List<RestoreDataBean> mRestoreList;
    /**
     * Nothing in this class clears this flag once it is set, so every later lookup returns null
     * and the chain of restores ends at the next finish callback.
     */
    private boolean mISCancel = false;


    //媒体文件还原传输
    private MediaRestoreTransfer mMediaRestoreTransfer;
    //通讯录还原传输
    private ContactRestoreTransfer mContactRestoreTransfer;


    public RestoreTransferHandler(Context mContext, List<RestoreDataBean> mRestoreList, IBackupOrRestoreDelegate iBackupOrRestoreDelegate) {
        this.mContext = mContext;
        this.mRestoreList = mRestoreList;
        this.iBackupOrRestoreDelegate = iBackupOrRestoreDelegate;
    }

    //开始数据还原
    public void restoreHandleBegin() {
        RestoreDataBean restoreDataBean = acceptNextRestoreData();
        if (restoreDataBean != null) {
            restoreBackupDataHandler(restoreDataBean, restoreDataBean.getmDataType());
        } else {
            LogWD.writeMsg(this, 16384, "没有需要处理类型 结束");
            // Nothing is left to restore on the first call, so the finish is reported with the
            // fixed type 5 rather than a type taken from the list.
            typeBackupOrRestoreFinish(5, null);
        }
    }

    //开始数据还原带入 还原类型
    public void restoreHandleBegin(int nextdataType) {
        RestoreDataBean restoreDataBean = acceptNextRestoreData();
        if (restoreDataBean != null) {
            restoreBackupDataHandler(restoreDataBean, restoreDataBean.getmDataType());
        } else {
            LogWD.writeMsg(this, 16384, "没有需要处理类型 结束");
            // This is reached after a type completes and the list is exhausted, so the finish
            // event carries the type that just completed.
            typeBackupOrRestoreFinish(nextdataType, null);
        }
    }

    /**
     * Only transfers already created are cancelled. The flag also keeps a finish callback that
     * arrives after cancelling from starting another entry.
     */
    public void cancelRestore() {
        mISCancel = true;
        if (mMediaRestoreTransfer != null) {
            mMediaRestoreTransfer.cancelRestore();
        }
        if (mContactRestoreTransfer != null) {
            mContactRestoreTransfer.cancelRestore();
        }
    }

    private void restoreBackupDataHandler(RestoreDataBean restoreDataBean, int dataType) {
        LogWD.writeMsg(this, 16384, "需要处理类型 dataType: " + dataType);
        // 类型 4 为通讯录
        if (dataType == 4) {
            // Each call replaces the held transfer, so cancelRestore reaches only the most recent
            // contact and media transfers. The contact path starts with a permission check, and
            // the media path starts by listing child folders.
            mContactRestoreTransfer = new ContactRestoreTransfer(mContext, restoreDataBean, dataType, this, this);
            mContactRestoreTransfer.checkContactPermissions();
        } else {
            mMediaRestoreTransfer = new MediaRestoreTransfer(restoreDataBean, dataType, this, this);
            mMediaRestoreTransfer.acceptChildFolder();
        }

    }

    /**
     * 获取下一个要还原处理的类型
     * <p>
     * 按顺序在list中获取
     */
    private RestoreDataBean acceptNextRestoreData() {
        LogWD.writeMsg(this, 16384, "获取下一个需要处理类型");
        if (mISCancel) {
            LogWD.writeMsg(this, 16384, "已经取消");
            return null;
        }
        // List order decides restore order. The same entry is returned on every call until
        // something marks it restored, so the sequence advances only as entries are flagged.
        for (RestoreDataBean data : mRestoreList) {
            if (data.ismIsSelect() && !data.ismIsRestore()) {//已选中且未还原
                LogWD.writeMsg(this, 16384, "获取下一个需要处理类型 存在");
                return data;
            }
        }
        LogWD.writeMsg(this, 16384, "获取下一个需要处理类型 不存在");
        return null;
    }

    @Override
    public void restoreTansferFinish(int currentType) {
        LogWD.writeMsg(this, 16384, "完成一个类型 dataType：" + currentType);
        // The next entry is started first. For contacts (type 4), the delegate then receives an
        // extra finish for type 4, after the next step has begun or after the end of the list has
        // been reported with that same type.
        restoreHandleBegin(currentType);
        if (currentType == 4){
            typeBackupOrRestoreFinish(currentType, null);
        }
    }

    @Override
    public void typeBackupOrRestoreBegin(int backType) {
        LogWD.writeMsg(this, 16384, "typeBackupOrRestoreBegin  backupType: " + backType);
        iBackupOrRestoreDelegate.typeBackupOrRestoreBegin(backType);
    }

    @Override
    public void typeBackupOrRestoreFinish(int backType, LinkedList<CopyTaskInfoBean> errorList) {
        LogWD.writeMsg(this, 16384, "typeBackupOrRestoreFinish  backupType: " + backType);
        iBackupOrRestoreDelegate.typeBackupOrRestoreFinish(backType, errorList);
    }

    @Override
    public void disketteCapacity() {
        iBackupOrRestoreDelegate.disketteCapacity();
    }

    @Override
    public void updataBackupOrRestoreProcess(int backType, int currentType, int totalBackupProgress, int singleBackupProgress, FileNode curMediaFile, int allCompletedCount) {
        LogWD.writeMsg(this, 16384, "updataBackupOrRestoreProcess  allBackupProcess: " + totalBackupProgress + "  singleFileFrocess: " + singleBackupProgress);
        iBackupOrRestoreDelegate.updataBackupOrRestoreProcess(backType, currentType, totalBackupProgress, singleBackupProgress, curMediaFile, allCompletedCount);
    }
}
