/*
 * Walks storage depth-first and hands every visible file to DLNAManager so the classify database
 * can record it. For LocalFileManger it walks the phone's external storage; otherwise it walks the
 * two card roots. isScanning is the only shared state: stopScanAllFile clears it from another
 * thread, and the walk checks it before each entry.
 */
package com.renvenix.filemanager;

import android.os.Environment;

import com.renvenix.bean.FileInfo;
import com.renvenix.filemanager.localfilemanager.LocalFileManger;
import com.renvenix.filesclassify.DLNAManager;
import com.renvenix.logmanage.LogWD;

import java.util.List;

/**
 * 扫描整个存储的文件, 把文件记录到分类数据库 (图片/音乐/视频/文档)
 */
public class FilesClassifyHandler {

    private final IFileMangerProtol mFileManager;
    /**
     * Declared volatile so that a clear made by another thread is seen by the scanning loop.
     */
    private volatile boolean isScanning = false;

    public FilesClassifyHandler(IFileMangerProtol fileManager) {
        mFileManager = fileManager;
    }

    /**
     * 在调用者线程中扫描: 设备扫 /card0 /card1, 手机扫外部存储
     */
    public void beginScanAllFile() {
        isScanning = true;
        LogWD.writeMsg(this, 8, "beginScanAllFile");
        if (mFileManager instanceof LocalFileManger) {
            scanFolder(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            scanFolder("/card0");
            scanFolder("/card1");
        }
        isScanning = false;
    }

    public void stopScanAllFile() {
        isScanning = false;
    }

    private void scanFolder(String path) {
        List<FileInfo> fileInfos = mFileManager.getFileListForPath(path);
        if (fileInfos == null) {
            return;
        }
        for (FileInfo info : fileInfos) {
            if (!isScanning) {
                return;
            }
            // Skips hidden names, any path containing .Thumbs and entries without a name; the
            // contents of a skipped folder are never visited.
            if (info.getFileName() == null || info.getFileName().startsWith(".") || info.getFilePath().contains(".Thumbs")) {
                continue;
            }
            if (info.isFolder()) {
                scanFolder(info.getFilePath());
            } else {
                DLNAManager.getInstance().addRecordWithFileInfo(info);
            }
        }
    }
}
