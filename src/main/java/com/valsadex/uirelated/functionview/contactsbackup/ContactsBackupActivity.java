/*
 * Compares the phone's contacts with an existing vCard backup obtained through
 * ContactsBackupPathInstance, lists the contacts not yet backed up, and lets the user back up,
 * browse or restore. Loading is a chain of callbacks: checkContactsBackupEnvironment either
 * downloads and parses the backup file or goes straight to reading the phone contacts, and both
 * paths end in comparePhoneAndFileConacts. A backup writes a local .vcf file, uploads it, and then
 * runs the same check again to refresh the counts. Results that change views are posted to
 * mHandler so they run on the main thread, and a "DEVICE_OFFLINE_NOTIFY" broadcast closes the
 * screen.
 */
package com.valsadex.uirelated.functionview.contactsbackup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.function.backupandrestore.AcceptRootDir;
import com.valsadex.logicrelated.function.contactsbackup.ContactHelperInstance;
import com.valsadex.logicrelated.function.contactsbackup.ContactsBackupPathInstance;
import com.valsadex.logicrelated.function.contactsbackup.IReadOrWritePhoneContactsDelegate;
import com.valsadex.logicrelated.function.contactsbackup.IUploadOrDownloadDelegate;
import com.valsadex.logicrelated.function.contactsbackup.VCardHelperInstance;
import com.valsadex.logicrelated.function.contactsbackup.bean.UserBean;
import com.valsadex.logicrelated.hid.HidOtgDeviceInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.backupandrestore.dialog.ChooseBackupDirDialog;
import com.valsadex.uirelated.functionview.camerabackup.backupsetting.StorageCardInfoBean;
import com.valsadex.uirelated.functionview.contactsbackup.adapter.NoBackupContactsAdapter;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.GetPhoneMac;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own delegate for contact reading, upload and download, and root-directory
 * lookup. Each helper call passes this, and the results come back through the overridden callbacks
 * below.
 */
public class ContactsBackupActivity extends AppCompatActivity implements View.OnClickListener, IReadOrWritePhoneContactsDelegate, IUploadOrDownloadDelegate, AcceptRootDir.AcceptRootDirDelegate{
    protected TextView mTitle;
    protected ImageView mBack;
    protected ImageView mContactsRestore;
    protected TextView mContactsNeedbackup;
    protected TextView mContactsAlreadyBackup;
    protected ImageView mContactsBackuping;
    protected TextView mContactsEmpty;
    protected ListView mContactsListView;
    protected TextView mContactsCheck;
    protected TextView mContactsBackup;

    /**
     * acceptPhoneContactsFinish sets mPhoneContacts. acceptContacts2FileFinish sets mFileContacts,
     * which stays null until a backup has been parsed. mNoBackContacts is one list that is reused:
     * it is cleared on every comparison and then handed to the list adapter.
     */
    protected List<UserBean> mPhoneContacts;
    protected List<UserBean> mFileContacts;
    protected List<UserBean> mNoBackContacts = new ArrayList<UserBean>();

