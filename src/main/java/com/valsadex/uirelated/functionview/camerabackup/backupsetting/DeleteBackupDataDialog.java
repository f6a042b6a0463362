/*
 * Confirms and runs deletion of backup data in one of two modes, chosen by the isLocal constructor
 * flag. In local mode it deletes backed-up files on a worker thread, using either a list supplied
 * through setmPhoneBackupInfos or, when none was set, the recent records for the current device
 * serial, and it drops each record whose file was removed. In the other mode a first OK click only
 * swaps the message, and a second click clears the records for the default backup path and hands
 * off to DeleteBackpupDataHandler, which reports back through deleteBackupDataFinish. Every path
 * ends by posting DELETE_BACKUP_FOLDER_FINISH to mHandler, which hides the progress dialog, toasts
 * the result, dismisses and broadcasts an album refresh.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupsetting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.logicrelated.database.DataBaseManager;
import com.valsadex.logicrelated.hid.HidOtgDeviceInstance;
import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.camerabackup.backupshow.bean.PhoneBackupInfo;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.DeleteBackpupDataHandler;
import com.valsadex.uirelated.otherabout.valsadexUtil.FileUtil;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.valsadexUtil.media.OperateLocalMedia;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.util.List;

/**
 * 删除备份数据的Dialog
 */
public class DeleteBackupDataDialog extends Dialog implements View.OnClickListener, DeleteBackpupDataHandler.IDeleteBackupDataDelegate {

    /**
     * The only message code mHandler acts on; any other code is ignored.
     */
    private static final int DELETE_BACKUP_FOLDER_FINISH = 0x00;

    private Context mContext;

    private TextView mShowContent;
    private TextView mDeleteAction;
    private TextView mCancel;
    private SpUtils mSpUtils;
    /**
     * True selects file deletion, false selects the two-step record-clearing flow; it sets both
     * the labels and the OK-click action.
     */
    private boolean mIsLocal;
    /**
     * Null makes local deletion fall back to the recent records for the current device serial.
     */
    private List<PhoneBackupInfo> mPhoneBackupInfos;


    public DeleteBackupDataDialog(Context context) {
        super(context);
    }

    public DeleteBackupDataDialog(Context context, int theme, boolean isLocal) {
        super(context, theme);
        mContext = context;
        mIsLocal = isLocal;
        mSpUtils = new SpUtils(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_backup_data);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mShowContent = (TextView) findViewById(R.id.delete_backup_data_content);
        mDeleteAction = (TextView) findViewById(R.id.delete_backup_data_ok);
        mCancel = (TextView) findViewById(R.id.delete_backup_data_cancel);
    }

    private void initData() {
        if (mIsLocal) {
            mDeleteAction.setText(Strings.getString(R.string.App_Button_Delete,mContext));
            mShowContent.setText(Strings.getString(R.string.MainPage_Delete_System_Btn_Message,mContext));
        } else {
            mDeleteAction.setText(Strings.getString(R.string.App_Button_OK,mContext));
            mShowContent.setText(Strings.getString(R.string.Delete_BackupData_Tip_Once_Message,mContext));
        }
        mCancel.setText(Strings.getString(R.string.App_Button_Cancel,mContext));
    }

