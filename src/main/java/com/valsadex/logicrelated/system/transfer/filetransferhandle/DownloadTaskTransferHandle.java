/*
 * Downloads one file from the connected storage device into local storage and reports the outcome
 * to a transfer delegate. When FunctionSwitch.CURRENT_DEVICE_TYPE is 1, destinations containing
 * AppPathInfo.app_sdcard (or any destination when SystemUtil.isAndroid5() is false) go through the
 * native wifiDJniDaoImpl commands, whose results return through the IRecallHandle callbacks; other
 * destinations are fetched over HTTP with OkHttp and written into a DocumentFile tree. Any other
 * device type reads through UStorageDeviceCommandAPI. Background threads sample progress every 700
 * ms until the shared isGetProcess flag is cleared. Finished files are offered to the live photo
 * restorer and then to the media scanner.
 */
package com.valsadex.logicrelated.system.transfer.filetransferhandle;

import android.content.ContentResolver;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;

import androidx.documentfile.provider.DocumentFile;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.renvenix.utils.FileMimeType;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.livephoto.jpeg.LivePhotoManager;
import com.valsadex.livephoto.jpeg.LivePhotoRestoreResult;
import com.valsadex.livephoto.jpeg.restore.LivePhotoDeviceCompat;
import com.valsadex.livephoto.jpeg.restore.LivePhotoRestorer;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.ApplySdcardPermission;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.logicrelated.system.transfer.CopyTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.ISingleTaskTransferDelegate;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.OkHttp3Util;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One instance carries one file, mCurTransferFile; the flags and byte counters below are shared
 * between the starting thread, the polling threads and the HTTP callback.
 */
public class DownloadTaskTransferHandle extends CopyTaskTransferHandle implements IRecallHandle{

    /**
     * 传输模块的“下载”命令ID
     */
    private static final int TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID = 0x6f;

    /**
     * u存的任务进度对象
     */
    private ProccessPointInfo proccessPointInfo = null;
    /**
     * 是否循环获取任务进度
     */
    private boolean isGetProcess = true;

    /**
     *当前已下载大小(主要应用于扩展SD卡下载)
     */
    private long culDownloadSize = 0;

    /**
     *总下载大小(主要应用于扩展SD卡下载)
     */
    private long totalDownloadSize = 0;

    /**
     * 是否取消任务（扩展SD卡下载专用）
     */
    private boolean isCancel = false;

