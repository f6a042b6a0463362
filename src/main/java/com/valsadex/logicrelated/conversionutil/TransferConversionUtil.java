/*
 * Turns selected file nodes into copy tasks and later picks a transfer handler for each task.
 * getCopyTaskType folds source locality, destination locality and a copy flag into a type from 1
 * to 8. fileNode2TaskInfo stores that type, along with the folder flag, in each CopyTaskInfoBean.
 * copyTask2CopyTaskRunnable reads both values back to build the handler. The type numbers are the
 * contract between these steps, so a change in getCopyTaskType must be matched by the pairs tested
 * in the dispatcher.
 */
package com.valsadex.logicrelated.conversionutil;

import android.text.TextUtils;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.CopyTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.ISingleTaskTransferDelegate;
import com.valsadex.logicrelated.system.transfer.filetransferhandle.DeviceCopyTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.filetransferhandle.DownloadTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.filetransferhandle.LocalCopyTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.filetransferhandle.UploadTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.foldertransferhandle.DownLoadFolderTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.foldertransferhandle.UploadFolderTaskTransferHandle;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;

import java.util.LinkedList;
import java.util.List;

public class TransferConversionUtil {

    private List<FileNode> mTtransferFileNodes;

    private boolean mTargetIsLocal;
    private boolean mSrcIsLocal;
    private String mSavePath;

    /**
     * Local to local gives 7/8, local to remote gives 1/2, remote to local gives 3/4, and remote
     * to remote gives 5/6. The even value means isCopy is true. For example, a local source, a
     * device destination and isCopy false give 1. The dispatcher handles both members of a pair
     * the same way.
     */
    public static int getCopyTaskType(boolean isSrcLocal, boolean isDestLocal, boolean isCopy) {
        int type = 0;
        if (isSrcLocal) {
            if (isDestLocal) {
                type = isCopy ? 8 : 7;
            } else {
                type = isCopy ? 2 : 1;
            }
        } else {
            if (isDestLocal) {
                type = isCopy ? 4 : 3;
            } else {
                type = isCopy ? 6 : 5;
            }
        }
        return type;
    }


