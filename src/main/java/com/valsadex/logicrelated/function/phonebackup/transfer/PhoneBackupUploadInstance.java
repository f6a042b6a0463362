/*
 * Backs up phone albums one after another. startBackupAction takes the pending album list from
 * PhoneBackupDataInstance and passes its head album to PhoneBackupTransferInstanse. That transfer
 * reports back through the IFileNodeListUpload callbacks on this object. Each album-finished
 * callback without isFinishAll removes the head and starts the next album. When the list runs out,
 * the run is cancelled, or isFinishAll arrives, the caller's IAlbumBackupFinish is told the backup
 * is done. Error tasks from every album pile up in mErrorTasks until the next start.
 */
package com.valsadex.logicrelated.function.phonebackup.transfer;

import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PhoneBackupUploadInstance implements IFileNodeListUpload {

    private LinkedList<FileNode> mNoBackList;
    private LinkedList<CopyTaskInfoBean> mErrorTasks;
    private String mPhoneBackupDir;
    /**
     * Read only in albumUploadFirst, so a cancel takes effect when the next album would be
     * started.
     */
    private boolean mIsCancel = false;
    /**
     * True while a run is active; startBackupAction starts nothing new while it is set.
     */
    private boolean mIsBackupAlbum;
    /**
     * Static, and used only by getInstance to make sure racing first callers build a single
     * instance.
     */
    private static Lock mLock = new ReentrantLock();
    private IAlbumBackupFinish iAlbumBackupFinish;
    private SpUtils mSpUtils;

    private static PhoneBackupUploadInstance instance;

    private PhoneBackupUploadInstance() {
        mErrorTasks = new LinkedList<>();
    }

    /**
     * The lock is taken only while instance is still null, and instance is checked again under the
     * lock, so a caller that waited on the lock reuses the instance the first caller built.
     */
    public static PhoneBackupUploadInstance getInstance() {
        if (instance == null) {
            mLock.lock();
            if (instance == null) {
                instance = new PhoneBackupUploadInstance();
            }
            mLock.unlock();
        }
        return instance;
    }

    /**
     * If a run is already active, this only swaps the dir, callback and SpUtils and empties the
     * error list; the running loop then reports to the new callback.
     */
    public void startBackupAction(IAlbumBackupFinish iAlbumBackupFinish, String phoneBackupDir, SpUtils spUtils) {
        this.mPhoneBackupDir = phoneBackupDir;
        this.iAlbumBackupFinish = iAlbumBackupFinish;
        mErrorTasks.clear();
        mSpUtils = spUtils;
        LogWD.writeMsg(this, 512, "mIsBackupAlbum : " + mIsBackupAlbum + " mPhoneBackupDir: " + mPhoneBackupDir);

        if (!mIsBackupAlbum) {
            mIsCancel = false;
            mNoBackList = PhoneBackupDataInstance.getInstance().getmNoBackupAlbumList();
            LogWD.writeMsg(this, 512, "mNoBackList : " + mNoBackList.size());
            // Set before the first upload so that a call made while it runs is ignored.
            mIsBackupAlbum = true;
            albumUploadFirst();
        }
    }

    public void cancelBackup() {
        mIsCancel = true;
        mIsBackupAlbum = false;
        PhoneBackupTransferInstanse.getInstance().cancelBackup();
    }

    /**
     * Sends the head album without removing it; continueNextAlbum removes it once its finish
     * callback arrives. A null or empty list ends the run at once and still notifies the caller.
     */
    private void albumUploadFirst() {
        if (mNoBackList != null && mNoBackList.size() > 0 && !mIsCancel) {
            FileNode fileNode = mNoBackList.getFirst();
            LogWD.writeMsg(this, 512, "开始备份此相册");
            PhoneBackupTransferInstanse.getInstance().satrtBackupUppload(this, true,
                    mSpUtils, fileNode, mPhoneBackupDir);

        } else {
            LogWD.writeMsg(this, 512, "所有相册备份完成");
            mIsBackupAlbum = false;
            iAlbumBackupFinish.albumBackupFinish();
        }
    }

    /**
     * Does not check mIsCancel itself; albumUploadFirst does, after the finished head is dropped.
     */
    private void continueNextAlbum() {
        if (mNoBackList != null && mNoBackList.size() > 0) {
            mNoBackList.removeFirst();
            albumUploadFirst();
        } else {
            LogWD.writeMsg(this, 512, "所有相册备份完成");
            mIsBackupAlbum = false;
            iAlbumBackupFinish.albumBackupFinish();
        }
    }

    @Override
    public void backupUploadBegin(boolean isAlbumBackup, FileNode fileNodeList) {

    }

    /**
     * Each album's tasks are added to mErrorTasks before the branch, so they are kept whether or
     * not the run ends here.
     */
    @Override
    public void albumBackupFinish(int currentFinishCount, int totalCount, boolean isFinishAll, LinkedList<CopyTaskInfoBean> successErrorTasks) {
        if (successErrorTasks != null) {
            mErrorTasks.addAll(successErrorTasks);
        }
        if (isFinishAll) {
            mIsBackupAlbum = false;
            iAlbumBackupFinish.albumBackupFinish();
        } else {
            LogWD.writeMsg(this, 512, "当前相册备份完成");
            continueNextAlbum();
        }
    }

    @Override
    public void disketteCapacity() {
        LogWD.writeMsg(this, 512, "容量不足");
        iAlbumBackupFinish.disketteCapacity();
    }

    @Override
    public void updataBackupProcess(int currentFinishCount, int totalCount, int albumBackupProcess, int singleFileFrocess, FileNode mPhoneAlbum) {
        LogWD.writeMsg(this, 512, "updataAlbumBackupProcess  allBackupProcess: " + albumBackupProcess + "  singleFileFrocess: " + singleFileFrocess);
        iAlbumBackupFinish.updataBackupProcess(currentFinishCount, totalCount, albumBackupProcess, singleFileFrocess, mPhoneAlbum);
    }

    /**
     * Returns the live list, which the next startBackupAction empties.
     */
    public LinkedList<CopyTaskInfoBean> getmErrorTasks() {
        return mErrorTasks;
    }

    /**
     * Implemented by the caller of startBackupAction to receive completion, low-capacity and
     * progress events.
     */
    public interface IAlbumBackupFinish {

        public void albumBackupFinish();

        public void disketteCapacity();

        public void updataBackupProcess(int currentFinishCount, int totalCount, int albumBackupProcess, int singleFileFrocess, FileNode mPhoneAlbum);
    }

}