    /**
     *媒体库连接器
     */
    private MediaScannerConnection mMediaonnection = new MediaScannerConnection(WDApplication.getInstance().getApplicationContext(), new MediaScannerConnection.MediaScannerConnectionClient() {
        // Runs once connect() binds the scanner and scans whatever filepath holds at that moment,
        // so filepath must be assigned before connect(), as updateLocalMediaLib does.
        @Override
        public void onMediaScannerConnected() {
            mMediaonnection.scanFile(filepath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Releases the scanner binding as soon as the single scan has finished.
            mMediaonnection.disconnect();
        }
    });
    /**
     * Handoff slot between updateLocalMediaLib and onMediaScannerConnected.
     */
    private String filepath;

    /**
     * 扩展SD卡回调接口
     */
    private Callback callback = new Callback() {
        // HTTP failure on the extend-SD route: clearing isGetProcess ends the loop in
        // startThread2GetProcessForExtend, and the task is reported with code 2, the same code
        // writeExtendSd uses for write and folder-creation failures.
        @Override
        public void onFailure(Call call, IOException e) {
            isGetProcess = false;
            delegate.finishCopyTaskCommandHandle(2, mCurTransferFile);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Writing, cancelling and the final report for a received response all happen inside
            // writeExtendSd, on the thread that delivers this callback.
            writeExtendSd(response);
        }
    };

    public DownloadTaskTransferHandle(CopyTaskInfoBean copyTaskInfoBean, ISingleTaskTransferDelegate delegate){
        super(copyTaskInfoBean, delegate);
    }

    /**
     * 开始任务命令
     */
    @Override
    public void startCopyTaskCommand() {
        LogWD.writeMsg(this, 256, "startCopyTaskCommand()");
        UStorageDeviceCommandAPI.getInstance().setmCurrentFileName(this.mCurTransferFile.getSaveName());

        // Device type 1 uses the native command layer; operate type 2 selects the range command,
        // which pairs with task type 2118 when cancelling.
        if(FunctionSwitch.CURRENT_DEVICE_TYPE== 1){
            if (mCurTransferFile.getOperateType() == 2) {
                sendDownloadRangeTaskCommand();
            }else{
                sendDownloadTaskCommand();
            }

        }else{
            // Both operate types take the same U-storage read.
            if (mCurTransferFile.getOperateType() == 2) {
                sendDownloadTaskCommandForUStorage();
            }else{
                sendDownloadTaskCommandForUStorage();
            }

        }

    }

    /**
     * 发送取消任务命令
     */
    @Override
    public void sendCancelTaskCommand() {
        LogWD.writeMsg(this, 256, "sendCancelTaskCommand()");
        if(FunctionSwitch.CURRENT_DEVICE_TYPE== 1){

            // Repeats the routing test of sendDownloadTaskCommand: a destination outside
            // app_sdcard while isAndroid5() is true went over HTTP, so cancelling only raises
            // isCancel, which writeExtendSd checks after each buffer; native downloads get a
            // cancel command instead.
            if (!Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString().contains(AppPathInfo.app_sdcard) && SystemUtil.isAndroid5()) {
                isCancel = true;
            }else{
                sendCancelTaskCommandForWiFiDisk();
            }
        }else{
            sendCancelTaskCommandForUStorage();
        }
    }

    /**
     * U盘取消任务命令
     */
    private void sendCancelTaskCommandForUStorage(){
        LogWD.writeMsg(this, 256, "sendCancelTaskCommandForUStorage()");
        // proccessPointInfo stays null until sendDownloadTaskCommandForUStorage creates it, so an
        // early cancel skips the flag and still finishes the task.
        if(proccessPointInfo!=null){
            proccessPointInfo.setIsCancel(true);
        }

        // Reports 3, 4 or 1 from the superclass pause and cancel flags, then clears isGetProcess
        // so the polling loop exits on its next check.
        setTransferHandlerStatus();
        isGetProcess = false;
    }

    /**
     * WiFi网盘取消任务命令
     */
    private void sendCancelTaskCommandForWiFiDisk(){
        LogWD.writeMsg(this, 256, "sendCancelTaskCommandForWiFiDisk()");
        int taskType = 0;
        // The cancel must name the same task type the download used: 2118 for the range command of
        // operate type 2, 2111 otherwise.
        if (mCurTransferFile.getOperateType() == 2) {
            // 采用单次文件下载方式
            taskType = 2118;
        } else {
            taskType = 2111;

        }

        this.wifiDJniDaoImpl.cancelTask(this, taskType,
                TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
    }


    /**
     * 下载命令完成之后的处理
     * @param retValue 0-成功 1-失败 3-暂停 4-取消
     */
    private void downloadTaskFinishHandle(int retValue){
        LogWD.writeMsg(this, 256, "downloadTaskFinishHandle() result = " + retValue);
        // A successful type-4 task whose source is not yet deleted (isDeleteFile is inherited)
        // deletes the device copy first, and the delegate hears the result only through the recall
        // callbacks, since deleteFile is given this handler; every other case is reported at once.
        if(retValue == 0 && mCurTransferFile.getTaskType() == 4 && !isDeleteFile){
           sendDeleteOriginFileCommand();
        }else{
            delegate.finishCopyTaskCommandHandle(retValue, mCurTransferFile);
        }
    }

    /**
     * 发送下载任务命令
     */
    private void sendDownloadTaskCommand(){
        LogWD.writeMsg(this, 256, "sendDownloadTaskCommand()");
        String srcPathAll = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
        String destPathTemp = mCurTransferFile.getSaveFolder() + File.separator + mCurTransferFile.getSaveName();
        // A folder ending in a slash gives a doubled slash; replace collapses each non-overlapping
        // pair, so "/a//b" becomes "/a/b" while "/a///b" only becomes "/a//b".
        String destPathAll = destPathTemp.contains("//") ? destPathTemp.replace("//", "/") : destPathTemp;

        // Both paths are converted with getURLCodeInfoFromUTF8, and the converted source path is
        // what gets appended to the HTTP URL below.
        srcPathAll = UtilTools.getURLCodeInfoFromUTF8(srcPathAll);
        destPathAll = UtilTools.getURLCodeInfoFromUTF8(destPathAll);

        // Routing rule: destinations containing app_sdcard, or any destination when isAndroid5()
        // is false, use the native command; the rest are fetched from the registered device and
        // written by writeExtendSd.
        if(destPathAll.contains(AppPathInfo.app_sdcard) || !SystemUtil.isAndroid5()){
            wifiDJniDaoImpl.sendDownloadCommand(this, srcPathAll, destPathAll, TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
        }else {
            String url = "http://" + SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDeviceIP()
                    +":"+ SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDevicePort() + srcPathAll;

            // The progress thread is started before the request is queued; it keeps sampling while
            // culDownloadSize is still 0 and stops once writeExtendSd clears isGetProcess.
            startThread2GetProcessForExtend();
            Request request = new Request.Builder().url(url).build();
            OkHttp3Util.getInstance().enqueue(request, callback);
        }

    }



    /**
     * 发送下载任务命令
     */
    private void sendDownloadTaskCommandForUStorage(){
        LogWD.writeMsg(this, 256, "sendDownloadTaskCommandForUStorage()");
        String srcPathAll = mCurTransferFile.getFileFolder() + File.separator + mCurTransferFile.getFileName();
        String destPathTemp = mCurTransferFile.getSaveFolder() + File.separator + mCurTransferFile.getSaveName();
        String destPathAll = destPathTemp.contains("//") ? destPathTemp.replace("//", "/") : destPathTemp;

        // A fresh progress object must exist before the polling thread starts, because that thread
        // reads it on every pass and a cancel flags it.
        proccessPointInfo = new ProccessPointInfo();
        startThread2GetProcess();
        int retValue=-1;
        // Same routing rule as the native route; here the U-storage API writes directly, or
        // through the root DocumentFile granted via ApplySdcardPermission.
        if(destPathAll.contains(AppPathInfo.app_sdcard) || !SystemUtil.isAndroid5()){
            retValue= UStorageDeviceCommandAPI.getInstance().readFileFromPath(srcPathAll, destPathAll, 0, 0, proccessPointInfo);
        }else{
            DocumentFile mDocument = ApplySdcardPermission.getInstance().getRootDocumentFile();
            // Without a granted root document the read is skipped and retValue stays -1, which
            // falls into the failure branch below.
            if(mDocument!=null){
                retValue=UStorageDeviceCommandAPI.getInstance().readFileFromPath2ExtendSD(mDocument,srcPathAll,
                        destPathAll,0, 0,proccessPointInfo);
            }
        }

        // Any nonzero return stops polling and reports 1; -9 also records error code 50 on the
        // file before that.
        if(retValue!=0){
            isGetProcess=false;
            if (retValue == -9)
                mCurTransferFile.setErrorCode(50);
            downloadTaskFinishHandle(1);

        }
    }

    /**
     * 发送下载任务命令
     */
    private void sendDownloadRangeTaskCommand(){
        LogWD.writeMsg(this, 256, "sendDownloadRangeTaskCommand()");
        // Same path building, conversion and routing as sendDownloadTaskCommand, but the native
        // call is sendDownloadRangeCommand.
        String srcPathAll = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
        String destPathTemp = mCurTransferFile.getSaveFolder() + File.separator + mCurTransferFile.getSaveName();
        String destPathAll = destPathTemp.contains("//") ? destPathTemp.replace("//", "/") : destPathTemp;

        srcPathAll = UtilTools.getURLCodeInfoFromUTF8(srcPathAll);
        destPathAll = UtilTools.getURLCodeInfoFromUTF8(destPathAll);

        if(destPathAll.contains(AppPathInfo.app_sdcard) || !SystemUtil.isAndroid5()){
            wifiDJniDaoImpl.sendDownloadRangeCommand(this, srcPathAll, destPathAll, TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
        }else {
            String url = "http://" + SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDeviceIP()
                    +":"+ SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().getmDevicePort() + srcPathAll;
            Request request = new Request.Builder().url(url).build();
            OkHttp3Util.getInstance().enqueue(request, callback);
        }

    }

    /**
     * 发送删除源文件命令
     */
    private void sendDeleteOriginFileCommand(){
        // The outcome of this delete arrives through recallHandleSuccess or recallHandleError on
        // this handler.
        LogWD.writeMsg(this, 256, "sendDeleteOriginFileCommand()");
        String srcPathAll = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
        srcPathAll = UtilTools.getURLCodeInfoFromUTF8(srcPathAll);
        wifiDJniDaoImpl.deleteFile(srcPathAll, this);
    }

    /**
     * 刷新MediaStore数据库, 把新增的文件添加到系统多媒体库中
     */
    private void updateLocalMediaLib(String savePath){
        LogWD.writeMsg(this, 256, "updateLocalMediaLib() savePath = " + savePath);
        // A path under /mnt/sdcard is rewritten onto the external storage directory, so
        // /mnt/sdcard/DCIM/a.jpg becomes that directory plus /DCIM/a.jpg; the prefix is taken to
        // begin the path.
        if (savePath.contains("/mnt/sdcard")) {
            savePath = Environment.getExternalStorageDirectory().toString()
                    + savePath.substring(("/mnt/sdcard").length());
        }

        // ========== 动态图片还原功能 ==========
        String[] restoredPaths = tryRestoreLivePhoto(savePath);
        // A restored live photo is scanned by the static scanFile with every returned path;
        // otherwise the downloaded file itself goes through the shared connection.
        if (restoredPaths != null) {
            // 扫描还原后的所有文件
            MediaScannerConnection.scanFile(WDApplication.getInstance().getApplicationContext(),
                    restoredPaths, null, null);
        } else {
            // 非动态图片或还原失败，走原始流程
            filepath = savePath;
            mMediaonnection.connect();
        }
    }

    /**
     * 尝试检测并还原动态图片
     * @param filePath 下载完成的文件路径
     * @return 还原成功返回文件路径数组（静态图，及可能的视频），否则返回null
     */
    private String[] tryRestoreLivePhoto(String filePath) {
        try {
            LivePhotoManager manager = LivePhotoManager.getInstance();
            // Files not in the container format return null at once, so ordinary downloads fall
            // back to the plain media scan.
            if (!manager.isLphContainerFormat(filePath)) {
                return null;
            }

            File inputFile = new File(filePath);
            File saveDir = inputFile.getParentFile();
            // A bare file name has no parent folder to restore into.
            if (saveDir == null) {
                return null;
            }

            // 使用设备兼容性检测确定 RestoreMode
            LivePhotoRestorer.RestoreMode mode = LivePhotoDeviceCompat.getRecommendedRestoreMode();

            // 使用临时目录做中转
            File tempDir = new File(saveDir, ".lph_restore_tmp");
            // Restored files are first written to a hidden .lph_restore_tmp folder beside the
            // download, so a restore that reports failure leaves files only there, and that folder
            // is then emptied and removed.
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }

            LivePhotoRestoreResult result = manager.restore(inputFile, tempDir, mode);

            if (!result.isSuccess()) {
                LogWD.writeMsg(this, 256,
                        "动态图片还原失败: " + filePath + " - " + result.getErrorMessage());
                cleanupDir(tempDir);
                return null;
            }

            // 将临时目录中的文件移动到最终位置
            String[] resultPaths = moveRestoredFiles(result, saveDir, inputFile);

            // 清理临时目录
            cleanupDir(tempDir);

            // A null from moveRestoredFiles is still returned after the temp folder is removed, so
            // the caller scans the original path instead.
            if (resultPaths != null) {
                LogWD.writeMsg(this, 256,
                        "动态图片还原成功: " + filePath + " mode=" + mode
                                + " files=" + Arrays.toString(resultPaths));
            }
            return resultPaths;
        } catch (Exception e) {
            LogWD.writeMsg(this, 256,
                    "动态图片还原异常: " + filePath + " - " + e.getMessage());
            // Any exception from detection, restore or moving is logged and turned into null, so
            // the download still completes with an ordinary scan.
            return null;
        }
    }

    /**
     * 从临时目录移动文件到最终目录
     * @param result 还原结果
     * @param saveDir 最终保存目录
     * @param originalFile 原始下载的文件
     * @return 静态图路径，成对格式设备上另含视频路径；失败返回null
     */
    private String[] moveRestoredFiles(LivePhotoRestoreResult result, File saveDir, File originalFile) {
        // 静态图：从临时目录移到保存目录，沿用临时文件名
        File tempImageFile = new File(result.getImageFilePath());
        // The static image keeps the file name the restorer chose, so it replaces any same-named
        // file already in the save folder.
        File targetStaticImage = new File(saveDir, tempImageFile.getName());
        // If the image can't be moved the restore counts as failed and the downloaded container
        // stays in place.
        if (!moveFile(tempImageFile, targetStaticImage)) {
            return null;
        }

        // 视频文件 + .nomedia
        String videoTempPath = result.getVideoFilePath();
        if (videoTempPath != null) {
            File tempVideoFile = new File(videoTempPath);

            // On paired-format devices the video sits beside the image and both paths are
            // returned, so both are scanned into the media library.
            if (LivePhotoDeviceCompat.isPairedFormatDevice()) {
                // 成对格式设备：视频与图片放在同一目录，交给媒体库扫描
                File targetVideo = new File(saveDir, tempVideoFile.getName());
                if (!moveFile(tempVideoFile, targetVideo)) {
                    return null;
                }
                // 删除原始lph文件
                deleteOriginalFile(originalFile, targetStaticImage);
                return new String[]{targetStaticImage.getAbsolutePath(), targetVideo.getAbsolutePath()};
            }

            // 其他设备：视频需要隐藏(.livephoto/ + .nomedia)，避免相册重复显示
            File videoDir = new File(saveDir, ".livephoto");
            // On other devices the video goes into a hidden .livephoto folder with a .nomedia
            // marker and only the image path is returned, so the gallery lists a single item.
            if (!videoDir.exists()) {
                videoDir.mkdirs();
            }

            // 创建 .nomedia 防止被MediaStore扫描
            File nomedia = new File(videoDir, ".nomedia");
            // A failed marker creation is ignored; the video is still moved.
            if (!nomedia.exists()) {
                try {
                    nomedia.createNewFile();
                } catch (IOException ignored) {}
            }

            File targetVideo = new File(videoDir, tempVideoFile.getName());
            if (!moveFile(tempVideoFile, targetVideo)) {
                return null;
            }
        }

        // 删除原始的 .lph 文件（如果与静态图文件名不同）
        deleteOriginalFile(originalFile, targetStaticImage);

        // Returns only the image path, both when there was no video and when the video was hidden.
        return new String[]{targetStaticImage.getAbsolutePath()};
    }

    /**
     * 删除原始.lph文件（如果文件名与静态图不同）
     */
    private void deleteOriginalFile(File originalFile, File targetStaticImage) {
        // Names are compared without case: when they match, the restored image may occupy the
        // original's path, so deleting would remove the result. Example: IMG_1.LPH against
        // IMG_1.jpg differ, so the container is deleted.
        if (!originalFile.getName().toLowerCase().equals(targetStaticImage.getName().toLowerCase())) {
            originalFile.delete();
        }
    }

    /**
     * 移动文件（通过流复制 + 删除源文件实现跨文件系统移动）
     */
    private boolean moveFile(File sourceFile, File destFile) {
        try {
            // Canonical paths equal ignoring case count as the same file and are left alone, since
            // opening a FileOutputStream on the source would truncate it before it is read.
            if (sourceFile.getCanonicalPath().equalsIgnoreCase(destFile.getCanonicalPath())) {
                return true; // 同一个文件，无需移动
            }

            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(sourceFile);
                fos = new FileOutputStream(destFile);
                // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
            } finally {
                // Both streams are closed even when the copy throws; close errors are ignored.
                if (fis != null) {
                    try { fis.close(); } catch (IOException ignored) {}
                }
                if (fos != null) {
                    try { fos.close(); } catch (IOException ignored) {}
                }
            }
            // 复制成功后删除源文件
            sourceFile.delete();
            // The result is true whether or not deleting the source succeeded; only an IOException
            // while opening, reading or writing gives false.
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 清理目录（只删除其中的文件，不递归删除子目录）
     */
    private void cleanupDir(File dir) {
        // A null or missing folder is a no-op.
        if (dir == null || !dir.exists()) {
            return;
        }
        // listFiles gives null when the folder can't be listed; then only the folder delete is
        // tried.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        // File.delete removes a directory only when it is empty, so a leftover subfolder keeps the
        // folder in place.
        dir.delete();
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSendData, TaskReceive taskReceiveData) {
        // Every callback does nothing when no delegate is attached.
        if(delegate!=null){
            int successTypeID = taskSendData.getTaskSendInfo().getTaskTypeID();
            LogWD.writeMsg(this, 256, "recallHandleSuccess() successTypeID = " + successTypeID);
            switch (successTypeID){
                // Native download success: the saved path goes to the restorer and media scanner
                // first, then the task is finished, which for type-4 tasks starts the source
                // delete.
                case 2111 :
                case 2118:
                    updateLocalMediaLib(Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString());
                    downloadTaskFinishHandle(0);
                    break;

                // 2114 finishes with 0 straight to the delegate, bypassing
                // downloadTaskFinishHandle and so never sending another delete; other type IDs are
                // ignored.
                case 2114 :
                    delegate.finishCopyTaskCommandHandle(0, mCurTransferFile);
                    break;

            }

        }

    }

    @Override
    public void recallHandleError(TaskSend taskSendData, TaskReceive taskReceiveData) {
        if(delegate!=null){
            int errorTypeID = taskSendData.getTaskSendInfo().getTaskTypeID();
            long errorCode = taskReceiveData.getErrorinfo().getErrCode();
            LogWD.writeMsg(this, 256, "recallHandleError() errorTypeID = " + errorTypeID + " errorCode = " + errorCode);
            switch (errorTypeID){
                // For the download types the result comes from the superclass flags, 3 when
                // paused, 4 when cancelled, 1 otherwise; the native error code is only logged.
                case 2111 :
                case 2118:
                    setTransferHandlerStatus();
                    break;

                case 2114 :
                    // For 2114 the native error code is narrowed from long to int, stored on the
                    // file, and the task ends with 2.
                    mCurTransferFile.setErrorCode((int)errorCode);
                    delegate.finishCopyTaskCommandHandle(2, mCurTransferFile);
                    break;

            }

        }
    }

    @Override
    public void recallHandleException(TaskSend taskSendData, TaskReceive taskReceiveData) {
        // Exceptions are handled exactly like errors.
        recallHandleError(taskSendData,taskReceiveData);
    }

    @Override
    public void recallHandleProcess(TaskSend taskSendData, TaskReceive taskReceiveData) {
        LogWD.writeMsg(this, 256, "recallHandleProcess() processTypeId = " + taskSendData.getTaskSendInfo().getTaskTypeID());
        if(taskSendData.getTaskSendInfo().getTaskTypeID() ==2111 ||
                taskSendData.getTaskSendInfo().getTaskTypeID() ==2118){
            // The native progress value is stored in mCopyTaskTransferSpeed, copied to the file
            // and pushed through setTaskProgress.
            mCopyTaskTransferSpeed = ((RecallProgressInfo) taskReceiveData.getReceiveData()).getPorgress();
            mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
            setTaskProgress(mCopyTaskTransferSpeed);
        }
    }

    /**
     * 开启获取进度的线程
     */
    private void startThread2GetProcess(){
        LogWD.writeMsg(this, 256, "startThread2GetProcess()");
        new Thread(){
            @Override
            public void run(){
                LogWD.writeMsg(this, 256, "startThread2GetProcess() run()");
                // Loops until a cancel or a failed start clears isGetProcess, sampling every 700
                // ms.
                while(isGetProcess){
                    SystemClock.sleep(700);
                    mCopyTaskTransferSpeed = proccessPointInfo.getProcess();
                    // Any reading of 100 or more counts as done: progress is pinned at 100, the
                    // media library updated, the task finished with 0 and the thread ended; this
                    // is the only success report on the U-storage route.
                    if(mCopyTaskTransferSpeed>=100){
                        mCurTransferFile.setProgerss(100);
                        setTaskProgress(100);
                        String savePath =  Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString();
                        updateLocalMediaLib(savePath);
                        downloadTaskFinishHandle(0);
                        return;
                    }
                    mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
                    setTaskProgress(mCopyTaskTransferSpeed);
                }
            }
        }.start();
    }


    /**
     * 设置当前传输任务的状态
     */
    private void setTransferHandlerStatus(){
        LogWD.writeMsg(this, 256, "setTransferHandlerStatus() mIsPauseTask = " + mIsPauseTask + " mIsCancelTask = " + mIsCancelTask);
        // Pause is checked before cancel, so a task flagged both ways reports 3.
        if(mIsPauseTask){
            downloadTaskFinishHandle(3);
        }else if(mIsCancelTask){
            downloadTaskFinishHandle(4);
        }else{
            downloadTaskFinishHandle(1);
        }
    }


    /**
     * 写入扩展SD卡(此处为本地模式)
     * @param response
     * @throws IOException
     */
    private void writeExtendSd(Response response) throws IOException {
        // The byte counter restarts for this response; the extend progress thread reads it
        // together with totalDownloadSize.
        culDownloadSize = 0;

        // OkHttp reports -1 here when the response carries no known length.
        totalDownloadSize = response.body().contentLength();
        InputStream is = response.body().byteStream();

        DocumentFile parentFile = ApplySdcardPermission.getInstance().getRootDocumentFile();
        if(parentFile!=null){

            String savePath =  Uri.parse(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()).toString();
            savePath=UtilTools.getUTF8CodeInfoFromURL(savePath);
            // The save path is converted back from URL form and the extend-SD root prefix cut off,
            // leaving the part to walk inside the granted tree; the prefix is taken to begin the
            // path.
            savePath=savePath.substring(AppPathInfo.EXTENDSD_PATH.length());
            String[] paths=savePath.split("/");
            // segment counts every split part, empty ones included, so it can be compared with
            // paths.length to spot the last part. Example: /Download/a.jpg splits into "",
            // Download, a.jpg; the empty part is skipped, Download (2 < 3) becomes a folder if
            // missing, and a.jpg (3 = 3) is created as a file with the MIME type of the save name.
            int segment = 0;
            for (String path : paths) {
                segment++;
                if (path.isEmpty()) {
                    continue;
                }
                DocumentFile currentFile=parentFile.findFile(path);
                // An existing entry is reused, so an existing last part means the download writes
                // over that document.
                if(currentFile!=null){
                    parentFile=currentFile;
                }else{
                    parentFile = segment < paths.length ? parentFile.createDirectory(path)
                            : parentFile.createFile(FileMimeType.getMIMEType(mCurTransferFile.getSaveName()),path);
                    // If the folder or file can't be created the task ends with 2 and the response
                    // stream is closed.
                    if(parentFile==null){
                        delegate.finishCopyTaskCommandHandle(2, mCurTransferFile);
                        is.close();
                        return;
                    }
                }
            }
            ContentResolver contentresover = WDApplication.getInstance().getContentResolver();
            OutputStream out = null;
            try {
            // The output stream is opened on the document's content URI through the app's
            // ContentResolver.
            out = contentresover.openOutputStream(parentFile.getUri());

            // Reads in 128 KiB chunks; isCancel is checked after each chunk is written, so at most
            // one more chunk lands after a cancel.
            byte[] b = new byte[128*1024];
            int n = 0;
            while ((n = is.read(b)) > 0)         //读取远程数据
            {
                out.write(b, 0, n);           //写入本地
                culDownloadSize +=n;
                if (isCancel) {
                    isGetProcess = false;
                    break;
                }
            }
            } catch (IOException e) {
                // A read or write failure reports 2 and returns, but finally still runs first,
                // closing both streams and stopping the progress thread.
                delegate.finishCopyTaskCommandHandle(2, mCurTransferFile);
                return;
            } finally {
                // Clearing isGetProcess here ends the extend progress loop on every exit, whether
                // success, cancel or error.
                isGetProcess = false;
                is.close();
                if (out != null) {
                    out.close();
                }
            }
            // A cancelled transfer resets isCancel, deletes the partial document and reports
            // through setTransferHandlerStatus; a complete one finishes with 0.
            if (isCancel) {
                isCancel = false;
                //当前任务处于取消状态，删除已下载部分任务，并进行后续操作
                parentFile.delete();
                setTransferHandlerStatus();
            } else {
                downloadTaskFinishHandle(0);
            }
        }else{
            // Without a granted root document nothing is written; the stream is closed and the
            // task reports 1.
            is.close();
            downloadTaskFinishHandle(1);
        }

    }

    /**
     * 开启获取进度的线程(主要应用于扩展SD卡下载)
     */
    private void startThread2GetProcessForExtend(){
        new Thread(){
            @Override
            public void run(){

                while(isGetProcess){
                    // Progress of exactly 100 stops the loop without another sleep; otherwise it
                    // samples every 700 ms from the byte counts that writeExtendSd updates.
                    if (mCopyTaskTransferSpeed == 100) {
                        isGetProcess = false;
                        continue;
                    }

                    SystemClock.sleep(700);
                    mCopyTaskTransferSpeed = com.renvenix.utils.UtilTools.getProcess(culDownloadSize, totalDownloadSize);
                    mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
                    setTaskProgress(mCopyTaskTransferSpeed);

                }
            }
        }.start();
    }

}
