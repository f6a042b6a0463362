/*
 * Keeps one shared instance that scans the phone's gallery and sorts it by whether each item is
 * already backed up to the connected device. getAlbumData fills mAllBackupData with images, then
 * videos, from MediaStore. distinguishBetweenIsBackup splits that list by backup-database lookups
 * for the current device serial. acceptAlbumBackupData then groups the not-backed-up items into
 * album nodes by parent folder, Camera first. The isCancel and isClear flags stop scans between
 * items, and cancelAccept empties every list. Two background threads total or delete the backed-up
 * files and report through a Handler.
 */
package com.valsadex.logicrelated.function.phonebackup.datahandler;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.livephoto.jpeg.LivePhotoDetectResult;
import com.valsadex.livephoto.jpeg.LivePhotoManager;
import com.valsadex.logicrelated.conversionutil.LocalConversionUtil;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.database.backup.BackupDataBaseManager;
import com.valsadex.logicrelated.hid.HidOtgDeviceInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;
import com.valsadex.uirelated.otherabout.valsadexUtil.FileUtil;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 文件名：PhoneBackupDataInstance
 * <p>
 * 描述：获取手机相册数据并区分是否已备份到设备
 */
public class PhoneBackupDataInstance {
    /**
     * Message.what codes sent to the Handler by getmHasBackupDataSize and deleteHasBackupData.
     */
    public static final int ACCEPT_HAS_BACKUP_SIZE = 73;
    public static final int DELETE_HAS_BACKUP = 74;
    /**
     * Static lock guarding singleton creation and serializing the size and delete threads; it is
     * separate from the instance monitor that the synchronized scan methods hold.
     */
    private static Lock mLock = new ReentrantLock();
    /**
     * Set by cancelBackup and reset at the start of getAllPicData; both scans check it before each
     * row.
     */
    public boolean isCancel;//取消接收
    private final String CAMERA = "Camera";
    private List<FileNode> mAllBackupData = new ArrayList<>();
    private List<FileNode> mHasBackupData = new ArrayList<>();
    private List<FileNode> mNoBackupData = new ArrayList<>();
    private LinkedList<FileNode> mNoBackupAlbumList = new LinkedList<>();
    private LinkedList<String> mAlbumList = new LinkedList<>();
    /**
     * Paired videos already merged into a live photo by getAllPicData; acceptVideoFile skips these
     * paths, so pictures must be scanned before videos.
     */
    private Set<String> mMergedPairedVideoPaths = new HashSet<>();
    /**
     * Count of items classified by the latest distinguishBetweenIsBackup, exposed through
     * getmDistinguishNumber.
     */
    private int mDistinguishNumber = 0;
    /**
     * volatile so the loops see a value set by cancelAccept on another thread; it stays true until
     * getAllPicData resets it.
     */
    private volatile boolean isClear = false;
    private String mDeviceRootDir;               //手机备份到设备目录
    private static PhoneBackupDataInstance instance;

    private PhoneBackupDataInstance() {
        isCancel = false;
    }

    /**
     * Creates the instance on first use; the second null check under mLock keeps two racing
     * callers from each creating one.
     */
    public static PhoneBackupDataInstance getInstance() {
        if (instance == null) {
            mLock.lock();
            if (instance == null) {
                instance = new PhoneBackupDataInstance();
            }
            mLock.unlock();
        }
        return instance;
    }

    /**
     * 取消接收
     */
    public void cancelAccept() {
        // Sets isClear, so a scan or compare that is already running stops after its current
        // item, then clears every list once it has stopped.
        isClear = true;
        // Taking the monitor waits for a running synchronized scan or comparison to return, which
        // happens after its current item because isClear is already set, so the lists are not
        // cleared under it.
        synchronized (this) {
            mAllBackupData.clear();
            mHasBackupData.clear();
            mNoBackupData.clear();
            mNoBackupAlbumList.clear();
            mAlbumList.clear();
            mMergedPairedVideoPaths.clear();
            mDistinguishNumber = 0;
            isClear = true;
        }
    }

