/*
 * Keeps a local database of media file records in step with the files behind a file-manager
 * protocol object, and serves sorted, paged or searched lists from it. It runs as one shared
 * instance: setContext must come before initFileClassify, which builds the DAO from the stored
 * context and registers a receiver for create, delete, rename and copy broadcasts. Each broadcast
 * becomes an insert, update or delete on the DAO. The list and search methods write sort and type
 * settings into public DAO fields before querying, so those settings persist until the next call.
 * asynScanlValsadexDevice rescans on a background thread and drops records for files that no
 * longer exist.
 */
package com.renvenix.filesclassify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.renvenix.bean.FileInfo;
import com.renvenix.filemanager.IFileMangerProtol;
import com.renvenix.utils.Constants;

import java.util.List;

public class DLNAManager {
    private static DLNAManager dlnaManager;
    /**
     * Supplies file metadata, existence checks, the device serial and scanning; stays null if
     * initFileClassify gets null.
     */
    private IFileMangerProtol mFileManager;
    /**
     * Holds the sort field, sort order, type filter, total and device UUID that the methods below
     * set before each query.
     */
    private DLNAFileDao mDlnaDao;
    private Context mContext;
    private static final String ACTION_CREATE_FILE = "com.i4seasons.action.ACTION_CREATE_FILE";
    private static final String ACTION_COPY_FILE = "com.i4seasons.action.ACTION_COPY_FILE";
    private static final String ACTION_DELETE_FILE = "com.i4seasons.action.ACTION_DELETE_FILE";
    private static final String ACTION_RENAME_FILE = "com.i4seasons.action.ACTION_RENAME_FILE";

    private static final String TAG = "DLNAManager";

