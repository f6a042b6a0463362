/*
 * Wraps the native storage command handle held by the UStorageDeviceModule singleton to list
 * partitions, list, sort and search files on a USB storage device, read single-file metadata, and
 * copy files between the device and local storage or a DocumentFile tree. Each copy writes to a
 * ".temp" name, reports progress through a ProccessPointInfo, checks its cancel flag after each
 * 256 KiB chunk, and replaces the final file by rename only after a clean finish. Search results
 * come from the DLNAManager database rather than the device. The query fields decide whether a
 * search is fetched again, and the list is then cut into the requested page.
 */
package com.renvenix.filemanager.i4seasonfilemanager;

import android.content.ContentResolver;
import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.bean.ProccessPointInfo;
import com.renvenix.filemanager.localfilemanager.LocalFileOpt;
import com.renvenix.filesclassify.DLNAFileDBInfo;
import com.renvenix.filesclassify.DLNAManager;
import com.renvenix.logmanage.LogWD;
import com.renvenix.utils.Constants;
import com.renvenix.utils.FileMimeType;
import com.renvenix.utils.FileUtil;
import com.renvenix.utils.UtilTools;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.StorageDeviceCommand;
import com.jni.UStorageDeviceModule;
import com.jni.UstorageDevice.UstorageSearchInfo;
import com.jnibean.FTATimeInfoBean;
import com.jnibean.VSFileInfoBean;
import com.jnibean.VSFileInfoObject;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ValsadexFileOpt {

    /**
     * Type filter of the last search, compared by isNeedGetAllFileInfo. Starts at the "none" file
     * type and is only changed through saveFileListValue.
     */
    private int dlnaType = Constants.FileClassifiesType.FileTypeWithNone.getFileType();
    /**
     * Source type of the last search, also passed back into isNeedGetAllFileInfo by
     * getFileListForSearchPath, so comparing it with itself there always matches.
     */
    private int sourceType = LocalFileOpt.SourceType.SourceTypeWithNone.getSourceType();
    /**
     * Cached list that the search paging check reads; the listing methods below declare local
     * lists of the same name and do not touch this field.
     */
    private ArrayList<FileInfo> mFileArray = new ArrayList<FileInfo>();
    private DLNAManager mDLNAManager = DLNAManager.getInstance();
    /**
     * Sort type, directory path and search key of the last search, stored by saveFileListValue and
     * compared on the next request to decide whether to fetch again.
     */
    private int sortType;
    private String filePath;
    private String searchKey;
    /**
     * Suffix added to the destination name while a transfer runs; the file is renamed to its real
     * name only after the data is fully copied.
     */
    private String TEMP = ".temp";

    /**
     * Fills the caller's partArray with up to maxPartCount partitions of the given card and
     * returns the native result code unchanged.
     */
    public int getPartInfoList(int cardID, ArrayList<AOADevicePartInfo> partArray, int maxPartCount) {
        StorageDeviceCommand mStorageCommandHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        LogWD.writeMsg(this, 1, "开始获取分区列表--- cardID: " + cardID);
        int ret = mStorageCommandHandle.vsAcceptPartInfoList(cardID, partArray, maxPartCount);
        LogWD.writeMsg(this, 1, "获取分区列表结束--- partArray.size(): " + partArray.size());
        return ret;
    }

    /**
     * Returns every entry of a device directory in the order the native list call gives,
     * converting each bean to a FileInfo. An empty path returns a new empty list without calling
     * the device, and the native result code is ignored.
     */
    public List<FileInfo> getFileListForPath(String filePath) {
        ArrayList<VSFileInfoBean> array = new ArrayList<VSFileInfoBean>();
        List<FileInfo> mFileArray = new ArrayList<FileInfo>();
        if ("".equals(filePath)) {
            return new ArrayList<FileInfo>();
        }
        UStorageDeviceModule.getInstance().gStorageCommandHandle.vsAcceptFileList(filePath, array);
        for (VSFileInfoBean vsFileInfoBean : array) {
            FileInfo fileInfo = new FileInfo();
            LogWD.writeMsg(this, 1, "hasThumb: " + vsFileInfoBean.getmFileThumb());
            UtilTools.changeVSFileInfoBean(fileInfo, vsFileInfoBean);
            mFileArray.add(fileInfo);
        }
        return mFileArray;
    }

    /**
     * Collects directory entries sorted by name descending, starting with a first request from
     * index 0 with count -1. More pages are requested while the last entry received is a
     * directory. Stopping when a file shows up assumes directories come before files in this sort
     * order.
     */
    public List<FileInfo> getFileDirListForPath(String filePath) {
        ArrayList<VSFileInfoBean> array = new ArrayList<VSFileInfoBean>();
        List<FileInfo> mFileArray = new ArrayList<>();
        if ("".equals(filePath)) {
            return new ArrayList<FileInfo>();
        }
        StorageDeviceCommand mStorageCommandHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        // Name-descending order is fixed here and does not depend on any caller setting.
        int fileListSortType = Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType();
        int ret = mStorageCommandHandle.vsSortFileList(filePath, 0, -1, fileListSortType, array);
        for (VSFileInfoBean vsFileInfoBean : array) {
            FileInfo fileInfo = new FileInfo();
            LogWD.writeMsg(this, 1, "hasThumb: " + vsFileInfoBean.getmFileThumb());
            UtilTools.changeVSFileInfoBean(fileInfo, vsFileInfoBean);
            mFileArray.add(fileInfo);
        }
        // Repeats until the native call fails, returns nothing, or its last entry is a file. For
        // example, if the first request gives 50 entries and the 50th is a directory, the next
        // request starts at index 50.
        while (ret == 0 && array.size() != 0 && !array.get(array.size() - 1).ismIsFile()) {
            array.clear();
            // The offset is the number of entries collected so far, so each request continues
            // where the previous one ended.
            ret = mStorageCommandHandle.vsSortFileList(filePath, mFileArray.size(), -1, fileListSortType, array);
            for (VSFileInfoBean vsFileInfoBean : array) {
                FileInfo fileInfo = new FileInfo();
                UtilTools.changeVSFileInfoBean(fileInfo, vsFileInfoBean);
                mFileArray.add(fileInfo);
            }

        }
        return mFileArray;
    }


    /**
     * Fetches one page of a device directory. Entries with a null name or named "$RECYCLE.BIN" are
     * dropped, so a page can hold fewer than count items. An empty path, a missing command handle
     * or a non-zero native result all give an empty list.
     */
    public List<FileInfo> getFileListForPath(String filePath, int start, int count, int sortVal, boolean forceRefresh) {
        ArrayList<VSFileInfoBean> array = new ArrayList<VSFileInfoBean>();
        List<FileInfo> mFileArray = new ArrayList<FileInfo>();
        if ("".equals(filePath)) {
            return new ArrayList<FileInfo>();
        }
        StorageDeviceCommand mStorageCommandHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        LogWD.writeMsg(this, 1, "开始获取文件文件列表--- filePath: " + filePath);
        int ret = 0;
        // Maps the caller's sort value to the code the native sort call expects before it is
        // passed on.
        sortVal = UtilTools.getSortType(sortVal);
        // A count of -1 asks for the whole directory through the unsorted list call, so start and
        // sortVal have no effect in that case.
        if (count == -1) {
            if (null == mStorageCommandHandle) {
                return mFileArray;
            }
            ret = mStorageCommandHandle.vsAcceptFileList(filePath, array);
        } else {
            if (null == mStorageCommandHandle) {
                return mFileArray;
            }
            ret = mStorageCommandHandle.vsSortFileList(filePath, start, count, sortVal, array);
        }
        LogWD.writeMsg(this, 1, "开始获取文件文件列表，结束--- errCode: " + ret + ";size: " + array.size());

        // On failure any partial entries in array are discarded, and the caller cannot tell an
        // error from an empty folder.
        if (ret == 0) {
            for (VSFileInfoBean vsFileInfoBean : array) {
                FileInfo fileInfo = new FileInfo();
                LogWD.writeMsg(this, 1, "hasThumb: " + vsFileInfoBean.getmFileThumb());
                UtilTools.changeVSFileInfoBean(fileInfo, vsFileInfoBean);
                if (fileInfo.getFileName() != null && !fileInfo.getFileName().equals("$RECYCLE.BIN")) {
                    mFileArray.add(fileInfo);
                }
            }


        }

        return mFileArray;
    }


    /**
     * Search is served from the DLNA database. isNeedGetAllFileInfo decides whether to query it
     * again and records the new query values; the result is then cut to the requested page by
     * getFileListForPageBeginIndex.
     */
    public List<FileInfo> getFileListForSearchPath(String filePath, String key, long start, long count, int sortVal, boolean forceRefresh) {
        boolean isNeedGetFile = isNeedGetAllFileInfo(start, count, sourceType, sortVal, filePath, dlnaType, key, forceRefresh);
        List<FileInfo> videoArray = null;
        if (isNeedGetFile) {
            videoArray = getFileListForSearch(key, filePath, sortVal);
        }
        // Paging uses start and count exactly as given; a count of -1 returns the full list.
        videoArray = getFileListForPageBeginIndex(start, count, videoArray);
        return videoArray;
    }


    /**
     * Passes the search straight to the native command handle and returns its result code; the
     * results land in searchInfo.
     */
    public int vsSearch(String key, int fileType, String dirPath, UstorageSearchInfo searchInfo) {
        StorageDeviceCommand mStorageCommandHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        LogWD.writeMsg(this, 1, "搜索文件--- key: " + key + "--- type: " + fileType + "--- path: " + dirPath);
        int ret = mStorageCommandHandle.vsSearch(key, fileType, dirPath, searchInfo);
        LogWD.writeMsg(this, 1, "搜索文件--- ret: " + ret);
        return ret;
    }

    /**
     * Lists device files of one category, one sorted page at a time. The category and sort codes
     * are mapped by UtilTools first, and "$RECYCLE.BIN" and null-named entries are filtered as in
     * the path listing.
     */
    public List<FileInfo> getFileListForType(int type, long start, long count, int sortVal, boolean forceRefresh) {
        ArrayList<VSFileInfoBean> array = new ArrayList<VSFileInfoBean>();
        List<FileInfo> mFileArray = new ArrayList<FileInfo>();
        int ret = 0;
        sortVal = UtilTools.getSortType(sortVal);
        type = UtilTools.getFileType(type);
        // start and count are cast from long to int, so values beyond the int range wrap before
        // they reach the native call.
        ret = UStorageDeviceModule.getInstance().gStorageCommandHandle.vsTypeFileList(type, (int) start, (int) count, sortVal, array);

        if (ret == 0) {
            for (VSFileInfoBean deviceFileInfo : array) {
                FileInfo fileInfo = new FileInfo();
                UtilTools.changeVSFileInfoBean(fileInfo, deviceFileInfo);
                if (fileInfo.getFileName() != null && !fileInfo.getFileName().equals("$RECYCLE.BIN")) {
                    mFileArray.add(fileInfo);
                }
            }
        }
        return mFileArray;
    }


    /**
     * Returns metadata for one device path. On a native error the FileInfo is returned in its
     * default state rather than null, so callers must check its fields.
     */
    public FileInfo getFileInfoForPath(String filePath) {

        // Only one trailing slash is removed: "/a/b/" becomes "/a/b", and a bare "/" becomes an
        // empty string.
        if (filePath.endsWith("/")) {
            filePath = filePath.substring(0, filePath.length() - 1);
        }
        StorageDeviceCommand mStorageCommandHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        VSFileInfoBean vsFileInfoBean = new VSFileInfoBean();
        FileInfo fileInfo = new FileInfo();
        int errCode = mStorageCommandHandle.vsAcceptFileInfo(filePath, vsFileInfoBean);
        LogWD.writeMsg(this, 8, "vsFileInfoBean.ismIsFile()-----" + vsFileInfoBean.ismIsFile());
        // The bean is only converted on success; the log line above reads it either way.
        if (errCode == 0) {
            UtilTools.changeVSFileInfoBean(fileInfo, vsFileInfoBean);
        }

        return fileInfo;
    }


    public int vsGetPartInfo(String filePath, AOADevicePartInfo partInfo) {
        //根据路径获取根目录信息====
        LogWD.writeMsg(this, 8, "根据路径获取根目录信息====path" + filePath);
        // Returns -1 without a native call when the command handle is not yet set; otherwise it
        // returns the native result and fills partInfo.
        StorageDeviceCommand mStorageCommandHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (mStorageCommandHandle == null) {
            return -1;
        }
        int ret = mStorageCommandHandle.vsGetPartInfo(filePath, partInfo);
        LogWD.writeMsg(this, 8, "根据路径获取根目录信息结束====ret" + ret);
        return ret;
    }


    /**
     * 从设备读取文件到本地
     *
     * @param srcfilePath 设备上文件路径
     * @param desfilePath 本地文件路径
     * @param startIndex  读取起始偏移
     * @return 0 成功或已取消, 其他值出错
     */
    public int readFileFromPath(String srcfilePath, String desfilePath, int type, long startIndex, ProccessPointInfo process) {
        // Without a command handle the read cannot start, so -1 is returned before any file is
        // touched.
        StorageDeviceCommand mStorageCommandHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (mStorageCommandHandle == null) {
            return -1;
        }
        LogWD.writeMsg(this, 8, "srcFilePath-----" + srcfilePath + "-------desFilePath" + desfilePath);
        int uploadLengthisready = -1;
        int result;
        int readLean;
        VSFileInfoObject vsFileInfoObject = null;
        VSFileInfoBean vsFileInfoBean;
        File desFile2 = null;
        BufferedOutputStream desBuffOS = null;
        try {

            vsFileInfoObject = new VSFileInfoObject();

            if (!FileUtil.pathIsEmpty(srcfilePath)) {
                VSFileInfoBean openInfoBean = new VSFileInfoBean();
                mStorageCommandHandle.vsAcceptFileInfo(srcfilePath, openInfoBean);
                // The open mode is chosen from the source's thumbnail field: 3 when it is
                // positive, 1 otherwise. Any non-zero open result is reported to the caller as -9.
                uploadLengthisready = mStorageCommandHandle.vsOpenFile(srcfilePath, openInfoBean.getmFileThumb() > 0 ? 3 : 1, vsFileInfoObject);
                LogWD.writeMsg(this, 8, "文件打开-----：" + uploadLengthisready);
                // Returning here leaves nothing to clean up, because no local file or stream
                // exists yet.
                if (uploadLengthisready != 0) {
                    return -9;
                }
            }

            vsFileInfoBean = new VSFileInfoBean();
            // Size is read separately after opening. It becomes the denominator of the progress
            // percentage, and its modify time is reused later for the local file.
            mStorageCommandHandle.vsAcceptFileInfo(srcfilePath, vsFileInfoBean);
            long totalSize = vsFileInfoBean.getmFileSize();
            process.setFileSize(totalSize);
            LogWD.writeMsg(this, 8, "文件大小-----" + totalSize);

            // Data goes to desfilePath + ".temp", and missing parent folders are created first, so
            // a partial copy never takes the final name.
            File desFile = new File(desfilePath + TEMP);
            if (!desFile.exists()) {
                desFile.getParentFile().mkdirs();
                desFile.createNewFile();
            }

            // When startIndex is above 0, the temp file is opened in append mode so bytes from an
            // earlier run are kept, and the device is seeked to the same offset below.
            desBuffOS = new BufferedOutputStream(new FileOutputStream(desFile, startIndex > 0));

            //文件seek
            uploadLengthisready = (int) mStorageCommandHandle.vsSeekFile(vsFileInfoObject, startIndex);
            // A negative seek result is returned as-is after closing both the local stream and the
            // device file.
            LogWD.writeMsg(this, 8, "文件偏移-----：" + uploadLengthisready);
            if (uploadLengthisready < 0) {
                closeQuietly(desBuffOS);
                mStorageCommandHandle.vsCloseFile(vsFileInfoObject);
                return uploadLengthisready;
            }

            // Reads 262144 bytes (256 KiB) per native call; a read of 0 or less ends the loop.
            byte[] buffer = new byte[262144];
            long countAll = 0;
            // countAll counts only bytes read in this call, not startIndex. So on a resumed copy
            // the progress percentage reflects this session's bytes against the full file size.
            while ((readLean = mStorageCommandHandle.vsReadFile(vsFileInfoObject, buffer, buffer.length)) > 0) {
                LogWD.writeMsg(this, 8, "文件读-----：" + readLean);
                desBuffOS.write(buffer, 0, readLean);
                countAll += readLean;
                process.setCurSize(countAll);
                int process_value = UtilTools.getProcess(countAll, totalSize);
                process.setProcess(process_value);
                // Reading stops once progress reaches 100 percent even if the device would return
                // more. Cancel is checked only after a chunk has been written.
                if (process_value >= 100) {
                    break;
                }
                if (process.getIsCancel()) {
                    break;
                }
            }
            // A cancel returns 0 and keeps the temp file, so a later call with a non-zero
            // startIndex can append to it.
            if (process.getIsCancel()) {
                desBuffOS.close();
                uploadLengthisready = mStorageCommandHandle.vsCloseFile(vsFileInfoObject);
                LogWD.writeMsg(this, 8, "文件关闭-----：" + uploadLengthisready);
                return 0;
            }
            result = 0;
            // A negative read deletes the partial temp file and gives -1; a final read of 0,
            // including on an empty source, counts as success.
            if (readLean < 0) {
                closeQuietly(desBuffOS);
                mStorageCommandHandle.vsCloseFile(vsFileInfoObject);
                desFile.delete();
                result = -1;
            } else {
                // Any existing destination is deleted first so the rename below has a free name to
                // move into.
                desFile2 = new File(desfilePath);
                if (desFile2.exists()) {
                    desFile2.delete();
                }
                // The temp file is renamed before its stream is closed; progress is set to 100
                // only if the rename succeeded.
                boolean isSuccess = desFile.renameTo(desFile2);
                desBuffOS.close();
                uploadLengthisready = mStorageCommandHandle.vsCloseFile(vsFileInfoObject);
                LogWD.writeMsg(this, 8, "文件关闭-----：" + uploadLengthisready);
                if (isSuccess) {
                    process.setProcess(100);
                } else {
                    // When the rename fails, the result becomes the device close code, which can
                    // be 0 even though the final file was not created.
                    result = uploadLengthisready;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(desBuffOS);
            if (vsFileInfoObject != null) {
                mStorageCommandHandle.vsCloseFile(vsFileInfoObject);
            }
            return -1;
        } catch (OutOfMemoryError e3) {
            e3.printStackTrace();
            return -1;
        } catch (StackOverflowError e4) {
            e4.printStackTrace();
            return uploadLengthisready;
        }

        try {
            // 读取失败时不设置修改时间
            if (desFile2 != null) {
                // The device time is in seconds and File.setLastModified takes milliseconds, so
                // 1000 seconds becomes 1,000,000 ms. desFile2 stays null after a read error, so
                // the time is only set on the success path.
                long fileTime = vsFileInfoBean.getmFileTime().getmModifyTime();
                fileTime = fileTime * 1000;
                boolean isSetTime = desFile2.setLastModified(fileTime);
                LogWD.writeMsg(this, 8, "时间-----" + isSetTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } catch (OutOfMemoryError e3) {
            e3.printStackTrace();
            return -1;
        } catch (StackOverflowError e4) {
            e4.printStackTrace();
            return result;
        }
        try {
            // Drops the reference to the native file object and requests a collection. A failure
            // here turns the whole result into -1.
            vsFileInfoObject.getmFileObjectArr();
            vsFileInfoObject = null;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } catch (OutOfMemoryError e3) {
            e3.printStackTrace();
            return -1;
        } catch (StackOverflowError e4) {
            e4.printStackTrace();
            return result;
        }
        return result;
    }


    /**
     * Copies a device file into a DocumentFile tree on the external SD card. It follows the same
     * open, seek, chunked read, temp-then-rename order as readFileFromPath, but resolves the
     * destination by walking DocumentFile folders and writes through a ContentResolver stream.
     */
    public int readFileFromPath2ExtendSD(DocumentFile documentFile, Context context, String srcfilePath, String desFilePath, int mode, long startIndex, ProccessPointInfo processPointInfo) {
        int uploadLengthisready = -1;
        int readLean;
        StorageDeviceCommand mStorageCommandHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (mStorageCommandHandle == null) {
            return -1;
        }
        LogWD.writeMsg(this, 8, "srcFilePath-----" + srcfilePath + "-------desFilePath" + desFilePath);
        VSFileInfoObject vsFileInfoObject = new VSFileInfoObject();
        if (!FileUtil.pathIsEmpty(srcfilePath)) {
            // Unlike readFileFromPath, the source is always opened in mode 1, and a non-zero
            // result returns -9. The open happens before the try, so the later catch blocks do not
            // cover it.
            uploadLengthisready = mStorageCommandHandle.vsOpenFile(srcfilePath, 1, vsFileInfoObject);
            LogWD.writeMsg(this, 8, "文件打开-----：" + uploadLengthisready);
            if (uploadLengthisready != 0) {
                return -9;
            }
        }
        VSFileInfoBean vsFileInfoBean = new VSFileInfoBean();
        mStorageCommandHandle.vsAcceptFileInfo(srcfilePath, vsFileInfoBean);
        long totalSize = vsFileInfoBean.getmFileSize();
        processPointInfo.setFileSize(totalSize);
        LogWD.writeMsg(this, 8, "文件大小-----" + totalSize);


        OutputStream desBuffOS = null;
        try {
            // desFilePath must begin with Constants.EXTENDSD_PATH; the rest is split on "/". For
            // example, prefix + "/Music/a.mp3" gives the segments "", "Music", "a.mp3".
            String shortPath = desFilePath.substring(Constants.EXTENDSD_PATH.length());
            String[] desFileFolder = shortPath.split("/");
            DocumentFile tempFolder = documentFile;
            // For the example above, the walk skips "", finds or creates the folder "Music", then
            // finds "a.mp3.temp" or creates it with the MIME type for "a.mp3". tempFolder ends
            // pointing at that temp file.
            for (int i = 0; i < desFileFolder.length; i++) {
                String subStr = desFileFolder[i];
                boolean isLastSegment = i == desFileFolder.length - 1;
                // Empty segments (the leading "/") are skipped. Existing folders are reused and
                // missing ones are created. The last segment is written to a file named
                // segment + ".temp", with its MIME type taken from the name.
                if (subStr.isEmpty()) {
                    continue;
                }
                DocumentFile subDocFile = tempFolder.findFile(isLastSegment ? subStr + TEMP : subStr);
                if (subDocFile != null) {
                    tempFolder = subDocFile;
                    continue;
                } else if (isLastSegment) {
                    String mineStr = FileMimeType.getMIMEType(subStr);
                    tempFolder = tempFolder.createFile(mineStr, subStr + TEMP);
                } else {
                    tempFolder = tempFolder.createDirectory(subStr);
                }
                // createFile or createDirectory can return null; the device file is then closed
                // and -1 returned before any data is copied.
                if (tempFolder == null) {
                    mStorageCommandHandle.vsCloseFile(vsFileInfoObject);
                    return -1;
                }
            }


            ContentResolver cr = context.getContentResolver();
            // The output stream is opened on the temp document's URI; it has no append option
            // here, even when startIndex is above 0.
            desBuffOS = cr.openOutputStream(tempFolder.getUri()); //得到输出流


            //设置偏移
            uploadLengthisready = (int) mStorageCommandHandle.vsSeekFile(vsFileInfoObject, startIndex);
            // A negative seek closes the stream and device file and returns the seek code.
            LogWD.writeMsg(this, 8, "文件偏移-----：" + uploadLengthisready);
            if (uploadLengthisready < 0) {
                closeQuietly(desBuffOS);
                mStorageCommandHandle.vsCloseFile(vsFileInfoObject);
                return uploadLengthisready;
            }
            long countAll = 0;
            byte[] buffer = new byte[262144];
            while ((readLean = mStorageCommandHandle.vsReadFile(vsFileInfoObject, buffer, buffer.length)) > 0) {
                LogWD.writeMsg(this, 8, "文件读-----：" + readLean);
                desBuffOS.write(buffer, 0, readLean);
                countAll += readLean;
                processPointInfo.setCurSize(countAll);
                int process = UtilTools.getProcess(countAll, totalSize);
                processPointInfo.setProcess(process);
                if (processPointInfo.getIsCancel()) {
                    break;
                }
            }
            // Unlike the local read, a cancel here deletes the temp document before returning 0,
            // so the copy cannot be resumed from it.
            if (processPointInfo.getIsCancel()) {
                tempFolder.delete();
                desBuffOS.close();
                uploadLengthisready = mStorageCommandHandle.vsCloseFile(vsFileInfoObject);
                LogWD.writeMsg(this, 8, "文件关闭-----：" + uploadLengthisready);
                return 0;
            }
            // A negative read sets the result to -1, closes both ends and deletes the temp
            // document.
            if (readLean < 0) {
                uploadLengthisready = -1;
                closeQuietly(desBuffOS);
                mStorageCommandHandle.vsCloseFile(vsFileInfoObject);
                tempFolder.delete();

            } else {
                // The last path segment is the real file name. A sibling with that name is deleted
                // before the temp document is renamed to it.
                String desStr = desFileFolder[desFileFolder.length - 1];
                DocumentFile oldFile = tempFolder.getParentFile().findFile(desStr);
                if (oldFile != null) {
                    oldFile.delete();
                }
                // Success sets progress to 100 and the result to 0. If the rename fails, the
                // result stays at the device close code.
                boolean isSuccess = tempFolder.renameTo(desStr);
                desBuffOS.close();
                uploadLengthisready = mStorageCommandHandle.vsCloseFile(vsFileInfoObject);
                LogWD.writeMsg(this, 8, "文件关闭-----：" + uploadLengthisready);
                if (isSuccess) {
                    processPointInfo.setProcess(100);
                    uploadLengthisready = 0;
                }
            }

            // Drops the native file object reference. An OutOfMemoryError or StackOverflowError is
            // only printed, and the method falls through to return the current code.
            vsFileInfoObject.getmFileObjectArr();
            vsFileInfoObject = null;
            System.gc();


        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(desBuffOS);
            if (vsFileInfoObject != null) {
                mStorageCommandHandle.vsCloseFile(vsFileInfoObject);
            }
            return -1;
        } catch (OutOfMemoryError e3) {
            e3.printStackTrace();
        } catch (StackOverflowError e4) {
            e4.printStackTrace();
        }

        return uploadLengthisready;
    }


    /**
     * 向USB存储卡中写一个文件
     *
     * @param srcFilePath 本地文件路径
     * @param desFilePath 设备上文件路径
     * @param fileOffset  写入起始偏移
     * @return 0 成功或已取消, 其他值出错
     */
    public int writeFileFromPath(String srcFilePath, String desFilePath, int mode, long fileOffset, ProccessPointInfo processPointInfo) {

        // Uploads a local file to the device through a ".temp" name and then renames it. The
        // result starts at -1 and becomes 0 only after a successful rename or a cancel.
        StorageDeviceCommand mStorageCommandHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        int errorCode = -1;
        FileInputStream desBuffIS = null;
        if (mStorageCommandHandle == null) {
            return -1;
        }
        try {
            File srcFile = new File(srcFilePath);
            LogWD.writeMsg(this, 8, "文件是否存在");
            // A missing local source returns -9, the same code the read methods use for an open
            // failure.
            if (!srcFile.exists()) {
                return -9;
            }
            LogWD.writeMsg(this, 8, "愿闻件存在 size: " + srcFile.length());
            long totalSize = srcFile.length();
            processPointInfo.setFileSize(totalSize);
            desBuffIS = new FileInputStream(srcFile);

            VSFileInfoBean fileBean = new VSFileInfoBean();

            LogWD.writeMsg(this, 8, "获取文件信息 ");
            // A leftover entry at the temp name is detected by a non-null name in the returned
            // bean. It is removed with the delete call matching its kind, so the create below
            // starts from nothing.
            int ret = mStorageCommandHandle.vsAcceptFileInfo(desFilePath + TEMP, fileBean);
            LogWD.writeMsg(this, 8, "获取文件信息 errCode: " + ret);

            if (fileBean.getmFileName() == null) {
                LogWD.writeMsg(this, 8, "获取文件信息 文件不存在: ");
            } else {
                LogWD.writeMsg(this, 8, "获取文件信息 文件存在: ");
                if (fileBean.ismIsFile()) {
                    mStorageCommandHandle.vsDeleteFile(desFilePath + TEMP);
                } else {
                    mStorageCommandHandle.vsDeleteDir(desFilePath + TEMP);
                }
            }
            FTATimeInfoBean timeBean = new FTATimeInfoBean();
            // The device file gets the local modify time in seconds, used for both its create and
            // modify times; File.lastModified gives milliseconds, hence the division by 1000.
            timeBean.setmModifyTime(srcFile.lastModified() / 1000);
            timeBean.setmCreateTime(srcFile.lastModified() / 1000);
            ret = mStorageCommandHandle.vsCreateFile(desFilePath + TEMP, timeBean);
            LogWD.writeMsg(this, 8, "创建文件 errCode: " + ret);
            if (ret != 0) {
                closeQuietly(desBuffIS);
                return ret;
            }
            VSFileInfoObject vsFileInfoObject = new VSFileInfoObject();
            // The temp file is opened in mode 2; a non-zero open result is returned directly after
            // closing the local stream.
            ret = mStorageCommandHandle.vsOpenFile(desFilePath + TEMP, 2, vsFileInfoObject);
            if (ret != 0) {
                closeQuietly(desBuffIS);
                return ret;
            }
            LogWD.writeMsg(this, 8, "打开文件 ret: " + ret);
            // The device file is seeked and the local stream skipped by the same fileOffset, so
            // both sides start at the same byte.
            ret = (int) mStorageCommandHandle.vsSeekFile(vsFileInfoObject, fileOffset);
            if (ret < 0) {
                LogWD.writeMsg(this, 8, "seek error ret: " + ret);
                closeQuietly(desBuffIS);
                mStorageCommandHandle.vsCloseFile(vsFileInfoObject);
                return ret;
            }
            desBuffIS.skip(fileOffset);

            int readLean;
            long countAll = 0;
            byte[] buffer = new byte[262144];
            while ((readLean = desBuffIS.read(buffer, 0, buffer.length)) != -1) {
                LogWD.writeMsg(this, 8, "上传文件结束 readLean: " + readLean);
                // The count written is taken from the native return value; a negative value stops
                // the loop, and the error check below sees it.
                ret = mStorageCommandHandle.vsWriteFile(vsFileInfoObject, buffer, readLean);
                LogWD.writeMsg(this, 8, "写 ret: " + ret);
                if (ret < 0) {
                    LogWD.writeMsg(this, 8, "写出错 ret: " + ret);
                    break;
                }
                // Progress adds the bytes the device reports as written, not the bytes read, so a
                // short write shows as less progress.
                countAll += ret;
                processPointInfo.setCurSize(countAll);
                int process = UtilTools.getProcess(countAll, totalSize);
                processPointInfo.setProcess(process);
                if (processPointInfo.getIsCancel()) {
                    break;
                }
            }
            LogWD.writeMsg(this, 8, "上传文件结束 ret: " + ret);

            LogWD.writeMsg(this, 8, "上传文件结束 readLean: " + readLean);

            desBuffIS.close();
            mStorageCommandHandle.vsCloseFile(vsFileInfoObject);

            // A cancel returns 0 and leaves the ".temp" file on the device.
            if (processPointInfo.getIsCancel()) {
                return 0;
            }

            // ret holds the last write result. For an empty local file the loop never runs, so ret
            // keeps the non-negative seek result and the empty temp file is still renamed into
            // place.
            if (ret < 0) {
                LogWD.writeMsg(this, 8, "上传文件出错结束 ret: " + ret);
                errorCode = -1;
            } else {
                // An existing destination is deleted first. If that delete fails, -1 is returned
                // and the temp file stays under its temp name.
                if (UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(desFilePath)) {
                    int deleteRet = mStorageCommandHandle.vsDeleteFile(desFilePath);
                    LogWD.writeMsg(this, 8, "上传文件 删除 deleteFile: " + deleteRet);
                    if (deleteRet != 0) {
                        return -1;
                    }
                }
                errorCode = -1;
                // Only a rename result of 0 makes the method return 0 and marks progress 100.
                int renameRet = mStorageCommandHandle.vsRenameFile(desFilePath + TEMP, desFilePath);
                LogWD.writeMsg(this, 8, "上传文件 重命名 renameFile: " + renameRet);
                if (renameRet == 0) {
                    processPointInfo.setProcess(100);
                    errorCode = 0;
                }
            }
        } catch (Exception e) {
            // Any exception is logged and returns -1, because errorCode is only set to 0 after a
            // successful rename.
            LogWD.writeMsg(e);
            e.printStackTrace();
            closeQuietly(desBuffIS);
        }
        LogWD.writeMsg(this, 8, "返回 ret: " + errorCode);
        return errorCode;
    }

    /**
     * Closes the stream if it is not null and only prints a failure, so cleanup on an error path
     * cannot throw over the original error code.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -----------------------------------dlna start
    private List<FileInfo> getAllFileListForType(int type, int sortVal) {
        // Reads one category of files from the DLNA database in the given sort order and converts
        // the rows to FileInfo.
        List<DLNAFileDBInfo> dbList = mDLNAManager.getDlnaFileList(type, sortVal);
        return changeDBFileInfoToISFileInfo(dbList);
    }

    /**
     * Builds a new FileInfo for each database row, keeping the row order.
     */
    private List<FileInfo> changeDBFileInfoToISFileInfo(List<DLNAFileDBInfo> dbList) {
        List<FileInfo> mList = new ArrayList<>();
        for (int i = 0; i < dbList.size(); i++) {
            DLNAFileDBInfo dbInfo = dbList.get(i);
            FileInfo isList = new FileInfo();
            isList.setFileInfoValueForDBFileInfo(dbInfo);
            mList.add(isList);
        }
        return mList;
    }


    /**
     * Returns one page of allList. With count -1 the same list object is returned whole; otherwise
     * a subList view backed by allList is returned, not a copy.
     */
    private List<FileInfo> getFileListForPageBeginIndex(long start, long count, List<FileInfo> allList) {
        List<FileInfo> cuList = new ArrayList<>();
        if (count == -1) {
            return allList;
        }
        // A negative start is treated as 0, so the page begins at the first item.
        if (start <= 0) {
            start = 0;
        }
        // Size 25, start 20, count 10 gives length 5 and items 20 to 24. Start 30 gives length -5
        // and an empty list.
        long length = allList.size() - start;
        if (length < 1) {
            return cuList;
        }
        if (length > count) {
            length = count;
        }
        int startCount = (int) start;
        int lengthCount = (int) length;
        cuList = allList.subList(startCount, startCount + lengthCount);
        return cuList;
    }

    /**
     * Searches the DLNA database for key under dirPath and converts the matching rows.
     */
    private List<FileInfo> getFileListForSearch(String key, String dirPath, int fileType) {
        List<com.renvenix.filesclassify.DLNAFileDBInfo> dbList = mDLNAManager.getSearchFileList(key, dirPath, fileType);
        return changeDBFileInfoToISFileInfo(dbList);
    }


    //判断条件
    private boolean isNeedGetAllFileInfo(long start, long count, int sourceType, int sortType, String filePath, int dlnaType, String filterStr, boolean forceRefresh) {
        // Returns whether the search list must be fetched again. A new fetch is the default, and
        // when one is needed the new query values are stored first, so the next call compares
        // against them.
        boolean isNeedGet = true;
        // Reuse is only considered when the cached list has entries, no refresh is forced, and the
        // request is for a later page (start is not 0).
        if (mFileArray.size() != 0 && !forceRefresh) {//有数据, 不强制刷新
            if (start != 0) {//不是首项 有数据中请求更多
                // The stored source type, sort type, path, DLNA type and search key are each
                // compared with the new arguments; only when every check passes is the fetch
                // skipped.
                if (this.sourceType == sourceType && this.sortType != sortType
                        && (this.sourceType != sourceType || this.filePath.equals(filePath))) {
                    if ((this.sourceType != sourceType || this.dlnaType == dlnaType)
                            && (this.sourceType != sourceType || this.searchKey.equals(filterStr))) {
                        isNeedGet = false;
                    }
                }
            }
        }
        if (isNeedGet) {
            saveFileListValue(sourceType, sortType, filePath, dlnaType, filterStr);
        }
        return isNeedGet;
    }

    /**
     * Records the query that the next isNeedGetAllFileInfo call compares against.
     */
    private void saveFileListValue(int sourceType, int sortType, String filePath, int dlnaType, String searchKey) {
        this.sourceType = sourceType;
        this.sortType = sortType;
        this.filePath = filePath;
        this.dlnaType = dlnaType;
        this.searchKey = searchKey;
    }
    // -----------------------------------dlna end

}
