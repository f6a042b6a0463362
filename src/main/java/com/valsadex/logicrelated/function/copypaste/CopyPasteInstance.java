/*
 * Process-wide clipboard for files. setCopyListData remembers the copied FileNodes, and
 * beginCopyTaskFileHandle turns them into CopyTaskInfoBean tasks for the target path, queues them
 * on a TransferFileParseHandler of the paste type and starts it. The handler reports back through
 * this class, which forwards each callback to whatever delegate is set at that moment, or drops it
 * when none is set. mCopyTasks is registered with the handler at construction, so callers read the
 * same task list the handler works on.
 */
package com.valsadex.logicrelated.function.copypaste;

import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.conversionutil.TransferConversionUtil;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.ITransferTaskDelegate;
import com.valsadex.logicrelated.system.transfer.TransferFileParseHandler;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 复制/粘贴: 记住复制的文件, 粘贴时转为传输任务并开始传输
 */
public class CopyPasteInstance implements ITransferTaskDelegate {

    /**
     * Created lazily by getInstance and kept for the whole process.
     */
    private static CopyPasteInstance instance;

    /** 复制的文件 */
    private List<FileNode> mCopyList = new ArrayList<>();
    /** 粘贴产生的传输任务 (与 TransferFileParseHandler 共用) */
    private final LinkedList<CopyTaskInfoBean> mCopyTasks = new LinkedList<>();
    /**
     * Created once in the constructor with this class as its delegate, so every transfer callback
     * comes here first.
     */
    private final TransferFileParseHandler mTransferFileParseHandler;
    private ITransferTaskDelegate iTransferTaskDelegate;
    /** 最后一次上传的目标路径 */
    private String mTempUploadPath;

    /**
     * Registers mCopyTasks before any paste happens, so later task lists are queued through the
     * same handler.
     */
    private CopyPasteInstance() {
        mTransferFileParseHandler = new TransferFileParseHandler(DataContants.TRANSFER_TYPE_PASTE, this);
        mTransferFileParseHandler.addNewTansferTaskHandler(mCopyTasks);
    }

    /**
     * synchronized so that two threads calling first at the same time cannot each create an
     * instance.
     */
    public static synchronized CopyPasteInstance getInstance() {
        if (instance == null) {
            instance = new CopyPasteInstance();
        }
        return instance;
    }

    public void setCopyListData(List<FileNode> fileNodes) {
        // Copies the list, so the caller clearing or changing its own list afterwards does not
        // change what gets pasted.
        mCopyList = new ArrayList<>(fileNodes);
    }

    /**
     * 把复制的文件粘贴到 savePath
     *
     * @param isDestLocal 目标是否是手机
     */
    public void beginCopyTaskFileHandle(String savePath, boolean isDestLocal) {
        LogWD.writeMsg(this, 256, "beginCopyTaskFileHandle savePath: " + savePath + " size: " + mCopyList.size());
        // Converts the copied nodes into transfer tasks aimed at savePath, in the direction given
        // by isDestLocal.
        LinkedList<CopyTaskInfoBean> tasks = TransferConversionUtil.fileNode2TaskInfo(mCopyList, savePath, isDestLocal);
        // Clears the copy before starting, so a second paste without a new copy queues no files.
        mCopyList = new ArrayList<>();
        mTransferFileParseHandler.addNewTansferTaskHandler(tasks);
        // Tasks are queued first and the handler is started after, so the new tasks are part of
        // this run.
        mTransferFileParseHandler.startTransferTaskHandler();
    }

    /** 放弃粘贴 */
    public void cancelPast() {
        // Only forgets the copied files; tasks already queued by a paste are not touched.
        mCopyList = new ArrayList<>();
    }

    /**
     * Returns the live list shared with the handler, not a copy.
     */
    public LinkedList<CopyTaskInfoBean> getmCopyTasks() {
        return mCopyTasks;
    }

    public String getmTempUploadPath() {
        return mTempUploadPath;
    }

    public void setmTempUploadPath(String mTempUploadPath) {
        this.mTempUploadPath = mTempUploadPath;
    }

    /**
     * Replacing the delegate redirects all later callbacks; setting null silences them.
     */
    public void setiTransferTaskDelegate(ITransferTaskDelegate iTransferTaskDelegate) {
        this.iTransferTaskDelegate = iTransferTaskDelegate;
    }

    @Override
    public void finishAllCopyTaskCommandHandle() {
        if (iTransferTaskDelegate != null) {
            iTransferTaskDelegate.finishAllCopyTaskCommandHandle();
        }
    }

    @Override
    public void finishSngleCopyTaskCommandHandle(int status, CopyTaskInfoBean copyTaskInfoBean) {
        if (iTransferTaskDelegate != null) {
            iTransferTaskDelegate.finishSngleCopyTaskCommandHandle(status, copyTaskInfoBean);
        }
    }

    @Override
    public void updataTransferProgress(int progress, CopyTaskInfoBean copyTaskInfoBean) {
        if (iTransferTaskDelegate != null) {
            iTransferTaskDelegate.updataTransferProgress(progress, copyTaskInfoBean);
        }
    }
}
