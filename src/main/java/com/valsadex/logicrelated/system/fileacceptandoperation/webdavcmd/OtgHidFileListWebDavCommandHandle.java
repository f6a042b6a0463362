/*
 * Creates folders, renames, deletes, checks existence and copies entries on a path reached through
 * java.io.File. Each outcome goes to the delegate as an operation code (0 create, 1 rename, 2
 * delete, 3 exists, 4 copy) and, on failure, an error code such as -2 or -99. The public overrides
 * build absolute paths from mCurFolderPath or a node's device path, then hand off to private
 * helpers that touch the disk. On success the shared FileNodeArrayManager is kept in step: new
 * folders are added as nodes, deleted nodes are removed and renamed nodes are updated in place.
 * Renames and deletes also update the Android MediaStore so the system media library drops entries
 * for old paths.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.renvenix.httpserver.HttpserverInstanse;
import com.valsadex.logicrelated.function.copypaste.CopyPasteInstance;
import com.valsadex.logicrelated.hid.LocalDlnaClassfyInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileNodeArrayManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OtgHidFileListWebDavCommandHandle extends FileListWebDavCommandHandle
{
    public OtgHidFileListWebDavCommandHandle(String curFolderPath, FileNodeArrayManager manager, IFileListWebDavCommandDelegate delegate) {
        super(curFolderPath, manager, delegate);
    }

    @Override
    public void creatFolder(String folderName) {
        LogWD.writeMsg(this, 2, "hid creatFolder folderName: " + folderName);
        // The new folder sits directly under mCurFolderPath; with "/" as File.separator,
        // "/mnt/usb" and "Photos" give "/mnt/usb/Photos".
        String folderPath = mCurFolderPath + File.separator + folderName;
        LogWD.writeMsg(this, 2, "hid creatFolder folderPath: " + folderPath);
        createFolderCommand(folderPath);
    }

    @Override
    public void renameFileName(FileNode fileNode, String newName) {
        LogWD.writeMsg(this, 2, "renameFileName newName: " + newName);

        String fileDevPath = fileNode.getmFileDevPath();
        LogWD.writeMsg(this, 2, "renameFileCommand fileDevPath: " + fileDevPath);

        // Keeps everything before the last '/', so "/mnt/usb/a.jpg" yields "/mnt/usb"; a path with
        // no '/' makes lastIndexOf return -1 and substring throw.
        String currentFolder = fileDevPath.substring(0,fileDevPath.lastIndexOf('/'));
        LogWD.writeMsg(this, 2, "renameFileCommand currentFolder: " + currentFolder);

        // The rename stays within the same folder: renaming "/mnt/usb/a.jpg" to "b.jpg" targets
        // "/mnt/usb/b.jpg".
        String newPath = currentFolder + File.separator +newName;
        LogWD.writeMsg(this, 2, "renameFileCommand newPath: " + newPath);

        renameFileCommand(fileNode,newPath,newName);
    }

    @Override
    public void deleteFile() {
        List<FileNode> fileNodes = mFileNodeArrayManager.getAllSelectedFileNode();
        LogWD.writeMsg(this, 2, "deleteFile fileNodes.size: " + fileNodes.size());

        // Collects the nodes whose deletion failed; each node whose disk delete succeeds is
        // removed from the manager at once.
        List<FileNode> mFileNodeArrayManage = new ArrayList<FileNode>();
        for( FileNode fileNode : fileNodes){
            String fileDevPath = fileNode.getmFileDevPath();
            LogWD.writeMsg(this, 2, "deleteFile fileDevPath: " + fileDevPath);

            boolean isCommandSuccess = deleteFileAndFolderCommand(fileDevPath);
            if(!isCommandSuccess) {
                mFileNodeArrayManage.add(fileNode);
            }
            else {
                mFileNodeArrayManager.removeFileNode(fileNode);
            }
        }

        // The outcome depends on the failure count. None failed, including the case of nothing
        // selected, reports success; all failed reports -99; a mix reports partial success with
        // the failed nodes. For example, 3 selected with 1 failure gives operationSuccfulHasError
        // with a one-node list.
        if(mFileNodeArrayManage.isEmpty()) {
            iFileListWebDavCommandDelegate.operationSuccful(2);
        }
        else if(mFileNodeArrayManage.size() ==  fileNodes.size()) {
            iFileListWebDavCommandDelegate.operationError(2,-99);
        }
        else {
            iFileListWebDavCommandDelegate.operationSuccfulHasError(2,mFileNodeArrayManage);
        }
    }

    @Override
    public void isExistFile(FileNode fileNode) {
        String path = fileNode.getmFileDevPath();
        LogWD.writeMsg(this, 2, "isExistFile: " + path);

        // Existence is checked directly on disk, not against the manager's node list.
        File file = new File(path);
        if(file.exists()) {
            iFileListWebDavCommandDelegate.operationSuccful(3);
        }
        else {
            iFileListWebDavCommandDelegate.operationError(3,-2);
        }
    }

    @Override
    public void copyFileList() {
        List<FileNode> fileNodes = mFileNodeArrayManager.getAllSelectedFileNode();
        LogWD.writeMsg(this, 2, "copyFileList fileNodes.size: " + fileNodes.size());
        // Copy only records the selection in the shared CopyPasteInstance; nothing is written to
        // disk here, and success is reported at once.
        CopyPasteInstance.getInstance().setCopyListData(fileNodes);
        iFileListWebDavCommandDelegate.operationSuccful(4);
    }

    @Override
    public void cutFileList() {
        List<FileNode> fileNodes = mFileNodeArrayManager.getAllSelectedFileNode();
        LogWD.writeMsg(this, 2, "copyFileList fileNodes.size: " + fileNodes.size());
    }

    @Override
    public void pastFileList() {

    }

    /**
     * isSuccess stays false when something already exists at the path, so a duplicate name reports
     * error -2. mkdir also returns false when the parent folder is missing, because it creates no
     * parents.
     */
    private void createFolderCommand(String path){
        boolean isSuccess = false;

        LogWD.writeMsg(this, 2, "hid 创建文件夹");
        LogWD.writeMsg(this, 2, "createFolderCommand : " + path);

        File newPathByOutSd = new File(path);
        if(!newPathByOutSd.exists()){
            LogWD.writeMsg(this, 2, "文件不存在 创建文件 ");
            isSuccess = newPathByOutSd.mkdir();
        }
        LogWD.writeMsg(this, 2, "createFolderCommand isSuccess：" + isSuccess);
        if(isSuccess) {
            addFileNode2FileArrayManager(path);
            iFileListWebDavCommandDelegate.operationSuccful(0);
        }
        else {
            iFileListWebDavCommandDelegate.operationError(0,-2);
        }
    }

    /**
     * Builds a node for the just-created folder from its on-disk attributes, with type fixed to
     * "DIR" and marked 5. Both the display time and its time tag derive from lastModified.
     * setLocal(true) sets it apart from nodes made by the storage-device handler.
     */
    private void addFileNode2FileArrayManager(String path){
        File file = new File(path);
        FileNode newFileNode = new FileNode();
        newFileNode.setmFileDevPath(file.getPath());
        newFileNode.setmFileName(file.getName());
        newFileNode.setmFileCreateTime(file.lastModified());
        newFileNode.setmFileIsSelected(false);//设置文件未被选中
        String displayTime = UtilTools.getTimeFromLong(file.lastModified());
        newFileNode.setmFileTime(displayTime);
        newFileNode.setTimtTag(UtilTools.getTimeTag(displayTime));
        newFileNode.setLocal(true);
        newFileNode.setFile(file.isFile());
        newFileNode.setmFileType("DIR");
        newFileNode.setmFileTypeMarked(5);

        mFileNodeArrayManager.addFileNode(newFileNode,false);
    }

    /**
     * File.renameTo returns false instead of throwing on failure; the node is then left unchanged
     * and error -2 is sent.
     */
    private void renameFileCommand(FileNode fileNode,String newPath,String newNme){
        String oldPath = fileNode.getmFileDevPath();
        LogWD.writeMsg(this, 2, "renameFileCommand 内置卡");
        File oldFile = new File(oldPath);
        boolean isSuccess = oldFile.renameTo(new File(newPath));
        LogWD.writeMsg(this, 2, "renameFileCommand isSuccess：" + isSuccess);
        if(isSuccess) {
            // The old path's MediaStore row is removed before the new path is scanned, so the
            // library does not keep an entry under the old name.
            updateDeleteLocalMediaLib(WDApplication.getInstance().getApplicationContext(), oldPath);
            updateRenameLocalMediaLib(newPath);
            fileNode.setmFileDevPath(newPath);

            String urlcod = UtilTools.getURLCodeInfoFromUTF8(newPath);
            fileNode.setmFilePath("http://127.0.0.1:" + HttpserverInstanse.getInstance().getPort() + urlcod);

            fileNode.setmFileName(newNme);
            iFileListWebDavCommandDelegate.operationSuccful(1);
        }
        else {
            iFileListWebDavCommandDelegate.operationError(1,-2);
        }
    }

    private void updateRenameLocalMediaLib(String path) {
        // The path is decoded before scanning; with null MIME types and no callback, scanFile lets
        // the system infer the type and returns without waiting for the scan.
        String mFilePath = UtilTools.getUTF8CodeInfoFromURL(path);
        Context context = WDApplication.getInstance().getApplicationContext();
        /* 调用Android系统提供的扫描服务API */
        MediaScannerConnection.scanFile(context, new String[]{mFilePath}, null, null);
    }

    /**
     * 删除文件或文件夹
     */
    public boolean deleteFileAndFolderCommand(String path) {
        // A missing path returns false, which deleteFile counts as a failure.
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }

        // The directory's contents are removed first because File.delete removes only empty
        // directories.
        if (file.isDirectory()) { // 如果是文件夹，则删除文件夹下所有文件以后再删除自己
            deleteFolderAllFilesCommand(path);
        }
        // The returned result covers only the top path; a child left behind shows up here only as
        // the non-empty folder refusing deletion.
        return deleteFileCommand(path);
    }

    /**
     * 删除文件
     */
    private boolean deleteFileCommand(String path) {
        // Stays false when the path no longer exists, so deleting the same path a second time
        // reports failure.
        boolean isSuccess = false;
        File file = new File(path);
        if (file.exists()) {
            isSuccess = file.delete();
        }
        return isSuccess;
    }

    /**
     * 删除文件夹下所有文件
     */
    private void deleteFolderAllFilesCommand(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        // list returns null on an I/O error, in which case nothing under this folder is deleted.
        String[] tempList = file.list();
        if (tempList == null) {
            return;
        }
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Avoids a doubled separator when the given path already ends with one: "/a/" plus "b"
            // gives "/a/b", and "/a" plus "b" gives the same.
            if (filePath.endsWith(File.separator)) {
                temp = new File(filePath + tempList[i]);
            } else {
                temp = new File(filePath + File.separator + tempList[i]);
            }
            if (temp.isDirectory()) {// 如果是文件夹，则删除文件夹下文件以后再删除自己
                // Subfolders are emptied by recursion first and then removed; their boolean
                // results are not collected here.
                deleteFolderAllFilesCommand(filePath + "/" + tempList[i]);// 先删除文件夹下的文件
                deleteFileCommand(filePath + "/" + tempList[i]);//再删除文件夹
            } else {
                if (temp.exists()) {

                    String fullPathOfFile = temp.getAbsolutePath();
                    boolean isDeleteSuccessFromDisk = temp.delete();
                    // After a successful delete, and only when CURRENT_DEVICE_TYPE is 4, the
                    // absolute path is also removed from LocalDlnaClassfyInstance's data.
                    if (isDeleteSuccessFromDisk && FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
                        LocalDlnaClassfyInstance.getInstance().removeData(fullPathOfFile);
                    }
                }
                // The MediaStore cleanup runs for each plain child file whether or not its disk
                // delete succeeded.
                updateDeleteLocalMediaLib(WDApplication.getInstance().getApplicationContext(), temp.toString());
            }
        }
    }

    /**
     * Deletes the MediaStore row whose _data column equals the decoded path. Only type marks 1, 2
     * and 3 map to the image, video and audio tables; any other type returns without a query.
     */
    private void updateDeleteLocalMediaLib(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return;
        }

        String mFilePath = UtilTools.getUTF8CodeInfoFromURL(filePath);
        if (TextUtils.isEmpty(mFilePath)) {
            return;
        }

        final String fileType = UtilTools.getFileTypeFromName(filePath);
        final int fileTypeMarked = AdapterType.getFileTypeMarked(fileType);

        Uri uri;
        String[] path;
        switch (fileTypeMarked) {
            case 1:
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                path = new String[]{mFilePath};
                break;
            case 2:
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                path = new String[]{mFilePath};
                break;
            case 3:
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                path = new String[]{mFilePath};
                break;
            default:
                return;
        }
        // Resolver errors are logged and swallowed, so a media-library failure does not change the
        // result of the disk operation that came before it.
        try {
            context.getContentResolver().delete(uri, "_data=?", path);
        } catch (Exception e) {
            e.printStackTrace();
            LogWD.writeMsg(this,256,"更新本地多媒体库发生错误："+e.toString());
        }
    }
}
