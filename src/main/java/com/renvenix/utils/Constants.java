/*
 * Keeps the storage layer's process-wide mutable state beside fixed codes. The state covers the
 * card count and online flags, the external SD root and the login device type. The enums carry
 * integer codes that must match the device side. The DLNA defaults are read from the sort enum
 * when the class loads.
 */
package com.renvenix.utils;

/**
 * 存储层的全局常量和状态: 卡在线状态, 外置SD路径, 登录设备类型, DLNA默认排序
 */
public class Constants {

    // 在线的卡(分区)数量, 及0号/1号盘是否在线
    public static int CARD = 0;
    public static boolean CARD0_IS_ONLINE = false;
    public static boolean CARD1_IS_ONLINE = false;

    // 外置SD卡根路径(通过DocumentFile写入时截掉的前缀)
    public static String EXTENDSD_PATH = "";

    // 登录的设备类型, 取值见 LoginDdevice; U盘经AOA接入
    public static int loginDeviceType = LoginDdevice.USTORAGE_AOADEVICE;

    // DLNA分类列表的默认排序: 图片/视频按时间倒序, 音乐/浏览按名称升序
    public static final int DLNA_PHOTO_SORTTYPE = FileListSortType.FileListSortTypeWithTimeDescending.getSortType();
    public static final int DLNA_MUSIC_SORTTYPE = FileListSortType.FileListSortTypeWithNameAscending.getSortType();
    public static final int DLNA_VIDEO_SORTTYPE = FileListSortType.FileListSortTypeWithTimeDescending.getSortType();
    public static final int DLNA_EXPLOR_SORTTYPE = FileListSortType.FileListSortTypeWithNameAscending.getSortType();

    /**
     * Codes that loginDeviceType takes; its starting value is USTORAGE_AOADEVICE, which is 1.
     */
    public static class LoginDdevice {
        public static final int DEFAULTDEVICE = 0;
        public static final int USTORAGE_AOADEVICE = 1;
        public static final int USTORAGE_OTGDEVICE = 2;
    }

    // 文件列表排序方式, 值与设备端排序码一致
    public enum FileListSortType {
        FileListSortTypeWithNameAscending(1),
        FileListSortTypeWithTimeAscending(2),
        FileListSortTypeWithSizeAscending(3),
        FileListSortTypeWithNameDescending(4),
        FileListSortTypeWithTimeDescending(5),
        FileListSortTypeWithSizeDescending(6),
        FileListSortTypeWithTypeAscending(7),
        FileListSortTypeWithTypeDescending(8);

        /**
         * Code returned by getSortType. For example, FileListSortTypeWithTimeDescending gives 5,
         * which is the value of both DLNA_PHOTO_SORTTYPE and DLNA_VIDEO_SORTTYPE, while the
         * name-ascending constant gives 1.
         */
        private final int sortType;

        FileListSortType(int sortType) {
            this.sortType = sortType;
        }

        public int getSortType() {
            return sortType;
        }
    }

    // 文件分类, 值与设备端分类码一致
    public enum FileClassifiesType {
        FileTypeWithNone(0),
        FileTypeWithPic(1),
        FileTypeWithMovie(2),
        FileTypeWithMusic(3),
        FileTypeWithDocument(4);

        /**
         * Numeric class code from getFileType, ranging from 0 for FileTypeWithNone to 4 for
         * documents.
         */
        private final int fileType;

        FileClassifiesType(int fileType) {
            this.fileType = fileType;
        }

        public int getFileType() {
            return fileType;
        }
    }
}
