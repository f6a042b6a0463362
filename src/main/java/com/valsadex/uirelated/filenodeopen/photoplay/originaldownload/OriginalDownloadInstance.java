/*
 * Downloads original image files into the original-cache directory one at a time, spreading out
 * from the image being viewed. The center goes first, then one step right and one step left in
 * turn, until both ends of the list are passed or the run is cancelled. originalDownloadReflash
 * sets the center and starts a background thread if none is running. acceptCurrentHanlerIndex
 * picks the next index, and nextOriginalDownloadHandler flips the side and asks for the next step.
 * On device type 2 each file is read synchronously and the thread loops on mNeedNextStep;
 * otherwise an HTTP task is sent and its success or error callback moves the walk on. When the
 * finished file is the center one, the delegate redisplays it in the stored ImageView.
 */
package com.valsadex.uirelated.filenodeopen.photoplay.originaldownload;

import android.widget.ImageView;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 下载原文件工具类
 *
 */
public class OriginalDownloadInstance implements IRecallHandle {
    // http通讯任务ID区分
    private final int DOWNLOAD_TASK_COMMANDID = 201;
    // 锁
    private static Lock reentantLock = new ReentrantLock();
    // 单例
    private static OriginalDownloadInstance instance = null;
    // 需要下载的文件列表
    protected List<FileNode> mDownloadFileList;
    // 当前正在下载的索引位置
    protected int mCurrentIndex;
    // 当前下载文件
    protected FileNode mCurrentDownloadFile;
    // 当前中间值
    protected int mCenterPosition;
    // 当前偏移值
    protected int mCurrentOffset;
    // 当前ImageView
    protected ImageView mCurrentImageView;
    // 当前是否向右偏移（左右交替下载）
    protected boolean mOffsetRight = false;
    // 右偏移是否已经越界
    protected boolean mRightMore = false;
    // 左偏移是否已经越界
    protected boolean mLeftMore = false;
    // 当前线程是否在运行
    protected boolean mIsRunning;
    // 当前线程是否取消
    protected boolean mIsCancel;
    // 回调
    protected IOriginalDownloadReflashDelegate iOriginalDownloadReflashDelegate;
    // 是否需要执行下一步
    private boolean mNeedNextStep;

    public OriginalDownloadInstance() {

    }

    /**
     * Double-checked creation under the same static lock that each download thread holds while it
     * runs.
     */
    public static OriginalDownloadInstance getInstance() {
        if (instance == null) {
            try {
                // 阻塞特性
                reentantLock.lock();
                if (instance == null) {
                    instance = new OriginalDownloadInstance();
                }
            } finally {
                reentantLock.unlock();
            }
        }
        return instance;
    }

    public void setmDownloadFileList(List<FileNode> downloadFileList) {
        this.mDownloadFileList = downloadFileList;
        LogWD.writeMsg(this, 1024, "设置下载列表: " + downloadFileList.size());
    }

    /**
     * 刷新当前图片
     *
     * @param currentPosition             当前位置（作为中间值）
     * @param currentImageView            当前图片
     * @param iOriginalDownloadReflashDelegate 回调
     */
    public void originalDownloadReflash(int currentPosition, ImageView currentImageView, IOriginalDownloadReflashDelegate iOriginalDownloadReflashDelegate) {
        // Resets the walk around a new center. If a thread is already running, no second one is
        // started; the running walk reads these values at its next step.
        this.mCenterPosition = currentPosition;
        this.mCurrentImageView = currentImageView;
        this.iOriginalDownloadReflashDelegate = iOriginalDownloadReflashDelegate;
        this.mCurrentOffset = 0;
        // A running step flips the side when it finishes, so it is preset here to land on the center.
        this.mOffsetRight = this.ismIsRunning();
        this.mRightMore = false;
        this.mLeftMore = false;
        if (!this.ismIsRunning()) {
            downloadFileBegin();
        }
        LogWD.writeMsg(this, 1024, "重新刷新坐标 currentPosition: " + currentPosition + "  currentImageView: " + currentImageView + "  mCurrentOffset: " + mCurrentOffset);
    }

