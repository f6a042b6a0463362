/*
 * Lists the current device's download tasks and opens a tapped one from the phone. initData reads
 * both task kinds from the transfer database on a worker thread and posts them as message 2. The
 * handler refills mDownloadList on the main thread and creates or refreshes the adapter. A tap
 * builds a local FileNode for the saved file and hands it to FileNodeOpenInstance, which calls
 * back setOpenListFinish to hide the progress dialog and start a viewer.
 */
package com.valsadex.uirelated.functionview.filemanager.transfer.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.FileNodeOpenInstance;
import com.valsadex.uirelated.filenodeopen.ISetOpenListFinishDelegate;
import com.valsadex.uirelated.functionview.filemanager.transfer.adapter.TransferDownloadOrUploadAdapter;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 传输列表的下载目录列表 (device -> phone tasks: copy 4, cut 3)
public class TransferDownloadFragment extends TransferBaseFragment implements AdapterView.OnItemClickListener, ISetOpenListFinishDelegate {

    private ListView mTransferDownload;
    private TransferDownloadOrUploadAdapter mAdapter;
    /**
     * Shared with the adapter by reference; it is changed only inside mHandler, just before the
     * adapter is created or notified.
     */
    private final List<CopyTaskInfoBean> mDownloadList = new ArrayList<>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the tab becomes visible, so tasks that finished while it was hidden
        // appear. This can run before onCreateView; the handler's view check then drops the
        // result.
        if (isVisibleToUser) {
            initData();
        }
    }

    @Override
    public void initView() {
        View view = View.inflate(mContext, R.layout.fragment_download, null);
        mParentView.addView(view);
        mTransferDownload = view.findViewById(R.id.transfer_transfer_download_upload);
    }

    @Override
    public void initData() {
        new Thread() {
            @Override
            public void run() {
                // Device type 2 reads the serial from the device command API; other types use the
                // serial kept in FunctionSwitch.
                String deviceSN = FunctionSwitch.CURRENT_DEVICE_TYPE == 2
                        ? UStorageDeviceCommandAPI.getInstance().getDeviceSN() : FunctionSwitch.CURRENT_DEVICE_SN;
                LogWD.writeMsg(this, 32, "获取下载列表 deviceSN：" + deviceSN);
                // A fresh list per load, so this thread never touches the list the adapter is
                // showing.
                List<CopyTaskInfoBean> list = new ArrayList<>();
                // Copy tasks are added first, then cut tasks; the order of these two calls is the
                // row order.
                list.addAll(DataBaseManager.getInstance().getmTransferDataBaseManager().acceptDownloadOrUploadCopyTaskInfoBean(deviceSN, 4));
                list.addAll(DataBaseManager.getInstance().getmTransferDataBaseManager().acceptDownloadOrUploadCopyTaskInfoBean(deviceSN, 3));
                // The database work stays on this worker thread, and the handler delivers the
                // result to the thread that created it.
                mHandler.obtainMessage(2, list).sendToTarget();
            }
        }.start();
    }

    @Override
    public void initListener() {
        mTransferDownload.setOnItemClickListener(this);
    }

    @Override
    public void topButtonClic() {
    }

    @Override
    public void updataCopyProcess() {
    }

    @Override
    public void hasCopyDataAddOrRemove() {
        // Goes through the handler instead of calling initData directly, so the reload starts from
        // the handler's thread whatever thread reports the change.
        mHandler.sendEmptyMessage(1);
    }

    // 1: 重新获取列表  2: 刷新列表显示
    private final Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 1) {
                initData();
            } else if (msg.what == 2 && mTransferDownload != null) {
                mDownloadList.clear();
                // msg.obj is the list built in initData. Clearing and refilling keeps the same
                // list object the adapter already holds.
                mDownloadList.addAll((List<CopyTaskInfoBean>) msg.obj);
                // The adapter is created on the first result only; later results just notify it.
                if (mAdapter == null) {
                    mAdapter = new TransferDownloadOrUploadAdapter(mContext, mDownloadList);
                    mTransferDownload.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    // The downloaded copy is opened from the phone folder it was saved to.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CopyTaskInfoBean bean = mDownloadList.get(position);
        File file = new File(bean.getSaveFolder(), bean.getFileName());
        // A file deleted or moved on the phone after the transfer shows a toast instead of being
        // opened.
        if (!file.exists()) {
            UtilTools.showToast(mContext, Strings.getString(R.string.File_Not_Exist, mContext));
            return;
        }
        // The node is built by hand and marked local with setLocal(true), and its dev path holds
        // the full phone path rather than a device path.
        FileNode fileNode = new FileNode();
        fileNode.setmFileName(bean.getFileName());
        fileNode.setmFileDevPath(file.getPath());
        fileNode.setmFileTypeMarked(AdapterType.getFileTypeMarked(UtilTools.getFileTypeFromName(bean.getFileName())));
        fileNode.setLocal(true);
        List<FileNode> openList = new ArrayList<>();
        openList.add(fileNode);
        // Opens a one-item list at index 0; the opener calls setOpenListFinish on this fragment
        // when it is ready.
        FileNodeOpenInstance.getInstance().setOpenList2Explor(mContext, openList, fileNode.getmFileTypeMarked(), 0, false, this);
    }

    @Override
    public void setOpenListFinish(int openType) {
        // The progress dialog is hidden for every open type. Types 1 and 6 then go to the photo
        // preview and type 2 to the video player; any other type stops here.
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        if (openType == 1 || openType == 6) {
            MainFrameHandleInstance.getInstance().showPhotoPreviewActivity(mContext);
        } else if (openType == 2) {
            MainFrameHandleInstance.getInstance().showVideoPlayerActivity(mContext);
        }
    }
}
