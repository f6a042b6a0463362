/*
 * Fills a FileNode from local file data. file2FileNode derives the type mark and size from a File
 * and hands them to dlanFile2FileNode, which sets every field. Local nodes use the same path as
 * both the file path and the device path.
 */
package com.valsadex.logicrelated.conversionutil;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import java.io.File;

/**
 * 手机本地文件  数据模型之间的数据转化
 */
public class LocalConversionUtil {

    /**
     * 把本地 File 转化成 FileNode (本地路径同时作为设备路径)
     */
    public static void file2FileNode(File file, FileNode bean) {
        boolean isFile = !file.isDirectory();
        // Directories get the folder mark and size "0". Files get a mark from their name's type
        // and their byte length as a string, so 2048 bytes becomes "2048".
        dlanFile2FileNode(file.getAbsolutePath(), file.getName(), file.lastModified(),
                isFile ? AdapterType.getFileTypeMarked(UtilTools.getFileTypeFromName(file.getName())) : DataContants.FILE_FOLDER_TYPE,
                isFile ? file.length() + "" : "0", bean);
        // Overrides the flag that dlanFile2FileNode derived from the type mark, so it follows
        // isDirectory instead.
        bean.setFile(isFile);
    }

    /**
     * 由分类库中的值生成本地 FileNode
     *
     * @param fileTypeMarked 文件类型标示(音频、视频、图片、文档、文件夹)
     */
    public static void dlanFile2FileNode(String path, String name, long time, int fileTypeMarked, String fileSize, FileNode bean) {
        bean.setLocal(true);
        // Any mark other than the folder type counts as a file.
        bean.setFile(fileTypeMarked != DataContants.FILE_FOLDER_TYPE);
        bean.setmFilePath(path);
        bean.setmFileDevPath(path);
        bean.setmFileName(name);
        bean.setmFileType(UtilTools.getFileTypeFromName(name));
        bean.setmFileTypeMarked(fileTypeMarked);
        bean.setmFileSize(UtilTools.FormetFileSize(fileSize));
        bean.setmFileSizeLong(fileSize);
        // The time is formatted once, and the same string feeds the time tag, so the two always
        // agree.
        String motifyTime = UtilTools.getTimeFromLong(time);
        bean.setmFileTime(motifyTime);
        bean.setTimtTag(UtilTools.getTimeTag(motifyTime));
    }
}
