/*
 * Shows contacts from a vCard backup that are not yet on the phone and lets the user restore or
 * delete them. Loading is a chain of callbacks. An environment check or a direct download fetches
 * the backup, VCardHelperInstance parses it into mFileContacts, and ContactHelperInstance reads
 * the phone's contacts. comparePhoneAndFileConacts then keeps the file contacts with no phone
 * match in mContacts. Restore writes the checked contacts to the phone, merges them into this
 * device's own backup, writes and uploads that backup, then reloads; delete rewrites this device's
 * backup without the checked contacts and uploads it the same way. Worker threads and callbacks
 * report through mHandler, so view changes run on the UI thread.
 */
package com.valsadex.uirelated.functionview.contactsbackup;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valsadex.logicrelated.function.contactsbackup.AcceptContactsFileHandler;
import com.valsadex.logicrelated.function.contactsbackup.ContactHelperInstance;
import com.valsadex.logicrelated.function.contactsbackup.ContactsBackupPathInstance;
import com.valsadex.logicrelated.function.contactsbackup.IReadOrWritePhoneContactsDelegate;
import com.valsadex.logicrelated.function.contactsbackup.IUploadOrDownloadDelegate;
import com.valsadex.logicrelated.function.contactsbackup.VCardHelperInstance;
import com.valsadex.logicrelated.function.contactsbackup.bean.UserBean;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.contactsbackup.adapter.ContactsRestoreAdapter;
import com.valsadex.uirelated.functionview.contactsbackup.adapter.SelectOtherContactAdapter;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.GetPhoneMac;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.valsadex.uirelated.otherabout.view.ValsadexPopupWindom;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the listener for its own views, list clicks, popup dismissal and every
 * contacts-backup callback, so the result of one step starts the next from inside these overrides.
 */
