/*
 * Lists, searches and copies phone storage through java.io.File, and copies into the removable SD
 * card through a DocumentFile tree. Folder listings and searches go through file2FileInfo,
 * sortFolderFirst and getPage; type lists come from the DLNAManager database and are only paged.
 * Both copy paths share copyStream and the .temp rule: data goes to a sibling named with that
 * suffix and gets the real name only after a complete, uncancelled copy. A partial file therefore
 * never carries the final name.
 */
package com.renvenix.filemanager.localfilemanager;

import androidx.documentfile.provider.DocumentFile;

import com.renvenix.bean.FileInfo;
import com.renvenix.bean.ProccessPointInfo;
import com.renvenix.filemanager.SortingManager;
import com.renvenix.filesclassify.DLNAFileDBInfo;
import com.renvenix.filesclassify.DLNAManager;
import com.renvenix.logmanage.LogWD;
import com.renvenix.utils.Constants;
import com.renvenix.utils.FileMimeType;
import com.renvenix.utils.UtilTools;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.UstorageDevice.UstorageSearchInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机存储 (java.io.File, 外置SD卡用 DocumentFile) 的文件操作, ValsadexFileOpt 的本地版本
 */
public class LocalFileOpt {

    private static final String TEMP = ".temp";

    public enum SourceType {
        SourceTypeWithNone(0);

        private final int sourceType;

        SourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public int getSourceType() {
            return sourceType;
        }
    }

    /**
     * Folders get size 0 because File.length is unspecified for a directory; fields not set here
     * keep their defaults.
     */
    private static FileInfo file2FileInfo(File file) {
        FileInfo info = new FileInfo();
        info.setFileName(file.getName());
        info.setFilePath(file.getAbsolutePath());
        info.setFileSize(file.isDirectory() ? 0 : file.length());
        info.setFileMotifyTime(file.lastModified());
        info.setFolder(file.isDirectory());
        return info;
    }

