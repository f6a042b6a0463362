/*
 * Finds or builds the phone's backup folder on a connected device and reads the album folders
 * stored in it, for storage, HID or WebDAV devices as chosen by
 * FunctionSwitch.CURRENT_DEVICE_TYPE. A storage device is handled with blocking
 * UStorageDeviceCommandAPI calls that check, create and list /Backup, /Phone Backup and a folder
 * named from the phone model and MAC, one level after another. A HID device only gets that folder
 * made with java.io.File. WiFi devices go through WebDAV commands whose replies come back through
 * the IRecallHandle callbacks, so the next step is picked from the mCurrentCheckDir state and the
 * path in mCurrentCheckDirPath set by the step before. Results go to the Handler when one was
 * given, otherwise to IAcceptAlbumListFinish.
 */
package com.valsadex.logicrelated.function.phonebackup.datahandler;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.librelated.communicatemodule.IRecallHandle;
import com.valsadex.logicrelated.conversionutil.StorageConversionUtil;
import com.valsadex.logicrelated.hid.HidOtgDeviceInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.devicecommand.WifiDiskWebDavJNIDaoImpl;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.GetPhoneMac;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own callback for each device command it sends, so recallHandleSuccess and
 * recallHandleError drive the WebDAV chain; one instance holds the album list and the queue for a
 * run.
 */
public class PhoneBackupDeviceAlbumDataHandler implements IRecallHandle {

    /**
     * Handler message "what" sent on failure; ACCEPT_DEVICE_ALBUM_LIST_FINISH below is sent on
     * success, after which callers read the results through getmAlbumList and getmBackupDir.
     */
    public static final int ACCEPT_DEVICE_ALBUM_LIST_ERROR = 10;
    public static final int ACCEPT_DEVICE_ALBUM_LIST_FINISH = 311;

    /**
     * Compared with a partition's limit in getBackUpPath; a partition whose limit equals this
     * value is not picked as the backup disk.
     */
    private static final String isReadonly = "r";
    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
    /**
     * States of the WebDAV chain kept in mCurrentCheckDir: the three CHECK values mean a folder is
     * being checked or created, the two ACCEPT values mean album folders or their children are
     * being listed; the reply and error handlers branch on them.
     */
    private final int CHECK_BACKUP_DIR = 0;
    private final int CHECK_PHONE_BACKUP_DIR = 1;
    private final int CHECK_PHONE_NAME_DIR = 2;
    private final int ACCEPT_ALBUM_LIST = 3;
    private final int ACCEPT_ALBUM_CHILD_LIST = 4;
    /**
     * Set before each WebDAV request so the reply, which is told apart only by task type, can be
     * matched to the step that sent it.
     */
    private int mCurrentCheckDir = CHECK_BACKUP_DIR;
    private Context mContext;
    private LinkedList<FileNode> mAlbumList;
    private Handler mHandler;
    private DeviceInfoBean mDeviceInfoBean;
    private SpUtils mSpUtils;
    /**
     * Queue of album folders still waiting for their first child to be fetched over WebDAV; the
     * head is the folder whose request is in flight and is removed once its reply or error
     * arrives.
     */
    private LinkedList<FileNode> mTempList;
    /**
     * Path of the folder the current WebDAV step works on, already passed through
     * getURLCodeInfoFromUTF8; creatFolder2WiFiDisk and acceptDeviceAlbumList2WiFiDisk read it, so
     * it must be set before the PROPFIND that may lead to them.
     */
    private String mCurrentCheckDirPath;
    private String mDeviceRootDir;
    /**
     * Backup folder path without the URL conversion, passed to acceptAlbumListFinish and returned
     * by getmBackupDir.
     */
    private String mBackupDir = "";
    private IAcceptAlbumListFinish iAcceptAlbumListFinish;

    /**
     * With this constructor results are sent as empty messages to the handler and the callback
     * stays null.
     */
    public PhoneBackupDeviceAlbumDataHandler(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        mAlbumList = new LinkedList<FileNode>();
        mTempList = new LinkedList<>();
        mSpUtils = new SpUtils(mContext);
    }

    /**
     * With this constructor results go to the callback, with the backup folder path on success;
     * mHandler stays null, so the callback is the one used.
     */
    public PhoneBackupDeviceAlbumDataHandler(Context context, IAcceptAlbumListFinish iAcceptAlbumListFinish) {
        mContext = context;
        this.iAcceptAlbumListFinish = iAcceptAlbumListFinish;
        mAlbumList = new LinkedList<FileNode>();
        mTempList = new LinkedList<>();
        mSpUtils = new SpUtils(mContext);
    }

