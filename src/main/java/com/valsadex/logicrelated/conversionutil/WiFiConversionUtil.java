/*
 * Converts entries from the device protocol library (ACL root listings, WebDAV PROPFIND results,
 * DLNA file info) into FileNode objects. It also maps DataContants sort codes to DLNA sort strings
 * and to numeric mode and direction values. All three conversions go through addFileNodeToArray,
 * so every node is filled the same way. The list builders append to lists owned by the caller, and
 * addProfindFileToArray also adds each node to a FileNodeArrayManager when one is given.
 */
package com.valsadex.logicrelated.conversionutil;

import com.renvenix.httpserver.HttpserverInstanse;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.FileNodeArrayManager;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;

import java.util.List;
import java.util.Locale;

/**
 * 连接设备分类  协议库 数据模型之间的数据转化
 */

public class WiFiConversionUtil {

    /**
     * Every root entry is treated as a folder: FILE_FOLDER_TYPE, type name "DIR", size "0", no
     * time, and isFile false.
     */
    public static void getRootFileListEnd(AclDirList dirFileInfoList, List<FileNode> dlnaFileNodes) {

        for (AclPathInfo fileInfo : dirFileInfoList.getListAclInfo()) {
            String filePath1 = fileInfo.getPath();
            String fileName = fileInfo.getName();
            fileName.toUpperCase(Locale.getDefault());
            String permission = fileInfo.getLimit();
            int type = DataContants.FILE_FOLDER_TYPE;
            FileNode fileNode0 = new FileNode();
            String typeName = "DIR";
            boolean isFile = false;
            WiFiConversionUtil.addFileNodeToArray(filePath1, fileName, type, "0", "", permission,
                    typeName, fileNode0, isFile);
            dlnaFileNodes.add(fileNode0);
        }

    }

    /**
     * isFolder applies to the whole batch, so the caller must pass folders and files in separate
     * calls. manager may be null.
     */
    public static void addFileListNodeInfoToArray(
            List<ReceiveWebdavProfindFileInfo> fileLists, boolean isFolder,
            List<FileNode> fileNodes, FileNodeArrayManager manager) {

        for (ReceiveWebdavProfindFileInfo fileInfo : fileLists) {
            WiFiConversionUtil.addProfindFileToArray(fileInfo, isFolder, fileNodes, manager);
        }

    }

    public static void addProfindFileToArray(ReceiveWebdavProfindFileInfo urlFileInfo, boolean isFolder, List<FileNode> fileNodes, FileNodeArrayManager manager) {
        String filePath1 = urlFileInfo.getFilePath();
        String fileName = urlFileInfo.getFileName();
        String fileSize = urlFileInfo.getFileSize();
        String fileTime = urlFileInfo.getFileTime();
        // The GMT date is reformatted before it is stored, so the time tag in addFileNodeToArray
        // is computed from the reformatted value.
        fileTime = UtilTools.formatGMTDate(fileTime);
        String permission = urlFileInfo.getFileUserPerm();
        String fileTypeFromName = UtilTools.getFileTypeFromName(fileName);
        String typeName = fileTypeFromName;

        int fileTypeMarked;
        // The caller's folder flag overrides the extension: folders get "DIR" and
        // FILE_FOLDER_TYPE. Files keep the extension as their type name and get their mark from
        // AdapterType.
        if (isFolder) {
            typeName = "DIR";
            fileTypeMarked = DataContants.FILE_FOLDER_TYPE;
        } else {
            // 标示文件类型(音频、视频、图片、文档)
            fileTypeMarked = AdapterType.getFileTypeMarked(fileTypeFromName);
        }
        FileNode fileNode0 = new FileNode();
        WiFiConversionUtil.addFileNodeToArray(filePath1, fileName, fileTypeMarked, fileSize, fileTime, permission,
                typeName, fileNode0, !isFolder);
        fileNodes.add(fileNode0);
        // Without a manager the node only goes into fileNodes.
        if (manager != null) {
            manager.addDlnaList(fileNode0);
        }
    }

    /**
     * 将dlna服务器返回的文件详细信息转成文件节点
     *
     * @param object
     */
    public static FileNode addDlnaFileInfoToArray(DlnaFileInfo object) {

        // The URL joins the registered device's host and port and the server-side path.
        // The call chain dereferences the registered device info without null checks, so a device
        // must already be registered.
        String ip = SearchAndRegistHandlerInstance
                .getInstance().getmRegistUserDeviceInfo()
                .getDeviceInfoBean().getmDeviceIP();
        String fileAddress = "http://" + ip + ":"
                + SearchAndRegistHandlerInstance
                .getInstance().getmRegistUserDeviceInfo()
                .getDeviceInfoBean().getmDevicePort() + object.getFilePath();

        String fileName = object.getFileName();
        String fileSize = object.getFileSize();
        String fileTime = object.getFileTime();
        // replace() swaps every capital T, not only the date–time separator, so any other T in the
        // time string would also become a space.
        if (fileTime.contains("T")) {
            fileTime = fileTime.replace("T", " ");
        }
        String fileTypeFromName = UtilTools.getFileTypeFromName(fileName);
        String fileType = fileTypeFromName;
        int fileTypeMarked = AdapterType.getFileTypeMarked(fileTypeFromName);
        FileNode fileNode0 = new FileNode();

        // DLNA entries always become files with an empty permission. The full URL is trimmed to a
        // device path by converToDevicePath inside addFileNodeToArray.
        WiFiConversionUtil.addFileNodeToArray(fileAddress, fileName,
                fileTypeMarked, fileSize, fileTime, "",
                fileType, fileNode0, true);
        return fileNode0;
    }