    private void initListener() {
        mDeleteAction.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete_backup_data_ok) {
            // In local mode a single OK click deletes at once; the other mode goes through the
            // confirmation step in okClickHandler.
            if (mIsLocal) {
                deleteLocalBackupFile();
            } else {
                okClickHandler();
            }
        } else if (v.getId() == R.id.delete_backup_data_cancel) {
            dismiss();
        }
    }

    private void deleteLocalBackupFile() {
        // The progress dialog stays up until mHandler handles the finish message.
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        if(mPhoneBackupInfos==null){
            acceptEnableDeleteFile();
        }else {
            deleteBackupDataBegin();
        }
    }
    private void acceptEnableDeleteFile() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String sn;
                    // Device type 2 reads its serial from the storage device API; every other type
                    // uses the cached serial.
                    if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
                        sn = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
                    } else {
                        sn = FunctionSwitch.CURRENT_DEVICE_SN;
                    }
                    List<PhoneBackupInfo> phoneBackupInfos =
                            (List<PhoneBackupInfo>) DataBaseManager.getInstance().getmBackupDataBaseManager().
                                    acceptRecentBeanFromSn(sn);
                    LogWD.writeMsg(this,32, "acceptBackupDataFromSn() = " + phoneBackupInfos.size());

                    if (phoneBackupInfos != null && phoneBackupInfos.size() > 0) {
                        for (PhoneBackupInfo phoneBackupInfo : phoneBackupInfos) {
                            String sourcePath = phoneBackupInfo.getSourcePath();
                            // 跳过OTG设备根目录下的文件
                            if ((FunctionSwitch.CURRENT_DEVICE_TYPE == 4)
                                    && sourcePath.startsWith(HidOtgDeviceInstance.getInstance().getRootDirectory())) {
                                continue;
                            }
                            LogWD.writeMsg(this,32, "deleteEnableData() sourcePath: " + sourcePath);
                            // Only a successful file delete removes the database row and updates
                            // the media entry, so a file that fails to delete keeps its record.
                            boolean b = FileUtil.deleteFile(sourcePath);
                            if (b) {
                                boolean result = DataBaseManager.getInstance().getmBackupDataBaseManager()
                                        .deleteBackupDataDevsnAndPath(phoneBackupInfo.getSn(), sourcePath);
                                OperateLocalMedia.getInstance().updateDeleteMediaSqlite(WDApplication.getInstance().getApplicationContext(), sourcePath);
                                LogWD.writeMsg(this,32, "deleteEnableData() deleteBackupDataDevsnAndPath: " + result);
                            }
                            LogWD.writeMsg(this,32, "deleteEnableData() deleteFile: " + b);
                        }
                    }
                    // Reports success even when some files failed to delete; a false result comes
                    // only from an exception.
                    Message msg = Message.obtain();
                    msg.what = DELETE_BACKUP_FOLDER_FINISH;
                    msg.obj = true;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogWD.writeMsg(e);
                    // Sends the failure through the same finish path, so the progress dialog is
                    // still hidden and the dialog dismissed.
                    deleteBackupDataFinish(false);
                }
            }
        }.start();
    }

    private void deleteBackupDataBegin() {
        new Thread() {
            @Override
            public void run() {
                // Unlike acceptEnableDeleteFile, this path skips no OTG root files and does not
                // update the media entries.
                if(mPhoneBackupInfos!=null && mPhoneBackupInfos.size()>0) {
                    for (PhoneBackupInfo phoneBackupInfo : mPhoneBackupInfos) {
                        String sourcePath = phoneBackupInfo.getSourcePath();
                        LogWD.writeMsg(this,32, "deleteEnableData() sourcePath: " + sourcePath);
                        boolean b = FileUtil.deleteFile(sourcePath);
                        if (b){
                            boolean result = DataBaseManager.getInstance().getmBackupDataBaseManager()
                                    .deleteBackupDataDevsnAndPath(phoneBackupInfo.getSn(), sourcePath);
                            LogWD.writeMsg(this,32, "deleteEnableData() deleteBackupDataDevsnAndPath: " + result);
                        }
                        LogWD.writeMsg(this,32, "deleteEnableData() deleteFile: " + b);
                    }
                }
                Message msg = Message.obtain();
                msg.what = DELETE_BACKUP_FOLDER_FINISH;
                msg.obj = true;
                mHandler.sendMessage(msg);
            }
        }.start();

    }

    private void okClickHandler() {
        // The non-local initData sets the text to tipOnce, so the first click replaces it with
        // tipEnter. The second click no longer matches tipOnce and runs deleteBackupData.
        String content = mShowContent.getText().toString();
        String tipOnce = Strings.getString(R.string.Delete_BackupData_Tip_Once_Message,mContext);
        String tipEnter = Strings.getString(R.string.Delete_BackupData_Tip_Enter_Message,mContext);
        if (content.equals(tipOnce)) {
            mShowContent.setText(tipEnter);
        } else {
            deleteBackupData();
        }
    }

    private void deleteBackupData() {
        LogWD.writeMsg(this,512,"清除备份记录：");
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        new Thread() {
            @Override
            public void run() {
                // The preference read and the database delete run on the worker thread, keeping
                // them off the UI thread.
                String path = mSpUtils.getString(Constant.DEFAULT_BACKUP_PATH, "");
                DataBaseManager.getInstance().getmBackupDataBaseManager().deletePhoneBackupInfoRecordFromPath(path);
                // Passes this dialog as the delegate, so completion comes back through
                // deleteBackupDataFinish, possibly on a worker thread.
                new DeleteBackpupDataHandler().deleteBackupDataBegin(mContext, DeleteBackupDataDialog.this);
            }
        }.start();
    }

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the dialog,
     * and the UI work in dispatchMessage runs there instead of on the worker threads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case DELETE_BACKUP_FOLDER_FINISH:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    // Every sender puts a boolean in obj, so this cast unboxes it.
                    boolean isResultOK = (boolean) msg.obj;
                    UtilTools.showResultToast(mContext,isResultOK);
                    dismiss();
                    // The album refresh is broadcast after dismissal, on success and on failure
                    // alike.
                    MainFrameHandleInstance.getInstance().sendAlbumReflashBoradcastNotify();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void deleteBackupDataFinish(boolean isResultOK) {
        Message msg = Message.obtain();
        msg.what = DELETE_BACKUP_FOLDER_FINISH;
        msg.obj = isResultOK;
        mHandler.sendMessage(msg);
    }

    public List<PhoneBackupInfo> getmPhoneBackupInfos() {
        return mPhoneBackupInfos;
    }

    /**
     * Must be called before the OK click to take effect; a list left null or empty changes which
     * records get deleted.
     */
    public void setmPhoneBackupInfos(List<PhoneBackupInfo> mPhoneBackupInfos) {
        this.mPhoneBackupInfos = mPhoneBackupInfos;
    }
}