    public static LinkedList<CopyTaskInfoBean> fileNode2TaskInfo(List<FileNode> mTtransferFileNodes, String savePath, boolean isDestLocal) {
        LinkedList<CopyTaskInfoBean> copyTaskBeans = new LinkedList<>();
        for (FileNode node : mTtransferFileNodes) {
            CopyTaskInfoBean copyTaskInfoBean = new CopyTaskInfoBean();
            boolean isSrcLocal = node.isLocal();
            // isCopy is always false here, so every task gets an odd type. For example, a remote
            // node with a local destination gets 3.
            boolean isCopy = false;
            int temp_copyTaskType=getCopyTaskType(isSrcLocal, isDestLocal, isCopy);
            copyTaskInfoBean.setTaskType(temp_copyTaskType);
            copyTaskInfoBean.setOperateType(1);
            // This runs before the empty check, but a node without a device path is skipped and
            // never added. So the output can be shorter than the input, and an empty input list
            // gives an empty result.
            copyTaskInfoBean.setFileFolder(node.getmFileDevPath());

            // 没有设备路径的节点不生成任务
            if (TextUtils.isEmpty(node.getmFileDevPath())) {
                continue;
            }
            String nodeParentPath = node.getmFileDevPath();
            String nodeName = node.getmFileName();
            //处理在传输粘贴和拷贝的功能时，遇到当切换到同一曾级时，目标地址和文件夹名称一样出现错误
            if (nodeParentPath.contains(nodeName)) {
                // 处理类似/data的目录，去除后面的"/"后在算值
                String tmpPath = nodeParentPath.replaceAll("/$", "");
                int slashIndex = tmpPath.lastIndexOf('/');
                if (slashIndex >= 0 && nodeName.equals(tmpPath.substring(slashIndex + 1))) {
                    nodeParentPath = tmpPath.substring(0, slashIndex);
                }
                // This runs whether or not the path was trimmed, so a node whose path merely
                // contains its name still gets its full device path as the folder.
                copyTaskInfoBean.setFileFolder(nodeParentPath);
            }
            copyTaskInfoBean.setCreateTime(node.getmFileTime());
            copyTaskInfoBean.setSaveFolder(savePath);
            copyTaskInfoBean.setSaveName(node.getmFileName());
            copyTaskInfoBean.setFileName(node.getmFileName());
            copyTaskInfoBean.setFileSize(node.getmFileSizeLong());
            copyTaskInfoBean.setStatus(1);
            // The dispatcher reads this folder flag to choose between the folder and file handler
            // classes.
            copyTaskInfoBean.setFolder(!node.isFile());
            copyTaskInfoBean.setFileTypeMarked(node.getmFileTypeMarked());

            // Device type 2 takes its serial number from the device command API, and every other
            // type takes it from FunctionSwitch.CURRENT_DEVICE_SN.
            if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2){
                copyTaskInfoBean.setDevSn(UStorageDeviceCommandAPI.getInstance().getDeviceSN());
            }else{
                copyTaskInfoBean.setDevSn(FunctionSwitch.CURRENT_DEVICE_SN);
            }

            copyTaskInfoBean.setFileNode(node);  //为了容错处理
            copyTaskBeans.add(copyTaskInfoBean);
        }
        return copyTaskBeans;


    }

    /**
     * 根据任务类型和是否为文件夹创建对应的传输处理
     *
     * @param copyTaskInfoBean 任务信息
     * @param delegate         传输回调
     * @return 传输处理，任务类型未知时为 null
     */
    public static CopyTaskTransferHandle copyTask2CopyTaskRunnable(CopyTaskInfoBean copyTaskInfoBean, ISingleTaskTransferDelegate delegate) {
        // Folders and files share LocalCopy for 7/8 and DeviceCopy for 5/6, and differ only for
        // 3/4 (download) and 1/2 (upload). Any other type, such as 0, falls through and returns
        // null, so callers must check the result. For example, a file with type 3 gets
        // DownloadTaskTransferHandle.
        if (copyTaskInfoBean.isFolder()) {
            if (copyTaskInfoBean.getTaskType() == 7
                    || copyTaskInfoBean.getTaskType() == 8) {
                return new LocalCopyTaskTransferHandle(copyTaskInfoBean,delegate);
            } else if (copyTaskInfoBean.getTaskType() == 5
                    || copyTaskInfoBean.getTaskType() == 6) {
                return new DeviceCopyTaskTransferHandle(copyTaskInfoBean,delegate);
            } else if (copyTaskInfoBean.getTaskType() == 3
                    || copyTaskInfoBean.getTaskType() == 4) {
                return new DownLoadFolderTaskTransferHandle(copyTaskInfoBean,delegate);
            } else if (copyTaskInfoBean.getTaskType() == 1
                    || copyTaskInfoBean.getTaskType() == 2) {
                return new UploadFolderTaskTransferHandle(copyTaskInfoBean,delegate);
            }
        } else {// 拷贝基础文件
            if (copyTaskInfoBean.getTaskType() == 7
                    || copyTaskInfoBean.getTaskType() == 8) {
                return new LocalCopyTaskTransferHandle(copyTaskInfoBean,delegate);
            } else if (copyTaskInfoBean.getTaskType() == 5
                    || copyTaskInfoBean.getTaskType() == 6) {
                return new DeviceCopyTaskTransferHandle(copyTaskInfoBean,delegate);
            } else if (copyTaskInfoBean.getTaskType() == 3
                    || copyTaskInfoBean.getTaskType() == 4) {
                return new DownloadTaskTransferHandle(copyTaskInfoBean,delegate);
            } else if (copyTaskInfoBean.getTaskType() == 1
                    || copyTaskInfoBean.getTaskType() == 2) {
                return new UploadTaskTransferHandle(copyTaskInfoBean,delegate);
            }
        }
        return null;
    }
}