    public List<FileInfo> getFileListForPath(String filePath) {
        List<FileInfo> list = new ArrayList<>();
        // A null path, a missing path or an unreadable folder gives an empty list, never null.
        File[] files = filePath == null ? null : new File(filePath).listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(file2FileInfo(file));
            }
        }
        return list;
    }

    /**
     * 排序后文件夹在前, 再取 [start, start+count) 一页; count 为 -1 时不排序返回全部
     */
    public List<FileInfo> getFileListForPath(String filePath, int start, int count, int sortType, boolean forceRefresh) {
        List<FileInfo> list = getFileListForPath(filePath);
        // A count of -1 returns every entry unsorted, in listFiles order, and ignores start; any
        // other negative count is sorted and then paged from start to the end.
        if (count == -1) {
            return list;
        }
        return getPage(sortFolderFirst(list, sortType), start, count);
    }

    /**
     * Keeps the order doSortFile left in list while moving folders ahead of files; e.g. [b.txt,
     * A/, a.txt, C/] becomes [A/, C/, b.txt, a.txt].
     */
    private static List<FileInfo> sortFolderFirst(List<FileInfo> list, int sortType) {
        SortingManager.doSortFile(list, sortType);
        List<FileInfo> sorted = new ArrayList<>();
        for (FileInfo info : list) {
            if (info.isFolder()) sorted.add(info);
        }
        for (FileInfo info : list) {
            if (!info.isFolder()) sorted.add(info);
        }
        return sorted;
    }

    /**
     * Clamps start into [0, size] and returns a copy of the slice. Example: with 10 entries, start
     * 8 and count 5 give indices 8 and 9; start 15 gives an empty page; a negative count runs to
     * the end.
     */
    private static List<FileInfo> getPage(List<FileInfo> list, long start, long count) {
        int from = (int) Math.max(0, Math.min(start, list.size()));
        int to = count < 0 ? list.size() : (int) Math.min(list.size(), from + count);
        return new ArrayList<>(list.subList(from, to));
    }

    /**
     * 分类文件列表, 来自分类数据库
     */
    public List<FileInfo> getFileListForType(int type, int start, int count, int sortType, boolean forceRefresh) {
        List<FileInfo> list = new ArrayList<>();
        // Rows come from DLNAManager.getDlnaFileList(type, sortType) and are paged here without
        // being sorted again.
        for (DLNAFileDBInfo dbInfo : DLNAManager.getInstance().getDlnaFileList(type, sortType)) {
            FileInfo info = new FileInfo();
            info.setFileInfoValueForDBFileInfo(dbInfo);
            list.add(info);
        }
        return getPage(list, start, count);
    }

    /**
     * 在 filePath 及子目录中按名称搜索
     */
    public List<FileInfo> getFileListForSearchPath(String filePath, String key, long start, long count, int sortType, boolean forceRefresh) {
        List<FileInfo> list = new ArrayList<>();
        searchFile(new File(filePath), key.toLowerCase(), list);
        return getPage(sortFolderFirst(list, sortType), start, count);
    }

    /**
     * Searches depth-first; the match is case-insensitive because the caller lowercases key. A
     * matching folder is added and still searched, and unreadable folders are skipped.
     */
    private static void searchFile(File folder, String key, List<FileInfo> result) {
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.getName().toLowerCase().contains(key)) {
                result.add(file2FileInfo(file));
            }
            if (file.isDirectory()) {
                searchFile(file, key, result);
            }
        }
    }

    /** 手机存储没有设备端搜索 */
    public int vsSearch(String key, int fileType, String dirPath, UstorageSearchInfo searchInfo) {
        return -1;
    }

    /**
     * 文件不存在时 FileInfo 的名称为 null
     */
    public FileInfo getFileInfoForPath(String filePath) {
        // Callers detect absence through the null name, not through a null return, as the HTTP
        // handler's existInfo does.
        File file = new File(filePath);
        return file.exists() ? file2FileInfo(file) : new FileInfo();
    }

    public int vsGetPartInfo(String filePath, AOADevicePartInfo partInfo) {
        File file = new File(filePath);
        if (!file.exists()) {
            return -1;
        }
        // Only mountDir and mAvailSize are set; free space is File.getUsableSpace of the volume
        // holding filePath.
        partInfo.mountDir = filePath;
        partInfo.mAvailSize = file.getUsableSpace();
        return 0;
    }

    public int readFileFromPath(String srcPath, String desPath, int type, long offset, ProccessPointInfo process) {
        return copyFile(srcPath, desPath, offset, process);
    }

    public int writeFileFromPath(String srcPath, String desPath, int type, long offset, ProccessPointInfo process) {
        return copyFile(srcPath, desPath, offset, process);
    }

    /**
     * 先写到 desPath.temp, 完成后改名; 取消时返回0并保留 .temp
     */
    private int copyFile(String srcPath, String desPath, long offset, ProccessPointInfo process) {
        File srcFile = new File(srcPath);
        if (!srcFile.isFile()) {
            return -9;
        }
        File tempFile = new File(desPath + TEMP);
        if (tempFile.getParentFile() != null) {
            tempFile.getParentFile().mkdirs();
        }
        // With offset > 0 the .temp file is opened for append, so a resumed copy continues what a
        // cancelled run left.
        int ret = copyStream(srcFile, offset, process, tempFile, null);
        // Cancel and success both return 0, so callers must read isCancel to tell them apart.
        if (ret != 0 || process.getIsCancel()) {
            return ret;
        }
        File desFile = new File(desPath);
        // An existing destination is deleted first; if that or the rename fails, -1 is returned
        // and the .temp file stays.
        if (desFile.exists() && !desFile.delete() || !tempFile.renameTo(desFile)) {
            return -1;
        }
        desFile.setLastModified(srcFile.lastModified());
        process.setProcess(100);
        return 0;
    }

    /**
     * Writes to desOS when one is given, else to desFile; try-with-resources closes the output
     * either way. Returns 0 on completion or cancel, and -1 on any exception.
     */
    private static int copyStream(File srcFile, long offset, ProccessPointInfo process, File desFile, OutputStream desOS) {
        long totalSize = srcFile.length();
        process.setFileSize(totalSize);
        try (InputStream in = new FileInputStream(srcFile);
             OutputStream out = desOS != null ? desOS : new FileOutputStream(desFile, offset > 0)) {
            in.skip(offset);
            byte[] buffer = new byte[262144];
            // Counting from offset makes progress include earlier work. Example: a 1,000,000-byte
            // source resumed at 400,000 reports curSize 662,144 after one full 262,144-byte chunk.
            long countAll = offset;
            int len;
            while (!process.getIsCancel() && (len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
                countAll += len;
                process.setCurSize(countAll);
                // Held at 99 so that only the callers set 100, once the final name is in place.
                process.setProcess(Math.min(UtilTools.getProcess(countAll, totalSize), 99));
            }
            return 0;
        } catch (Exception e) {
            LogWD.writeMsg(LocalFileOpt.class, 8, "copy error: " + e);
            return -1;
        }
    }

    /**
     * 写到外置SD卡: desPath 在 Constants.EXTENDSD_PATH 之下, 缺少的目录在 documentFile 树中创建
     */
    public int readFileFromPath2ExtendSD(DocumentFile documentFile, String srcPath, String desPath, int type, long offset, ProccessPointInfo process) {
        File srcFile = new File(srcPath);
        if (!srcFile.isFile() || documentFile == null) {
            return -9;
        }
        try {
            // Example: desPath EXTENDSD_PATH + "/Music/a/b.mp3" splits into ["", "Music", "a",
            // "b.mp3"]. The empty part is skipped, Music and a are found or created, and b.mp3
            // names the file.
            String[] names = desPath.substring(Constants.EXTENDSD_PATH.length()).split("/");
            DocumentFile folder = documentFile;
            for (int i = 0; i < names.length - 1; i++) {
                if (names[i].isEmpty()) continue;
                DocumentFile sub = folder.findFile(names[i]);
                folder = sub != null ? sub : folder.createDirectory(names[i]);
            }
            String name = names[names.length - 1];
            DocumentFile temp = folder.createFile(FileMimeType.getMIMEType(name), name + TEMP);
            // Uses the context stored in DLNAManager, which UStorageDeviceHandle sets during its
            // first init, so that init must run first.
            OutputStream out = DLNAManager.getInstance().getContext().getContentResolver().openOutputStream(temp.getUri());
            int ret = copyStream(srcFile, offset, process, null, out);
            // Unlike copyFile, a cancel here deletes the temp document, so an SD-card copy cannot
            // be resumed later.
            if (process.getIsCancel()) {
                temp.delete();
                return 0;
            }
            if (ret != 0 || !temp.renameTo(name)) {
                temp.delete();
                return -1;
            }
            process.setProcess(100);
            return 0;
        } catch (Exception e) {
            LogWD.writeMsg(this, 8, "extend sd copy error: " + e);
            return -1;
        }
    }
}