    /**
     * Registered without a handler, so onReceive runs on the main thread and the DAO work in the
     * handlers runs there too.
     */
    private BroadcastReceiver dataBaseReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(ACTION_CREATE_FILE))
                handleCreateFileNotification(intent);
            else if(action.equals(ACTION_DELETE_FILE))
                handleDeleteFileNotification(intent);
            else if(action.equals(ACTION_RENAME_FILE))
                handleMoveFileNotification(intent);
            else if(action.equals(ACTION_COPY_FILE))
                handleCopyFileNotification(intent);

        }
    };

    /**
     * Lazily creates the single instance; the second null check inside the lock keeps two threads
     * from each building one.
     */
    public static DLNAManager getInstance() {
        if (dlnaManager == null) {
            synchronized (DLNAManager.class) {
                if (dlnaManager == null) {
                    dlnaManager = new DLNAManager();
                }
            }
        }

        return dlnaManager;
    }

    private DLNAManager() { }
    
    /**
     * mContext must already be set, because both the DAO and the receiver registration use it.
     * With a null manager the DAO is still created, but the handler init, UUID update and receiver
     * registration are skipped.
     */
    public void initFileClassify(IFileMangerProtol fileManger) {
        mDlnaDao = new DLNAFileDao(mContext);
        this.mFileManager = fileManger;
        if (fileManger == null) {
            return;
        }

        mFileManager.initFileClassifyHandler();

        // The device serial becomes the DAO's device UUID, unless it is empty or unchanged.
        updateDeviceUUID(mFileManager.getDevicesSN());

        registDataBaseReceiver();

    }

    private void registDataBaseReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CREATE_FILE);
        intentFilter.addAction(ACTION_DELETE_FILE);
        intentFilter.addAction(ACTION_RENAME_FILE);
        intentFilter.addAction(ACTION_COPY_FILE);
        // From API 33 the context call takes the export flag directly; below that, ContextCompat
        // applies the same flag. Either way the receiver is not exported, so other apps cannot
        // deliver these actions to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(dataBaseReciver,intentFilter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(mContext, dataBaseReciver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * The uuid must not be null; an empty string leaves the stored UUID untouched.
     */
    public void updateDeviceUUID(String uuid) {
        Log.d("DLNAManager", "updateDeviceUUID " + uuid);
        if (uuid.length() == 0)
            return;
        if (mDlnaDao.deviceUUID.equals(uuid)) {
            return;
        }

        mDlnaDao.deviceUUID = uuid;
    }

    /**
     * Directory events are ignored. A file whose info has no name, or whose path contains
     * ".Thumbs", is not recorded. Any other file is inserted or updated through
     * addRecordWithFileInfo.
     */
    public void handleCreateFileNotification(Intent intent) {
        String filePath = intent.getStringExtra("filePath");
        boolean isDir = intent.getBooleanExtra("isDir",false);
        if (isDir)
            return;
        
        FileInfo info = mFileManager.getFileInfoForPath(filePath);
        if(info.getFileName() != null) {
            if (!info.getFilePath().contains(".Thumbs"))
                DLNAManager.getInstance().addRecordWithFileInfo(info);
        }

    }

    /**
     * Only file records are removed; a deleted directory leaves the records of its children in
     * place.
     */
    public void handleDeleteFileNotification(Intent intent) {
        String filePath = intent.getStringExtra("filePath");
        boolean isDir = intent.getBooleanExtra("isDir",false);
        if (isDir)
            return;

        mDlnaDao.removeRecordForFilePath(filePath);
    }

    /**
     * A rename or move is handled as a removal of the old path followed by an insert or update at
     * the new path. It is skipped for directories and when either path contains ".Thumbs".
     */
    public void handleMoveFileNotification(Intent intent) {
        boolean isDir = intent.getBooleanExtra("isDir",false);
        String srcPath = intent.getStringExtra("srcPath");
        String desPath = intent.getStringExtra("desPath");
        if (isDir || srcPath.contains(".Thumbs") || desPath.contains(".Thumbs"))
            return;

        mDlnaDao.removeRecordForFilePath(srcPath);
        FileInfo info = mFileManager.getFileInfoForPath(desPath);
        List<DLNAFileDBInfo> listInfo = mDlnaDao.queryFile(desPath);
        // Both a null and an empty query result mean no row exists yet for the destination, so a
        // new one is added; otherwise the existing row is updated.
        if(listInfo != null) {
            if (listInfo.size() != 0) {
                updateRecordForFilePath(desPath,info);
            } else {
                mDlnaDao.addRecordWithFileInfo(info);
            }
        } else {
            mDlnaDao.addRecordWithFileInfo(info);
        }
    }

    /**
     * Unlike a move, the source record is kept and no ".Thumbs" filter applies. The destination is
     * inserted or updated by the same rules as in handleMoveFileNotification.
     */
    public void handleCopyFileNotification(Intent intent) {
        boolean isDir = intent.getBooleanExtra("isDir",false);
        String srcPath = intent.getStringExtra("srcPath");
        String desPath = intent.getStringExtra("desPath");
        if (isDir)
            return;
        FileInfo info = mFileManager.getFileInfoForPath(desPath);
        List<DLNAFileDBInfo> listInfo = mDlnaDao.queryFile(desPath);
        if(listInfo != null) {
            if (listInfo.size() != 0) {
                updateRecordForFilePath(desPath,info);
            } else {
                mDlnaDao.addRecordWithFileInfo(info);
            }
        } else {
            mDlnaDao.addRecordWithFileInfo(info);
        }
    }

    /**
     * Paged query: returns up to requestCount records starting at startIndex, filtered by dlnaType
     * and ordered according to orderBy. The given total is stored on the DAO only after the query
     * has run.
     */
    public List<DLNAFileDBInfo> getDlnaFileList(int dlnaType, int startIndex, int requestCount,String orderBy,int total) {
        mDlnaDao.dlnaType = dlnaType;
        List<DLNAFileDBInfo> dlnaFileList;
        // orderBy is "<direction>:<field>", e.g. "+dc:date"
        if (orderBy.contains(":")) {
            // "+dc:date" splits into ["+dc", "date"], giving ascending order by time; "-dc:title"
            // gives descending order by name. A field other than date, title or suffix leaves the
            // previous sort field in place.
            String[] orderByvalues = orderBy.split(":");
            // A value such as "+dc:" splits to a single element, because trailing empty strings
            // are dropped. It then keeps both the sort field and the order from the previous call.
            if (orderByvalues.length >= 2) {
                if (orderByvalues[0].equals("+dc"))
                    mDlnaDao.sortOrder = DLNAFileDao.SortOrderASC;
                else
                    mDlnaDao.sortOrder = DLNAFileDao.SortOrderDESC;

                if(orderByvalues[1].equals("date"))
                    mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileTimeKey;
                else if (orderByvalues[1].equals("title"))
                    mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileNameKey;
                else if (orderByvalues[1].equals("suffix"))
                    mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileTypeKey;
            }
        } else {
            // Without a colon the list falls back to name, descending.
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderDESC;
        }

        dlnaFileList = mDlnaDao.getDlnaFileDBInfoListWithStartIndex(startIndex,requestCount);
        mDlnaDao.total = total;

        return dlnaFileList;
    }

    /**
     * Returns the full list for dlnaType with no paging. Each known sort type sets a field and a
     * direction, and any unknown value falls back to name, ascending.
     */
    public List<DLNAFileDBInfo> getDlnaFileList(int dlnaType, int sortType) {
        mDlnaDao.dlnaType = dlnaType;
        List<DLNAFileDBInfo> dlnaFileList;

        if (sortType == Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType()) {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderASC;
        } else if(sortType == Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType()) {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderDESC;
        } else if(sortType == Constants.FileListSortType.FileListSortTypeWithTimeAscending.getSortType()) {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileTimeKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderASC;
        } else if(sortType == Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType()) {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileTimeKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderDESC;
        } else if(sortType == Constants.FileListSortType.FileListSortTypeWithTypeAscending.getSortType()) {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileTypeKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderASC;
        } else if(sortType == Constants.FileListSortType.FileListSortTypeWithTypeDescending.getSortType()) {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileTypeKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderDESC;
        } else if(sortType == Constants.FileListSortType.FileListSortTypeWithSizeAscending.getSortType()) {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderASC;
        } else if(sortType == Constants.FileListSortType.FileListSortTypeWithSizeDescending.getSortType()) {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderDESC;
        } else {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderASC;
        }

        dlnaFileList = mDlnaDao.getDlnaFileDBInfoList();



        return dlnaFileList;
    }

    /**
     * Sets the DAO sort settings the same way as the unpaged list, but does not touch dlnaType.
     * The raw sortType is also passed on to the DAO's search.
     */
    public List<DLNAFileDBInfo> getSearchFileList(String searchWord,String type,int sortType) {
        List<DLNAFileDBInfo> searchFileList;
        if (sortType == Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType()) {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderASC;
        } else if(sortType == Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType()) {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderDESC;
        } else if(sortType == Constants.FileListSortType.FileListSortTypeWithTimeAscending.getSortType()) {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileTimeKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderASC;
        } else if(sortType == Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType()) {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileTimeKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderDESC;
        } else if(sortType == Constants.FileListSortType.FileListSortTypeWithTypeAscending.getSortType()) {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileTypeKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderASC;
        } else if(sortType == Constants.FileListSortType.FileListSortTypeWithTypeDescending.getSortType()) {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileTypeKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderDESC;
        } else if(sortType == Constants.FileListSortType.FileListSortTypeWithSizeAscending.getSortType()) {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderASC;
        } else if(sortType == Constants.FileListSortType.FileListSortTypeWithSizeDescending.getSortType()) {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderDESC;
        } else {
            mDlnaDao.sortFiled = DLNAFileDao.DLNADBFileNameKey;
            mDlnaDao.sortOrder = DLNAFileDao.SortOrderASC;
        }

        searchFileList = mDlnaDao.getSearchDBInfoList(searchWord,type,sortType);

        return  searchFileList;
    }

    /**
     * Thin pass-through, also used by the background scan to drop stale records.
     */
    public void removeRecordWithFilePath(String filePath) {
        mDlnaDao.removeRecordForFilePath(filePath);
    }

    /**
     * Removes the records tied to the given device id, as decided by the DAO.
     */
    public void removeAllRecordInfo(String deviceId){
        mDlnaDao.removeAllRecordInfo(deviceId);
    }

    /**
     * Upsert keyed by file path: an existing row is updated in place, otherwise a new row is
     * added. This keeps a path from being stored twice when a file is created again.
     */
    public void addRecordWithFileInfo(FileInfo info) {
        List<DLNAFileDBInfo> listInfo = mDlnaDao.queryFile(info.getFilePath());
        if(listInfo != null) {
            if (listInfo.size() != 0) {
                updateRecordForFilePath(info.getFilePath(),info);
            } else {
                mDlnaDao.addRecordWithFileInfo(info);
            }
        } else {
            mDlnaDao.addRecordWithFileInfo(info);
        }
    }

    public void updateRecordForFilePath(String filePath,FileInfo info) {
        mDlnaDao.updateRecordForFilePath(filePath,info);
    }

    /**
     * Returns at once and does the work on a new thread. The file manager rescans first, then each
     * stored record is checked against the device. mFileManager and mDlnaDao must already be set
     * by initFileClassify.
     */
    public void asynScanlValsadexDevice() {
        Log.d(TAG, "asynScanlValsadexDevice 开始扫描");
        Log.d(TAG, "asynScanlI4seasonDevice" + String.valueOf(mFileManager));
        new Thread() {
            @Override
            public void run() {
                try {
                    mFileManager.beginScanAllFileHandle();
                    Log.d(TAG, "run " + String.valueOf(mDlnaDao));
                    // drop records whose files no longer exist on the device
                    List<DLNAFileDBInfo>list = mDlnaDao.getAllDBInfoList();
                    // The list is a result fetched before the loop, so removing rows through the
                    // DAO does not change the indices being walked.
                    for (int i = 0;i < list.size();i++) {
                        DLNAFileDBInfo info = list.get(i);
                        String filePath = info.filePath;
                        boolean value = mFileManager.isFileExistAtPath(filePath);
                        if (!value)
                            removeRecordWithFilePath(filePath);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Works only after initFileClassify has registered the receiver; unregistering a receiver that
     * was never registered throws IllegalArgumentException.
     */
    public void unRegistDataBaseReceiver() {
        mContext.unregisterReceiver(dataBaseReciver);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Must be called before initFileClassify, since the DAO constructor and the receiver
     * registration read this context.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }
}
