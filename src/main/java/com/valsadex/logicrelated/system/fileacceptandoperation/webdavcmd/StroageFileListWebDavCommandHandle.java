/*
 * Carries out the same folder, rename, delete, existence and copy operations as the java.io.File
 * handler, but through UStorageDeviceCommandAPI. That API returns integer codes where 0 means
 * success. Nonzero codes from create and rename are passed straight to the delegate; delete
 * instead collects the failing nodes and reports -99 only when every selected node failed.
 * Successful operations update the shared FileNodeArrayManager and each node's loopback HTTP URL,
 * and nodes created here are marked non-local.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.httpserver.HttpserverInstanse;
import com.valsadex.logicrelated.function.copypaste.CopyPasteInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileNodeArrayManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StroageFileListWebDavCommandHandle extends FileListWebDavCommandHandle
{
    public StroageFileListWebDavCommandHandle(String curFolderPath, FileNodeArrayManager manager, IFileListWebDavCommandDelegate delegate) {
        super(curFolderPath, manager, delegate);
    }

    @Override
    public void creatFolder(String folderName) {
        LogWD.writeMsg(this, 2, "creatFolder folderName: " + folderName);

        // The folder goes directly under mCurFolderPath, e.g. "/usb" and "Docs" give "/usb/Docs".
        String path = mCurFolderPath + File.separator + folderName;
        LogWD.writeMsg(this, 2, "creatFolder folderPath: " + path);

        // folderName is passed along so the new node's display name is the raw name rather than
        // one taken back out of the path.
        createFolderCommand(path,folderName);
    }

    @Override
    public void renameFileName(FileNode fileNode, String newName) {
        LogWD.writeMsg(this, 2, "renameFileName newName: " + newName);

        String fileDevPath = fileNode.getmFileDevPath();
        LogWD.writeMsg(this, 2, "renameFileCommand fileDevPath: " + fileDevPath);

        // Keeps everything before the last '/', so "/usb/a.txt" yields "/usb", and renaming to
        // "b.txt" targets "/usb/b.txt".
        String currentFolder = fileDevPath.substring(0,fileDevPath.lastIndexOf('/'));
        LogWD.writeMsg(this, 2, "renameFileCommand currentFolder: " + currentFolder);

        String newPath = currentFolder + File.separator +newName;
        LogWD.writeMsg(this, 2, "renameFileCommand newPath: " + newPath);

        renameFileCommand(fileNode,newPath,newName);
    }

    @Override
    public void deleteFile() {
        List<FileNode> fileNodes = mFileNodeArrayManager.getAllSelectedFileNode();
        LogWD.writeMsg(this, 2, "deleteFile fileNodes.size: " + fileNodes.size());

        List<FileNode> mFileNodeArrayManage = new ArrayList<FileNode>();
        for( FileNode fileNode : fileNodes){
            // A nonzero device code leaves the node in the manager and adds it to the failure
            // list; zero removes it from the manager.
            int errorCode = deleteFileAndFolderCommand(fileNode);
            if(errorCode != 0) {
                LogWD.writeMsg(this, 2, "deleteFile error: " + errorCode);
                mFileNodeArrayManage.add(fileNode);
            }
            else {
                mFileNodeArrayManager.removeFileNode(fileNode);
            }
        }

        // There are three outcomes: no failures, including an empty selection, reports success;
        // all nodes failing reports -99; otherwise the failed nodes are reported with partial
        // success.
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

        // Existence is asked of the storage device API, not of java.io.File.
        if(UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(path)) {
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
        // Only records the selection for a later paste; nothing on the device changes.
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

    private void createFolderCommand(String path,String folderName){
        // Any result other than 0 is forwarded unchanged as the delegate's error code, and no node
        // is added.
        int result =  UStorageDeviceCommandAPI.getInstance().createFile(path, true,0L);
        if(result == 0) {
            // The new node's size and modification time are read back from the device after
            // creation.
            FileInfo fileInfo = UStorageDeviceCommandAPI.getInstance().getFileInfoForPath(path);
            addFileNode2FileArrayManager(path,folderName,fileInfo.getFileSize(),fileInfo.getFileMotifyTime());
            iFileListWebDavCommandDelegate.operationSuccful(0);
        }
        else {
            iFileListWebDavCommandDelegate.operationError(0,result);
        }
    }

    /**
     * This node carries a loopback URL, a formatted size and a raw size string (4096 becomes
     * "4096"), and setLocal(false). It gets no create time or type string, unlike the java.io.File
     * handler's folder node.
     */
    private void addFileNode2FileArrayManager(String path, String folderName, long fileSize, long fileMotifyTime){
        FileNode newFileNode = new FileNode();

        String urlcod = UtilTools.getURLCodeInfoFromUTF8(path);
        newFileNode.setmFilePath("http://127.0.0.1:" + HttpserverInstanse.getInstance().getPort() + urlcod);
        newFileNode.setmFileDevPath(path);
        newFileNode.setmFileTypeMarked(5);
        newFileNode.setmFileName(folderName);
        newFileNode.setmFileSize(UtilTools.FormetFileSize(fileSize+""));
        newFileNode.setmFileSizeLong(fileSize+"");
        newFileNode.setmFileTime(UtilTools.getTimeFromLong(fileMotifyTime));
        newFileNode.setmFileIsSelected(false);//设置文件未被选中
        newFileNode.setLocal(false);

        mFileNodeArrayManager.addFileNode(newFileNode,false);
    }

    private void renameFileCommand(FileNode fileNode,String newPath,String newName){
        // Device rename: on 0 the node's device path, URL and name all switch to the new values;
        // otherwise the node keeps its old values and err is forwarded.
        int err =  UStorageDeviceCommandAPI.getInstance().renameFile(fileNode.getmFileDevPath(),newPath);
        LogWD.writeMsg(this, 2, "renameFileCommand newPath: " + newPath + "    oldPath: " + fileNode.getmFileDevPath() + "    err: " + err);
        if(err == 0) {
            fileNode.setmFileDevPath(newPath);
            String urlcod = UtilTools.getURLCodeInfoFromUTF8(newPath);
            fileNode.setmFilePath("http://127.0.0.1:" + HttpserverInstanse.getInstance().getPort() + urlcod);
            fileNode.setmFileName(newName);
            iFileListWebDavCommandDelegate.operationSuccful(1);
        }
        else {
            iFileListWebDavCommandDelegate.operationError(1,err);
        }
    }

    private int deleteFileAndFolderCommand(FileNode fileNode){
        String fileDevPath = fileNode.getmFileDevPath();
        LogWD.writeMsg(this, 2, "deleteFile fileDevPath: " + fileDevPath);

        // The folder flag comes from the node's stored isFile value; no device query is made here.
        boolean isFolder = !fileNode.isFile();
        int errorCode = UStorageDeviceCommandAPI.getInstance().deleteFile(fileDevPath,isFolder);
        LogWD.writeMsg(this, 2, "deleteFile errorCode: " + errorCode);
        return errorCode;
    }
}
