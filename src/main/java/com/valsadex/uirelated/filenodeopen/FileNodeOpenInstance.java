/*
 * Opens a file node chosen in a list. For pictures (type 1, or raw type 6), videos (2) and audio
 * (3), it builds a list of nodes of the same kind and finds where the chosen node sits in it. It
 * stores these in this singleton, then starts the matching player screen, which reads them back
 * through the getters. Any other type goes to a system app: a local file is opened through a
 * FileProvider URI, and a device file is first downloaded by a DownLoadFileDialog whose result
 * comes back through downloadFinish and the main-thread handler. Only one open index and one local
 * flag exist, shared by all three lists, so they describe the most recent call.
 */
package com.valsadex.uirelated.filenodeopen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.renvenix.utils.FileMimeType;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.dialog.DownLoadFileDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 打开文件节点: 按类型(1图片 6raw图片, 2视频, 3音频)取出同类文件列表和打开位置, 再打开对应的播放界面.
 * 播放界面从这里读取列表、位置和是否本地文件.
 */
public class FileNodeOpenInstance implements DownLoadFileDialog.IDownloadResultDelefate {

    private static FileNodeOpenInstance instance;

    /**
     * setOpenList replaces each list with a new one rather than clearing it, and callers get the
     * live reference.
     */
    private List<FileNode> mPicFileList = new ArrayList<>();
    private List<FileNode> mVideoFileList = new ArrayList<>();
    private List<FileNode> mAudioFileList = new ArrayList<>();
    /**
     * Position of the opened node in whichever list setOpenList filled last; it is not kept per
     * type.
     */
    private int mOpenIndex = 0;
    private boolean mIslocal = false;
    /**
     * Latest download dialog. The handler reads its context and dismisses it, so it must be set
     * before a download result arrives.
     */
    private DownLoadFileDialog mDownLoadFileDialog;

    /**
     * 设备文件下载结果 (70 成功, 71 失败), 在主线程打开下载的副本
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The context is taken before dismiss because the dialog is the only context this
            // handler holds; msg.obj carries the downloaded path sent by downloadFinish.
            Context context = mDownLoadFileDialog.getContext();
            mDownLoadFileDialog.dismiss();
            if (msg.what == DownLoadFileDialog.DOWNLOAD_FINISH_SUCCESSFUL) {
                openLocalFile(context, (String) msg.obj);
            } else {
                UtilTools.showResultToast(context, false);
            }
        }
    };

    /**
     * Created on first use; synchronized so two threads cannot create two instances.
     */
    public static synchronized FileNodeOpenInstance getInstance() {
        if (instance == null) {
            instance = new FileNodeOpenInstance();
        }
        return instance;
    }

    /**
     * 点击文件打开(dataSourceType为列表的数据源类型, 只记录)
     */
    public void openFile(Context context, int position, FileNode node, int dataSourceType, List<FileNode> fileList) {
        int fileType = node.getmFileTypeMarked();
        LogWD.writeMsg(this, 2, "openFile() position = " + position + " fileType = " + fileType + " dataSourceType = " + dataSourceType);
        // A false result means the type is not picture, video or audio, so nothing is stored and
        // the file goes to another app. fileList must not be null, because setOpenList iterates
        // it.
        if (!setOpenList(fileList, node, fileType, node.isLocal())) {
            openOtherFile(context, node);
            return;
        }
        // Types 1 and 6 share one picture list and screen. Any other type reaching here is 3,
        // since setOpenList rejected the rest.
        if (fileType == 1 || fileType == 6) {
            MainFrameHandleInstance.getInstance().showPhotoPreviewActivity(context);
        } else if (fileType == 2) {
            MainFrameHandleInstance.getInstance().showVideoPlayerActivity(context);
        } else {
            MainFrameHandleInstance.getInstance().showAudioPlayActivity(context, true);
        }
    }

    /**
     * 准备打开列表, 完成后由调用者按类型打开界面
     */
    public void setOpenList2Explor(Context context, List<FileNode> fileList, int fileType, int index, boolean isLocal, ISetOpenListFinishDelegate delegate) {
        LogWD.writeMsg(this, 2, "setOpenList2Explor() fileType = " + fileType + " index = " + index);
        // An index outside the list leaves the lists and index from the previous call untouched,
        // but the delegate below is still notified. The node's own local flag also counts as
        // local.
        if (fileList != null && index >= 0 && index < fileList.size()) {
            FileNode node = fileList.get(index);
            setOpenList(fileList, node, fileType, isLocal || node.isLocal());
        }
        if (delegate != null) {
            delegate.setOpenListFinish(fileType);
        }
    }

