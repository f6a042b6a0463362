/*
 * Copies a folder by turning its listed children into separate copy tasks and running them one at
 * a time. Each child handle reports back to this object as its delegate. After a subclass supplies
 * the child list, saveChildTransferTaskInfo stores the children as waiting tasks. Each child that
 * succeeds is marked done and dropped from the list, progress is refreshed, and a new thread picks
 * the next waiting child. With none left, the folder reports success or, for task types 2 and 4,
 * runs the origin-delete hook. A non-zero child status is passed straight up as the folder's
 * result, and picking and finishing children synchronize on this object.
 */
package com.valsadex.logicrelated.system.transfer.foldertransferhandle;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.logicrelated.conversionutil.TransferConversionUtil;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.CopyTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.ISingleTaskTransferDelegate;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹的复制操作父类
 */

public class FolderCopyTaskTransferHandle extends CopyTaskTransferHandle implements ISingleTaskTransferDelegate {

    //用来存储需要处理的子文件任务
    protected ArrayList<CopyTaskInfoBean> mChildCoppingTaskArray;

    //当前准备传输的子文件的copyTask对象
    protected CopyTaskInfoBean mCurChildTransferFile;

    //当前正在执行的子文件的CopyTaskTransferHandle对象
    protected CopyTaskTransferHandle mCurChildTransferHandle;

    //存储当前文件夹拷贝操作文件夹的大小
    protected long mFolderSize = 0;

    //存储当前复制操作的总的子任务的个数
    protected int mAllTaskCount = 0;

    //当前是否取消文件夹的传输
    protected boolean isCancelFolder = false;

    public FolderCopyTaskTransferHandle(CopyTaskInfoBean mCopyTaskTransfer, ISingleTaskTransferDelegate delegate)
    {
        super(mCopyTaskTransfer, delegate);
    }

    public void createFolder()
    {

    }

    @Override
    public void finishCopyTaskCommandHandle(int status, CopyTaskInfoBean transferFile) {
        // The reporting bean is not consulted: the single-argument overload acts on
        // mCurChildTransferFile, the child started last.
        finishCopyTaskCommandHandle(status);
    }

    @Override
    public void updataTransferProgress(int speed, CopyTaskInfoBean transferFile) {
        // The child's speed value is not used; folder progress is rebuilt from the child counts
        // plus the reporting child's own progress.
        calculateFolderChildFileSpeed(transferFile);
    }

    /**
     * Finds a listed child whose task ID matches and whose folder, "/" and name equal the given
     * path, e.g. folder /a and name b.txt match "/a/b.txt". Returns null if the list was never
     * built or nothing matches. Finished children are already removed, so they cannot be found.
     */
    private CopyTaskInfoBean getTaskInfoFromTaskID(int taskID, String fileAbsolutePath) {
        if (null == mChildCoppingTaskArray)
            return null;

        for (int i = 0; i < mChildCoppingTaskArray.size(); i++) {
            CopyTaskInfoBean copyTaskInfoBean = mChildCoppingTaskArray.get(i);
            String absoluteFilePath = copyTaskInfoBean.getFileFolder() + "/" + copyTaskInfoBean.getFileName();

            if (taskID == copyTaskInfoBean.getTaskID() && fileAbsolutePath.equals(absoluteFilePath)) {
                return mChildCoppingTaskArray.get(i);
            }
        }

        return null;
    }

    /**
     * 计算当前文件夹的子文件传输的速度
     */
    private void calculateFolderChildFileSpeed(CopyTaskInfoBean paramsCopyTaskInfoBean) {
        // Returning while no children are counted also keeps the division by mAllTaskCount below
        // from seeing zero.
        if ((mAllTaskCount == 0) || (paramsCopyTaskInfoBean == null))
            return;


        int currWaitCopyTaskCount = mChildCoppingTaskArray.size();
        if (currWaitCopyTaskCount <= mAllTaskCount) {
            // Each child is worth 100/mAllTaskCount percent. The running child stays listed until
            // it succeeds. With 4 children, 3 still listed and the child at progress 50,
            // everyTaskProgress is 12.5 and the result is (4-3)*100/4 + 12 = 37.
            float everyTaskProgress = (paramsCopyTaskInfoBean.getProgerss() * (1.0f / mAllTaskCount));
            mCopyTaskTransferSpeed = (mAllTaskCount - currWaitCopyTaskCount) * 100 / mAllTaskCount + (int) everyTaskProgress;
        }
    }

