/*
 * Copies the files from one storage card root into a Backup/SD Backup folder on the other card
 * through UStorageDeviceCommandAPI. checkSdBackEnvironment starts a root-directory query, and its
 * callback acceptRootDirFinish picks the two card paths. It then makes sure both folder levels
 * exist and reports the result through checkEnvironmentResult. sdBackupBegin later lists the
 * source root, and acceptFileListDataSuccful turns that listing into copy tasks for a
 * TransferFileParseHandler. The handler's progress, per-task and all-done callbacks are forwarded
 * to SdBackDeletage. The card paths are set only by the environment check, so that check has to
 * succeed before sdBackupBegin. mSdBackupStatus marks a running backup, and cancel, a listing
 * error and completion each clear it.
 */
package com.valsadex.logicrelated.function.sdbackup;

import android.content.Context;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.logicrelated.conversionutil.TransferConversionUtil;
import com.valsadex.logicrelated.function.backupandrestore.AcceptRootDir;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileDataAcceptAndOperation;
import com.valsadex.logicrelated.system.fileacceptandoperation.IExplorerManagerDelegate;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.ITransferTaskDelegate;
import com.valsadex.logicrelated.system.transfer.TransferFileParseHandler;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.functionview.camerabackup.backupsetting.StorageCardInfoBean;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.LinkedList;
import java.util.List;

public class SdBackupManager implements AcceptRootDir.AcceptRootDirDelegate,IExplorerManagerDelegate,ITransferTaskDelegate {

    private Context mContext;
    private SdBackDeletage mSdBackDeletage;
    /**
     * Card 0 is the copy destination and card 1 the source; both are filled in by
     * acceptRootDirFinish.
     */
    protected String mCard0RootPath;
    protected String mCard1RootPath;
    /**
     * Guards sdBackupBegin against a second start and lets acceptFileListDataSuccful drop a
     * listing that arrives after a cancel.
     */
    public Boolean mSdBackupStatus = false;

    public TransferFileParseHandler mTransferFileParseHandler;
    private FileDataAcceptAndOperation mFileDataAcceptAndOperation = null;

    protected AcceptRootDir mAcceptRootDir;
    /**
     * The instance is created when the holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static class SdBackupManagerHolder{
        public static SdBackupManager sdBackupManager = new SdBackupManager();
    }
    public static SdBackupManager getInstance() {
        return SdBackupManagerHolder.sdBackupManager;
    }


    /**
     * Each call replaces the delegate and creates a new AcceptRootDir. The answer comes later
     * through acceptRootDirFinish, not from this call.
     */
    public void checkSdBackEnvironment(Context context,SdBackDeletage sdBackDeletage){
        mSdBackDeletage = sdBackDeletage;
        mContext = context;
        mAcceptRootDir = new AcceptRootDir(this);
        mAcceptRootDir.acceptRootDir();
    }

    @Override
    public void acceptRootDirFinish(boolean isSuccess) {
        List<StorageCardInfoBean> list = mAcceptRootDir.converDirList();
        if (list != null) {
            if (list.size() >= 1){
                boolean isCard0Exist = false;
                boolean isCard1Exist = false;
                for (StorageCardInfoBean bean : list) {
                    String path4Storage = bean.getDefaultPath();
                    // A path containing "0" is taken as card 0 even if it also contains "1",
                    // because it is tested first. Later matching entries overwrite earlier ones.
                    // The check goes on only when both a "0" and a "1" path were found.
                    if (path4Storage.contains("0")){
                        isCard0Exist = true;
                        mCard0RootPath = path4Storage;
                    }else if (path4Storage.contains("1")){
                        isCard1Exist = true;
                        mCard1RootPath = path4Storage;
                    }
                }
                if (isCard0Exist && isCard1Exist){
                    judgeBackupPathExist2Storage();
                }else{
                    mSdBackDeletage.checkEnvironmentResult(false);
                }
            }else{
                mSdBackDeletage.checkEnvironmentResult(false);
            }
        }else {
            mSdBackDeletage.checkEnvironmentResult(false);
        }
    }

    /**
     * Makes sure "<card0>/Backup" exists, creating it if needed. A failed create reports false and
     * skips the second level.
     */
    private void judgeBackupPathExist2Storage(){
        String backupPath = mCard0RootPath + "/Backup";
        boolean isExist = isFolderExist2Storage(backupPath);
        LogWD.writeMsg(this,512,backupPath + " 是否存在 "+isExist);
        if (isExist) {
            judgeSDBackupPathExist2Stroage(backupPath);
        }else{
            boolean isCreatSuccessful = creatFolder2Storage(backupPath);
            LogWD.writeMsg(this,512,backupPath + " 创建 "+isCreatSuccessful);

            if (isCreatSuccessful) {
                judgeSDBackupPathExist2Stroage(backupPath);
            }else{
                LogWD.writeMsg(this,512," 获取失败 ");
                mSdBackDeletage.checkEnvironmentResult(false);
            }
        }
    }