    /**
     * 从列表中取出同类文件, 返回false表示不是图片/视频/音频
     */
    private boolean setOpenList(List<FileNode> fileList, FileNode node, int fileType, boolean isLocal) {
        // Only types 1, 6, 2 and 3 are kept; anything else returns false before any state changes.
        if (fileType != 1 && fileType != 6 && fileType != 2 && fileType != 3) {
            return false;
        }
        // 每次一个新列表, 已打开的播放界面仍持有它原来的列表
        List<FileNode> openList = new ArrayList<>();
        for (FileNode fileNode : fileList) {
            int type = fileNode.getmFileTypeMarked();
            // && binds tighter than ||, so pictures and raw pictures match each other while other
            // types need an exact match. Example: the list [pic 1, video 2, raw 6, pic 1] opened
            // on the raw node gives [pic, raw, pic] and index 1.
            if (type == fileType || (fileType == 1 || fileType == 6) && (type == 1 || type == 6)) {
                openList.add(fileNode);
            }
        }
        // If the chosen node's type mark did not pass the filter, it is appended as the last
        // entry, so indexOf below never returns -1.
        if (!openList.contains(node)) {
            openList.add(node);
        }
        if (fileType == 2) {
            mVideoFileList = openList;
        } else if (fileType == 3) {
            mAudioFileList = openList;
        } else {
            mPicFileList = openList;
        }
        // indexOf compares with equals, so if equal nodes repeat, the first match's position is
        // stored.
        mOpenIndex = openList.indexOf(node);
        mIslocal = isLocal;
        return true;
    }

    /**
     * 其它类型的文件交给系统应用打开; 设备文件和分享一样先下载到临时传输目录
     */
    private void openOtherFile(Context context, FileNode node) {
        // A remote node cannot be handed to another app directly; the dialog downloads a copy and
        // reports back through downloadFinish on this instance.
        if (!node.isLocal()) {
            mDownLoadFileDialog = new DownLoadFileDialog(context, R.style.wdDialog, node, this);
            // Keeps the dialog up until the download result dismisses it.
            mDownLoadFileDialog.setCanceledOnTouchOutside(false);
            mDownLoadFileDialog.show();
            return;
        }
        openLocalFile(context, node.getmFileDevPath());
    }

    private void openLocalFile(Context context, String path) {
        File file = new File(path);
        try {
            // FileProvider throws IllegalArgumentException for a file outside its configured
            // paths, and ActivityNotFoundException means no app handles the MIME type. Both are
            // only logged, with no message to the user.
            Uri uri = FileProvider.getUriForFile(context, FunctionSwitch.authorities, file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, FileMimeType.getMIMEType(file));
            // The read grant lets the receiving app open the content URI; NEW_TASK is needed when
            // the context is not an Activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            LogWD.writeMsg(this, 2, "openOtherFile() " + e.getMessage());
        }
    }

    @Override
    public void downloadFinish(boolean isSuccessful, String filePath, int errCode) {
        LogWD.writeMsg(this, 2, "downloadFinish() isSuccessful = " + isSuccessful + " errCode = " + errCode);
        // This callback may run off the main thread, so the result is posted to mHandler: what
        // holds the success or error code and obj the downloaded path.
        Message msg = Message.obtain();
        msg.what = isSuccessful ? DownLoadFileDialog.DOWNLOAD_FINISH_SUCCESSFUL : DownLoadFileDialog.DOWNLOAD_FINISH_ERROR;
        msg.obj = filePath;
        mHandler.sendMessage(msg);
    }

    @Override
    public void downloadMultiFinish(boolean isSuccessful, List<String> strMultiPath, int errCode) {
    }

    /**
     * The player screens read these getters after openFile or setOpenList2Explor; the index and
     * local flag belong to the type opened last.
     */
    public List<FileNode> getmPicFileList() {
        return mPicFileList;
    }

    public List<FileNode> getmVideoFileList() {
        return mVideoFileList;
    }

    public List<FileNode> getmAudioFileList() {
        return mAudioFileList;
    }

    public int getmOpenIndex() {
        return mOpenIndex;
    }

    public boolean ismIslocal() {
        return mIslocal;
    }
}