    @Override
    public void beginTransferFileHandleProcess()
    {
        //把相关的变量都初始化一遍
        initValue();

        // startCopyTaskCommand is empty here, so a subclass supplies the real start. initValue
        // must run first so the child list exists for later callbacks.
        startCopyTaskCommand();
    }

    /**
     * Gives a fresh empty child list and clears the current child; mAllTaskCount and
     * isCancelFolder are left as they are.
     */
    public void initValue()
    {
        //当前准备传输的子文件的copyTask对象
        mCurChildTransferFile = null;

        //用来存储需要处理的子文件任务
        mChildCoppingTaskArray = new ArrayList<CopyTaskInfoBean>();
    }

    @Override
    public void startCopyTaskCommand()
    {

    }

    /**
     * Only the running child is cancelled and isCancelFolder stays false. If that child still
     * reports status 0, the next waiting child is started; cancelFolderTransfer is the call that
     * also stops the sequence.
     */
    @Override
    public void sendCancelTaskCommand()
    {
        LogWD.writeMsg(this, 256, "sendCancelTaskCommand()");

        if (null != mCurChildTransferHandle)
        {
            mCurChildTransferHandle.sendCancelTaskCommand();
        }

    }

    /**
     * 成功创建文件夹后调用接受文件列表之后，再进行先关的处理的接口
     */
    public void createFolderSuccessHandle()
    {
        LogWD.writeMsg(this, 256, "createFolderSuccessHandle()");
        acceptFileNodeListForFolderPath(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName());
    }

    /**
     * 创建文件夹失败的回调方法
     */
    public void createFolderFauilHandle()
    {
        LogWD.writeMsg(this, 256, "createFolderFauilHandle()");
        // Error code 62 goes on the folder's own bean, and status 1 is reported so the parent sees
        // the folder task as failed.
        mCurTransferFile.setErrorCode(62);
        delegate.finishCopyTaskCommandHandle(1, mCurTransferFile);
    }


    /**
     * 获取文件夹及其子文件信息，由子类实现
     * @param folderPath 要搜索的文件夹路径
     */
    public void acceptFileNodeListForFolderPath(String folderPath)
    {
        LogWD.writeMsg(this, 256, "acceptFileNodeListForFolderPath() folderPath = " + folderPath);
    }

    //删除原始文件
    public void sendDeleteOriginFileCommand()
    {
        LogWD.writeMsg(this, 256, "sendDeleteOriginFileCommand()");
    }

    /**
     * 删除原始文件的回调操作
     * @param delOriginFileStatus 删除原始文件的结果标记  0成功  1表示失败
     */
    public void sendDeleteOriginFileFinishHandle(int delOriginFileStatus)
    {
        LogWD.writeMsg(this, 256, "sendDeleteOriginFileFinishHandle() status = " + delOriginFileStatus);

        // The delete result becomes the folder's final status, reported with the folder's own
        // bean.
        delegate.finishCopyTaskCommandHandle(delOriginFileStatus, mCurTransferFile);
    }


