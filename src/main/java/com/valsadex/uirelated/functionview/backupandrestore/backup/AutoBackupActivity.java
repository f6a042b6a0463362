/*
 * Runs the phone backup screen. It starts straight away when the intent asks for automatic backup,
 * or waits for the bottom button otherwise. Before a backup starts, the backup root is resolved:
 * from the HID OTG device when the device type is 4, or else through an asynchronous AcceptRootDir
 * check whose delegate callback picks a saved, single or user-chosen directory. Results come back
 * through mChildHandler messages. Message 51 starts the backup, 52 opens the directory chooser,
 * and 61 starts the backup as well. The bottom button's text doubles as the screen state: "backup
 * now" before, "cancel" while running, anything else to leave. The backup itself runs on a pool
 * thread through AutoBackupInstance.
 */
package com.valsadex.uirelated.functionview.backupandrestore.backup;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.valsadex.logicrelated.function.backupandrestore.AcceptRootDir;
import com.valsadex.logicrelated.function.backupandrestore.backup.AutoBackupInstance;
import com.valsadex.logicrelated.hid.HidOtgDeviceInstance;
import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.backupandrestore.BaseBackupOrRestoreActivity;
import com.valsadex.uirelated.functionview.backupandrestore.dialog.ChooseBackupDirDialog;
import com.valsadex.uirelated.functionview.camerabackup.backupsetting.StorageCardInfoBean;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.CheckAndRequestPermissionsInstance;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.ThreadManager;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.util.List;

/***
 *
 * 自动备份时进入界面即开始备份
 * 也可停止
 */
public class AutoBackupActivity extends BaseBackupOrRestoreActivity implements AcceptRootDir.AcceptRootDirDelegate {

    public static final int HIDE_NOTICE = 200;

    protected AcceptRootDir mAcceptRootDir;

    private SpUtils spUtils;

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity. Every posted step, such as dialogs and the backup start, therefore runs on
     * that thread.
     */
    private Handler mChildHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 51:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    startAutoBackup();
                    break;
                case 52:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    // The list comes from acceptRootDirFinish and may be empty or null when no
                    // single directory could be chosen.
                    List<StorageCardInfoBean> list = (List<StorageCardInfoBean>) msg.obj;
                    showChooseBackupDirDialog(list);
                    break;
                // Unlike 51, this does not hide the progress dialog, because message 52 already
                // hid it before the chooser appeared.
                case 61:
                    startAutoBackup();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared while the screen is in front and set again once it is paused.
        mIsSendNotice = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsSendNotice = true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CheckAndRequestPermissionsInstance.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void initChildData() {
        mIsBackup = true;
        // Must be created before showNotice, which reads the type switches from it.
        spUtils = new SpUtils(this);
        mBottomBtn.setText(Strings.getString(R.string.ALbum_Backup_Now, this));
        mTotalProcess.setText("--");
        // Resets the page to its waiting state before any backup or root check begins.
        showNotice();
        //判断是否为自动备份
        if (getIntent().getExtras().getBoolean(Constant.AUTO_BACKUP)){
            mTitle.setText(Strings.getString(com.valsadex.orico.R.string.Backup_Setting_Lable_AutoBackup, this));
            checkBackupRootDir();
        } else {
            mTitle.setText(Strings.getString(com.valsadex.orico.R.string.MainPage_Backup_Title, this));
        }
    }

