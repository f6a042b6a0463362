/*
 * Copies or cuts a local file or folder into another local folder and reports the result, with opt
 * 8 meaning a cut that deletes the source after each successful copy. The copy runs synchronously
 * in startCopyTaskCommand, which picks between two paths: writing through the Android DocumentFile
 * tree for destinations outside app_sdcard (on Android 5 and not device type 4), or plain java.io
 * streams otherwise. While it runs, a Timer polls every 200 ms, sums the bytes already at the
 * destination and turns them into a percentage of the source size measured beforehand. The outcome
 * goes to the delegate as code 0 (success), 1 (failure) or 4 (cancel).
 */
package com.valsadex.logicrelated.system.transfer.filetransferhandle;

import android.content.ContentResolver;

import androidx.documentfile.provider.DocumentFile;

import com.renvenix.utils.FileMimeType;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.ApplySdcardPermission;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.logicrelated.system.transfer.CopyTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.ISingleTaskTransferDelegate;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.valsadexUtil.media.OperateLocalMedia;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
* 同一个页面本地复制文件任务message command handle
* 1. 发送文件--复制任务command
 * 2. 获取文件--复制任务status(在这里可以顺便获取进度)
*/
public class LocalCopyTaskTransferHandle extends CopyTaskTransferHandle {
    /**
     * Static, so it is shared by every instance; each progress poll resets it to 0 and getFileSize
     * refills it from the destination.
     */
    private static long mCurFolderSize;     //目标路径下当前已拷贝的大小
    /**
     * Static and shared; copy() raises it once for each file copied inside a folder, so a single
     * top-level file copy leaves it unchanged.
     */
    private static int mFinishDownloadNum;  //已完成拷贝的文件数
    private static int mTotalNum;           //文件总数
    /**
     * Created in beginRequestCopyProgressHandle, then cancelled and set to null in
     * endRequestCopyProgressHandle.
     */
    private Timer mTimer;                   //定时器，用于定时获取当前拷贝文件的进度
    /**
     * Filled by getAllFileSize before copying starts; while it stays 0 the progress poll skips the
     * division.
     */
    private long mTotalSize = 0;            //本地文件总大小
    /**
     * Set by sendCancelTaskCommand; only CopyDeviceFile reads it, after each 1 KB chunk, so the
     * DocumentFile path runs to completion.
     */
    private boolean isCancel=false;

    /**
     * 构造函数
     * @param base                   拷贝任务通用信息
     * @param delegate               文件传输任务代理
     */
    public LocalCopyTaskTransferHandle(CopyTaskInfoBean base, ISingleTaskTransferDelegate delegate) {
        super(base, delegate);
    }

    /**
     * The timer starts before the copy so polls run on the Timer thread while the copy blocks this
     * thread. It is stopped on both branches before the delegate hears code 0 or 1, so no poll
     * runs after the final result. On success the saved path is also passed to the media database
     * refresh.
     */
    @Override
    public void startCopyTaskCommand() {
        LogWD.writeMsg(this, 256, "startCopyTaskCommand() 开始传输_文件判断完成开始传输_本地到本地");
        beginRequestCopyProgressHandle();       //开始请求本地拷贝进度--定时器
        if(sendLocalCopyFileCommand()){
            endRequestCopyProgressHandle();     //结束定时器
            OperateLocalMedia.getInstance().updateMediaSqlite(WDApplication.getInstance().getApplicationContext(),
                    UtilTools.getInfoUTF8toStr(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()));
            //文件传输成功，回调关闭通知
            delegate.finishCopyTaskCommandHandle(0, mCurTransferFile);
        }else{
            endRequestCopyProgressHandle();     //结束定时器
            //文件传输失败，回调关闭通知
            delegate.finishCopyTaskCommandHandle(1, mCurTransferFile);
        }
    }

    /**
     * Reports code 4 only when the inherited mIsCancelTask flag is set. The plain-file copy then
     * returns false at its next chunk, so startCopyTaskCommand also reports code 1 afterwards.
     */
    @Override
    public void sendCancelTaskCommand() {
        if (mIsCancelTask) {
            isCancel=true;
            //删除文件任务为取消状态，发送cancel消息/cmd,回调关闭通知
            delegate.finishCopyTaskCommandHandle(4, mCurTransferFile);
        }
    }