    public void saveChildTransferTaskInfo(List<FileNode> childFileArray)
    {
        // An empty list adds nothing and leaves mAllTaskCount unchanged, so at 0 both progress
        // calculations return early.
        LogWD.writeMsg(this, 256, "saveChildTransferTaskInfo() childFileArraySize = " + childFileArray.size());

        CopyTaskInfoBean fileItem;
        for (FileNode fileNode : childFileArray) {
            fileItem = new CopyTaskInfoBean();
            fileItem.setUserID(mCurTransferFile.getUserID());
            fileItem.setOperateType(1);
            fileItem.setFileFolder(UtilTools.getFilePath(fileNode.getmFileDevPath()));
            fileItem.setFileName(fileNode.getmFileName());
            if (null != mCurTransferFile && mCurTransferFile.getReplaceType() == 1)
                fileItem.setReplaceType(1);
            else
                fileItem.setReplaceType(0);
            // Every child is saved inside the destination folder under its own name: save folder
            // /sd/out and save name photos give /sd/out/photos as the child's save folder.
            fileItem.setSaveFolder(mCurTransferFile.getSaveFolder() + File.separator
                    + mCurTransferFile.getSaveName());
            fileItem.setSaveName(fileNode.getmFileName());
            fileItem.setFileSize(fileNode.getmFileSizeLong());
            // Status 1 is what acceptNextCopyTaskFileCommand looks for, so each new child starts
            // as waiting.
            fileItem.setStatus(1);
            fileItem.setTaskType(mCurTransferFile.getTaskType());
            // Type mark 5 flags the child as a folder.
            fileItem.setFolder(fileNode.getmFileTypeMarked() == 5);
            fileItem.setFileTypeMarked(fileNode.getmFileTypeMarked());
            fileItem.setCreateTime(fileNode.getmFileTime());
            fileItem.setDevSn(FunctionSwitch.CURRENT_DEVICE_TYPE == 2 ? UStorageDeviceCommandAPI.getInstance().getDeviceSN() : FunctionSwitch.CURRENT_DEVICE_SN);

            fileItem.setFileNode(fileNode);
            mChildCoppingTaskArray.add(fileItem);
            // Recomputed after each add, so it ends as the list size. Finished children are
            // removed later while this count stays, so total minus list size gives the number
            // finished.
            mAllTaskCount = mChildCoppingTaskArray.size();
        }
    }

    public void beginThreadToHandleChildCopyTaskCommand() {
        LogWD.writeMsg(this, 256, "beginThreadToHandleChildCopyTaskCommand()");

        // A new thread is used because this is reached from a child's completion callback while
        // this object's monitor is held. The thread blocks on the monitor until that synchronized
        // block ends, and the next child does not start on the finished child's call stack.
        new Thread(new Runnable() {
            @Override
            public void run() {
                beginCopyTaskHandle();
            }
        }).start();
    }

    public void beginCopyTaskHandle() {
        LogWD.writeMsg(this, 256, "beginCopyTaskHandle()");

        // acceptNextCopyTaskFileCommand runs before the cancel flag is tested, even after a
        // cancel. That way mCurChildTransferFile tells the else branch whether children are still
        // waiting.
        synchronized (this) {
            // The cancel flag is read only between children. A running child is stopped through
            // its own handle. A cancel with children still waiting was already reported by the
            // cancel itself, so nothing more is reported.
            if (acceptNextCopyTaskFileCommand() && !isCancelFolder) {
                beginCopyTaskCommmandHandle();
            } else if (!isCancelFolder || null == mCurChildTransferFile) {
                folderTaskFinishHandle();
            }
        }
    }

    /**
     * 从子任务列表中获取下一个需要传输的子文件
     */
    public boolean acceptNextCopyTaskFileCommand()
    {
        LogWD.writeMsg(this, 256, "acceptNextCopyTaskFileCommand()");

        // Cleared first so it is null when no waiting child remains, which beginCopyTaskHandle
        // relies on.
        mCurChildTransferFile = null;

        for (CopyTaskInfoBean childFileItem : mChildCoppingTaskArray)
        {
            // The first waiting child in list order is taken; a child already marked 3 is skipped.
            if(childFileItem.getStatus() == 1)
            {
                mCurChildTransferFile = childFileItem;
                break;
            }
        }

        return (mCurChildTransferFile != null);
    }