    private void showNotice(){
        mPointLl.setVisibility(View.INVISIBLE);
        mPointTab.setVisibility(View.VISIBLE);
        mPointTab.setText(Strings.getString(com.valsadex.orico.R.string.App_Backup_Waiting_Text, this));
        mPhotoStatusIcon.setVisibility(View.GONE);
        mPhotoStatus.setVisibility(View.GONE);
        mVideoStatusIcon.setVisibility(View.GONE);
        mVideoStatus.setVisibility(View.GONE);
        mAudioStatusIcon.setVisibility(View.GONE);
        mAudioStatus.setVisibility(View.GONE);
        mDocStatusIcon.setVisibility(View.GONE);
        mDocStatus.setVisibility(View.GONE);
        mContactsStatusIcon.setVisibility(View.GONE);
        mContactsStatus.setVisibility(View.GONE);

        // Unset preferences default to true, so a type row is hidden only when its switch was
        // explicitly turned off.
        if (!spUtils.getBoolean(Constant.BACKUP_PHOTO, true)){
            mPhotoRl.setVisibility(View.GONE);
        }
        if (!spUtils.getBoolean(Constant.BACKUP_VIDEO, true)){
            mVideoRl.setVisibility(View.GONE);
        }
        if (!spUtils.getBoolean(Constant.BACKUP_AUDIO, true)){
            mAudioRl.setVisibility(View.GONE);
        }
        if (!spUtils.getBoolean(Constant.BACKUP_DOC, true)){
            mDocRl.setVisibility(View.GONE);
        }
        if (!spUtils.getBoolean(Constant.BACKUP_CONTACTS, true)){
            mContactsRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void backBtnHandler() {
        String cancelStr = mBottomBtn.getText().toString();
        // While the button reads Cancel a backup is running, so back shows a toast instead of
        // closing the screen.
        if (cancelStr.equals(Strings.getString(R.string.App_Button_Cancel, AutoBackupActivity.this)))
        {
            UtilTools.showToast(AutoBackupActivity.this, Strings.getString(R.string.Backup_Step_Transfer, AutoBackupActivity.this));
        }
        else
        {
            finish();
        }
    }

    @Override
    public void bottomBtnHandler() {
        String btnText = mBottomBtn.getText().toString();
        String cancelText = Strings.getString(R.string.App_Button_Cancel, this);
        String backupText = Strings.getString(R.string.ALbum_Backup_Now, this);
        // Compares the displayed text to the localized strings, so it depends on startAutoBackup
        // and reflashCancelPage setting exactly these texts.
        if (btnText.equals(cancelText)){
            AutoBackupInstance.getInstance().cancelBackup();
            LogWD.writeMsg(this, 512, "备份 取消");
            reflashCancelPage();
        } else if (btnText.equals(backupText)){
            checkBackupRootDir();
            LogWD.writeMsg(this, 512, "备份 开始");
        } else {
            finish();
        }
    }

    /**
     * 进入界面后 检查备份的根路径
     */
    private void checkBackupRootDir() {
        mPointLl.setVisibility(View.VISIBLE);
        mPointTab.setVisibility(View.GONE);
        mTotalStatus.setText(Strings.getString(R.string.Backup_Step_Wait, this));
        mPhotoStatusIcon.setVisibility(View.VISIBLE);
        mPhotoStatus.setVisibility(View.VISIBLE);
        mVideoStatusIcon.setVisibility(View.VISIBLE);
        mVideoStatus.setVisibility(View.VISIBLE);
        mAudioStatusIcon.setVisibility(View.VISIBLE);
        mAudioStatus.setVisibility(View.VISIBLE);
        mDocStatusIcon.setVisibility(View.VISIBLE);
        mDocStatus.setVisibility(View.VISIBLE);
        mContactsStatusIcon.setVisibility(View.VISIBLE);
        mContactsStatus.setVisibility(View.VISIBLE);
        boolean isImageChecked = spUtils.getBoolean(Constant.BACKUP_PHOTO, true);
        String image = "0";
        if (isImageChecked){
            image = "1";
        }
        boolean isVideoChecked = spUtils.getBoolean(Constant.BACKUP_VIDEO, true);
        String video = "0";
        if (isVideoChecked){
            video = "1";
        }
        boolean isAudioChecked = spUtils.getBoolean(Constant.BACKUP_AUDIO, true);
        String audio = "0";
        if (isAudioChecked){
            audio = "1";
        }
        boolean isDocuChecked = spUtils.getBoolean(Constant.BACKUP_DOC, true);
        String docu = "0";
        if (isDocuChecked){
            docu = "1";
        }
        boolean isContactChecked = spUtils.getBoolean(Constant.BACKUP_CONTACTS, true);
        String contact = "0";
        if (isContactChecked){
            contact = "1";
        }
        // The flags are joined in the order video, audio, document, image, contact. For example,
        // only photos and contacts enabled gives "00011".
        showOrHideTypeRl(video+audio+docu+image+contact, false);
        // The progress dialog stays up until a handler message or the empty-root branch hides it.
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
            String backupDir =  HidOtgDeviceInstance.getInstance().getRootDirectory();
            if (!TextUtils.isEmpty(backupDir)) {
                // This local SpUtils is the application-wide one, not the activity's field, and
                // the path it stores is read later as the default backup path.
                SpUtils spUtils = WDApplication.getInstance().getSpUtils();
                spUtils.putString(Constant.DEFAULT_BACKUP_PATH, backupDir);
                mChildHandler.sendEmptyMessage(51);
            } else {
                // With no device root nothing is started, and the screen stays in the checking
                // state with the dialog closed.
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
            }
        } else {
            mAcceptRootDir = new AcceptRootDir(this);
            // Asynchronous. The result arrives through acceptRootDirFinish on this activity as
            // delegate.
            mAcceptRootDir.acceptRootDir();
        }
    }

    private void startAutoBackup() {
        // The text is switched to Cancel first, so back and the bottom button treat the backup as
        // running from here on.
        mBottomBtn.setText(Strings.getString(R.string.App_Button_Cancel, this));
        // When no type is selected the screen shows a toast and closes instead of starting an
        // empty backup.
        if (mSeleectNum == 0){
            UtilTools.showToast(AutoBackupActivity.this, Strings.getString(R.string.Backup_Please_Select_Type, this));
            finish();
            return;
        }
        mTotalProcess.setText("0");
        // Only the rows left visible by the preferences get a spinning status icon.
        if (mVideoRl.getVisibility() == View.VISIBLE)
        {
            startAnimation(mVideoStatusIcon);
        }
        if (mAudioRl.getVisibility() == View.VISIBLE)
        {
            startAnimation(mAudioStatusIcon);
        }
        if (mDocRl.getVisibility() == View.VISIBLE)
        {
            startAnimation(mDocStatusIcon);
        }
        if (mPhotoRl.getVisibility() == View.VISIBLE)
        {
            startAnimation(mPhotoStatusIcon);
        }
        if (mContactsRl.getVisibility() == View.VISIBLE)
        {
            startAnimation(mContactsStatusIcon);
        }
        // The backup runs on a pool thread so the UI thread stays free for progress updates and
        // cancel.
        ThreadManager.getThreadPollProxy().execute(() -> AutoBackupInstance.getInstance().autoBackupDataBegin(this, AutoBackupActivity.this));
    }

    @Override
    public void acceptRootDirFinish(boolean isAccept) {
        String lastBackupDir = spUtils.getString(Constant.DEFAULT_BACKUP_PATH, "");
        // A previously saved directory that still exists is reused without asking the user.
        if (mAcceptRootDir.checkLastBackDirExist(lastBackupDir)){
            mChildHandler.sendEmptyMessage(51);
        } else {
            List<StorageCardInfoBean> list = mAcceptRootDir.converDirList();
            // Exactly one candidate is saved as the default path and used at once. A null list, an
            // empty list or several entries all go to the chooser dialog.
            if (list != null && list.size() == 1){
                StorageCardInfoBean bean = list.get(0);
                SpUtils spUtils = new SpUtils(this);
                spUtils.putString(Constant.DEFAULT_BACKUP_PATH, bean.getDefaultPath());
                mChildHandler.sendEmptyMessage(51);
            } else {
                Message message = Message.obtain();
                message.what = 52;
                message.obj = list;
                mChildHandler.sendMessage(message);
            }
        }
    }

    private void showChooseBackupDirDialog(List<StorageCardInfoBean> list) {
        // The dialog gets the handler so the user's choice can be posted back to this screen. It
        // cannot be dismissed by tapping outside, so a choice is required.
        ChooseBackupDirDialog chooseBackupDirDialog = new ChooseBackupDirDialog(this, list, mChildHandler);
        chooseBackupDirDialog.setCanceledOnTouchOutside(false);
        chooseBackupDirDialog.show();
    }
}