    /**
     * 下载原文件最主要的方法
     */
    private void downloadFileBegin() {
        // The thread holds the static lock while it walks. On device type 2 that is the whole run;
        // for HTTP it returns once the first request is sent, and later steps run from the
        // callbacks.
        new Thread() {
            @Override
            public void run() {
                reentantLock.lock();
                try {
                /** 设置线程正在运行（此参数可避免重复打开该线程） */
                mIsRunning = true;
                if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
                    // mNeedNextStep is true after a step only if that step called
                    // nextOriginalDownloadHandler, so the loop ends when both sides are out of
                    // range.
                    do {
                        mNeedNextStep = false;
                        // 通过循环批量下载
                        acceptCurrentHanlerIndex();
                    } while (mNeedNextStep && !mIsCancel);
                    //重置
                    mIsRunning = false;
                } else {
                    // 通过递归批量下载
                    acceptCurrentHanlerIndex();
                }
                } catch (Exception e) {
                    LogWD.writeMsg(OriginalDownloadInstance.this, 8192, "下载异常: " + e.getMessage());
                    mIsRunning = false;
                } finally {
                    reentantLock.unlock();
                }
            }
        }.start();
    }

    /**
     * 计算中间值 | 左 | 右 索引位置并向Handler传值
     */
    private void acceptCurrentHanlerIndex() {
        if (mIsCancel) {
            mIsRunning = false;
            LogWD.writeMsg(this, 1024, "取消: ");
            return;
        }
        // Example with center 3 and 5 files: left at offset 0 gives 3, right gives 4, left gives
        // 2. Right index 5 is out, so mRightMore is set and the flip goes left to 1. The next
        // right step only raises the offset to 3 and left gives 0. Right raises it to 4, and left
        // index -1 ends the run.
        if (mOffsetRight) {
            // 右
            int offset = ++mCurrentOffset;
            if (mRightMore) {
                nextOriginalDownloadHandler();
            } else {
                // 右索引
                int index = mCenterPosition + offset;
                LogWD.writeMsg(this, 1024, "index: " + index);
                if (index >= mDownloadFileList.size()) {
                    // 右索引越界
                    mRightMore = true;
                    LogWD.writeMsg(this, 1024, "执行到最右端 已越界");
                    // 左侧也已经越界，则结束（两侧均已越界）
                    if (mLeftMore) {
                        mIsRunning = false;
                    } else {
                        // 否则，切换到左侧继续下载
                        nextOriginalDownloadHandler();
                    }
                } else {
                    originalDownloadHandler(index);
                }
            }
        } else {
            // 左
            if (mLeftMore) {
                nextOriginalDownloadHandler();
            } else {
                // 左索引
                int index = mCenterPosition - mCurrentOffset;
                LogWD.writeMsg(this, 1024, "index: " + index);
                if (index < 0) {
                    // 左索引越界
                    mLeftMore = true;
                    LogWD.writeMsg(this, 1024, "执行到最左端 已越界");
                    // 右侧也已经越界，则结束（两侧均已越界）
                    if (mRightMore) {
                        mIsRunning = false;
                    } else {
                        // 否则，切换到右侧继续下载
                        nextOriginalDownloadHandler();
                    }
                } else {
                    originalDownloadHandler(index);
                }
            }
        }
    }

    /**
     * 异常或下载完成等，递归下次叠加操作
     */
    private void nextOriginalDownloadHandler() {
        // The side is flipped before the next step is asked for, which is what makes the steps
        // alternate. In HTTP mode this runs on the callback thread, so the next request is sent
        // from there.
        try {
            mOffsetRight = !mOffsetRight;
            if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
                // 交由下载线程的循环执行下一步
                mNeedNextStep = true;
            } else {
                // 直接递归执行下一步
                acceptCurrentHanlerIndex();
            }
        } catch (Exception e) {
            // 当前指令异常、跳转下个步骤
            LogWD.writeMsg(this, 8192, "下载异常: " + e.getMessage());
            mIsRunning = false;
        }
    }

    /**
     * 处理当前需要下载的文件
     */
    private void originalDownloadHandler(int index) {
        // mCurrentIndex is kept for the center check made when this download finishes.
        this.mCurrentIndex = index;
        this.mCurrentDownloadFile = mDownloadFileList.get(index);
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
            // 直接使用文件操作JNI进行下载
            downloadOriginalFile2Stroage(mCurrentDownloadFile);
        } else {
            // http下载
            downloadOriginalFile2WifiDisk(mCurrentDownloadFile);
        }
    }

    /**
     * 从存储设备下载文件（同步下载）
     *
     * @param tempFile 临时文件
     */
    private void downloadOriginalFile2Stroage(FileNode tempFile) {
        String saveFileDir = AppPathInfo.getOriginalCachePath();
        String loadPath = tempFile.getmFileDevPath();
        // The read saves straight to the MD5 key of the device path, the cache name the HTTP path uses.
        String localPath = saveFileDir + UtilTools.cachePathMD5ValueForKey(loadPath);
        ProccessPointInfo pointInfo = new ProccessPointInfo();
        // A return of 0 counts as success. Success or not, the walk moves on afterwards.
        int nRet = UStorageDeviceCommandAPI.getInstance().readFileFromPath(loadPath, localPath, 0, 0, pointInfo);
        if (nRet == 0) {
            // Only the center image is redisplayed; neighbouring files are just left in the cache.
            if (mCurrentIndex == mCenterPosition) {
                iOriginalDownloadReflashDelegate.reflashImageShow(mCurrentImageView, localPath);
            }
            LogWD.writeMsg(this, 1024, "下载完成");
        } else {
            LogWD.writeMsg(this, 8192, "下载源文件 失败");
        }
        // 下载完成，调用下一个
        nextOriginalDownloadHandler();
    }

    /**
     * 下载原文件图片（http下载，结果在回调中处理）
     *
     * @param tempFile 临时文件
     */
    private void downloadOriginalFile2WifiDisk(FileNode tempFile) {
        /** 对设备文件路径进行URL编码 */
        String strFilePath = UtilTools.getURLCodeInfoFromUTF8(tempFile.getmFileDevPath());
        /** 下载位置：本地原文件缓存目录 + 路径的MD5值 */
        String fileNamePath = UtilTools.cachePathMD5ValueForKey(tempFile.getmFileDevPath());
        // The save path is URL-encoded as well, the same as the device path.
        String strSavePath = UtilTools.getURLCodeInfoFromUTF8(AppPathInfo.getOriginalCachePath() + fileNamePath);
        LogWD.writeMsg(this, 256, "sendDownloadCommand() " + "strFilePath = " + strFilePath + " strSavePath = " + strSavePath);
        DownloadFile downloadFile = new DownloadFile(strFilePath,
                SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDeviceIP(),
                SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDevicePort());
        downloadFile.setSavePath(strSavePath);
        // 启动下载
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2111, DOWNLOAD_TASK_COMMANDID, downloadFile);
    }

    /**
     * Wifi Disk：http下载文件成功
     *
     * @param sendTask    发送指令
     * @param recallTask  回调指令
     */
    @Override
    public void recallHandleSuccess(TaskSend sendTask, TaskReceive recallTask) {
        int successTypeID = sendTask.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, 2, "recallHandleSuccess() successTypeID = " + successTypeID);
        switch (successTypeID) {
            case 2111:
                // Rebuilds the save location from mCurrentDownloadFile, the file last sent, using
                // the same MD5 name but without URL encoding.
                String fileName = UtilTools.cachePathMD5ValueForKey(mCurrentDownloadFile.getmFileDevPath());
                String localPath = AppPathInfo.getOriginalCachePath() + fileName;
                if (mCurrentIndex == mCenterPosition) {
                    LogWD.writeMsg(this, 1024, "刷新界面");
                    iOriginalDownloadReflashDelegate.reflashImageShow(mCurrentImageView, localPath);
                }
                // 下载完成，调用下一个
                nextOriginalDownloadHandler();
                LogWD.writeMsg(this, 1024, "下载完成");
                break;
        }
    }

    /**
     * Wifi Disk：http下载文件失败
     *
     * @param sendTask    发送指令
     * @param recallTask  回调指令
     */
    @Override
    public void recallHandleError(TaskSend sendTask, TaskReceive recallTask) {
        int errorTypeID = sendTask.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, 2, "recallHandleError() errorTypeID = " + errorTypeID);
        switch (errorTypeID) {
            case 2111:
                LogWD.writeMsg(this, 8192, "下载源文件 失败");
                // A failure still advances the walk, so one bad file does not stop the others.
                nextOriginalDownloadHandler();
            default:
                break;
        }
    }

    /**
     * Wifi Disk：http执行过程中回调
     *
     * @param sendTask    发送指令
     * @param recallTask  回调指令
     */
    @Override
    public void recallHandleProcess(TaskSend sendTask, TaskReceive recallTask) {

    }

    /**
     * Wifi Disk：http过程中异常
     *
     * @param sendTask    发送指令
     * @param recallTask  回调指令
     */
    @Override
    public void recallHandleException(TaskSend sendTask, TaskReceive recallTask) {

    }

    /**
     * Checked at the start of each step, so a cancel stops the walk before the next file but does
     * not stop a read or request in flight. originalDownloadReflash does not reset it.
     */
    public void setmIsCancel(boolean mIsCancel) {
        this.mIsCancel = mIsCancel;
    }

    public boolean ismIsRunning() {
        return mIsRunning;
    }

    /**
     * Clearing the flag makes the next originalDownloadReflash start a new thread instead of
     * relying on a running one.
     */
    public void setmIsRunning(boolean mIsRunning) {
        this.mIsRunning = mIsRunning;
    }

}