    /**
     * Reports true when "<card0>/Backup/SD Backup" already exists or is created. This is the same
     * folder that acceptFileListDataSuccful copies into.
     */
    private void judgeSDBackupPathExist2Stroage(String backup){
        String sdBackPath = backup + "/SD Backup";
        boolean isExist = isFolderExist2Storage(sdBackPath);
        LogWD.writeMsg(this,512,sdBackPath + " 是否存在 "+isExist);
        if (isExist) {
            mSdBackDeletage.checkEnvironmentResult(true);
        }else{
            boolean isCreatSuccessful = creatFolder2Storage(sdBackPath);
            LogWD.writeMsg(this,512,sdBackPath + " 创建 "+isCreatSuccessful);
            if (isCreatSuccessful) {
                mSdBackDeletage.checkEnvironmentResult(true);
            }else{
                LogWD.writeMsg(this,512," 获取失败 ");
                mSdBackDeletage.checkEnvironmentResult(false);
            }
        }
    }

    private boolean isFolderExist2Storage(String path){
        UStorageDeviceCommandAPI commandAPI = UStorageDeviceCommandAPI.getInstance();
        boolean isExist = commandAPI.isFileExistAtPath(path);
        return isExist;
    }

    /**
     * Only an error code of 0 counts as success; any other code returns false.
     */
    private boolean creatFolder2Storage(String path){
        UStorageDeviceCommandAPI commandAPI = UStorageDeviceCommandAPI.getInstance();
        int errCode = commandAPI.createFile(path, true, System.currentTimeMillis());
        LogWD.writeMsg(this,512,"创建文件夹 errCode： "+errCode);
        if(errCode == 0){
            return true;
        }else{
            return false;
        }
    }


    /**
     * The flag is set before the listing starts, so a repeat call made while the listing or the
     * copy runs returns at once.
     */
    public void sdBackupBegin(){
        if (mSdBackupStatus){ return; }
        mSdBackupStatus = true;
        acceptSdRootDir();
    }

    public void sdBackupCancel(){
        mSdBackupStatus = false;
        // the handler only exists once the card file list has been received
        if (mTransferFileParseHandler != null) {
            mTransferFileParseHandler.cancelAllTansferTaskHandler();
        }
    }

    public Boolean getBackupStatus(){
        return mSdBackupStatus;
    }

    /**
     * Builds a fresh FileDataAcceptAndOperation on each start and lists the card 1 root. The
     * results come back through acceptFileListDataSuccful or acceptFileListDataError.
     */
    public void acceptSdRootDir(){
        mFileDataAcceptAndOperation = new FileDataAcceptAndOperation(this, 2, 5);
        mFileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath2All(mCard1RootPath, 201, false);
    }


    @Override
    public void acceptFileListDataSuccful(List<FileNode> singleDataLis) {
        if (!mSdBackupStatus){ return; }
        String backupParentPath = mCard0RootPath + "/Backup/SD Backup";
        LinkedList<CopyTaskInfoBean> backupTasks = TransferConversionUtil.fileNode2TaskInfo(singleDataLis,backupParentPath, false);
        LogWD.writeMsg(this, 256, "拷贝总数量：" + backupTasks.size());
        mTransferFileParseHandler = new TransferFileParseHandler(5, this);
        mTransferFileParseHandler.addNewTansferTaskHandler(backupTasks);
        mTransferFileParseHandler.startTransferTaskHandler();
        mSdBackDeletage.sdBackupStart(singleDataLis);
    }

    @Override
    public void acceptFileListDataError(int errorCode) {
        LogWD.writeMsg(this,512," 获取sd根目录失败 ");
        mSdBackupStatus = false;
        mSdBackDeletage.checkEnvironmentResult(false);
    }

    @Override
    public void operationSuccful(int operationType) {

    }

    @Override
    public void operationError(int operationType, int errorCode) {

    }

    @Override
    public void finishAllCopyTaskCommandHandle() {
        mSdBackupStatus = false;
        mSdBackDeletage.sdBackupFinsih();
    }

    @Override
    public void finishSngleCopyTaskCommandHandle(int requstModule, CopyTaskInfoBean copyTask) {
        int finishCount = mTransferFileParseHandler.getmCopySuccessfulTasks().size() +
                mTransferFileParseHandler.getmCopyErrorTasks().size();
        mSdBackDeletage.sdBackupSingleFinsih(requstModule,finishCount,copyTask);
    }

    @Override
    public void updataTransferProgress(int requstFrocess, CopyTaskInfoBean curTask) {
        mSdBackDeletage.sdBackupProgress(requstFrocess,curTask);
    }
}