    /**
     * 获取图片和视频类型文件
     */
    public void getAlbumData(Context context) {
        // Order matters: getAllPicData clears mAllBackupData and records merged paired videos,
        // then acceptVideoFile appends videos while skipping those paths.
        getAllPicData(context);
        acceptVideoFile(context);
    }

    /**
     * 获取图片类型数据
     */
    public synchronized void getAllPicData(Context context) {
        isClear = false;                //设置开始接收状态
        mAllBackupData.clear();         //清空备份图片列表
        isCancel = false;               //重置取消标识
        LivePhotoManager livePhotoManager = LivePhotoManager.getInstance();
        File mergedDir = getLivePhotoMergedDir(context);
        ContentResolver resolver = context.getContentResolver();
        // The LIKE pattern keeps only rows whose file path starts with /storage/emulated/0.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Files.FileColumns.DATA + " LIKE ?", new String[]{"/storage/emulated/0%"}, null);
        while (cursor.moveToNext()) {
            // Stops on cancel or clear; nodes added before this point stay in mAllBackupData.
            if (isCancel || isClear) {
                return;
            }
            FileNode node = new FileNode();
            String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
            if (displayName == null) continue;
            if (displayName.contains("/")) {
                displayName = displayName.substring(displayName.lastIndexOf("/") + 1);
            }
            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            // With device type 4, files under the root directory reported by HidOtgDeviceInstance
            // are left out.
            if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4 &&
                    filePath.startsWith(HidOtgDeviceInstance.getInstance().getRootDirectory())) {
                continue;
            }
            // Extension after the last dot; a name without a dot yields the whole name.
            String strFileType = displayName.substring(displayName.lastIndexOf(".") + 1);
            AdapterType.getFileTypeMarked(strFileType);
            File file = new File(filePath);
            // Rows whose file no longer exists on disk are dropped.
            if (file.exists()) {
                try {
                    LivePhotoDetectResult detectResult = livePhotoManager.detect(filePath);
                    if (detectResult.isLivePhoto()) {
                        // A live photo not in paired format is added as its original file, flagged
                        // as live.
                        if (!detectResult.isPairedFormat()) {
                            LocalConversionUtil.file2FileNode(file, node);
                            node.setmIsLivePhoto(true);
                            mAllBackupData.add(node);
                            continue;
                        }
                        // Paired format: photo and video are merged into a same-named file in the
                        // cache folder. On success the merged file is added and the video's path
                        // recorded, so the video scan skips it. On failure or IOException the
                        // original file is added below as a plain photo.
                        File targetFile = new File(mergedDir, displayName);
                        if (livePhotoManager.backup(filePath, targetFile) && targetFile.exists()) {
                            LocalConversionUtil.file2FileNode(targetFile, node);
                            node.setmIsLivePhoto(true);
                            mAllBackupData.add(node);
                            if (detectResult.getPairedFilePath() != null) {
                                mMergedPairedVideoPaths.add(detectResult.getPairedFilePath());
                            }
                            continue;
                        }
                    }
                } catch (IOException ignored) {
                }
                //非实况图片或合并失败时按原文件添加
                LocalConversionUtil.file2FileNode(file, node);
                mAllBackupData.add(node);
            }
            if (isClear) {          //如果当前为退出接收状态时直接终止该次遍历
                return;
            }
        }
        cursor.close();
    }

    /**
     * Returns the live_photo_merged folder under the app's external cache, creating it if absent;
     * photos from different folders with the same display name map to the same target file here.
     */
    private File getLivePhotoMergedDir(Context context) {
        File mergedDir = new File(context.getExternalCacheDir(), "live_photo_merged");
        if (!mergedDir.exists()) {
            mergedDir.mkdirs();
        }
        return mergedDir;
    }

    /**
     * Appends each existing video to mAllBackupData, skipping merged paired videos, files under
     * the HID root on device type 4, and any path already seen in this call.
     */
    private synchronized void acceptVideoFile(Context context) {
        List<String> paths = new ArrayList<>();
        Uri EXTERNEL_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.ARTIST};
        Cursor cursor = context.getContentResolver().query(EXTERNEL_URI, projection, MediaStore.Files.FileColumns.DATA + " LIKE ?", new String[]{"/storage/emulated/0%"}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (isCancel || isClear) {
                    return;
                }
                String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                File file = new File(filePath);
                if (file.exists()) {
                    if (mMergedPairedVideoPaths.contains(filePath)) {
                        continue;
                    }
                    if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4 &&
                            filePath.startsWith(HidOtgDeviceInstance.getInstance().getRootDirectory())) {
                        continue;
                    }
                    String path = file.getPath();
                    if (paths.contains(path)) {
                        continue;
                    }
                    paths.add(path);
                    FileNode node = new FileNode();
                    LocalConversionUtil.file2FileNode(file, node);
                    mAllBackupData.add(node);
                }
            }
            cursor.close();
        }
    }

    /**
     * 比较手机图片中哪部分的设备存内已备份
     */
    public synchronized void distinguishBetweenIsBackup(Handler handler, String sdcardPath) {
        // Each call rebuilds both result lists and the counter from the current mAllBackupData.
        mHasBackupData.clear();         //清空前次比较结果
        mNoBackupData.clear();          //清空前次比较结果
        mDistinguishNumber = 0;         //比较标识清零
        String devSN;                   //设备序列号
        // Device type 2 reads its serial from UStorageDeviceCommandAPI; other types use the serial
        // stored in FunctionSwitch.
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
            devSN = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
        } else {
            devSN = FunctionSwitch.CURRENT_DEVICE_SN;
        }
        for (Iterator<FileNode> iterator = mAllBackupData.iterator(); iterator.hasNext(); ) {
            FileNode node = iterator.next();
            // This method never resets isClear, so after cancelAccept it classifies nothing until
            // getAllPicData runs again.
            if (isClear) {          //如果当前为退出接收状态时直接终止该次遍历
                break;
            }
            String mFileName = node.getmFileName();
            long time = UtilTools.getPaserTime(node.getmFileTime());
            BackupDataBaseManager mBackupDataBaseManager = DataBaseManager.getInstance().getmBackupDataBaseManager();
            // A record must match serial, file name, size, parsed file time as a string and
            // sdcardPath together; a change in any of them counts as not backed up.
            boolean isHas = mBackupDataBaseManager.isExistBackupRecord(devSN, mFileName, node.getmFileSizeLong(), "" + time, sdcardPath);
            if (isHas) {          //已备份
                mHasBackupData.add(node);
            } else {              //未备份
                mNoBackupData.add(node);
            }
            mDistinguishNumber += 1;
        }
    }

    /**
     * 重组数据
     */
    public synchronized void acceptAlbumBackupData() {
        // mAlbumList and mNoBackupAlbumList stay index-aligned: the path at position i belongs to
        // the album node at position i, since both are always added at the same end. Example:
        // items in Pictures, Camera, Pictures give [Camera, Pictures] after the second item, and
        // the third joins index 1.
        mAlbumList.clear();
        mNoBackupAlbumList.clear();
        for (Iterator<FileNode> iterator = mNoBackupData.iterator(); iterator.hasNext(); ) {
            FileNode node = iterator.next();
            String mParentPath = node.getmParentPath();                  //获取父路径
            if (mAlbumList.contains(mParentPath)) {                      //已包含该父路径
                int index = mAlbumList.indexOf(mParentPath);             //查找得到该父路径的索引
                mNoBackupAlbumList.get(index).getmNoBackupList().add(node);
            } else {                                                     //未包含该父路径
                List<FileNode> list = new ArrayList<>();                 //新的分类集合
                list.add(node);                                          //向新的分类集合中插入初始值
                FileNode albumNode = new FileNode();                     //构造相册文件节点
                albumNode.setmFileDevPath(mParentPath);                  //相册路径
                albumNode.setmFileName(node.getmParentName());           //相册名称
                albumNode.setmNoBackupList(list);                      //相册内部文件结合
                albumNode.setLocal(true);
                // Only the first item from a folder named Camera creates this node; later items
                // join it through the index lookup above.
                if (CAMERA.equals(albumNode.getmFileName())) {
                    albumNode.setmFileIsSelected(true);                  //设置其默认被选中状态
                    mNoBackupAlbumList.addFirst(albumNode);              //相机的相册永远置顶
                    mAlbumList.addFirst(mParentPath);
                } else {
                    mNoBackupAlbumList.addLast(albumNode);               //分类节点
                    mAlbumList.addLast(mParentPath);
                }
            }
        }
    }

    /**
     * 获取已备份数据的总大小
     */
    public void getmHasBackupDataSize(final Handler handler) {
        // Sums the backed-up items' size strings on a new thread and sends the formatted total as
        // ACCEPT_HAS_BACKUP_SIZE; nothing is sent when the handler is null or the list is empty.
        new Thread() {

            @Override
            public void run() {
                mLock.lock();
                if (handler != null && mHasBackupData != null && mHasBackupData.size() > 0) {
                    long hasBackupDataSize = 0;
                    for (int i = 0; i < mHasBackupData.size(); i++) {
                        hasBackupDataSize += Long.parseLong(mHasBackupData.get(i).getmFileSizeLong());
                    }
                    String fileSize = UtilTools.FormetFileSize(hasBackupDataSize + "");
                    Message msg = Message.obtain();
                    msg.obj = fileSize;
                    msg.what = ACCEPT_HAS_BACKUP_SIZE;
                    handler.sendMessage(msg);
                }
                mLock.unlock();
            }
        }.start();
    }

    public void deleteHasBackupData(final Handler handler) {
        new Thread() {

            @Override
            public void run() {
                mLock.lock();
                // Walks a copy so removals from mHasBackupData don't shift the indexes; only nodes
                // whose file was deleted are removed.
                List<FileNode> fileList = new ArrayList<>();
                fileList.addAll(mHasBackupData);
                if (handler != null && fileList.size() > 0) {
                    for (int i = 0; i < fileList.size(); i++) {
                        FileNode fileNode = fileList.get(i);
                        if (FileUtil.deleteFile(fileNode.getmFileDevPath())) {
                            mHasBackupData.remove(fileNode);
                        }
                    }
                    // Sent once after the loop, whether or not every deletion succeeded.
                    handler.sendEmptyMessage(DELETE_HAS_BACKUP);
                }
                mLock.unlock();
            }
        }.start();

    }

    /**
     * 取消备份
     */
    public void cancelBackup() {
        // Only stops the scans; unlike cancelAccept it leaves the lists and isClear as they are.
        this.isCancel = true;
    }

    /**
     * Getters hand out the live lists, so callers see later scans and clears.
     */
    public List<FileNode> getmAllBackupData() {
        return mAllBackupData;
    }

    public List<FileNode> getmHasBackupData() {
        return this.mHasBackupData;
    }

    public List<FileNode> getmNoBackupData() {
        return this.mNoBackupData;
    }

    public int getmDistinguishNumber() {
        return this.mDistinguishNumber;
    }

    public LinkedList<String> getmAlbumList() {
        return this.mAlbumList;
    }

    public LinkedList<FileNode> getmNoBackupAlbumList() {
        return this.mNoBackupAlbumList;
    }

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    public String getmDeviceRootDir() {
        return mDeviceRootDir;
    }

    public void setmDeviceRootDir(String mDeviceRootDir) {
        this.mDeviceRootDir = mDeviceRootDir;
    }

}