    /**
     * 根据 设备备份路径获取相册数据
     *
     * @param devPath
     */
    public void startAcceptAlbumData2Path(String devPath) {
        // Skips the folder checks and lists albums straight from devPath: device type 1 uses the
        // WebDAV listing with the converted path, every other type the storage listing.
        LogWD.writeMsg(this, 2, "startAcceptAlbumData2Path devPath： " + devPath);
        mDeviceInfoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 1) {
            // Stored in the field because acceptDeviceAlbumList2WiFiDisk takes its path from
            // mCurrentCheckDirPath rather than a parameter.
            mCurrentCheckDirPath = UtilTools.getURLCodeInfoFromUTF8(devPath);
            mBackupDir = devPath;
            acceptDeviceAlbumList2WiFiDisk();
        } else {
            mBackupDir = devPath;
            acceptDeviceAlbumList2Storage(devPath);
        }

    }

    /**
     * 获取备份路径并获取相册目录
     */
    public void startAcceptAlbumData() {
        // Full run: find the root partition, then check or create the backup folders, then list
        // albums; the device info is read here because later WebDAV commands need its IP and port.
        LogWD.writeMsg(this, 2, "获取根目录");
        mDeviceInfoBean = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean();
        acceptRootDir();
    }

    /**
     * 获取设备跟目录  webdav 发送指令
     */
    private void acceptRootDir() {
        // HID devices give their root at once and go straight on; any other type asks for the
        // user's directory list with task 410, whose reply arrives in recallHandleSuccess.
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
            //hid
            String rootDirectory = HidOtgDeviceInstance.getInstance().getRootDirectory();
            if (!TextUtils.isEmpty(rootDirectory)) {
                mDeviceRootDir = rootDirectory;
                PhoneBackupDataInstance.getInstance().setmDeviceRootDir(mDeviceRootDir);
                judgeBackupPathExist();
            } else {
                // On an empty HID root only a log line is written; neither the handler nor the
                // callback hears of it.
                LogWD.writeMsg(this, 2, "hid  获取根目录失败");
            }

        } else {
            //wifi
            GetUserDirList getUserDirList = new GetUserDirList(SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getUserInfo().getUserName(), mDeviceInfoBean.getmDeviceIP(), mDeviceInfoBean.getmDevicePort());
            DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 410, getUserDirList);
        }
    }

    /**
     * 获取设备跟目录成功
     */
    private void acceptRootDirFinish(AclDirList aclUserDirInfo) {
        // Picks the root partition: a single partition is always used; with several, the path
        // saved under Constant.DEFAULT_BACKUP_PATH wins if it is still listed, else the first one
        // that is not read-only.
        List<AclPathInfo> pathInfos = aclUserDirInfo.getListAclInfo();
        if (pathInfos != null && pathInfos.size() > 0) {

            if (pathInfos.size() == 1) {
                mDeviceRootDir = pathInfos.get(0).getPath();
                LogWD.writeMsg(this, 2, "wifi设备或者只有一个盘设置备份路径第一个盘 mDeviceRootDir： " + mDeviceRootDir);
            } else {
                // An empty saved value means no earlier backup path, so selection goes straight to
                // getBackUpPath.
                String defaultBackUpPath = mSpUtils.getString(Constant.DEFAULT_BACKUP_PATH, "");
                if (!TextUtils.isEmpty(defaultBackUpPath)) {
                    for (AclPathInfo bean : pathInfos) {
                        if (defaultBackUpPath.equals(bean.getPath())) {
                            LogWD.writeMsg(this, 2, "找到之前保存的备份路径");
                            mDeviceRootDir = bean.getPath();
                            break;
                        }
                    }
                    // Reached when no listed partition equals the saved path.
                    if (TextUtils.isEmpty(mDeviceRootDir)) {
                        LogWD.writeMsg(this, 2, "未找到之前保存的备份路径  判断哪个设备是否能写  不能写的不作为备份盘");
                        mDeviceRootDir = getBackUpPath(pathInfos);
                    }

                } else {
                    mDeviceRootDir = getBackUpPath(pathInfos);
                    LogWD.writeMsg(this, 2, "没有备份过  判断哪个设备是否能写  不能写的不作为备份盘");
                }
            }
            // Shared through PhoneBackupDataInstance even when empty; the empty case is reported
            // as an error just below, and the 410 handler then does not continue.
            PhoneBackupDataInstance.getInstance().setmDeviceRootDir(mDeviceRootDir);
            if (TextUtils.isEmpty(mDeviceRootDir)) {
                LogWD.writeMsg(this, 2, "no writable partition for backup");
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(ACCEPT_DEVICE_ALBUM_LIST_ERROR);
                } else if (iAcceptAlbumListFinish != null) {
                    iAcceptAlbumListFinish.acceptAlbumListError();
                }
            }
        } else {
            // An empty or null partition list clears the root, so the 410 handler stops after this
            // error.
            LogWD.writeMsg(this, 2, "获取磁盘分区为0");
            mDeviceRootDir = null;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(ACCEPT_DEVICE_ALBUM_LIST_ERROR);
            } else if (iAcceptAlbumListFinish != null) {
                iAcceptAlbumListFinish.acceptAlbumListError();
            }
        }
    }

    /**
     * Returns the path of the first partition whose limit is not "r", in list order; for limits
     * "r", "rw", "rw" the second path is returned. Null when every partition is read-only or the
     * list is empty.
     */
    private String getBackUpPath(List<AclPathInfo> pathInfos) {
        for (AclPathInfo bean : pathInfos) {
            if (!isReadonly.equals(bean.getLimit())) {
                return bean.getPath();
            }
        }
        return null;
    }

    /**
     * 判断设备文件备份路径是否存在
     */
    private void judgeBackupPathExist() {
        // Type 2 takes the storage chain, type 4 the HID one, any other value the WebDAV chain.
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
            judgeBackupPathExist2Storage();
        } else if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
            checkjudgeBackupPathHidOtgDisk();
        } else {
            judgeBackupPathExist2WiFiDisk();
        }
    }

    /**
     * 判断并创建 /Backup/Phone Backup/手机型号(MAC)
     */
    private void checkjudgeBackupPathHidOtgDisk() {
        // Folder name is the phone model with the MAC in brackets, colons removed, placed under
        // <root>/Backup/Phone Backup.
        String mac = GetPhoneMac.recupAdresseMAC(mContext).replace(":", "");
        String phoneNamePath = mDeviceRootDir + "/Backup/Phone Backup" + File.separator + Build.MODEL + "(" + mac + ")";
        File file = new File(phoneNamePath);
        boolean exists = true;
        // mkdirs also creates missing parent folders, so one call covers all levels; an existing
        // folder counts as success. No album listing follows on this path, so mAlbumList is not
        // filled.
        if (!file.exists()) {
            LogWD.writeMsg(this, 2, phoneNamePath + " 文件不存在，创建文件");
            exists = file.mkdirs();
            LogWD.writeMsg(this, 2, "创建结果： " + exists);
        }
        // Set before the outcome is known, so getmBackupDir returns this path even after a failed
        // create.
        mBackupDir = phoneNamePath;
        if (exists) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(ACCEPT_DEVICE_ALBUM_LIST_FINISH);
            } else if (iAcceptAlbumListFinish != null) {
                iAcceptAlbumListFinish.acceptAlbumListFinish(phoneNamePath);
            }
        } else {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(ACCEPT_DEVICE_ALBUM_LIST_ERROR);
            } else if (iAcceptAlbumListFinish != null) {
                iAcceptAlbumListFinish.acceptAlbumListError();
            }
        }
    }

    /**
     * 获取设备备份文件路径  Storage
     */
    private void judgeBackupPathExist2Storage() {
        // Each storage level checks its folder, creates it when missing and moves to the next
        // level only on success; a failed create ends the run with an error.
        String backupPath = mDeviceRootDir + "/Backup";
        boolean folderExist = isFolderExist2Storage(backupPath);
        LogWD.writeMsg(this, 2, backupPath + " 是否存在 " + folderExist);
        if (folderExist) {
            judgePhoneBackupPathExist2Stroage(backupPath);
        } else {
            boolean creatFolder = creatFolder2Storage(backupPath);
            LogWD.writeMsg(this, 2, backupPath + " 创建 " + creatFolder);
            if (creatFolder) {
                judgePhoneBackupPathExist2Stroage(backupPath);
            } else {
                LogWD.writeMsg(this, 2, " 获取失败 ");
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(ACCEPT_DEVICE_ALBUM_LIST_ERROR);
                } else if (iAcceptAlbumListFinish != null) {
                    iAcceptAlbumListFinish.acceptAlbumListError();
                }
            }
        }
    }

    /**
     * 获取手机备份文件路径   Storage
     */
    private void judgePhoneBackupPathExist2Stroage(final String backupPath) {
        String phoneBackupPath = backupPath + "/Phone Backup";
        boolean folderExist = isFolderExist2Storage(phoneBackupPath);
        LogWD.writeMsg(this, 2, phoneBackupPath + " 是否存在 " + folderExist);
        if (folderExist) {
            judgePhoneNamePathExist2Stroage(phoneBackupPath);
        } else {
            boolean creatFolder = creatFolder2Storage(phoneBackupPath);
            LogWD.writeMsg(this, 2, phoneBackupPath + " 创建 " + creatFolder);
            if (creatFolder) {
                judgePhoneNamePathExist2Stroage(phoneBackupPath);
            } else {
                LogWD.writeMsg(this, 2, " 获取失败 ");
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(ACCEPT_DEVICE_ALBUM_LIST_ERROR);
                } else if (iAcceptAlbumListFinish != null) {
                    iAcceptAlbumListFinish.acceptAlbumListError();
                }
            }
        }
    }

    /**
     * 获取手机名文件路径   Storage
     */
    private void judgePhoneNamePathExist2Stroage(final String phoneBackupPath) {
        String mac = GetPhoneMac.recupAdresseMAC(mContext).replace(":", "");
        String phoneNamePath = phoneBackupPath + File.separator + Build.MODEL + "(" + mac + ")";
        // Set before the check, so getmBackupDir has this path even if creation then fails.
        mBackupDir = phoneNamePath;
        boolean folderExist = isFolderExist2Storage(mBackupDir);
        LogWD.writeMsg(this, 2, phoneNamePath + " 是否存在 " + folderExist);
        if (folderExist) {
            acceptDeviceAlbumList2Storage(phoneNamePath);
        } else {
            boolean creatFolder = creatFolder2Storage(phoneNamePath);
            LogWD.writeMsg(this, 2, phoneNamePath + " 创建 " + creatFolder);
            if (creatFolder) {
                acceptDeviceAlbumList2Storage(phoneNamePath);
            } else {
                LogWD.writeMsg(this, 2, " 获取失败 ");
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(ACCEPT_DEVICE_ALBUM_LIST_ERROR);
                } else if (iAcceptAlbumListFinish != null) {
                    iAcceptAlbumListFinish.acceptAlbumListError();
                }
            }
        }
    }

    /**
     * 判断文件夹是否存在   Storage
     *
     * @param filePath
     */
    private boolean isFolderExist2Storage(String filePath) {
        boolean isFileExistAtPath = UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(filePath);
        return isFileExistAtPath;
    }

    /**
     * 创建文件夹 Storage
     *
     * @param filePath
     */
    private boolean creatFolder2Storage(String filePath) {
        // Creates the folder (the true flag) stamped with the current time; only an error code of
        // 0 counts as success.
        int errCode = UStorageDeviceCommandAPI.getInstance().createFile(filePath, true, System.currentTimeMillis());
        LogWD.writeMsg(this, 2, "创建文件夹 errCode： " + errCode);

        if (errCode == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取相册目录 Storage
     *
     * @param phoneNamePath
     */
    private void acceptDeviceAlbumList2Storage(final String phoneNamePath) {
        LogWD.writeMsg(this, 2, " 获取设备相册数据 phoneNamePath: " + phoneNamePath);
        // Blocking listing of the phone folder; each entry becomes one album. A null result is the
        // only failure here; an empty list still reports finish with no albums added.
        List<FileInfo> listFiles = UStorageDeviceCommandAPI.getInstance()
                .getFileListForPath(phoneNamePath, 0, -1, 1, true);
        if (listFiles == null) {
            LogWD.writeMsg(this, 2, " 获取失败 ");
            if (mHandler != null) {
                mHandler.sendEmptyMessage(ACCEPT_DEVICE_ALBUM_LIST_ERROR);
            } else if (iAcceptAlbumListFinish != null) {
                iAcceptAlbumListFinish.acceptAlbumListError();
            }
            return;
        }
        for (FileInfo fileInfo : listFiles) {
            FileNode fileNode = new FileNode();
            StorageConversionUtil.fileInfo2FileNode(fileInfo, fileNode);
            // A second listing inside each album folder; only its first entry is kept, as the
            // album's child node, and an album with no entries gets a null child.
            List<FileInfo> childFiles = UStorageDeviceCommandAPI.getInstance().getFileListForPath(fileInfo
                    .getFilePath(), 0, 2, 1, true);
            FileNode childFileNode = null;
            if (childFiles != null && childFiles.size() >= 1) {
                childFileNode = new FileNode();
                FileInfo childFileInfo = childFiles.get(0);
                StorageConversionUtil.fileInfo2FileNode(childFileInfo, childFileNode);
            }
            fileNode.setmChildFileNode(childFileNode);
            // Appended without clearing the list first, so a second run on the same instance adds
            // to the entries already there.
            mAlbumList.add(fileNode);
        }
        LogWD.writeMsg(this, 2, "获取相册目录 finsh");
        if (mHandler != null) {
            mHandler.sendEmptyMessage(ACCEPT_DEVICE_ALBUM_LIST_FINISH);
        } else if (iAcceptAlbumListFinish != null) {
            iAcceptAlbumListFinish.acceptAlbumListFinish(mBackupDir);
        }
    }

    /**
     * 检测相册备份路径是否存在  Wifi
     */
    private void judgeBackupPathExist2WiFiDisk() {
        // Starts the WebDAV chain at the first level; each level passes its full path through
        // UtilTools.getURLCodeInfoFromUTF8 before sending.
        String backupPath = UtilTools.getURLCodeInfoFromUTF8(mDeviceRootDir + "/Backup");
        mCurrentCheckDir = CHECK_BACKUP_DIR;
        mCurrentCheckDirPath = backupPath;
        LogWD.writeMsg(this, 2, "检测备份路径是否存在 backupPath = " + backupPath);
        isExistFolder2WifiDisk(backupPath);
    }

    /**
     * 检测手机备份路径是否存在  Wifi
     */
    private void judgePhoneBackupPathExist2WiFiDisk() {
        String phoneBackupPath = UtilTools.getURLCodeInfoFromUTF8(mDeviceRootDir + "/Backup/Phone Backup");
        mCurrentCheckDir = CHECK_PHONE_BACKUP_DIR;
        mCurrentCheckDirPath = phoneBackupPath;
        LogWD.writeMsg(this, 2, "检测手机备份路径是否存在 phoneBackupPath = " + phoneBackupPath);
        isExistFolder2WifiDisk(phoneBackupPath);
    }

    /**
     * 检测手机名路径是否存在  Wifi
     */
    private void judgePhoneNamePathExist2WiFiDisk() {
        // The unconverted path goes into mBackupDir and only the converted form is sent, so
        // callers get the path as built here.
        String phoneBackupPath = mDeviceRootDir + "/Backup/Phone Backup";
        String mac = GetPhoneMac.recupAdresseMAC(mContext).replace(":", "");
        String phoneNamePath = phoneBackupPath + File.separator + Build.MODEL + "(" + mac + ")";
        mBackupDir = phoneNamePath;
        phoneNamePath = UtilTools.getURLCodeInfoFromUTF8(phoneNamePath);
        mCurrentCheckDir = CHECK_PHONE_NAME_DIR;
        mCurrentCheckDirPath = phoneNamePath;
        LogWD.writeMsg(this, 2, "检测手机名路径是否存在 phoneNamePath = " + phoneNamePath);
        isExistFolder2WifiDisk(phoneNamePath);
    }

    /**
     * 检测文件或文件夹是否存在 Wifi
     *
     * @param path
     */
    private void isExistFolder2WifiDisk(final String path) {
        // PROPFIND with depth 0 asks only about the folder itself; it is sent as task 2101, whose
        // success moves the chain on and whose error in a CHECK state creates the folder.
        PropFindFile propFindFile = new PropFindFile(path, mDeviceInfoBean.getmDeviceIP(), mDeviceInfoBean.getmDevicePort());
        propFindFile.setDepth(0);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2101,
                11,
                propFindFile);
    }

    /**
     * 创建文件夹  Wifi
     */
    private void creatFolder2WiFiDisk() {
        LogWD.writeMsg(this, 2, "创建文件夹 filepath = " + mCurrentCheckDirPath);
        // Creates the folder in mCurrentCheckDirPath; the callbacks expect its reply as task 2115
        // and continue from the same mCurrentCheckDir state.
        wifiDJniDaoImpl.sendMkcolFolderCommand(mCurrentCheckDirPath, this);
    }

    /**
     * 获取相册目录 Wifi
     */
    private void acceptDeviceAlbumList2WiFiDisk() {
        LogWD.writeMsg(this, 2, "获取相册目录 filepath = " + mCurrentCheckDirPath);
        // The state is set before sending so that a reply handled under task 2101 is read as the
        // album listing, not as a folder check.
        mCurrentCheckDir = ACCEPT_ALBUM_LIST;
        wifiDJniDaoImpl.sendGetChildFileList(mCurrentCheckDirPath, this);
    }

    /**
     * 添加数据到相册列表   Wifi
     *
     * @param listFolderInfo
     */
    private void addData2AlbumList(List<ReceiveWebdavProfindFileInfo> listFolderInfo) {
        FileNode fileNode = null;
        // Each child of the phone folder is taken as an album and marked as a directory; it goes
        // into mAlbumList and onto the end of mTempList, so child fetches run in listing order.
        for (ReceiveWebdavProfindFileInfo receiveWebdavProfindFileInfo : listFolderInfo) {
            //解析文件列表信息
            String devPath = receiveWebdavProfindFileInfo.getFilePath();//资源的相对路径(含文件名称)
            String fileName = receiveWebdavProfindFileInfo.getFileName();//文件名称
            String fileSize = receiveWebdavProfindFileInfo.getFileSize();//文件大小
            String fileTime = UtilTools.formatGMTDate(receiveWebdavProfindFileInfo.getFileTime());
            String limit = receiveWebdavProfindFileInfo.getFileUserPerm();//文件权限
            String fileType = "DIR";
            int fileTypeMaked = 5;
            fileNode = new FileNode();
            addFileNodeToArray(devPath, fileName, fileTypeMaked, fileSize, fileTime, limit, fileType, fileNode, false);
            mAlbumList.add(fileNode);
            mTempList.addLast(fileNode);
        }
    }

    /**
     * 获取相册子目录 Wifi
     */
    private void acceptDeviceAlbumChildList2WiFiDisk() {
        // Fetches the first child of the queue head; the reply goes through
        // addData2AlbumChildList, which removes the head and calls back here, so only one request
        // is in flight and finish is reported once the queue is empty.
        if (mTempList != null && mTempList.size() > 0) {
            String filepath = mTempList.getFirst().getmFileDevPath();
            // The node keeps the path as converted by getUTF8CodeInfoFromURL, so it goes through
            // getURLCodeInfoFromUTF8 before sending, like every other WebDAV path here.
            filepath = UtilTools.getURLCodeInfoFromUTF8(filepath);
            LogWD.writeMsg(this, 2, "获取相册子目录 filepath = " + filepath);
            mCurrentCheckDir = ACCEPT_ALBUM_CHILD_LIST;
            wifiDJniDaoImpl.sendGetChildFileListWithNum(filepath, 2, this);
        } else {
            LogWD.writeMsg(this, 2, "获取相册目录 finsh");
            if (mHandler != null) {
                mHandler.sendEmptyMessage(ACCEPT_DEVICE_ALBUM_LIST_FINISH);
            } else if (iAcceptAlbumListFinish != null) {
                iAcceptAlbumListFinish.acceptAlbumListFinish(mBackupDir);
            }
        }
    }

    /**
     * 添加数据到相册子列表  Wifi
     *
     * @param listAppInfo
     */
    private void addData2AlbumChildList(List<ReceiveWebdavProfindFileInfo> listAppInfo) {

        // The head is taken before the null check because it is removed whatever the reply holds.
        FileNode temp = mTempList.getFirst();

        if (listAppInfo != null && listAppInfo.size() > 0) {
            ReceiveWebdavProfindFileInfo receiveWebdavProfindFileInfo = listAppInfo.get(0);
            //解析文件列表信息
            String devPath = receiveWebdavProfindFileInfo.getFilePath();//资源的相对路径(含文件名称)
            String fileName = receiveWebdavProfindFileInfo.getFileName();//文件名称
            String fileSize = receiveWebdavProfindFileInfo.getFileSize();//文件大小
            String fileTime = UtilTools.formatGMTDate(receiveWebdavProfindFileInfo.getFileTime());
            String limit = receiveWebdavProfindFileInfo.getFileUserPerm();//文件权限
            // Unlike the album folders, the child's type is worked out from its file name and it
            // is marked as a file.
            String fileType = UtilTools.getFileTypeFromName(fileName);
            int fileTypeMaked = AdapterType.getFileTypeMarked(fileType);
            FileNode fileNode = new FileNode();
            addFileNodeToArray(devPath, fileName, fileTypeMaked, fileSize, fileTime, limit, fileType, fileNode, true);
            temp.setmChildFileNode(fileNode);
        }

        LogWD.writeMsg(this, 2, "继续获取相册子目录");

        // Removing the head before the next call moves the queue on; without it the same folder
        // would be requested again.
        mTempList.removeFirst();
        acceptDeviceAlbumChildList2WiFiDisk();
    }

    private void addFileNodeToArray(String devPath, String fileName, int fileTypeMaked, String fileSize, String fileTime, String limit, String fileType, FileNode fileNode, boolean isFile) {

        fileNode.setLocal(false);
        // The raw reply path is kept as mFilePath; the device path set below is trimmed and
        // converted first.
        fileNode.setmFilePath(devPath);
        devPath = converToDevicePath(devPath, false);
        devPath = UtilTools.getUTF8CodeInfoFromURL(devPath);
        fileNode.setmFileDevPath(devPath);
        fileName = UtilTools.getUTF8CodeInfoFromURL(fileName);//设置文件名称包，含后缀
        fileNode.setmFileName(fileName);
        fileNode.setmFileType(fileType);//设置文件类型
        fileNode.setmFileSize(UtilTools.FormetFileSize(fileSize));//设置文件大小已经格式化显示
        fileNode.setmFileSizeLong(fileSize);
        fileNode.setmFileTime(fileTime);//设置文件时间
        fileNode.setmLimit(limit);//设置权限
        fileNode.setmFileTypeMarked(fileTypeMaked);
        fileNode.setFile(isFile);
    }

    /**
     * When isFromStructJNIResult is false, returns the path from the first "/data/" on, otherwise
     * the input unchanged; "/dav/data/Backup/a" gives "/data/Backup/a", and "/Backup/a" stays as
     * is. A null path with false throws.
     */
    public String converToDevicePath(String originalDevPath, boolean isFromStructJNIResult) {
        String resultDevPath = originalDevPath;
        if (!isFromStructJNIResult) {
            int indexOfFlag = originalDevPath.indexOf("/data/");
            if (indexOfFlag > -1) {
                resultDevPath = originalDevPath.substring(indexOfFlag);
            }
        }

        return resultDevPath;
    }

    /**
     * Replies are told apart by task type: 410 for the partition list, 2101 for PROPFIND and
     * listings, 2115 for folder creation.
     */
    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive receiveData) {
        switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
            case 410:
                LogWD.writeMsg(this, 2, "acceptRootFileList successful()");
                AclDirList aclUserDirInfo = (AclDirList) receiveData.getReceiveData();
                acceptRootDirFinish(aclUserDirInfo);
                // This runs only when a root directory was chosen. judgeBackupPathExist then
                // picks the storage, HID or WebDAV chain from the device type.
                if (!TextUtils.isEmpty(mDeviceRootDir)) {
                    judgeBackupPathExist();
                }
                break;
            case 2101:
                // What this reply means depends on mCurrentCheckDir, handled in
                // porpfindFileListSuccessfulHandler.
                ReceiveWebdavProfindFileList fileList = (ReceiveWebdavProfindFileList) receiveData.getReceiveData();
                porpfindFileListSuccessfulHandler(fileList);
                break;
            case 2115:
                creatFolderSuccessfulhandler();
                break;
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive receiveData) {
        // Errors for tasks 410 and 2115 end the run; a 2101 error depends on the state.
        switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
            case 410:
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(ACCEPT_DEVICE_ALBUM_LIST_ERROR);
                } else if (iAcceptAlbumListFinish != null) {
                    iAcceptAlbumListFinish.acceptAlbumListError();
                }
                break;
            case 2101:
                // A failed album listing ends the run with an error.
                if (mCurrentCheckDir == ACCEPT_ALBUM_LIST) {
                    LogWD.writeMsg(this, 2, "ACCEPT_ALBUM_LIST error");
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(ACCEPT_DEVICE_ALBUM_LIST_ERROR);
                    } else if (iAcceptAlbumListFinish != null) {
                        iAcceptAlbumListFinish.acceptAlbumListError();
                    }
                } else if (mCurrentCheckDir == ACCEPT_ALBUM_CHILD_LIST) {
                    // 跳过获取失败的相册子目录，继续下一个
                    if (!mTempList.isEmpty()) {
                        mTempList.removeFirst();
                    }
                    acceptDeviceAlbumChildList2WiFiDisk();
                } else {
                    // In a CHECK state the error is taken to mean the folder is missing, so it is
                    // created at mCurrentCheckDirPath.
                    LogWD.writeMsg(this, 2, "检测目录不存在 创建");
                    creatFolder2WiFiDisk();
                }
                break;
            case 2115:
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(ACCEPT_DEVICE_ALBUM_LIST_ERROR);
                } else if (iAcceptAlbumListFinish != null) {
                    iAcceptAlbumListFinish.acceptAlbumListError();
                }
        }
    }

    /**
     * Exceptions and progress updates are ignored; a run that ends this way reports nothing.
     */
    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive receiveData) {

    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive receiveData) {

    }

    /**
     * 处理相册列表检测
     *
     * @param receive
     */
    private void porpfindFileListSuccessfulHandler(ReceiveWebdavProfindFileList receive) {
        // A found folder moves the chain to the next level: Backup, then Phone Backup, then the
        // phone folder, then the album listing.
        if (mCurrentCheckDir == CHECK_BACKUP_DIR) {
            //备份目录存在， 检测phonename是否存在
            LogWD.writeMsg(this, 2, "检测 backup 目录存在");
            judgePhoneBackupPathExist2WiFiDisk();
        } else if (mCurrentCheckDir == CHECK_PHONE_BACKUP_DIR) {
            LogWD.writeMsg(this, 2, "检测 phone backup 目录存在");
            //Phone Backup 目录存在  phone name 目录存在
            judgePhoneNamePathExist2WiFiDisk();
        } else if (mCurrentCheckDir == CHECK_PHONE_NAME_DIR) {
            LogWD.writeMsg(this, 2, "检测 phone name 目录存在 获取相册");
            //phone name 路径存在，获取父目录相册
            acceptDeviceAlbumList2WiFiDisk();
        } else if (mCurrentCheckDir == ACCEPT_ALBUM_LIST) {
            LogWD.writeMsg(this, 2, "ACCEPT_ALBUM_LIST successful");
            // Album folders are read from getListFolderInfo, while a child reply is read from
            // getListAppInfo.
            addData2AlbumList(receive.getListFolderInfo());
            acceptDeviceAlbumChildList2WiFiDisk();
        } else if (mCurrentCheckDir == ACCEPT_ALBUM_CHILD_LIST) {
            LogWD.writeMsg(this, 2, "获取相册子目录 ");
            addData2AlbumChildList(receive.getListAppInfo());
        }
    }

    /**
     * 创建文件夹成功     Wifi
     */
    private void creatFolderSuccessfulhandler() {
        // Mirrors the found case in porpfindFileListSuccessfulHandler: a created folder moves the
        // chain to the next level in the same way.
        if (mCurrentCheckDir == CHECK_BACKUP_DIR) {
            LogWD.writeMsg(this, 2, "创建 backup 目录成功");
            //备份目录存在， 检测phonename是否存在
            judgePhoneBackupPathExist2WiFiDisk();
        } else if (mCurrentCheckDir == CHECK_PHONE_BACKUP_DIR) {
            LogWD.writeMsg(this, 2, "创建 phone backup 目录成功");
            //Phone Backup 目录存在  phone name 目录存在
            judgePhoneNamePathExist2WiFiDisk();
        } else if (mCurrentCheckDir == CHECK_PHONE_NAME_DIR) {
            LogWD.writeMsg(this, 2, "创建 phone name 目录成功 获取相册");
            //phone name 路径存在，获取父目录相册
            acceptDeviceAlbumList2WiFiDisk();
        }

    }

    /**
     * Returns the list this handler fills during the storage or WebDAV listing; read it after the
     * finish message.
     */
    public LinkedList<FileNode> getmAlbumList() {
        return mAlbumList;
    }

    public String getmBackupDir() {
        return mBackupDir;
    }

    /**
     * Callback used when no Handler was given; acceptAlbumListFinish gets the backup folder path
     * held in mBackupDir.
     */
    public interface IAcceptAlbumListFinish {
        void acceptAlbumListFinish(String backupDir);

        void acceptAlbumListError();
    }
}