public class ContactsRestoreActivity extends AppCompatActivity implements
        View.OnClickListener, IReadOrWritePhoneContactsDelegate, IUploadOrDownloadDelegate,
        AdapterView.OnItemClickListener, AcceptContactsFileHandler.IAcceptContactsFile,
        PopupWindow.OnDismissListener {
    /**
     * Message code that opens the backup-file picker popup; it is public, and the handler is also
     * passed to SelectOtherContactAdapter.
     */
    public static final int GET_ALL_CONTACTS = 103;
    protected TextView mTitle;
    protected TextView mSelectAll;
    protected ImageView mBack;
    protected LinearLayout appTopBar;
    protected TextView mContactsEmpty;
    protected TextView mContactsRestore;
    protected TextView mContactsDelete;
    protected ListView mContactsListView;

    /**
     * File contacts with no match among the phone's contacts; this list backs the list adapter,
     * and each bean's check flag is the user's selection.
     */
    protected List<UserBean> mContacts = new ArrayList<>();
    /**
     * Checked contacts captured by acceptSelectItem just before a restore or delete; the merge and
     * write-finish steps read it afterwards.
     */
    protected List<UserBean> mSelectContacts = new ArrayList<>();
    protected List<UserBean> mUnselectContacts = new ArrayList<>();

    protected ContactsRestoreAdapter mContactsRestoreAdapter;

    /**
     * Private message codes for mHandler, 0 to 3; they must stay distinct from GET_ALL_CONTACTS
     * (103).
     */
    private final int ACCEPT_CONSTACTS_COMPARE_FINISH = 0x000;
    private final int REFLASH_PAGE = 0x001;
    private final int REFALSH_BOTTOM_BTN_STATUS = 0x002;
    private final int INSERT_CONSTACTS_FINISH = 0x003;
    /**
     * Name of the backup file being shown. When it equals mLocalPhoneName, the backup is this
     * device's own: checkDeviceBackupContacts takes the environment-check route, and only then can
     * delete be enabled.
     */
    private String mCurrentContactsFileName = "";

    protected List<UserBean> mFileContacts;
    protected List<UserBean> mPhoneContacts;
    /**
     * Contacts of this device's own backup, set only when that file is parsed, and then the same
     * list object as mFileContacts; restore merges newly restored contacts into it before the
     * backup is rewritten.
     */
    protected List<UserBean> mLocalPhoneContacts;
    protected FileNode mFileNode;

    private String mLocalPhoneName = "";

    /**
     * Device path of the backup file picked in the popup, used to download another device's
     * backup.
     */
    private String mOtherPhonePath = "";

    private SelectOtherContactAdapter mSelectOtherContactAdapter;
    private ValsadexPopupWindom mValsadexPopupWindom;
    /**
     * Backup files found by AcceptContactsFileHandler; the popup lists them, and the entry whose
     * name matches the shown backup is flagged selected.
     */
    private List<FileNode> mContactsFileList;

    /**
     * Created on the activity's thread, so the no-argument constructor ties it to the main looper,
     * and every message below runs on the UI thread even when sent from worker threads or backup
     * callbacks.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            boolean isSuccessful = false;
            switch (msg.what){
                case ACCEPT_CONSTACTS_COMPARE_FINISH:
                    reflashPageView();
                    break;
                case REFLASH_PAGE:
                    isSuccessful = (Boolean)msg.obj;
                    reflashPage(isSuccessful);
                    break;
                // Restore needs at least one checked contact; delete also requires that this
                // device's own backup is shown, because backupContacts always writes under this
                // device's file name.
                case REFALSH_BOTTOM_BTN_STATUS:
                    isSuccessful = (Boolean)msg.obj;
                    mContactsRestore.setEnabled(isSuccessful);
                    if(mCurrentContactsFileName.equals(mLocalPhoneName)){
                        mContactsDelete.setEnabled(isSuccessful);
                    }else {
                        mContactsDelete.setEnabled(false);
                    }
                    break;
                case INSERT_CONSTACTS_FINISH:
                    isSuccessful = (Boolean)msg.obj;
                    // Once contacts are inserted into the phone, success continues by merging them
                    // into this device's backup file, and failure only shows a toast.
                    if(isSuccessful){
                        checkDeviceOtherBackupContacts();
                        UtilTools.showResultToast(ContactsRestoreActivity.this, true);
                    }else{
                        UtilTools.showResultToast(ContactsRestoreActivity.this, false);
                    }
                    break;
                case GET_ALL_CONTACTS:
                    showOtherContactsPop();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_restore);

        // Prepares the shared center progress dialog that the loading steps show and hide.
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(ContactsRestoreActivity.this, Strings.getString(R.string.App_CenterProgress_Loading, ContactsRestoreActivity.this));

        SystemUtil.setStatusBarColor(this);

        initView();

        initData();

        initListener();
    }

    private void initView() {
        mTitle = (TextView)findViewById(R.id.app_topbar_center_text);
        mSelectAll = (TextView)findViewById(R.id.app_topbar_right_text);
        mBack = (ImageView)findViewById(R.id.app_topbar_left_image);
        appTopBar = (LinearLayout) findViewById(R.id.restore_backup_topbar);
        mContactsEmpty = (TextView)findViewById(R.id.restore_backup_empty);
        mContactsRestore = (TextView)findViewById(R.id.contacts_restore_action);
        mContactsDelete = (TextView)findViewById(R.id.contacts_delete_action);
        mContactsListView = (ListView)findViewById(R.id.restore_contacts_list);
    }

    private void initData(){
        mTitle.setText(Strings.getString(R.string.Contacts_Restore_Backup, this));
        mContactsRestore.setText(Strings.getString(R.string.Contacts_Restore_Backup, this));
        mContactsDelete.setText(Strings.getString(R.string.App_Button_Delete, this));
        mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, this));
        mSelectAll.setVisibility(View.VISIBLE);
        Drawable drawable= getResources().getDrawable(R.drawable.expand_arror_select);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, 60, 60);
        mTitle.setCompoundDrawablePadding(3);
        mTitle.setCompoundDrawables(null, null, drawable, null);
        mBack.setImageResource(R.drawable.ic_app_back);
        mBack.setVisibility(View.VISIBLE);
        mContactsEmpty.setText(Strings.getString(R.string.Contacts_No_Restore_Backup, this));

        // The backup file name is the device model plus the MAC address without colons; for
        // example, model M1 with 01:23:45:67:89:ab gives M1(0123456789ab).vcf. backupContacts and
        // acceptContacts2FileFinish rebuild the same name to recognise this device's file.
        String mac = GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":","");

        // The page starts by showing this device's own backup.
        mCurrentContactsFileName = mLocalPhoneName = android.os.Build.MODEL + "(" + mac + ").vcf";

        checkDeviceBackupContacts();
    }

    /**
     * Starts the load chain; the progress dialog stays up until reflashPageView, or a failed
     * reflashPage, hides it.
     */
    private void checkDeviceBackupContacts(){
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        // This device's own backup goes through checkContactsBackupEnvironment first; another
        // device's file is downloaded straight from mOtherPhonePath.
        if(mCurrentContactsFileName.equals(mLocalPhoneName)){
            ContactsBackupPathInstance.getInstance().checkContactsBackupEnvironment(this, this);
        }else {
            ContactsBackupPathInstance.getInstance().downLoadOtherBackupContacts(this, mOtherPhonePath, this);
        }
    }

    /**
     * Runs after contacts are restored to the phone: it joins the selected contacts with the
     * own-backup contacts into one list and rewrites this device's backup from that list.
     */
    private void checkDeviceOtherBackupContacts(){
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        new Thread(){
            @Override
            public void run() {
                List<UserBean> tempList = new ArrayList<>();
                tempList.addAll(mSelectContacts);
                // A lazy empty list covers the case where this device's own backup was never
                // parsed.
                if (mLocalPhoneContacts == null) {
                    mLocalPhoneContacts = new ArrayList<>();
                }
                for (UserBean userBean : mLocalPhoneContacts) {
                    // contains uses UserBean.equals, so a selected contact already in the own
                    // backup is not added a second time.
                    if (!tempList.contains(userBean)) {
                        tempList.add(userBean);
                    }
                }
                backupContacts(tempList);
            }
        }.start();
    }

    /**
     * Writes the given contacts as vCard to the temp transfer download folder under this device's
     * file name, whichever backup is shown; the result arrives in writeContacts2FileFinish.
     */
    private void backupContacts(List<UserBean> contactBeans ){
        String mac = GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":","");
        String vcfName = android.os.Build.MODEL + "(" + mac + ").vcf";
        String filePath = AppPathInfo.getTempTransferDownloadPath() + vcfName;
        VCardHelperInstance.getInstance().writeContacts2File(filePath, contactBeans, this);
    }

    /**
     * Runs from the phone-read callback. For example, file contacts A, B and C, where only
     * B.compare matches some phone contact, give mContacts = A, C; with no phone contacts, all
     * file contacts are shown.
     */
    private void comparePhoneAndFileConacts(){
        mContacts.clear();
        if(mPhoneContacts == null || mPhoneContacts.size() == 0){
            LogWD.writeMsg(this, 2048, "未备份记录");
            mContacts.addAll(mFileContacts);
        }else{
            LogWD.writeMsg(this, 2048, "有备份过");
            //移除相同项目

            mContacts.addAll(mFileContacts);

            for (int i = 0; i < mFileContacts.size(); i ++){
                for(int j = 0; j < mPhoneContacts.size(); j ++){
                    if(mFileContacts.get(i).compare(mPhoneContacts.get(j))){
                        // remove(Object) drops the first element equal to this file contact; the
                        // break stops scanning the phone list at the first match.
                        mContacts.remove(mFileContacts.get(i));
                        break;
                    }
                }
            }
        }

        LogWD.writeMsg(this, 2048, "未备份数量 mContacts.size():" + mContacts.size());

        // Posted to mHandler so that reflashPageView rebuilds the list on the UI thread.
        mHandler.sendEmptyMessage(ACCEPT_CONSTACTS_COMPARE_FINISH);
    }

    private void initListener(){
        mBack.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mContactsRestore.setOnClickListener(this);
        mContactsDelete.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
        mContactsListView.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.app_topbar_left_image) {
            finish();
        } else if (id == R.id.app_topbar_right_text) {
            selectOrUnselectAll();
        } else if (id == R.id.app_topbar_center_text) {
            // Tapping the title collects the available backup files for the picker popup.
            acceptContactsFile();
        } else if (id == R.id.contacts_restore_action) {
            contactsRestoreHandler();
        } else if (id == R.id.contacts_delete_action) {
            deleteRestoreHandler();
        }
    }

    /**
     * The label text decides the direction: if it reads Select All, every contact is checked and
     * the label flips to Unselect All; otherwise every contact is unchecked. An empty list returns
     * with the label unchanged.
     */
    private void selectOrUnselectAll() {
        synchronized (this) {
            if (mContacts == null || mContacts.size() == 0) return;

            boolean isSelectAll = mSelectAll.getText().toString().equals(Strings.getString(R.string.File_Operate_Select_All, this));
            if(isSelectAll){
                mSelectAll.setText(Strings.getString(R.string.File_Operate_Unselect_All, this));
            }else{
                mSelectAll.setText(Strings.getString(R.string.File_Operate_Select_All, this));
            }

            for (UserBean bean : mContacts) {
                bean.setCheck(isSelectAll);
            }
            mContactsRestoreAdapter.notifyDataSetChanged();
            // Re-evaluates the bottom buttons after the bulk change.
            checkHasSelectItem();
        }
    }

    private void acceptContactsFile(){
        String path = ContactsBackupPathInstance.getInstance().getContactsPath();
        new AcceptContactsFileHandler(this).acceptAllContactsFile(path);
    }

    /**
     * Removes the checked contacts from the parsed file list and rewrites this device's backup
     * from what remains; writeContacts2FileFinish then uploads it and the page reloads.
     */
    private void deleteRestoreHandler(){
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        new Thread(){
            @Override
            public void run() {
                acceptSelectItem();

                for (UserBean bean : mSelectContacts){
                    mFileContacts.remove(bean);
                }

                backupContacts(mFileContacts);
            }
        }.start();
    }

    /**
     * Off the UI thread, snapshots the checked contacts and inserts them into the phone; the
     * result comes back in writePhoneContactsFinish.
     */
    private void contactsRestoreHandler(){
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        new Thread(){
            @Override
            public void run() {
                acceptSelectItem();
                ContactHelperInstance.getInstance().writePhoneContacts(ContactsRestoreActivity.this, mSelectContacts, ContactsRestoreActivity.this);
            }
        }.start();
    }

    /**
     * Splits mContacts by check flag; it must run before any step that reads mSelectContacts.
     */
    private void acceptSelectItem(){
        mSelectContacts.clear();
        mUnselectContacts.clear();
        for (UserBean bean : mContacts){
            if(bean.isCheck()){
                mSelectContacts.add(bean);
            }else{
                mUnselectContacts.add(bean);
            }
        }
    }

    @Override
    public void checkContactsBackupEnvironment(boolean isEnvironment) {
        LogWD.writeMsg(this, 2048, "设备路径环境 isSuccessful: " + isEnvironment);
        if(isEnvironment){
            LogWD.writeMsg(this, 2048, "环境检测成功 开始下载");
            // Success continues with the download. Any failure ends at REFLASH_PAGE with false,
            // which hides the progress dialog and shows a failure toast.
            ContactsBackupPathInstance.getInstance().downLoadBackupContacts(this, this);
        }else{
            LogWD.writeMsg(this, 2048, "环境检测失败");
            Message msg = Message.obtain();
            msg.what = REFLASH_PAGE;
            msg.obj = false;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void uploadOrDownloadSuccessful(int state, String filePath, FileNode fileNode) {
        // state 1 is a download, anything else an upload
        if(state == 1){
            LogWD.writeMsg(this, 2048, "下载成功 开始读取备份信息");
            mFileNode = fileNode;
            // Parsing the downloaded vCard continues the chain in acceptContacts2FileFinish.
            VCardHelperInstance.getInstance().acceptContacts2File(filePath, this);
        }else{
            LogWD.writeMsg(this, 2048, "上传成功");
            // An upload ends a restore or delete; REFLASH_PAGE with true reloads the current
            // backup and shows a success toast.
            Message msg = Message.obtain();
            msg.what = REFLASH_PAGE;
            msg.obj = true;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void uploadOrDownloadError(int state) {
        // Download and upload failures both end with REFLASH_PAGE false.
        if(state == 1){
            LogWD.writeMsg(this, 2048, "下载失败 不存在");
            Message msg = Message.obtain();
            msg.what = REFLASH_PAGE;
            msg.obj = false;
            mHandler.sendMessage(msg);
        }else{
            LogWD.writeMsg(this, 2048, "上传失败");
            Message msg = Message.obtain();
            msg.what = REFLASH_PAGE;
            msg.obj = false;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void acceptPhoneContactsFinish(List<UserBean> userInfos) {
        LogWD.writeMsg(this, 2048, "读取手机联系人数据成功");
        // The phone's contacts are the last input the comparison needs before building the shown
        // list.
        mPhoneContacts = userInfos;
        comparePhoneAndFileConacts();
    }

    @Override
    public void writePhoneContactsFinish(boolean isSuccess) {
        LogWD.writeMsg(this, 2048, "插入联系人 isSuccessful："+ isSuccess);
        Message msg = Message.obtain();
        msg.what = INSERT_CONSTACTS_FINISH;
        msg.obj = isSuccess;
        mHandler.sendMessage(msg);
    }

    @Override
    public void deleteContactsFinsish(boolean isSuccessful) {

    }

    @Override
    public void acceptContacts2FileFinish(List<UserBean> userInfos) {
        LogWD.writeMsg(this, 2048, "读取文件联系人数据成功");
        mFileContacts = userInfos;
        String mac = GetPhoneMac.recupAdresseMAC(WDApplication.getInstance()).replace(":","");
        String vcfName = android.os.Build.MODEL + "(" + mac + ").vcf";
        // Only when the parsed file is this device's own does it become mLocalPhoneContacts,
        // sharing the list object; another device's file leaves the own-backup list as it was.
        if(vcfName.equals(mCurrentContactsFileName)){
            mLocalPhoneContacts = mFileContacts;
        }
        //取手机联系人
        ContactHelperInstance.getInstance().acceptPhoneContacts(ContactsRestoreActivity.this, this);
    }

    @Override
    public void writeContacts2FileFinish(boolean isSuccessful) {

        LogWD.writeMsg(this, 2048, "联系人写入本地结束 isSuccessful："+ isSuccessful);
        // This is the shared end of the restore-merge and delete paths: checked contacts are
        // unchecked and appended to the own-backup list, then the written file is uploaded.
        if(isSuccessful){
                for (UserBean bean : mSelectContacts){
                    bean.setCheck(false);
                }
                mLocalPhoneContacts.addAll(mSelectContacts);
            ContactsBackupPathInstance.getInstance().uploadBackupContacts(this, this);
        }else{
            LogWD.writeMsg(this, 2048, "删除/写入 失败");
            Message msg = Message.obtain();
            msg.what = REFLASH_PAGE;
            msg.obj = false;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void writeContacts2FileProcess(int process) {

    }

    /**
     * Hides the progress dialog and builds a new adapter over mContacts; with nothing to show, the
     * empty text appears and both buttons are disabled.
     */
    private void reflashPageView() {
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        LogWD.writeMsg(this, 2048, "需处理联系人 mContacts.size()："+ mContacts.size());
        if (mContacts.size() > 0) {
            mContactsEmpty.setVisibility(View.GONE);
            mContactsListView.setVisibility(View.VISIBLE);
            mContactsRestoreAdapter = new ContactsRestoreAdapter(this, mContacts);
            mContactsListView.setAdapter(mContactsRestoreAdapter);
            checkHasSelectItem();
        }else{
            mContactsEmpty.setVisibility(View.VISIBLE);
            mContactsListView.setVisibility(View.GONE);
            mContactsRestore.setEnabled(false);
            mContactsDelete.setEnabled(false);
        }
    }

    /**
     * Scans for any checked contact on a worker thread and posts the result as
     * REFALSH_BOTTOM_BTN_STATUS, where the buttons are enabled or disabled.
     */
    private void checkHasSelectItem() {
        new Thread(){
            @Override
            public void run() {
                boolean isSuccessful = false;
                for (UserBean bean : mContacts){
                    if(bean.isCheck()){
                        isSuccessful = true;
                        break;
                    }
                }

                Message msg = Message.obtain();
                msg.obj = isSuccessful;
                msg.what = REFALSH_BOTTOM_BTN_STATUS;
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks from the contacts list and from the popup's file list both arrive here and are
        // told apart by the list view id.
        if(parent.getId() == R.id.restore_contacts_list){
            UserBean bean = mContacts.get(position);

            boolean isCheck = bean.isCheck();
            bean.setCheck(!isCheck);

            mContactsRestoreAdapter.notifyDataSetChanged();
            checkHasSelectItem();
        }else if(parent.getId() == R.id.browse_phone_list){
            selectOtherContact(position);
        }
    }

    /**
     * Picking the already selected file does nothing. Otherwise only files with the picked name
     * are flagged, the current name and path switch to that file, the popup closes, and that
     * backup is downloaded, re-entering the load chain at uploadOrDownloadSuccessful.
     */
    private void selectOtherContact(int position) {
        FileNode fileNode = mContactsFileList.get(position);
        if (fileNode.ismFileIsSelected()) {
            return;
        }

        for (FileNode node : mContactsFileList){
            boolean isSelected = fileNode.getmFileName().equals(node.getmFileName());
            node.setmFileIsSelected(isSelected);
            if(isSelected){
                mCurrentContactsFileName = node.getmFileName();
                mOtherPhonePath = node.getmFileDevPath();
            }
        }
        mSelectOtherContactAdapter.notifyDataSetChanged();
        mValsadexPopupWindom.dismiss();

        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        ContactsBackupPathInstance.getInstance().downLoadOtherBackupContacts(this, mOtherPhonePath, this);
    }

    /**
     * Success reloads the current backup. Failure hides the progress dialog and shows a toast.
     */
    private void reflashPage(boolean isSuccessful) {
        if(isSuccessful){
            checkDeviceBackupContacts();
            UtilTools.showResultToast(this, true);
        }else{
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
            UtilTools.showResultToast(this, false);
        }
    }

    @Override
    public void acceptContactsFileFinish(List<FileNode> contactsList) {
        LogWD.writeMsg(this, 2048, "acceptContactsFileFinish contactsList.size()："+ contactsList.size());
        for (FileNode node : contactsList){
            String fileName = node.getmFileName();
            if(mCurrentContactsFileName.equals(fileName)){
                node.setmFileIsSelected(true);
            }
        }

        mContactsFileList = contactsList;

        mHandler.sendEmptyMessage(GET_ALL_CONTACTS);
    }

    private void showOtherContactsPop() {
        LogWD.writeMsg(this, 512, "showOtherContactsPop()");

        // With no backup files, no popup is shown and the title is not marked selected.
        if (mContactsFileList.size() <= 0){
            return;
        }

        // The title stays selected while the popup is open; onDismiss clears it.
        mTitle.setSelected(true);

        View popupView = View.inflate(this, R.layout.browse_select_phone, null);
        ListView contactsListView = (ListView) popupView.findViewById(R.id.browse_phone_list);
        mSelectOtherContactAdapter = new SelectOtherContactAdapter(this, mContactsFileList, mHandler);
        contactsListView.setAdapter(mSelectOtherContactAdapter);

        mValsadexPopupWindom = new ValsadexPopupWindom(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mValsadexPopupWindom.setTouchable(true);
        mValsadexPopupWindom.setOutsideTouchable(true);
        // A non-null background is set together with outside touch, so that a touch outside the
        // popup dismisses it.
        mValsadexPopupWindom.setBackgroundDrawable(new BitmapDrawable());
        mValsadexPopupWindom.showAsDropDown(appTopBar);
        mValsadexPopupWindom.setOnDismissListener(this);

        // Item clicks in the popup go to onItemClick, which routes them to selectOtherContact by
        // list id.
        contactsListView.setOnItemClickListener(this);

    }

    @Override
    public void onDismiss() {
        mTitle.setSelected(false);
    }
}