    /**
     * These are the mHandler message codes for "comparison done" and "upload done". The handler
     * also takes the literal codes 51, 52 and 61.
     */
    private final int ACCEPT_CONSTACTS_COMPARE_FINISH = 0;
    private final int BACKUP_CONSTACTS_FINISH = 1;
    private Animation mOperatingAnim;
    protected FileNode mFileNode;
    protected SpUtils mSpUtils;
    protected AcceptRootDir mAcceptRootDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_backup);
        // The loading dialog is prepared here. It is shown when backup is clicked, and it is
        // hidden in reflashPageView and in handler cases 51 and 52.
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this, Strings.getString(R.string.App_CenterProgress_Loading, this));
        SystemUtil.setStatusBarColor(this);
        initView();
        initData();
        initListener();
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This call must stay paired with the registration made in onCreate; unregistering a
        // receiver that was never registered throws.
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    private void initView()
    {
        mTitle = findViewById(R.id.app_topbar_center_text);
        mBack = findViewById(R.id.app_topbar_left_image);

        mContactsRestore = findViewById(R.id.app_topbar_right_image);
        mContactsNeedbackup = findViewById(R.id.contacts_backup_restore);
        mContactsAlreadyBackup = findViewById(R.id.contacts_backup_already);
        mContactsBackuping = findViewById(R.id.contacts_backup_waiting);
        mContactsEmpty = findViewById(R.id.contacts_backup_empty);
        mContactsCheck = findViewById(R.id.contacts_backup_check);
        mContactsBackup = findViewById(R.id.contacts_backup_action);
        mContactsListView = findViewById(R.id.contacts_backup_list);
    }

    private void initData()
    {
        mTitle.setText(Strings.getString(R.string.Backup_Step_Contact, this));
        mBack.setImageResource(R.drawable.ic_app_back);
        mBack.setVisibility(View.VISIBLE);

        mContactsRestore.setImageResource(R.drawable.ic_restore_contacts);
        mContactsRestore.setVisibility(View.VISIBLE);
        // Both counts show "(0)" until the first comparison. The already-backed-up label keeps
        // "(0)" when no backup contacts are found, because reflashPageView rewrites it only when
        // mFileContacts is non-empty.
        mContactsNeedbackup.setText(Strings.getString(R.string.Contacts_Need_Backup, this)+" (0)");
        mContactsAlreadyBackup.setText(Strings.getString(R.string.Contacts_Already_Backup, this)+" (0)");
        mContactsEmpty.setText(Strings.getString(R.string.Contacts_All_Backup, this));
        mContactsCheck.setText(Strings.getString(R.string.App_Lable_Checking, this));
        mContactsBackup.setText(Strings.getString(R.string.ALbum_Backup_Now, this));
        // mSpUtils must exist before acceptRootDirFinish reads the saved backup path from it.
        mSpUtils = new SpUtils(this);
        // This starts the asynchronous load chain; the answer arrives later in
        // checkContactsBackupEnvironment.
        checkDeviceBackupContacts();
        initAnimator();
    }

    /**
     * check device contacts
     */
    private void checkDeviceBackupContacts()
    {
        // The "checking" label stays visible until reflashPageView hides it after the comparison.
        mContactsCheck.setVisibility(View.VISIBLE);
        ContactsBackupPathInstance.getInstance().checkContactsBackupEnvironment(this, this);
    }

    private void initAnimator()
    {
        LogWD.writeMsg(this, 512, "initAnimator()");
        // The rotation animation is loaded once and reused for every upload. Its end listener
        // hides the spinner image.
        mOperatingAnim = AnimationUtils.loadAnimation(ContactsBackupActivity.this, R.anim.progerssrotate);
        mOperatingAnim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                mContactsBackuping.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        // A linear interpolator turns the spinner at a constant speed, with no easing at the start
        // or end.
        LinearInterpolator lin = new LinearInterpolator();
        mOperatingAnim.setInterpolator(lin);
    }

    private void comparePhoneAndFileConacts()
    {
        // The list is cleared first because this method runs again after every successful backup;
        // without the clear, contacts from earlier runs would pile up.
        mNoBackContacts.clear();
        // When there is no backup, or it is empty, every phone contact counts as not backed up.
        if (mFileContacts == null || mFileContacts.size() == 0)
        {
            LogWD.writeMsg(this, 2048, "未备份记录");
            //no file backup
            mNoBackContacts.addAll(mPhoneContacts);
        }
        else
        {
            LogWD.writeMsg(this, 2048, "有备份过");
            // Contacts are removed from a copy, so the loops keep walking the unchanged
            // mPhoneContacts. Each phone contact is dropped at its first match under
            // UserBean.compare, and List.remove(Object) finds it by equals. For example, phone
            // contacts A, B, C against backup contacts B leave A and C, so the label reads "(2)".
            List<UserBean> phoneTempContacts = new ArrayList<UserBean>();
            phoneTempContacts.addAll(mPhoneContacts);
            for (int i = 0; i < mPhoneContacts.size(); i++)
            {
                for (int j = 0; j < mFileContacts.size(); j++)
                {
                    if (mPhoneContacts.get(i).compare(mFileContacts.get(j)))
                    {
                        phoneTempContacts.remove(mPhoneContacts.get(i));
                        break;
                    }
                }
            }
            mNoBackContacts.addAll(phoneTempContacts);

        }
        LogWD.writeMsg(this, 2048, "未备份数量 mContacts.size():"+mNoBackContacts.size());
        // The result is posted to mHandler so that reflashPageView touches views on the main
        // thread, whatever thread delivered the contacts.
        mHandler.sendEmptyMessage(ACCEPT_CONSTACTS_COMPARE_FINISH);
    }

    private void initListener()
    {
        mBack.setOnClickListener(this);
        mContactsBackup.setOnClickListener(this);
        mContactsAlreadyBackup.setOnClickListener(this);
        mContactsRestore.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        int viewId = view.getId();
        if(viewId == R.id.app_topbar_left_image)
        {
            finish();
        }
        else if(viewId == R.id.contacts_backup_action)
        {
            // The dialog stays up while the backup directory is resolved; handler cases 51 and 52
            // hide it again.
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            // For any device type other than 4, AcceptRootDir resolves the directory and answers
            // in acceptRootDirFinish. For type 4, the upload starts through message 51 only when
            // the HID OTG root directory is non-empty; otherwise the dialog is simply hidden.
            if (FunctionSwitch.CURRENT_DEVICE_TYPE != 4) {
                mAcceptRootDir = new AcceptRootDir(this);
                mAcceptRootDir.acceptRootDir();
            } else {
                if (!TextUtils.isEmpty(HidOtgDeviceInstance.getInstance().getRootDirectory())) {
                    mHandler.sendEmptyMessage(51);
                } else {
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                }
            }
        }
        else if(viewId == R.id.contacts_backup_already)
        {
            browseBackupContacts();
        }
        else if(viewId == R.id.app_topbar_right_image)
        {
            restoreBackupContacts();
        }
    }

    private void restoreBackupContacts()
    {
        // Both restore and browse hand the parsed backup list to MainFrameHandleInstance before
        // opening the next screen. When no backup contacts are loaded, a toast is shown instead.
        if(mFileContacts != null && mFileContacts.size() > 0)
        {
            MainFrameHandleInstance.getInstance().setmContactsList(mFileContacts);
            MainFrameHandleInstance.getInstance().showRestoreBackupActivity(this);
        }
        else
        {
            UtilTools.showToast(this, Strings.getString(R.string.Contacts_No_Backup, this));
        }
    }

    private void browseBackupContacts()
    {
        if(mFileContacts != null && mFileContacts.size() > 0)
        {
            MainFrameHandleInstance.getInstance().setmContactsList(mFileContacts);
            MainFrameHandleInstance.getInstance().showBackupContactBrowseActivity(this);
        }
        else
        {
            UtilTools.showToast(this, Strings.getString(R.string.Contacts_No_Backup, this));
        }
    }

    private void startUploadAction()
    {
        try
        {
            // The file name is the device model plus the address from GetPhoneMac with its colons
            // removed. For example, model "X1" and address "aa:bb:cc:dd:ee:ff" give
            // "X1(aabbccddeeff).vcf".
            String mac = GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":","");
            String fileName = Build.MODEL+"("+mac+").vcf";
            String localFilePath = AppPathInfo.getTempTransferDownloadPath() + fileName;
            File newFile = new File(localFilePath);
            // Any old file with the same name is deleted and recreated, so the vCard write starts
            // from an empty file.
            if(newFile.exists())
            {
                newFile.delete();
            }
            newFile.createNewFile();
            // The backup button is disabled and the spinner started before writing; handler case
            // BACKUP_CONSTACTS_FINISH stops the spinner.
            mContactsBackup.setEnabled(false);
            mContactsBackuping.setVisibility(View.VISIBLE);
            mContactsBackuping.startAnimation(mOperatingAnim);
            // All of mPhoneContacts is written, not just the contacts missing from the backup. The
            // write completes in writeContacts2FileFinish.
            VCardHelperInstance.getInstance().writeContacts2File(localFilePath, mPhoneContacts, this);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void checkContactsBackupEnvironment(boolean isSuccessful)
    {
        LogWD.writeMsg(this, 2048, "设备路径环境 isSuccessful: "+isSuccessful);
        // On success the backup is downloaded first. On failure the method goes straight to the
        // phone contacts, and mFileContacts keeps its current value.
        if(isSuccessful)
        {
            LogWD.writeMsg(this, 2048, "环境检测成功 开始下载");
            //download file contacts
            ContactsBackupPathInstance.getInstance().downLoadBackupContacts(this, this);
        }
        else
        {
            //no file backup
            ContactHelperInstance.getInstance().acceptPhoneContacts(this, this);
        }
    }

    @Override
    public void uploadOrDownloadSuccessful( int downloadOrUpload, String localFile, FileNode fileNode)
    {
        // A value of 1 marks a download result; any other value is treated as an upload result.
        if(downloadOrUpload == 1)
        {
            //download && read
            LogWD.writeMsg(this, 2048, "下载成功 开始读取备份信息");
            mFileNode = fileNode;
            // The downloaded local file is parsed, and the result arrives in
            // acceptContacts2FileFinish.
            VCardHelperInstance.getInstance().acceptContacts2File(localFile, this);
        }
        else
        {
            LogWD.writeMsg(this, 2048, "上传成功");
            // The upload outcome travels as a Boolean in message.obj, and the handler unboxes it.
            Message message = Message.obtain();
            message.what = BACKUP_CONSTACTS_FINISH;
            message.obj = true;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void uploadOrDownloadError(int downloadOrUpload)
    {
        if(downloadOrUpload == 1)
        {
            //download && read
            LogWD.writeMsg(this, 2048, "下载失败 不存在");
            // A failed download is treated as having no backup: the phone contacts are read and
            // compared with whatever mFileContacts already holds.
            ContactHelperInstance.getInstance().acceptPhoneContacts(this, this);
        }
        else
        {
            LogWD.writeMsg(this, 2048, "上传失败");
            Message message = Message.obtain();
            message.what = BACKUP_CONSTACTS_FINISH;
            message.obj = false;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void acceptPhoneContactsFinish(List<UserBean> contacts)
    {
        LogWD.writeMsg(this, 2048, "读取手机联系人数据成功");
        // The phone contacts are always read last on both paths, so the comparison sees whichever
        // backup list has been loaded.
        mPhoneContacts = contacts;
        comparePhoneAndFileConacts();
    }

    @Override
    public void writePhoneContactsFinish(boolean isSuccessful)
    {
        LogWD.writeMsg(this, 2048, "插入联系人 isSuccessful："+isSuccessful);
    }

    @Override
    public void acceptContacts2FileFinish(List<UserBean> contacts)
    {
        LogWD.writeMsg(this, 2048, "读取文件联系人数据成功");
        mFileContacts = contacts;
        // Once the file contacts are parsed, this path joins the no-backup path by reading the
        // phone contacts.
        ContactHelperInstance.getInstance().acceptPhoneContacts(this, this);
    }

    @Override
    public void writeContacts2FileFinish(boolean isSuccessful)
    {
        LogWD.writeMsg(this, 2048, "联系人写入本地结束 isSuccessful："+isSuccessful);
        // The upload starts only when the local vCard file was written successfully.
        if(isSuccessful)
        {
            ContactsBackupPathInstance.getInstance().uploadBackupContacts(this, this);
        }
    }

    @Override
    public void writeContacts2FileProcess(int progress)
    {

    }

    @Override
    public void deleteContactsFinsish(boolean isSuccessful)
    {

    }

    private void reflashPageView()
    {
        mContactsCheck.setVisibility(View.GONE);
        // The backup button is enabled only when some contact is missing from the backup;
        // otherwise the "all backed up" text is shown.
        if(mNoBackContacts != null && mNoBackContacts.size() > 0)
        {
            mContactsBackup.setEnabled(true);
            mContactsEmpty.setVisibility(View.GONE);
        }
        else
        {
            mContactsBackup.setEnabled(false);
            mContactsEmpty.setVisibility(View.VISIBLE);
        }
        mContactsNeedbackup.setText(Strings.getString(R.string.Contacts_Need_Backup, this)+" ("+mNoBackContacts.size()+")");
        if(mFileContacts != null && mFileContacts.size() > 0)
        {
            mContactsAlreadyBackup.setText(Strings.getString(R.string.Contacts_Already_Backup, this)+" ("+mFileContacts.size()+")");
        }
        mContactsListView.setVisibility(View.VISIBLE);
        // A new adapter is built on every refresh over the shared mNoBackContacts list.
        NoBackupContactsAdapter noBackupContactsAdapter = new NoBackupContactsAdapter(this, mNoBackContacts);
        mContactsListView.setAdapter(noBackupContactsAdapter);
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
    }

    /**
     * A Handler created with the no-argument constructor binds to the looper of the thread that
     * builds the activity, which is the main thread. Because dispatchMessage is overridden, every
     * message goes through this switch.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void dispatchMessage(Message msg)
        {
            switch (msg.what)
            {
                case ACCEPT_CONSTACTS_COMPARE_FINISH:
                {
                    reflashPageView();
                    break;
                }
                case BACKUP_CONSTACTS_FINISH:
                {
                    // The cast unboxes the Boolean set in uploadOrDownloadSuccessful or
                    // uploadOrDownloadError.
                    boolean isSuccessful = (boolean)(msg.obj);
                    mContactsBackuping.setVisibility(View.GONE);
                    mContactsBackuping.clearAnimation();
                    if(isSuccessful)
                    {
                        //reload
                        checkDeviceBackupContacts();
                        mContactsListView.setVisibility(View.GONE);
                        UtilTools.showResultToast(ContactsBackupActivity.this, true);
                    }
                    else
                    {
                        UtilTools.showResultToast(ContactsBackupActivity.this, false);
                    }
                    break;
                }
                // Case 51 hides the dialog and uploads; 52 hides it and asks the user to pick a
                // storage location; 61 uploads without touching the dialog.
                case 51:
                {
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    startUploadAction();
                    break;
                }
                case 52:{
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    // An unchecked cast; acceptRootDirFinish puts this list into message.obj.
                    List<StorageCardInfoBean> storageCardBeans = (List<StorageCardInfoBean>) msg.obj;
                    showChooseBackupDirDialog(storageCardBeans);
                    break;
                }
                case 61:{
                    startUploadAction();
                    break;
                }

            }
        }
    };

    @Override
    public void acceptRootDirFinish(boolean isHidPrepare) {
        // The saved default backup path, or "" when none has been saved. AcceptRootDir decides
        // whether that path still exists.
        String rootDir = mSpUtils.getString(Constant.DEFAULT_BACKUP_PATH,"");
        boolean exist = mAcceptRootDir.checkLastBackDirExist(rootDir);
        // A missing path leads to the choice dialog (message 52); an existing path leads to the
        // upload (message 51). Both go through mHandler, so the dialog and the upload start on the
        // main thread.
        if (!exist) {
            List<StorageCardInfoBean> storageCardBeans = mAcceptRootDir.converDirList();
            Message m = Message.obtain();
            m.what = 52;
            m.obj = storageCardBeans;
            mHandler.sendMessage(m);
        } else {
            mHandler.sendEmptyMessage(51);
        }
    }

    private void showChooseBackupDirDialog(List<StorageCardInfoBean> storageCardBeans) {
        // The dialog receives mHandler. Tapping outside it does not dismiss it.
        ChooseBackupDirDialog chooseDirDialog = new ChooseBackupDirDialog(this, storageCardBeans, mHandler);
        chooseDirDialog.setCanceledOnTouchOutside(false);
        chooseDirDialog.show();
    }

    /**
     * registerBoadcastReceiverHandle creates this receiver, and onDestroy unregisters it.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    public void registerBoadcastReceiverHandle() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();

        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(mRegisterBoadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // 低于 API 34 的版本直接注册
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only "DEVICE_OFFLINE_NOTIFY" closes the screen; any other action falls to default
            // and is ignored.
            switch (action) {
                case "DEVICE_OFFLINE_NOTIFY":
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