    /*
     *  开始处理TASK 将copyTask 转化为 CopyTaskTransferHandle  并且在新线程开始运行
     */
    public void beginCopyTaskCommmandHandle() {
        LogWD.writeMsg(this, 256, "copyTask2CopyTaskRunnable()");

        // This object is passed as the child's delegate, so the child's progress and completion
        // arrive at updataTransferProgress and finishCopyTaskCommandHandle here.
        mCurChildTransferHandle = TransferConversionUtil.copyTask2CopyTaskRunnable(mCurChildTransferFile, this);
        // Marked 3 before the transfer starts so a later scan cannot pick the same child again.
        mCurChildTransferFile.setStatus(3);
        mCurChildTransferHandle.beginThreadToTransferFile();
    }

    public void folderTaskFinishHandle()
    {
        LogWD.writeMsg(this, 256, "folderTaskFinishHandle()");

        // For task types 2 and 4 nothing is reported here; the origin-delete hook runs instead,
        // and sendDeleteOriginFileFinishHandle is where its status is reported.
        if (mCurTransferFile.getTaskType() != 2 && mCurTransferFile.getTaskType() != 4)
        {
            delegate.finishCopyTaskCommandHandle(0, mCurTransferFile);
        }
        else
        {
            sendDeleteOriginFileCommand();
        }
    }

    public void refershFolderTaskProgress()
    {
        LogWD.writeMsg(this, 256, "refershFolderTaskProgress()");

        if (mAllTaskCount == 0)
            return;

        //总进度 拷贝一个子文件 占进度条的  1/n;    n  = 子任务的个数 mAllTaskCount
        //剩余子任务的个数
        int childTaskCount = mChildCoppingTaskArray.size();
        // Progress moves only once a child has been removed. With 4 children and 1 left it is
        // (4-1)*100/4 = 75, and with none left it is 100. Integer division rounds down, so 1 of 3
        // done gives 33.
        if ((childTaskCount < mAllTaskCount))
        {
            mCopyTaskTransferSpeed = (mAllTaskCount - childTaskCount)*100 / mAllTaskCount;
            setTaskProgress(mCopyTaskTransferSpeed);
        }
    }

    public void finishCopyTaskCommandHandle(int status)
    {
        LogWD.writeMsg(this, 256, "FolderCopyTaskTransferHandle finishCopyTaskCommandHandle() result = " + status);

        // Only status 0 goes on to the next child. Any other status is passed up with the folder's
        // bean, and no further child is started from here.
        if (status == 0)
        {
            copyChildTaskSuccessHandle();
        }
        else
        {
            delegate.finishCopyTaskCommandHandle(status, mCurTransferFile);
        }
    }

    public void copyChildTaskSuccessHandle()
    {
        LogWD.writeMsg(this, 256, "copyChildTaskSuccessHandle()");

        // Holding the monitor keeps the status change, removal and next pick from interleaving
        // with another completion or a pick in progress.
        synchronized (this) {
            mCurChildTransferFile.setStatus(5);
            // Removal shrinks the list, which is the count both progress formulas use.
            mChildCoppingTaskArray.remove(mCurChildTransferFile);
            refershFolderTaskProgress();
            beginThreadToHandleChildCopyTaskCommand();
        }
    }

    public void copyChildTaskFailHandle()
    {
        LogWD.writeMsg(this, 256, "copyChildTaskFailHandle()");

        synchronized (this) {
            // Same sequence as success but with status 4. The failed child is dropped and the next
            // one started, so the folder goes on.
            mCurChildTransferFile.setStatus(4);
            mChildCoppingTaskArray.remove(mCurChildTransferFile);
            refershFolderTaskProgress();
            beginThreadToHandleChildCopyTaskCommand();
        }
    }

    /**
     * 停止文件夹的操作
     */
    public void cancelFolderTransfer()
    {
        // The flag is read only when the next child would be picked, so the running child is also
        // cancelled directly.
        isCancelFolder = true;
        if(null != mCurChildTransferHandle) {
            mCurChildTransferHandle.sendCancelTaskCommand();
        }
    }
}
