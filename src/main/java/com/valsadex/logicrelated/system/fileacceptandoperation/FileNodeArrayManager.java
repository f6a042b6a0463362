/*
 * Keeps the file list that is on screen and the views built from it. Data sources append pages
 * through addFileNodeList or addFileNode, and category sources also record each node in mDlnaList.
 * removeFileNode and clearFileNodeList keep both lists in step. The date grouping in
 * mTimeTagArrays is only a snapshot: selectHeadIdDay has to be called again after the list
 * changes. getAllPhotoAlbum does not touch any of this state and scans the storage directly.
 */
package com.valsadex.logicrelated.system.fileacceptandoperation;

import android.os.Environment;

import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.bean.AlbumCamera;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 当前显示的文件列表: 增删、选中、分类列表、按日期分组
 */
public class FileNodeArrayManager {

    /**
     * setmFileList stores the given list itself, so later adds and removes go straight into the
     * caller's list.
     */
    private List<FileNode> mFileList = new ArrayList<>();
    /** 分类 (dlna) 数据源得到的文件 */
    private List<FileNode> mDlnaList = new ArrayList<>();
    /**
     * Maps each time tag to its nodes, with keys in the order they were first seen. Only
     * selectHeadIdDay fills it and clearFileNodeList empties it, so adding or removing nodes
     * leaves it stale.
     */
    private LinkedHashMap<String, LinkedList<FileNode>> mTimeTagArrays = new LinkedHashMap<>();

    public List<FileNode> getmFileList() {
        return mFileList;
    }

    public void setmFileList(List<FileNode> mFileList) {
        this.mFileList = mFileList;
    }

    /**
     * @param isAddEnd false 时加在列表最前面 (新建的文件夹)
     */
    public void addFileNode(FileNode fileNode, boolean isAddEnd) {
        if (isAddEnd) {
            mFileList.add(fileNode);
        } else {
            // Inserting at index 0 shifts every existing node down by one.
            mFileList.add(0, fileNode);
        }
    }

    /**
     * @param isClear true 时先清空 (切换了文件夹)
     */
    public void addFileNodeList(List<FileNode> fileNodes, boolean isClear) {
        if (isClear) {
            mFileList.clear();
        }
        // Nothing is de-duplicated, so adding the same page twice shows every node twice.
        mFileList.addAll(fileNodes);
    }

    public void addDlnaList(FileNode fileNode) {
        mDlnaList.add(fileNode);
    }

    public void removeFileNode(FileNode fileNode) {
        mFileList.remove(fileNode);
        // FileNode does not override equals, so only the same object instance is removed from
        // either list.
        mDlnaList.remove(fileNode);
    }

    public void clearFileNodeList() {
        mFileList.clear();
        mDlnaList.clear();
        mTimeTagArrays.clear();
    }

    public List<FileNode> getAllSelectedFileNode() {
        // A new list is built on every call, in display order. It is empty when nothing is
        // selected.
        List<FileNode> selected = new ArrayList<>();
        for (FileNode fileNode : mFileList) {
            if (fileNode.ismFileIsSelected()) {
                selected.add(fileNode);
            }
        }
        return selected;
    }

    /**
     * 按日期标签分组, 同一天的文件 headId 相同
     */
    public void selectHeadIdDay() {
        // A new map replaces the old one instead of clearing it, so a map returned earlier by
        // getTimeTagArrays keeps its old contents.
        mTimeTagArrays = new LinkedHashMap<>();
        for (FileNode fileNode : mFileList) {
            // Nodes with a null tag land in the same group as nodes whose tag is empty.
            String tag = fileNode.getTimtTag() == null ? "" : fileNode.getTimtTag();
            LinkedList<FileNode> dayList = mTimeTagArrays.get(tag);
            if (dayList == null) {
                dayList = new LinkedList<>();
                mTimeTagArrays.put(tag, dayList);
            }
            // The map size right after the insert is a 1-based group number in order of first
            // appearance. For example, tags A, B, A give headIds 1, 2, 1.
            fileNode.setHeadId(mTimeTagArrays.size());
            dayList.add(fileNode);
        }
    }

    public LinkedHashMap<String, LinkedList<FileNode>> getTimeTagArrays() {
        return mTimeTagArrays;
    }

    /**
     * 手机相册: DCIM 和 Pictures 下含有图片的文件夹
     */
    public LinkedList<AlbumCamera> getAllPhotoAlbum(SpUtils spUtils) {
        LinkedList<AlbumCamera> albums = new LinkedList<>();
        File root = Environment.getExternalStorageDirectory();
        for (String dirName : new String[]{"DCIM", "Pictures"}) {
            // listFiles returns null when the folder is missing or unreadable, and that root is
            // then skipped.
            File[] folders = new File(root, dirName).listFiles();
            if (folders == null) continue;
            for (File folder : folders) {
                // Only the direct children of each folder are checked; nested folders are not
                // searched.
                File[] files = folder.isDirectory() ? folder.listFiles() : null;
                if (files == null) continue;
                for (File file : files) {
                    // The first photo that listFiles returns becomes the album cover, and break
                    // keeps each folder to one entry.
                    if (file.isFile() && AdapterType.getFileTypeMarked(UtilTools.getFileTypeFromName(file.getName())) == DataContants.PHOTO_TYPE) {
                        AlbumCamera album = new AlbumCamera();
                        album.setmAlbumName(folder.getName());
                        album.setmAlbumPath(folder.getAbsolutePath());
                        album.setmFilePath(file.getAbsolutePath());
                        albums.add(album);
                        break;
                    }
                }
            }
        }
        return albums;
    }
}
