package com.valsadex.logicrelated.conversionutil;

import com.renvenix.bean.FileInfo;
import com.renvenix.httpserver.HttpserverInstanse;
import com.renvenix.utils.Constants;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

/**
 * 内部存储设备  数据模型之间的数据转化
 */

public class StorageConversionUtil {


    /**
     * 把 FileInfo 转化成 FileNode
     *
     * @param fileInfo 源数据
     * @param bean     目标节点
     */
    public static void fileInfo2FileNode(FileInfo fileInfo, FileNode bean) {
        String devicePathName = fileInfo.getFilePath();
        boolean isFile = !fileInfo.isFolder();
        // Nodes built here are marked non-local. TransferConversionUtil.fileNode2TaskInfo reads
        // isLocal to choose the source half of the task type.
        bean.setLocal(false);
        String encodeUrlName = UtilTools.getURLCodeInfoFromUTF8(devicePathName);
        String deviceShowPath = "http://127.0.0.1:" + HttpserverInstanse.getInstance().getPort() + encodeUrlName;
        bean.setmFilePath(deviceShowPath);
        bean.setmFileDevPath(devicePathName);
        bean.setFile(isFile);
        bean.setmFileSize(UtilTools.FormetFileSize(fileInfo.getFileSize() + ""));
        bean.setmFileSizeLong(fileInfo.getFileSize() + "");
        String type = UtilTools.getFileTypeFromName(fileInfo.getFileName());
        bean.setmFileType(type);
        // 标示文件类型(音频、视频、图片、文档)
        int fileTypeMarked = AdapterType.getFileTypeMarked(type);
        // A folder overrides any mark derived from its name's extension. 0x05 equals
        // DataContants.FILE_FOLDER_TYPE.
        if (fileInfo.isFolder()) {
            fileTypeMarked = 0x05;
        }
        bean.setmFileTypeMarked(fileTypeMarked);

        bean.setmFileName(fileInfo.getFileName());
        bean.setmHasThumb(fileInfo.getHasThumb());
        // The time tag is computed from the formatted time string, so the formatting must happen
        // first.
        String motifyTime = UtilTools.getTimeFromLong(fileInfo.getFileMotifyTime());
        bean.setmFileTime(motifyTime);
        bean.setTimtTag(UtilTools.getTimeTag(motifyTime));
    }


    /**
     * 功能描述：获取FileType
     */

    public static int getFileType(int fileType) {
        // Any code not listed, including FILE_FOLDER_TYPE, RECENT_TYPE and QUICK_LINK_TYPE, stays
        // FileTypeWithNone.
        int type = Constants.FileClassifiesType.FileTypeWithNone.getFileType();
        switch (fileType) {
            case DataContants.VIDEO_TYPE:
                type = Constants.FileClassifiesType.FileTypeWithMovie.getFileType();
                break;
            case DataContants.PHOTO_TYPE:
                type = Constants.FileClassifiesType.FileTypeWithPic.getFileType();
                break;
            case DataContants.AUDIO_TYPE:
                type = Constants.FileClassifiesType.FileTypeWithMusic.getFileType();
                break;
            case DataContants.FILE_TYPE:
                type = Constants.FileClassifiesType.FileTypeWithDocument.getFileType();
                break;
            default:
                break;
        }
        return type;
    }


    /**
     * 功能描述：排序规则
     */
    public static int getSortTypeModel(int sortType) {
        // The default equals the SSS_SORT_TIME_DOWN result, so an unknown code sorts by time
        // descending. For example, 205 (SSS_SORT_TYPE_UP) gives TypeAscending.
        int datemodel = Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType();
        switch (sortType) {
            case DataContants.SSS_SORT_TIME_DOWN:
                datemodel = Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType();
                break;

            case DataContants.SSS_SORT_TIME_UP:
                datemodel = Constants.FileListSortType.FileListSortTypeWithTimeAscending.getSortType();
                break;

            case DataContants.SSS_SORT_NAME_DOWN:
                datemodel = Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType();
                break;

            case DataContants.SSS_SORT_NAME_UP:
                datemodel = Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType();
                break;

            case DataContants.SSS_SORT_SIZE_DOWN:
                datemodel = Constants.FileListSortType.FileListSortTypeWithSizeDescending.getSortType();
                break;
            case DataContants.SSS_SORT_SIZE_UP:
                datemodel = Constants.FileListSortType.FileListSortTypeWithSizeAscending.getSortType();
                break;

            case DataContants.SSS_SORT_TYPE_DOWN:
                datemodel = Constants.FileListSortType.FileListSortTypeWithTypeDescending.getSortType();
                break;

            case DataContants.SSS_SORT_TYPE_UP:
                datemodel = Constants.FileListSortType.FileListSortTypeWithTypeAscending.getSortType();
                break;

        }
        return datemodel;

    }

    /**
     * 功能描述：获取搜索规则
     */
    public static int getSearchType(int fileType) {

        // These numbers follow a different order from DataContants: PHOTO_TYPE (3) gives 1,
        // VIDEO_TYPE (2) gives 2, AUDIO_TYPE (1) gives 3 and FILE_TYPE (4) gives 4. Every other
        // code, including folders (5), gives 5.
        int model = 5;
        switch (fileType) {
            case DataContants.VIDEO_TYPE:
                model = 2;
                break;
            case DataContants.PHOTO_TYPE:
                model = 1;
                break;
            case DataContants.AUDIO_TYPE:
                model = 3;
                break;
            case DataContants.FILE_TYPE:
                model = 4;
                break;
        }


        return model;
    }

}