    /**
     * 发送拷贝文件命令
     */
    private boolean sendLocalCopyFileCommand() {
        LogWD.writeMsg(this, 256, "sendLocalCopyFileCommand()");
        //初始化参数
        mCopyTaskTransferSpeed = 0;//初始化传输速度
        /********************发送拷贝文件命令**********************/
        String filePath =  mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
        // Folder and file names are stored in URL-encoded form and are decoded here before any
        // File is built. For example, fileFolder "/a", fileName "b.txt" and saveFolder "/x" give
        // "/a/b.txt" and "/x".
        String desDir =  mCurTransferFile.getSaveFolder();
        String filename=UtilTools.getUTF8CodeInfoFromURL(filePath);
        String desName=UtilTools.getUTF8CodeInfoFromURL(desDir);
        // The raw, undecoded folders are compared, so copying into the source's own folder fails
        // before any size is counted.
        if(mCurTransferFile.getFileFolder().equals(mCurTransferFile.getSaveFolder()))
        {
            return false;
        }
        // The source size must be known before the copy starts, because each progress poll divides
        // by it.
        getAllFileSize(filename);//获得所有文件总大小

        // The DocumentFile path gets the full target path (folder plus source name), while the
        // plain path gets only the folder and appends the source name itself.
        if (!desName.contains(AppPathInfo.app_sdcard)
                && SystemUtil.isAndroid5()
                && FunctionSwitch.CURRENT_DEVICE_TYPE != 4) {
            return copyFileOrFolderExtend(filename, desName + File.separator
                    + UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getFileName()), mCurTransferFile.getTaskType());
        }else{
            return copyFileOrFolder(filename, desName, mCurTransferFile.getTaskType());
        }
    }


    //保存文件到外置SD卡，外置sD卡要通过DocumentFile方法进行操作
    private boolean copyFileOrFolderExtend(String fileName, String desFileName, int opt){
        // Without a granted tree root nothing can be written, so the method returns false.
        DocumentFile rootDocumentFile= ApplySdcardPermission.getInstance().getRootDocumentFile();
        if(rootDocumentFile!=null){
            File srcFile = new File(fileName);//原文件
            if (!srcFile.exists()) {//源文件不存在
                return false;
            }

            if (srcFile.isFile()) {//如果是文件
                // The EXTENDSD_PATH prefix is cut off, and each remaining slash-separated name is
                // looked up or created in turn, starting from the tree root. Empty names are
                // skipped; a missing folder is created as a folder and the last name as the file.
                String tempDesFileName=desFileName.substring(AppPathInfo.EXTENDSD_PATH.length());
                String[] names=tempDesFileName.split("/");
                int index=0;
                while(index<names.length){
                    if(names[index].isEmpty()){
                        index++;
                        continue;
                    }
                    DocumentFile tempDocFile=rootDocumentFile.findFile(names[index]);
                    if(tempDocFile!=null){
                        rootDocumentFile=tempDocFile;
                    }else{
                        DocumentFile tempDocFile2= index<names.length-1 ? rootDocumentFile.createDirectory(names[index])
                                : rootDocumentFile.createFile(FileMimeType.getMIMEType(srcFile), names[index]);
                        if(tempDocFile2!=null){
                            rootDocumentFile=tempDocFile2;
                        }else{
                            return false;
                        }

                    }
                    index++;
                }
                return writeFileExtendSD(rootDocumentFile,srcFile, opt);
            }else{//如果是文件夹
                // Unlike the file branch, every name here, including the last, is found or created
                // as a directory, so the source folder's own name becomes a folder that
                // writeFolderExtendSD then fills. For example, the remainder "/Music/Album" splits
                // into "", "Music", "Album".
                String tempDesFileName=desFileName.substring(AppPathInfo.EXTENDSD_PATH.length());
                String[] names=tempDesFileName.split("/");
                int index=0;
                while(index<names.length){
                    if(names[index].isEmpty()){
                        index++;
                        continue;
                    }
                    DocumentFile tempDocFile=rootDocumentFile.findFile(names[index]);
                    if(tempDocFile!=null){
                        rootDocumentFile=tempDocFile;
                    }else{
                        DocumentFile tempDocFile2= rootDocumentFile.createDirectory(names[index]);
                        if(tempDocFile2!=null){
                            rootDocumentFile=tempDocFile2;
                        }else{
                            return false;
                        }
                    }
                    index++;
                }

                return writeFolderExtendSD(rootDocumentFile,srcFile, opt);
            }
        }
        return false;
    }
    //写文件夹到外置SD卡
    private boolean writeFolderExtendSD(DocumentFile rootDocumentFile,File folder, int opt) {
        // Processing stops at the first failed entry, so a folder with no entries yields
        // true.
        boolean flag=true;
        // listFiles returns null when the path is not a readable directory, which counts as a
        // failure.
        File[] files = folder.listFiles();
        if (files == null) {
            return false;
        }
        for (File f : files) {//复制文件夹下的所有文件或者文件夹
            if (f.isFile()) {//如果是文件
                // An entry of the same name is reused and written over. If createFile returns
                // null, document.getUri() throws inside writeFileExtendSD's try block, which
                // yields false.
                DocumentFile document = rootDocumentFile.findFile(f.getName());
                if(document==null){//不存在这个文件，新建文件
                    document = rootDocumentFile.createFile(FileMimeType.getMIMEType(f), f.getName());
                }
                flag = writeFileExtendSD(document,f, opt);
            }else{
                DocumentFile document = rootDocumentFile.findFile(f.getName());
                if(document==null){//不存在这个文件夹，新建文件夹
                    document = rootDocumentFile.createDirectory(f.getName());
                }
                // A directory that cannot be created fails without recursing; otherwise the walk
                // goes depth-first into the new folder.
                flag=document!=null && writeFolderExtendSD(document,f, opt);
            }
            if(!flag){
                return false;
            }
        }
        return flag;
    }

    //往外置SD卡写文件
    private boolean writeFileExtendSD(DocumentFile document,File file, int opt){
        ContentResolver contentResolver = WDApplication.getInstance().getContentResolver();
        OutputStream out = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            out = contentResolver.openOutputStream(document.getUri());
            // Data moves in 16 KB chunks; the loop ends when read returns -1 at end of stream.
            byte[] buffer = new byte[1024*16];
            int read;
            while ((read = in.read(buffer)) > 0) {
                if (null != out) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            // On a read or write error both streams are closed before returning false, and a
            // partly written target stays in place.
            try {
                if (in != null) {
                    in.close();
                }
                if (null != out) {
                    out.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            e.printStackTrace();
            return false;
        }
        try {
            in.close();
            if (null != out) {
                out.close();
            }
            // A cut deletes the source only after the streams are closed. The source's own
            // location picks the method: outside app_sdcard on Android 5 it is found by walking
            // the DocumentFile tree from the root, otherwise File.delete is used.
            if(opt == 8){//剪切
                String filePathName = file.getPath();
                if (!filePathName.contains(AppPathInfo.app_sdcard)
                        &&SystemUtil.isAndroid5()) {//是外置SD卡的文件，通过DocumentFile删除
                    //开始删除操作
                    DocumentFile rootDocumentFile2= ApplySdcardPermission.getInstance().getRootDocumentFile();
                    if(rootDocumentFile2!=null){
                        String filePathNameNew = filePathName.substring(AppPathInfo.EXTENDSD_PATH.length());
                        String[] filePathNames = filePathNameNew.split("/");
                        int index=0;
                        DocumentFile rootDocumentFile3=rootDocumentFile2;
                        // The empty name before the first slash is skipped; any other name that is
                        // not found ends the walk without deleting anything.
                        while(index<filePathNames.length){
                            DocumentFile tempDocumentFile=rootDocumentFile3.findFile(filePathNames[index]);
                            if(tempDocumentFile!=null){
                                rootDocumentFile3=tempDocumentFile;
                            }else if(!filePathNames[index].isEmpty()){
                                return false;
                            }
                            index++;
                        }
                        // The result of the delete becomes the result of the call, so a cut whose
                        // copy succeeded but whose delete failed reports false.
                        return rootDocumentFile3.delete();
                    }
                    return false;
                }else{
                    return file.delete();
                }

            }
            return true;
        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }


    //文件或文件夹复制功能，使用普通文件读写
    private boolean copyFileOrFolder(String fileName, String desFileName, int opt) {
        LogWD.writeMsg(this, 256, "copyFileOrFolder() fromFile = " + fileName + " toFile = " + desFileName + " opt = " + opt);
        File srcFile = new File(fileName);//原文件
        if (!srcFile.exists()) {//源文件不存在
            return false;
        }
        if (srcFile.isFile()) {//如果是文件
           // A single file keeps its source name in the destination folder, for example "/a/b.txt"
           // into "/x" becomes "/x/b.txt".
           return CopyDeviceFile(fileName, desFileName + "/" + srcFile.getName(), opt);
        }else{
            File currFile = new File(desFileName + "/" + srcFile.getName());
            LogWD.writeMsg(this, 256, "currentFile: " + currFile.getAbsolutePath());

            if (!currFile.exists()) {
                // mkdir creates only one level and its result is ignored; copy() below calls
                // mkdirs again if the folder is still missing.
                currFile.mkdir();
            }
            return copy(fileName, desFileName + "/" + srcFile.getName(), opt);
        }
    }

    //复制文件夹
    private boolean copy(String fromFile, String toFile, int opt) {
        LogWD.writeMsg(this, 256, "copy() fromFile = " + fromFile + " toFile = " + toFile + " opt = " + opt);
        File source=new File(fromFile);
        boolean flag = source.exists();
        if(flag==false){
            return false;
        }
        File[] sourceFile=source.listFiles();
        File target=new File(toFile);
        // flag holds the mkdirs result only until the loop assigns it for the first entry.
        flag=false;
        if (!target.exists()) {
            flag = target.mkdirs();
        }
        // An empty source folder returns before the loop, and for a cut it is deleted first.
        if (sourceFile.length == 0)
            return opt != 8 || source.delete();

        for (File file : sourceFile) {
            if (file.isDirectory()) {
                // The trailing "/" on subfolder paths doubles with the "/" added below, and
                // java.io.File collapses the repeated separator.
                flag = copy(file.getPath()+"/", toFile + "/" + file.getName() + "/", opt);
            }else {
               flag = CopyDeviceFile(file.getPath(), toFile + "/" + file.getName(), opt);
                if(flag){
                    mFinishDownloadNum ++;
                    LogWD.writeMsg(this, 256, "per " + Integer.toString(mFinishDownloadNum) + " Tools " + Integer.toString(mTotalNum));
                }
            }
            // The loop stops at the first failed entry and leaves later entries uncopied.
            if(flag==false){
                break;
            }
        }

        // For a cut, each file and subfolder was already deleted by the calls above, so only the
        // now-empty source folder is left to delete. For example, cutting /a with f.txt and
        // sub/g.txt deletes g.txt, sub and f.txt first, and then /a.
        if(flag == true && opt == 8){
            File sourceDir = new File(fromFile);
             return sourceDir.delete();
        }
        return flag;
    }

    //复制单个文件
    private boolean CopyDeviceFile(String fromFile, String toFile, int opt) {
        LogWD.writeMsg(this, 256, "CopyDeviceFile() fromFile = " + fromFile + " toFile = " + toFile + " opt = " + opt);
        try {
            InputStream from = new FileInputStream(fromFile);
            OutputStream to = new FileOutputStream(toFile);
            // The 1 KB buffer sets how often cancellation is checked: once per chunk, after that
            // chunk has been written.
            byte[] buf = new byte[1024];
            int count = 0;
            while ((count = from.read(buf)) > 0) {
                to.write(buf, 0, count);
                if(isCancel)
                    break;
            }
            from.close();
            to.close();
            // A cancelled copy returns false after closing the streams, leaving the partly written
            // target and the source in place.
            if(isCancel)
                return false;
            if(opt == 8){//剪切
                File file = new File(fromFile);
                String filePathName = file.getPath();
                // Unlike writeFileExtendSD, the DocumentFile deletion here also requires the
                // device type not to be 4.
                if (!filePathName.contains(AppPathInfo.app_sdcard)
                        &&SystemUtil.isAndroid5()
                        && FunctionSwitch.CURRENT_DEVICE_TYPE != 4) {//是外置SD卡的文件，通过DocumentFile删除
                    //开始删除操作
                    DocumentFile rootDocumentFile2= ApplySdcardPermission.getInstance().getRootDocumentFile();
                    if(rootDocumentFile2!=null){
                        String filePathNameNew = filePathName.substring(AppPathInfo.EXTENDSD_PATH.length());
                        String[] filePathNames = filePathNameNew.split("/");
                        int index=0;
                        DocumentFile rootDocumentFile3=rootDocumentFile2;
                        // Same walk as in writeFileExtendSD: an empty name is skipped and any
                        // other missing name ends the walk without deleting.
                        while(index<filePathNames.length){
                            DocumentFile tempDocumentFile=rootDocumentFile3.findFile(filePathNames[index]);
                            if(tempDocumentFile!=null){
                                rootDocumentFile3=tempDocumentFile;
                            }else if(!filePathNames[index].isEmpty()){
                                return false;
                            }
                            index++;
                        }
                        return rootDocumentFile3.delete();
                    }
                    return false;
                }else{
                    return file.delete();
                }

            }
            return true;
        }catch (Exception ex){
            // Any I/O error, such as a missing target folder, gives false.
            return false;
        }
    }


    //开始定时器请求本地拷贝进度
    private void beginRequestCopyProgressHandle() {
        LogWD.writeMsg(this, 256, "beginRequestCopyProgressHandle()");
        // A new Timer is made for each task; java.util.Timer runs its tasks on one background
        // thread of its own.
        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                requestCopyProgress();
            }
        };
        //每隔200ms查询一次进度
        mTimer.schedule(timerTask, 0, 200);
    }

    //结束定时器请求本地拷贝进度
    private void endRequestCopyProgressHandle() {
        LogWD.writeMsg(this, 256, "endRequestCopyProgressHandle()");
        if(mTimer != null){
            // cancel stops future polls, but a poll already running still completes.
            mTimer.cancel();
            mTimer = null;
        }
    }

    //请求本地拷贝进度
    private void requestCopyProgress() {
        //1.根据源文件路径加保存路径，得到新的目标文件路径，然后计算该文件大小
        //2.与文件总大小相比得到进度
       LogWD.writeMsg(this, 256, "requestCopyProgress()");
        // The path polled is saveFolder plus the source name, which is where both copy paths put
        // the copied file or folder.
        String newSaveFolder=UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getFileName());
        // Guards the division; an empty source (total 0) leaves the progress unchanged.
        if(mTotalSize != 0) {
            mCurFolderSize = 0;
            getFileSize(newSaveFolder);
            // Worked example: 3 MB at the destination of a 12 MB total gives 3*100/12 = 25. The
            // multiplication is done in long before the cast to int.
            mCurTransferFile.setProgerss((int) (mCurFolderSize * 100 / mTotalSize));
            this.setTaskProgress((int) (mCurFolderSize * 100 / mTotalSize));
        }
    }

     private void getFileNumber(String filePath) {
         LogWD.writeMsg(this, 256, "getFileNumber() filePath = " + filePath);
        File file = new File(filePath);
        File[] fileList = file.listFiles();

        if ( fileList == null )
        {
            mTotalNum ++;
            return;
        }
        for ( File childfile : fileList )
        {
            if ( childfile.isDirectory() )
                getFileNumber( childfile.getPath() );
            else
                mTotalNum ++;
        }
    }

    /**
     * 得到路径下所有文件的大小和
     */
    public void getFileSize(String filePath) {
         // listFiles returns null for a plain file or a missing path, so the path's own length is
         // added, which is 0 for a path that does not exist yet. Folders are summed recursively
         // into the shared static mCurFolderSize.
         LogWD.writeMsg(this, 256, "getFileSize() filePath = " + filePath);
        File file = new File(filePath);
        File[] fileList = file.listFiles();
        if ( fileList == null )
        {
            mCurFolderSize += file.length();
            return;
        }
        for ( File childfile : fileList )
        {
            if ( childfile.isDirectory() )
                getFileSize( childfile.getPath() );
            else
                mCurFolderSize += childfile.length();
        }
    }

    /**
     * 得到路径下所有文件的大小和
     */
    private void getAllFileSize(String filePath) {
        // Sums the source in the same way as getFileSize but adds into mTotalSize. It only ever
        // adds, so the total is correct only because a new handle starts at 0.
        LogWD.writeMsg(this, 256, "getAllFileSize() filePath = " + filePath);
        File file = new File(filePath);
        File[] fileList = file.listFiles();
        if ( fileList == null )
        {
            mTotalSize += file.length();
            return;
        }
        for ( File childfile : fileList )
        {
            if ( childfile.isDirectory() )
                getAllFileSize( childfile.getPath() );
            else
                mTotalSize += childfile.length();
        }
    }

}
