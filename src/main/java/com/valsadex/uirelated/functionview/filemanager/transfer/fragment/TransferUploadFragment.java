/*
 * Lists the upload tasks saved in the database for the current device, and opens a tapped entry
 * once it has checked that the file still exists. Showing the tab or calling
 * hasCopyDataAddOrRemove leads to initData, which reads two task lists on a background thread. The
 * thread posts the combined list to mHandler, and the handler rebuilds mUploadList and refreshes
 * the adapter. A tap stores the row in mOpenFileNode and mOpenPosttion, then checks the path
 * either directly or through a WebDAV PROPFIND request whose callback reads those fields later. If
 * the file exists, it goes to FileNodeOpenInstance, which calls back setOpenListFinish to start
 * the viewer.
 */
package com.valsadex.uirelated.functionview.filemanager.transfer.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.filenodeopen.FileNodeOpenInstance;
import com.valsadex.uirelated.filenodeopen.ISetOpenListFinishDelegate;
import com.valsadex.uirelated.functionview.filemanager.transfer.adapter.TransferDownloadOrUploadAdapter;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 传输列表的上传目录列表
public class TransferUploadFragment extends TransferBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ISetOpenListFinishDelegate, IRecallHandle {

    private ListView mTransferUpload;
    private TransferDownloadOrUploadAdapter mTransferDownloadOrUploadAdapter;

    /**
     * The adapter keeps this same list object. Rows therefore follow whatever the handler writes
     * here, and a tapped position indexes into this list.
     */
    private List<CopyTaskInfoBean> mUploadList = new ArrayList<>(); // 列表显示的数据