    /**
     * Shared filler for remote nodes. mFilePath keeps the input as given, but for the storage device
     * (its listing gives the bare device path) it is the loopback URL, as for its category nodes.
     * The device path and the name are URL-decoded. The size is stored both formatted and raw.
     */
    public static void addFileNodeToArray(String filePath1, String fileName, int fileTypemerked, String fileSize,
                                          String fileTime, String permission, String fileType, FileNode fileNode0, boolean isFile) {
        // Each setter call overwrites the node's field, so a reused node keeps no values from
        // before.
        fileNode0.setLocal(false);
        fileNode0.setmFilePath(filePath1);
        String devFilpath = WiFiConversionUtil.converToDevicePath(filePath1, false);
        fileNode0.setmFileDevPath(UtilTools.getUTF8CodeInfoFromURL(devFilpath));
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
            fileNode0.setmFilePath("http://127.0.0.1:" + HttpserverInstanse.getInstance().getPort()
                    + UtilTools.getURLCodeInfoFromUTF8(fileNode0.getmFileDevPath()));
        }
        fileNode0.setmFileName(UtilTools.getUTF8CodeInfoFromURL(fileName));
        fileNode0.setmFileType(fileType);

        // The formatted size is for display and the raw string is kept unchanged next to it. The
        // time tag is derived from fileTime exactly as given.
        fileNode0.setmFileSize(UtilTools.FormetFileSize(fileSize));

        fileNode0.setmFileSizeLong(fileSize);

        fileNode0.setmFileTime(fileTime);
        fileNode0.setTimtTag(UtilTools.getTimeTag(fileTime));
        fileNode0.setmLimit(permission);
        fileNode0.setmFileTypeMarked(fileTypemerked);
        fileNode0.setFile(isFile);

    }

    public static String converToDevicePath(String shorturl,
                                            boolean isDevicePath) {
        if (isDevicePath) {
            return shorturl;
        }
        String devPath = shorturl;
        int position = shorturl.indexOf("/data/");
        if (position > -1) {
            devPath = shorturl.substring(position);
        }
        return devPath;
    }

    /**
     * Any unknown code falls back to "+dc:title", which is name ascending.
     */
    public static String getDlnaModeString(int model) {
        // 排序模式转成dlna排序字符串：“-”降序，“+”升序
        String dlnamodel = "+dc:title";
        if (model == DataContants.SSS_SORT_NAME_DOWN) {
            dlnamodel = "-dc:title";
        } else if (model == DataContants.SSS_SORT_NAME_UP) {
            dlnamodel = "+dc:title";
        } else if (model == DataContants.SSS_SORT_TIME_DOWN) {
            dlnamodel = "-dc:date";
        } else if (model == DataContants.SSS_SORT_TIME_UP) {
            dlnamodel = "+dc:date";
        } else if (model == DataContants.SSS_SORT_TYPE_DOWN) {
            dlnamodel = "-dc:suffix";
        } else if (model == DataContants.SSS_SORT_TYPE_UP) {
            dlnamodel = "+dc:suffix";
        } else if (model == DataContants.SSS_SORT_SIZE_UP) {
            dlnamodel = "+dc:size";
        } else if (model == DataContants.SSS_SORT_SIZE_DOWN) {
            dlnamodel = "-dc:size";
        }
        return dlnamodel;
    }

    /**
     * Any unknown code falls back to 0, the same as the name codes. For example,
     * SSS_SORT_SIZE_DOWN (208) gives 3.
     */
    public static int getSortMode(int model) {
        int dlnaSortMode = 0;
        // 0：名称，1：时间，2：类型，3：大小

        if (model == DataContants.SSS_SORT_NAME_DOWN
                || model == DataContants.SSS_SORT_NAME_UP) {
            dlnaSortMode = 0;
        } else if (model == DataContants.SSS_SORT_TIME_DOWN
                || model == DataContants.SSS_SORT_TIME_UP) {
            dlnaSortMode = 1;
        } else if (model == DataContants.SSS_SORT_TYPE_DOWN
                || model == DataContants.SSS_SORT_TYPE_UP) {
            dlnaSortMode = 2;
        } else if (model == DataContants.SSS_SORT_SIZE_DOWN
                || model == DataContants.SSS_SORT_SIZE_UP) {
            dlnaSortMode = 3;
        }
        return dlnaSortMode;
    }

    /**
     * 1 means descending and 0 means ascending, and any unknown code also gives 0. Together with
     * getSortMode, 208 becomes mode 3 and direction 1.
     */
    public static int getSortDir(int model) {
        int dlnaSortDir = 0;
        if (model == DataContants.SSS_SORT_NAME_DOWN
                || model == DataContants.SSS_SORT_TIME_DOWN
                || model == DataContants.SSS_SORT_SIZE_DOWN
                || model == DataContants.SSS_SORT_TYPE_DOWN) {
            dlnaSortDir = 1;
        } else if (model == DataContants.SSS_SORT_NAME_UP
                || model == DataContants.SSS_SORT_TIME_UP
                || model == DataContants.SSS_SORT_SIZE_UP
                || model == DataContants.SSS_SORT_TYPE_UP) {
            dlnaSortDir = 0;
        }
        return dlnaSortDir;
    }

}