    /**
     * Reloads every time the tab becomes visible. Hiding the tab does nothing.
     */
    @Override // 是否显示此页
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initData();
        }
    }

    @Override
    public void initView() {
        // Inflated without a root and then added to mParentView by hand. initChildView must run
        // after this so the list view is found in this tree.
        View view = View.inflate(mContext, R.layout.fragment_download, null);
        mParentView.addView(view); // 将子widget添加父级画布中
        // 初始化此子widget中的view组件
        initChildView(view);
    }

    /**
     * Holds the tapped entry because the WiFi-disk existence check answers asynchronously.
     * recallHandleSuccess reads these fields when it opens the file.
     */
    protected FileNode mOpenFileNode;
    protected int mOpenPosttion;
    private void initChildView(View view) {
        mTransferUpload = (ListView) view.findViewById(R.id.transfer_transfer_download_upload);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
        acceptDowloadTaskList();
    }

    /**
     * Runs the database reads off the calling thread and only hands the result to mHandler. It
     * never touches mUploadList or the adapter directly.
     */
    private void acceptDowloadTaskList() {
        new Thread() {
            @Override
            public void run() {
                LogWD.writeMsg(this, 32, "获取上传列表");
                // 获取SQLite中的上传任务数据
                String deviceSN;
                // Uses the same device-type switch as isExistFile. Type 2 takes its serial from
                // UStorageDeviceCommandAPI, and every other type takes
                // FunctionSwitch.CURRENT_DEVICE_SN.
                if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
                    deviceSN = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
                } else {
                    deviceSN = FunctionSwitch.CURRENT_DEVICE_SN;
                }
                LogWD.writeMsg(this, 32, "deviceSN："+deviceSN);
                // Queries twice, with codes 1 and 2. In the merged list, the code-1 rows come
                // before the code-2 rows.
                List<CopyTaskInfoBean> copyTaskInfoBeanList = DataBaseManager.getInstance().getmTransferDataBaseManager().acceptDownloadOrUploadCopyTaskInfoBean(deviceSN, 1);
                LogWD.writeMsg(this, 32, "copyTaskInfoBeanList.size()："+copyTaskInfoBeanList.size());
                List<CopyTaskInfoBean> cutTaskInfoBeanList = DataBaseManager.getInstance().getmTransferDataBaseManager().acceptDownloadOrUploadCopyTaskInfoBean(deviceSN, 2);
                LogWD.writeMsg(this, 32, "cutTaskInfoBeanList.size()："+cutTaskInfoBeanList.size());
                // The handler clears the list first, so a reload replaces the rows instead of appending duplicates.
                List<CopyTaskInfoBean> loadList = new ArrayList<>(copyTaskInfoBeanList);
                loadList.addAll(cutTaskInfoBeanList);

                // Sent as message 2 with the merged list as obj. The handler casts obj back to
                // List<CopyTaskInfoBean>.
                mHandler.obtainMessage(2, loadList).sendToTarget();
            }
        }.start();
    }
    /**
     * Appends and never clears; the caller must clear first. Each task gets a FileNode built from
     * its stored fields. For example, save folder "/a" and name "b.jpg" give the device path
     * "/a/b.jpg".
     */
    private void addUploadList(List<CopyTaskInfoBean> list) {
        for (CopyTaskInfoBean copyTaskInfoBean : list) {
            String fileName = copyTaskInfoBean.getFileName();
            String saveFolder = copyTaskInfoBean.getSaveFolder();
            String createTime = copyTaskInfoBean.getCreateTime();
            String fileSize = copyTaskInfoBean.getFileSize();
            FileNode fileNode = new FileNode();
            fileNode.setmFileName(fileName);
            fileNode.setmFileDevPath(saveFolder + File.separator + fileName);
            fileNode.setmFileTime(createTime);
            fileNode.setTimtTag(UtilTools.getTimeTag(createTime));
            // The formatted size is for display, and the raw size string is kept separately
            // through setmFileSizeLong.
            fileNode.setmFileSize(UtilTools.FormetFileSize(fileSize));
            fileNode.setmFileSizeLong(fileSize);

            String fileTypeFromName = UtilTools.getFileTypeFromName(fileName);
            fileNode.setmFileType(fileTypeFromName);
            int fileTypeMarked = AdapterType.getFileTypeMarked(fileTypeFromName);
            // For folders, marker 5 replaces the marker derived from the file name's extension.
            if (copyTaskInfoBean.isFolder()) {
                fileTypeMarked = 5;
            }
            fileNode.setmFileTypeMarked(fileTypeMarked);

            fileNode.setLocal(false);

            // Attaching the node to the task lets onItemClick get it back from the row position.
            copyTaskInfoBean.setFileNode(fileNode);
            mUploadList.add(copyTaskInfoBean);
        }
    }
    /**
     * Needs initView to have set mTransferUpload. The first call binds a new adapter to
     * mUploadList, and later calls pass the same list again and notify.
     */
    private void reflashUploadListView() {
        if (mTransferDownloadOrUploadAdapter == null) {
            mTransferDownloadOrUploadAdapter = new TransferDownloadOrUploadAdapter(mContext, mUploadList);
            mTransferUpload.setAdapter(mTransferDownloadOrUploadAdapter);
        } else {
            mTransferDownloadOrUploadAdapter.setmTaskInfoBeen(mUploadList);
            mTransferDownloadOrUploadAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListener() {
        mTransferUpload.setOnItemClickListener(this);
    }

    @Override
    public void updataCopyProcess() {

    }

    /**
     * Posts message 1, so initData starts from the handler's thread rather than the caller's.
     */
    @Override
    public void hasCopyDataAddOrRemove() {
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void topButtonClic() {

    }

    // 1: 重新获取列表  2: 刷新列表显示  3: 提示文件不存在
    private Handler mHandler = new Handler() {
        // Overriding dispatchMessage sends every message straight into this switch. Unknown codes
        // are ignored.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initData();
                    break;
                case 2:
                    mUploadList.clear();
                    // The handler owns every change to mUploadList, so clearing, rebuilding and
                    // notifying the adapter all happen on one thread.
                    addUploadList((List<CopyTaskInfoBean>) msg.obj);
                    reflashUploadListView();
                    break;
                case 3:
                    UtilTools.showToast(mContext, Strings.getString(R.string.File_Not_Exist, mContext));
                    break;
            }
        }
    };

    // **********************************************
    // 点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes mUploadList directly because the adapter was built on this list.
        CopyTaskInfoBean copyTaskInfoBean = mUploadList.get(position);
        FileNode fileNode = copyTaskInfoBean.getFileNode();

        mOpenPosttion = position;
        mOpenFileNode = fileNode;

        isExistFile(fileNode);
    }
    // **********************************************
    // 判断是否存在此文件
    private void isExistFile(FileNode fileNode) {
        // 1.获取当前设备信息
        DeviceInfoBean deviceInfoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
        // Type 2 checks synchronously on this thread. Other types send an asynchronous request,
        // and deviceInfoBean is used only in that branch.
        if (FunctionSwitch.CURRENT_DEVICE_TYPE  == 2) { // 自带接口
            isExistFile2Storage(fileNode);
        } else {
            isExistFile2WiFiDisk(deviceInfoBean, fileNode);
        }
    }

    private void isExistFile2Storage(FileNode fileNode) {
        String filePath = fileNode.getmFileDevPath();
        LogWD.writeMsg(this, 512, "相册是否存在 filePath： " + filePath);
        // Blocks until the storage API answers. The toast in the else branch is the same one the
        // handler shows for message 3.
        boolean fileExistAtPath = UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(filePath);
        if (fileExistAtPath) { // 存在
            List<FileNode> pushFileNodes = new ArrayList<FileNode>();
            pushFileNodes.add(fileNode);

            // Passes a one-element list. Because this fragment is the delegate, the opener reports
            // back through setOpenListFinish.
            FileNodeOpenInstance.getInstance().setOpenList2Explor(mContext, pushFileNodes, mOpenFileNode.getmFileTypeMarked(), mOpenPosttion, false, TransferUploadFragment.this);
        } else {
            UtilTools.showToast(mContext, Strings.getString(R.string.File_Not_Exist, mContext));
        }
    }

    private void isExistFile2WiFiDisk(DeviceInfoBean deviceInfoBean, FileNode fileNode) {
        // The device path is URL-encoded before the PROPFIND is built against the device's IP and
        // port.
        String filePath = UtilTools.getURLCodeInfoFromUTF8(fileNode.getmFileDevPath());
        LogWD.writeMsg(this, 512, "相册是否存在 filePath： " + filePath);
        PropFindFile propfindFile = new PropFindFile(filePath, deviceInfoBean.getmDeviceIP(), deviceInfoBean.getmDevicePort());
        // Depth 0 asks WebDAV about the resource itself only, not its children.
        propfindFile.setDepth(0);
        // Task id 2101 is the value that recallHandleSuccess and recallHandleError switch on. This
        // fragment receives the callbacks.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(TransferUploadFragment.this, 2101, 11, propfindFile);
    }
    @Override
    public void recallHandleException(TaskSend mTaskSend, TaskReceive mTaskReceive) {

    }
    @Override
    public void recallHandleProcess(TaskSend mTaskSend, TaskReceive mTaskReceive) {

    }
    @Override
    public void recallHandleSuccess(TaskSend mTaskSend, TaskReceive mTaskReceive) {
        // A success for task 2101 counts as "file exists". The node is taken from mOpenFileNode
        // because the callback carries no reference to it.
        switch (mTaskSend.getTaskSendInfo().getTaskTypeID()) {
            case 2101:
                List<FileNode> pushFileNodes = new ArrayList<FileNode>();
                pushFileNodes.add(mOpenFileNode);

                FileNodeOpenInstance.getInstance().setOpenList2Explor(mContext, pushFileNodes, mOpenFileNode.getmFileTypeMarked(), mOpenPosttion, false, TransferUploadFragment.this);
                break;
        }
    }
    @Override
    public void recallHandleError(TaskSend mTaskSend, TaskReceive mTaskReceive) {
        switch (mTaskSend.getTaskSendInfo().getTaskTypeID()) {
            case 2101:
                // Shows the not-found toast through the handler's message 3 instead of toasting
                // from the callback.
                mHandler.sendEmptyMessage(3);
                break;
        }
    }

    @Override
    public void setOpenListFinish(int openType) {
        LogWD.writeMsg(this, 2, "setOpenListFinish fileType: " + openType);
        // The progress dialog is hidden for every open type before branching.
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        // Types 1 and 6 open the photo preview and type 2 opens the video player. Type 3 and any
        // other value do nothing more.
        switch (openType) {
            case 1:
            case 6:
                MainFrameHandleInstance.getInstance().showPhotoPreviewActivity(mContext);
                break;
            case 3:
                break;
            case 2:
                MainFrameHandleInstance.getInstance().showVideoPlayerActivity(mContext);
                break;
        }
    }
}
