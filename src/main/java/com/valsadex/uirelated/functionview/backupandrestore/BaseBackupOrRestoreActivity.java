/*
 * Drives the shared progress screen for backup and restore: one row per data type (video 0, audio
 * 1, documents 2, album 3, contacts 4), a total percentage, a status line and a bottom button
 * whose action the subclass supplies. The engine reports through the IBackupOrRestoreDelegate
 * callbacks, which wrap each event in a Message for mHandler, so the begin, progress and finish
 * refreshes run on the thread that created the activity. showOrHideTypeRl, given a five-character
 * mask, picks the visible rows and fills mSeleectTypes, the list of selected types still running;
 * the screen switches to its finished state when that list empties. mIsBackup, true by default,
 * selects backup or restore wording and notifications. Cancelling through the space dialog or a
 * pulled-out card sets mIsCancel, which blocks later progress updates, while a device-offline
 * broadcast cancels and closes the screen.
 */
package com.valsadex.uirelated.functionview.backupandrestore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.renvenix.utils.Constants;
import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.function.backupandrestore.BackupOrRestoreProcess;
import com.valsadex.logicrelated.function.backupandrestore.IBackupOrRestoreDelegate;
import com.valsadex.logicrelated.function.backupandrestore.backup.AutoBackupInstance;
import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.camerabackup.backupsetting.DeleteBackupDataDialog;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.valsadex.uirelated.otherabout.view.CirclePercentBar;

import java.util.LinkedList;

/**
 * 备份 还原 界面基类
 */

public abstract class BaseBackupOrRestoreActivity extends AppCompatActivity implements View.OnClickListener,IBackupOrRestoreDelegate {
    /**
     * Preferences helper created in initData; read for the delete-local choice after a finished
     * backup and for the default backup path when a card is pulled out, so it must exist before
     * the receiver is registered.
     */
    private SpUtils mSpUtils;
    protected ImageView mBack;
    protected TextView mTitle;
    protected TextView mPointTab;
    protected LinearLayout mPointLl;
    protected TextView mTotalProcess;
    protected TextView mTotalStatus;
    protected TextView mProgressWarning;
    protected ImageView mPhotoIcon;
    protected CirclePercentBar mPhotoProcess;
    protected ImageView mPhotoStatusIcon;
    protected TextView mPhotoName;
    protected TextView mPhotoStatus;
    protected RelativeLayout mPhotoRl;
    protected  ImageView mVideoIcon;
    protected   CirclePercentBar mVideoProcess;
    protected   ImageView mVideoStatusIcon;
    protected  TextView mVideoName;
    protected  TextView mVideoStatus;
    protected RelativeLayout mVideoRl;
    protected  ImageView mAudioIcon;
    protected   CirclePercentBar mAudioProcess;
    protected   ImageView mAudioStatusIcon;
    protected  TextView mAudioName;
    protected  TextView mAudioStatus;
    protected RelativeLayout mAudioRl;
    protected  ImageView mDocIcon;
    protected   CirclePercentBar mDocProcess;
    protected   ImageView mDocStatusIcon;
    protected  TextView mDocName;
    protected  TextView mDocStatus;
    protected RelativeLayout mDocRl;
    protected  ImageView mContactsIcon;
    protected   CirclePercentBar mContactsProcess;
    protected   ImageView mContactsStatusIcon;
    protected  TextView mContactsName;
    protected  TextView mContactsStatus;
    protected RelativeLayout mContactsRl;
    protected TextView mBottomBtn;
    /**
     * Type codes of the selected rows still waiting to finish, in mask order; showOrHideTypeRl
     * fills it and reflashBackupOrRestoreStatus removes each type as it finishes, so an empty list
     * means the whole job is done.
     */
    private LinkedList<Integer> mSeleectTypes = new LinkedList<>();
    /**
     * Per-type counts shown in the finish text; each is taken from the latest progress message for
     * its type, so a type that finishes without any progress message shows whatever the field last
     * held, 0 unless set elsewhere.
     */
    protected int mVideoNum;
    protected int mAudioNum;
    protected int mAlbumNum;
    protected int mDocNum;
    /**
     * Number of rows chosen by the last showOrHideTypeRl call; unlike mSeleectTypes it is not
     * decreased as types finish.
     */
    protected int mSeleectNum;
    protected int mContactsNum;
    /**
     * Type of the most recent begin message; the album finish uses it to decide whether the total
     * percentage may jump to 100.
     */
    protected int mCurrentType;
    /**
     * True selects backup wording, per-type and overall notifications and the delete-local prompt;
     * false selects restore wording and sends no completion notifications.
     */
    protected boolean mIsBackup = true;
    /**
     * Set by reflashCancelPage; once true, progress messages are dropped so the cancelled page is
     * not overwritten. Nothing in this class sets it back to false.
     */
    private boolean mIsCancel = false;
    /**
     * Message codes for mHandler. GeneralDialog.BUTTON_CLICK_OK is handled in the same switch for
     * the dialog tags.
     */
    private final static int REFLASH_BACKUP_OR_RESTORE_PROGRESS = 10;
    private final static int REFLASH_BACKUP_OR_RESTORE_STATUS = 11;
    private static final int BACKUP_OR_RESTORE_CAPACITY_NOT_ENOUGH = 12;
    private final static int REFLASH_BACKUP_OR_RESTORE_STATUS_BEGFIN = 13;
    /**
     * Failed copy tasks per type as handed over by typeBackupOrRestoreFinish; each stays null
     * until its type reports. Contacts failures are not kept.
     */
    private LinkedList<CopyTaskInfoBean> mPhototErrorTasks;
    private LinkedList<CopyTaskInfoBean> mVideotErrorTasks;
    private LinkedList<CopyTaskInfoBean> mAudiotErrorTasks;
    private LinkedList<CopyTaskInfoBean> mDoctErrorTasks;
    /**
     * Created lazily and reused; its tag 0 makes its OK button cancel the backup through mHandler.
     */
    private GeneralDialog mSpaceDailog;
    /**
     * One-shot guard: the first capacity warning clears it, so later warnings show neither dialog
     * nor notification; a card pull-out clears it too.
     */
    private boolean mIsShowSPaceNotice = true;
    /**
     * When true, each type that finishes during a backup also posts its own notification carrying
     * the type's count.
     */
    protected boolean mIsSendNotice = true;
    /**
     * Created on first need after a backup finishes with the delete-local preference set, then
     * reused.
     */
    private DeleteBackupDataDialog mDeleteBackupDataDialog;


    /**
     * Created during construction with no Looper argument, so it is bound to the thread that
     * constructs the activity and every refresh below runs there. Messages are switched on what;
     * msg.obj carries a BackupOrRestoreProcess for progress, an Integer type code for begin and
     * finish, and the dialog tag for button clicks.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case REFLASH_BACKUP_OR_RESTORE_PROGRESS:
                    reflashBackupOrRestoreProgress((BackupOrRestoreProcess)msg.obj);
                    break;
                case REFLASH_BACKUP_OR_RESTORE_STATUS:
                    reflashBackupOrRestoreStatus((Integer)msg.obj);
                    break;
                case BACKUP_OR_RESTORE_CAPACITY_NOT_ENOUGH:
                    showCapacityNotEnoughDialog();
                    break;
                case REFLASH_BACKUP_OR_RESTORE_STATUS_BEGFIN:
                    reflashBackupOrRestoreStatusBegin((Integer)msg.obj);
                    break;
                // Dialogs built with mHandler report OK with their tag in msg.obj. As a case label
                // this constant must be a compile-time constant distinct from 10 to 13, or the
                // switch would not compile. Tag 0 is the space dialog: OK cancels the running
                // backup and turns the page into its cancelled state. Tag 1 is the error-summary
                // dialog shown at the end.
                case GeneralDialog.BUTTON_CLICK_OK:
                    int tag =  (int) msg.obj;
                    if (tag==0){
                        AutoBackupInstance.getInstance().cancelBackup();
                        reflashCancelPage();
                    }else if (tag==1){
                        //查看详情
                        MainFrameHandleInstance.getInstance().showTransferErrorShowActivity(BaseBackupOrRestoreActivity.this);
                    }
                    break;

            }
        }


    };

    /**
     * Called at the end of initData, after every view is bound and the common texts are set, so a
     * subclass may change any view set up there.
     */
    public abstract void initChildData();
    /**
     * Run when the bottom button is tapped; the button reads cancel at first and a finished label
     * once the job ends or is cancelled.
     */
    public abstract void bottomBtnHandler();
    /**
     * Run for both the top-left back image and the hardware back key; onKeyDown consumes the key,
     * so the activity closes only if this method closes it.
     */
    public abstract void backBtnHandler();
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;
    /**
     * Order matters: the layout must be set before initView looks up views, initView before
     * initData writes to them, and initData (which creates mSpUtils and calls initChildData)
     * before the listeners and the receiver that use them. vsCloseSearch here is paired with
     * vsOpenSearch in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置不息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_backup_or_restore_progress);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        SystemUtil.setStatusBarColor(this);
        initView();
        initData();
        initListener();
        MainFrameHandleInstance.getInstance().vsCloseSearch();
        registerBoadcastReceiverHandle();
    }

    /**
     * Undoes the two global changes made in onCreate; unregisterReceiver expects the receiver
     * registered at the end of onCreate and throws for one that never was.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainFrameHandleInstance.getInstance().vsOpenSearch();
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    /**
     * Back is consumed and routed to backBtnHandler, the same path as the top-left arrow; every
     * other key falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch  (keyCode)  {
            case  KeyEvent.KEYCODE_BACK:
                backBtnHandler();
                return true ;
            default :
                break;
        }
        return super .onKeyDown(keyCode, event);
    }

    /**
     * Binds every view the base class and subclasses use; the album row's views are held in the
     * mPhoto fields. An id missing from activity_backup_or_restore_progress leaves its field null,
     * and later calls on it throw.
     */
    private void initView() {
        mTitle = (TextView)findViewById(R.id.app_topbar_center_text);
        mBack = (ImageView)findViewById(R.id.app_topbar_left_image);
        mPointLl = (LinearLayout)findViewById(R.id.progress_topbar_point);
        mPointTab = (TextView)findViewById(R.id.progress_topbar_point_tab);
        mTotalProcess = (TextView) findViewById(R.id.progress_top_total_progress);
        mTotalStatus = (TextView) findViewById(R.id.progress_top_total_status);
        mProgressWarning = (TextView) findViewById(R.id.progress_top_warning);
        mVideoIcon = (ImageView) findViewById(R.id.progress_video_icon);
        mVideoProcess = ( CirclePercentBar) findViewById(R.id.progress_video_detail);
        mVideoStatusIcon = ( ImageView) findViewById(R.id.progress_video_status_icon);
        mVideoName = ( TextView) findViewById(R.id.progress_video_name);
        mVideoStatus = ( TextView) findViewById(R.id.progress_video_status);
        mVideoRl = (RelativeLayout) findViewById(R.id.progress_video);
        mAudioIcon = (ImageView) findViewById(R.id.progress_audio_icon);
        mAudioProcess = ( CirclePercentBar) findViewById(R.id.progress_audio_icon_detail);
        mAudioStatusIcon = ( ImageView) findViewById(R.id.progress_audio_status_icon);
        mAudioName = ( TextView) findViewById(R.id.progress_audio_name);
        mAudioStatus = ( TextView) findViewById(R.id.progress_audio_status);
        mAudioRl = (RelativeLayout) findViewById(R.id.progress_audio);
        mDocIcon = (ImageView) findViewById(R.id.progress_doc_icon);
        mDocProcess = ( CirclePercentBar) findViewById(R.id.progress_doc_detail);
        mDocStatusIcon = ( ImageView) findViewById(R.id.progress_doc_status_icon);
        mDocName = ( TextView) findViewById(R.id.progress_doc_name);
        mDocStatus = ( TextView) findViewById(R.id.progress_doc_status);
        mDocRl = (RelativeLayout) findViewById(R.id.progress_doc);
        mPhotoIcon = (ImageView) findViewById(R.id.progress_album_icon);
        mPhotoProcess = ( CirclePercentBar) findViewById(R.id.progress_album_detail);
        mPhotoStatusIcon = ( ImageView) findViewById(R.id.progress_album_status_icon);
        mPhotoName = ( TextView) findViewById(R.id.progress_album_name);
        mPhotoStatus = ( TextView) findViewById(R.id.progress_album_status);
        mPhotoRl = (RelativeLayout) findViewById(R.id.progress_album);
        mContactsIcon = (ImageView) findViewById(R.id.progress_contacts_icon);
        mContactsProcess = ( CirclePercentBar) findViewById(R.id.progress_contacts_process);
        mContactsStatusIcon = ( ImageView) findViewById(R.id.progress_contacts_status_icon);
        mContactsName = ( TextView) findViewById(R.id.progress_contacts_name);
        mContactsStatus = ( TextView) findViewById(R.id.progress_contacts_status);
        mContactsRl = (RelativeLayout) findViewById(R.id.progress_cantacts);
        mBottomBtn = (TextView) findViewById(R.id.progress_bottom_btn);
    }

    /**
     * Sets labels and the waiting text on every row before initChildData runs, so a subclass sees
     * a fully initialised page.
     */
    private void initData() {
        mSpUtils = new SpUtils(this);
        mBack.setImageResource(R.drawable.ic_app_back);
        mBack.setVisibility(View.VISIBLE);
        // The bottom button starts as cancel; reflashBackupOrRestoreStatus and reflashCancelPage
        // later relabel it with finished text.
        mBottomBtn.setText(Strings.getString(R.string.App_Button_Cancel, this));
        mPhotoName.setText(Strings.getString(R.string.App_Homepage_Label_Album, this));
        mVideoName.setText(Strings.getString(R.string.Add_Actionbar_Label_Video, this));
        mAudioName.setText(Strings.getString(R.string.Add_Actionbar_Label_Audio, this));
        mDocName.setText(Strings.getString(R.string.Add_Actionbar_Label_Files, this));
        mContactsName.setText(Strings.getString(R.string.App_Contacts_Lable, this));
        mTotalStatus.setText(Strings.getString(R.string.Backup_Step_Wait, this));
        mProgressWarning.setText(Strings.getString(R.string.Backup_Or_Restore_Warning, this));
        // Each row's status is the wait prefix, the type label and an ellipsis, replaced by the
        // begin or progress refresh for that type.
        mVideoStatus.setText(Strings.getString(R.string.Backup_Step_Wait, this) + Strings.getString(R.string.Add_Actionbar_Label_Video, this) + "...");
        mAudioStatus.setText(Strings.getString(R.string.Backup_Step_Wait, this) + Strings.getString(R.string.Add_Actionbar_Label_Audio, this) + "...");
        mDocStatus.setText(Strings.getString(R.string.Backup_Step_Wait, this) + Strings.getString(R.string.Add_Actionbar_Label_Files, this) + "...");
        mPhotoStatus.setText(Strings.getString(R.string.Backup_Step_Wait, this) + Strings.getString(R.string.App_Homepage_Label_Album, this) + "...");
        mContactsStatus.setText(Strings.getString(R.string.Backup_Step_Wait, this) + Strings.getString(R.string.App_Contacts_Lable, this) + "...");
        initChildData();
    }

    /**
     * Reads the mask character by character: position 0 video, 1 audio, 2 documents, 3 album, 4
     * contacts. The character '0' hides a row; any other character shows it, appends its type code
     * to mSeleectTypes and, when startAni is set, spins its status icon. For "10011" the video,
     * album and contacts rows show, audio and documents hide, mSeleectTypes becomes [0, 3, 4] and
     * mSeleectNum 3. Characters past the fifth are ignored, rows beyond a shorter mask keep their
     * visibility and are not counted, and type must not be null.
     */
    protected void showOrHideTypeRl(String type, boolean startAni) {
        // Clearing first makes a repeated call replace the selection; duplicates would survive a
        // single removal and keep the finish check from seeing an empty list.
        mSeleectTypes.clear();
        char[] typeChars = type.toCharArray();
        for (int i = 0; i < typeChars.length; i++) {
            if (i == 0) {
                if ("0".equals(String.valueOf(typeChars[i]))) {
                    mVideoRl.setVisibility(View.GONE);
                } else {
                    mVideoRl.setVisibility(View.VISIBLE);
                    if (startAni) {
                        startAnimation(mVideoStatusIcon);
                    }
                    mSeleectTypes.addLast(0);
                }
            } else if (i == 1) {
                if ("0".equals(String.valueOf(typeChars[i]))) {
                    mAudioRl.setVisibility(View.GONE);
                } else {
                    mAudioRl.setVisibility(View.VISIBLE);
                    if (startAni) {
                        startAnimation(mAudioStatusIcon);
                    }
                    mSeleectTypes.addLast(1);
                }
            } else if (i == 2) {
                if ("0".equals(String.valueOf(typeChars[i]))) {
                    mDocRl.setVisibility(View.GONE);
                } else {
                    mDocRl.setVisibility(View.VISIBLE);
                    if (startAni) {
                        startAnimation(mDocStatusIcon);
                    }
                    mSeleectTypes.addLast(2);
                }
            } else if (i == 3) {
                if ("0".equals(String.valueOf(typeChars[i]))) {
                    mPhotoRl.setVisibility(View.GONE);
                } else {
                    mPhotoRl.setVisibility(View.VISIBLE);
                    if (startAni) {
                        startAnimation(mPhotoStatusIcon);
                    }
                    mSeleectTypes.addLast(3);
                }
            } else if (i == 4) {
                if ("0".equals(String.valueOf(typeChars[i]))) {
                    mContactsRl.setVisibility(View.GONE);
                } else {
                    mContactsRl.setVisibility(View.VISIBLE);
                    if (startAni) {
                        startAnimation(mContactsStatusIcon);
                    }
                    mSeleectTypes.addLast(4);
                }
            }
        }
        mSeleectNum = mSeleectTypes.size();
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mBottomBtn.setOnClickListener(this);
    }

    /**
     * Dispatches by view id, so only the two views given this listener in initListener reach a
     * handler.
     */
    @Override
    public void onClick(View view) {
        int clickResId = view.getId();
        if (clickResId == R.id.app_topbar_left_image) {
            backBtnHandler();
        } else if (clickResId == R.id.progress_bottom_btn) {
            bottomBtnHandler();
        }
    }

    /**
     * Delegate callback for a type starting; it only posts the type code, so the view changes run
     * on the handler's thread whatever thread calls it.
     */
    @Override
    public void typeBackupOrRestoreBegin(int backupType) {
        LogWD.writeMsg(this, 512,"typeBackupOrRestoreFinish  backupType: "+backupType);
        Message msg= Message.obtain();
        msg.obj = backupType;
        msg.what = REFLASH_BACKUP_OR_RESTORE_STATUS_BEGFIN;
        mHandler.sendMessage(msg);
    }

    /**
     * Stores the failed tasks before posting the finish message, so when the handler reaches the
     * last pending type every list that showErrorTask checks is already set.
     */
    @Override
    public void typeBackupOrRestoreFinish(int backupType, LinkedList<CopyTaskInfoBean> errrorTasks){
        LogWD.writeMsg(this, 512,"typeBackupOrRestoreFinish  backupType: "+backupType);
        notesErrorTask(backupType,errrorTasks);
            Message msg= Message.obtain();
            msg.obj = backupType;
            msg.what = REFLASH_BACKUP_OR_RESTORE_STATUS;
            mHandler.sendMessage(msg);
    }

    /**
     * Capacity callback; posts an empty message so the warning is built on the handler's thread.
     * Repeats are filtered later by mIsShowSPaceNotice.
     */
    @Override
    public void disketteCapacity() {
        LogWD.writeMsg(this, 512,"容量不足");
        mHandler.sendEmptyMessage(BACKUP_OR_RESTORE_CAPACITY_NOT_ENOUGH);
    }

    /**
     * Packs all values into a new BackupOrRestoreProcess per call, so each queued message carries
     * its own snapshot instead of fields a later call would overwrite.
     */
    @Override
    public void updataBackupOrRestoreProcess(int backupSize, int totalSize, int allBackupProcess, int singleFileFrocess, FileNode fileNode, int backupType) {
        BackupOrRestoreProcess backupOrRestoreProcess = new BackupOrRestoreProcess();
        backupOrRestoreProcess.setBackupSize(backupSize);
        backupOrRestoreProcess.setTotalSize(totalSize);
        backupOrRestoreProcess.setAllBackupProcess(allBackupProcess);
        backupOrRestoreProcess.setSingleFileFrocess(singleFileFrocess);
        backupOrRestoreProcess.setFileNode(fileNode);
        backupOrRestoreProcess.setBackupType(backupType);
        LogWD.writeMsg(this, 16384,"updataBackupOrRestoreProcess  allBackupProcess: "+allBackupProcess+"  singleFileFrocess: "+singleFileFrocess);
        Message msg = Message.obtain();
        msg.obj = backupOrRestoreProcess;
        msg.what = REFLASH_BACKUP_OR_RESTORE_PROGRESS;
        mHandler.sendMessage(msg);
    }

    /**
     * Applies one progress snapshot to the row of its type: stops the spinner, shows the circle
     * with the overall percentage, and writes step, label, count message and done/total, e.g. 3/10
     * for getBackupSize 3 and getTotalSize 10. The whole method is skipped once cancelled.
     */
    private void reflashBackupOrRestoreProgress(BackupOrRestoreProcess backupOrRestoreProcess) {
        if (mIsCancel){
            return;
        }
        int type=backupOrRestoreProcess.getBackupType();
        if (type==0){
            clearAnimation(mVideoStatusIcon);
            mVideoStatusIcon.setVisibility(View.GONE);
            mVideoProcess.setVisibility(View.VISIBLE);
            mVideoProcess.setProcess(backupOrRestoreProcess.getAllBackupProcess());
            // Remembered for the finish text, which shows this total.
            mVideoNum=backupOrRestoreProcess.getTotalSize();
            if (mIsBackup) {
                mVideoStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this) + Strings.getString(R.string.Add_Actionbar_Label_Video, this) + "," +
                         Strings.getString(R.string.Backup_Finish_HasErr_Count_Message, this)+" "+backupOrRestoreProcess.getBackupSize()+"/"+backupOrRestoreProcess.getTotalSize());
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this) + Strings.getString(R.string.Add_Actionbar_Label_Video, this));
                }
            }else {
                mVideoStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this) + Strings.getString(R.string.Add_Actionbar_Label_Video, this) + "," +
                        Strings.getString(R.string.Recover_Finish_HasErr_Count_Message, this)+" "+backupOrRestoreProcess.getBackupSize()+"/"+backupOrRestoreProcess.getTotalSize());
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this) + Strings.getString(R.string.Add_Actionbar_Label_Video, this));
                }
            }
        }else if (type==1){
            clearAnimation(mAudioStatusIcon);
            mAudioStatusIcon.setVisibility(View.GONE);
            mAudioProcess.setVisibility(View.VISIBLE);
            mAudioProcess.setProcess(backupOrRestoreProcess.getAllBackupProcess());
            mAudioNum=backupOrRestoreProcess.getTotalSize();
            if (mIsBackup) {
                mAudioStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this) + Strings.getString(R.string.Add_Actionbar_Label_Audio, this) + "," +
                         Strings.getString(R.string.Backup_Finish_HasErr_Count_Message, this)+" "+backupOrRestoreProcess.getBackupSize()+"/"+backupOrRestoreProcess.getTotalSize());
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this) + Strings.getString(R.string.Add_Actionbar_Label_Audio, this));
                }
            }else {
                mAudioStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this) + Strings.getString(R.string.Add_Actionbar_Label_Audio, this) + "," +
                         Strings.getString(R.string.Recover_Finish_HasErr_Count_Message, this)+" "+backupOrRestoreProcess.getBackupSize()+"/"+backupOrRestoreProcess.getTotalSize());
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this) + Strings.getString(R.string.Add_Actionbar_Label_Audio, this));
                }
            }
        }else if (type==3){
            clearAnimation(mPhotoStatusIcon);
            mPhotoStatusIcon.setVisibility(View.GONE);
            mPhotoProcess.setVisibility(View.VISIBLE);
            mPhotoProcess.setProcess(backupOrRestoreProcess.getAllBackupProcess());
            if (mIsBackup) {
                // During backup the album count is not taken from the message but from the phone
                // backup data list size plus one, e.g. 4 entries give 5; during restore it is the
                // message total.
                mAlbumNum = PhoneBackupDataInstance.getInstance().getmHasBackupData().size()+1;
                mPhotoStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this) + Strings.getString(R.string.App_Homepage_Label_Album, this) + "," +
                         Strings.getString(R.string.Backup_Finish_HasErr_Count_Message, this)+" "+backupOrRestoreProcess.getBackupSize()+"/"+backupOrRestoreProcess.getTotalSize());
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this) + Strings.getString(R.string.App_Homepage_Label_Album, this));
                }
            }else  {
                mAlbumNum = backupOrRestoreProcess.getTotalSize();
                mPhotoStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this) + Strings.getString(R.string.App_Homepage_Label_Album, this) + "," +
                        Strings.getString(R.string.Recover_Finish_HasErr_Count_Message, this)+" "+backupOrRestoreProcess.getBackupSize()+"/"+backupOrRestoreProcess.getTotalSize());
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this) + Strings.getString(R.string.App_Homepage_Label_Album, this));
                }
            }
        }else if (type==2){
            clearAnimation(mDocStatusIcon);
            mDocStatusIcon.setVisibility(View.GONE);
            mDocProcess.setVisibility(View.VISIBLE);
            mDocProcess.setProcess(backupOrRestoreProcess.getAllBackupProcess());
            mDocNum=backupOrRestoreProcess.getTotalSize();
            if (mIsBackup) {
                mDocStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this) + Strings.getString(R.string.Add_Actionbar_Label_Files, this) + "," +
                         Strings.getString(R.string.Backup_Finish_HasErr_Count_Message, this)+" "+backupOrRestoreProcess.getBackupSize()+"/"+backupOrRestoreProcess.getTotalSize());
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this) + Strings.getString(R.string.Add_Actionbar_Label_Files, this));
                }
            }else {
                mDocStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this) + Strings.getString(R.string.Add_Actionbar_Label_Files, this) + "," +
                         Strings.getString(R.string.Recover_Finish_HasErr_Count_Message, this)+" "+backupOrRestoreProcess.getBackupSize()+"/"+backupOrRestoreProcess.getTotalSize());
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this) + Strings.getString(R.string.Add_Actionbar_Label_Files, this));
                }
            }
        }else if (type==4){
            clearAnimation(mContactsStatusIcon);
            mContactsStatusIcon.setVisibility(View.GONE);
            mContactsProcess.setVisibility(View.VISIBLE);
            mContactsProcess.setProcess(backupOrRestoreProcess.getAllBackupProcess());
            // Contacts keep the done count (getBackupSize) rather than the total, so the finish
            // text shows how many were processed as of the last update.
            mContactsNum=backupOrRestoreProcess.getBackupSize();
            if (mIsBackup) {
                mContactsStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this) + Strings.getString(R.string.App_Contacts_Lable, this) + "," +
                        Strings.getString(R.string.Backup_Finish_HasErr_Count_Message, this)+" "+backupOrRestoreProcess.getBackupSize()+"/"+backupOrRestoreProcess.getTotalSize());
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this) + Strings.getString(R.string.App_Contacts_Lable, this));
                }
            } else {
                mContactsStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this) + Strings.getString(R.string.App_Contacts_Lable, this) + "," +
                         Strings.getString(R.string.Recover_Finish_HasErr_Count_Message, this)+" "+backupOrRestoreProcess.getBackupSize()+"/"+backupOrRestoreProcess.getTotalSize());
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this) + Strings.getString(R.string.App_Contacts_Lable, this));
                }
            }
        }
        // Runs for every type code, including codes outside 0 to 4, so any progress message moves
        // the total percentage.
        mTotalProcess.setText(""+backupOrRestoreProcess.getAllBackupProcess());
    }

    /**
     * Handles one type finishing. It first removes the type from the pending list; when the list
     * becomes empty it switches header and button to finished text, sends the overall notification
     * and offers the error summary. Then it marks the type's row done with the finish icon and
     * count. With pending [0, 3, 4], finishing 0 then 3 leaves [4]; finishing 4 empties it and
     * runs the final step before the contacts row is updated. There is no mIsCancel check here, so
     * a finish after cancel still updates its row.
     */
    private void reflashBackupOrRestoreStatus(int type) {
        LogWD.writeMsg(this, 16384,"reflashBackupOrRestoreStatus: "+type);
        if (mSeleectTypes.contains(type)&&mSeleectTypes.size()>0){
            // indexOf then remove(int) deletes the element itself; calling remove with the int
            // type would pick the List.remove(int) overload and delete by position, so removing 3
            // from [0, 3, 4] would throw.
            int index = mSeleectTypes.indexOf(type);
            mSeleectTypes.remove(index);
        }
        // A type not in the list (already finished or never selected) leaves it unchanged, so when
        // the list is already empty this final step runs again for that message.
        if (mSeleectTypes.size()==0){
            String text;
            if (mIsBackup){
                text= Strings.getString(R.string.App_Lable_Finish, this);
            }else {
                text= Strings.getString(R.string.App_Lable_Finish2, this);
            }
            // Forces 100 even if the last progress message reported less.
            mTotalProcess.setText("100");
            mBottomBtn.setText(text);
            mTotalStatus.setText(text);
            sendNotification();
            showErrorTask();
        }
        if (type==0){
            mVideoStatusIcon.setVisibility(View.VISIBLE);
            clearAnimation(mVideoStatusIcon);
            mVideoStatusIcon.setImageResource(R.drawable.ic_finish);
            mVideoProcess.setVisibility(View.GONE);
            mVideoProcess.setProcess(100f);
            // Video, audio, documents and contacts set 100 unconditionally; only the album branch
            // checks mCurrentType.
            mTotalProcess.setText("100");
            if (!mIsBackup){
                mVideoStatus.setText(Strings.getString(R.string.Recover_Finish_HasErr_Count_Message, this)+
                        Strings.getString(R.string.Add_Actionbar_Label_Video, this)+"   "+mVideoNum);
            }else {
                mVideoStatus.setText( Strings.getString(R.string.Backup_Finish_HasErr_Count_Message, this)+
                        Strings.getString(R.string.Add_Actionbar_Label_Video, this)+"   "+mVideoNum);
                // Per-type notification during backup, sent in addition to the overall one from
                // sendNotification.
                if (mIsSendNotice) {
                    UtilTools.sendNotification(this, BaseBackupOrRestoreActivity.class, Strings.getString(R.string.Backup_Setting_Lable_AutoBackup, this), Strings.getString(R.string.Backup_Finish_HasErr_Count_Message, this) +
                            Strings.getString(R.string.Add_Actionbar_Label_Video, this) + "   " + mVideoNum);
                }
            }
        }else if (type==1){
            mAudioStatusIcon.setVisibility(View.VISIBLE);
            clearAnimation(mAudioStatusIcon);
            mAudioStatusIcon.setImageResource(R.drawable.ic_finish);
            mAudioProcess.setVisibility(View.GONE);
            mAudioProcess.setProcess(100f);
            mTotalProcess.setText("100");
            if (!mIsBackup){
                mAudioStatus.setText(Strings.getString(R.string.Recover_Finish_HasErr_Count_Message, this)+
                        Strings.getString(R.string.Add_Actionbar_Label_Audio, this)+"   "+mAudioNum);
             }else {
                mAudioStatus.setText(Strings.getString(R.string.Backup_Finish_HasErr_Count_Message, this)+
                        Strings.getString(R.string.Add_Actionbar_Label_Audio, this)+"   "+mAudioNum);
                if (mIsSendNotice) {
                    UtilTools.sendNotification(this, BaseBackupOrRestoreActivity.class, Strings.getString(R.string.Backup_Setting_Lable_AutoBackup, this), Strings.getString(R.string.Backup_Finish_HasErr_Count_Message, this) +
                            Strings.getString(R.string.Add_Actionbar_Label_Audio, this) + "   " + mAudioNum);
                }
            }
        }else if (type==3){
            mPhotoStatusIcon.setVisibility(View.VISIBLE);
            clearAnimation(mPhotoStatusIcon);
            mPhotoStatusIcon.setImageResource(R.drawable.ic_finish);
            mPhotoProcess.setVisibility(View.GONE);
            mPhotoProcess.setProcess(100f);
            //只有完成的是当前处理的类型时才更新总进度
            if (mCurrentType==type) {
                mTotalProcess.setText("100");
            }
            if (!mIsBackup){
                mPhotoStatus.setText(Strings.getString(R.string.Recover_Finish_HasErr_Count_Message, this)+
                        Strings.getString(R.string.App_Homepage_Label_Album, this)+"   "+mAlbumNum);
            }else {
                mPhotoStatus.setText(Strings.getString(R.string.Backup_Finish_HasErr_Count_Message, this)+
                        Strings.getString(R.string.App_Homepage_Label_Album, this)+"   "+mAlbumNum);
                if (mIsSendNotice) {
                    UtilTools.sendNotification(this, BaseBackupOrRestoreActivity.class, Strings.getString(R.string.Backup_Setting_Lable_AutoBackup, this), Strings.getString(R.string.Backup_Finish_HasErr_Count_Message, this) +
                            Strings.getString(R.string.App_Homepage_Label_Album, this) + "   " + mAlbumNum);
                }
                // Only album backups make this call; an album restore finish does not.
                MainFrameHandleInstance.getInstance().sendAlbumReflashBoradcastNotify();
            }

        }else if (type==2){
            mDocStatusIcon.setVisibility(View.VISIBLE);
            clearAnimation(mDocStatusIcon);
            mDocStatusIcon.setImageResource(R.drawable.ic_finish);
            mDocProcess.setVisibility(View.GONE);
            mDocProcess.setProcess(100f);
            mTotalProcess.setText("100");
            if (!mIsBackup){
                mDocStatus.setText(Strings.getString(R.string.Recover_Finish_HasErr_Count_Message, this)+
                        Strings.getString(R.string.Add_Actionbar_Label_Files, this)+"   "+mDocNum);
             }else {
                mDocStatus.setText(Strings.getString(R.string.Backup_Finish_HasErr_Count_Message, this)+
                        Strings.getString(R.string.Add_Actionbar_Label_Files, this)+"   "+mDocNum);
                if (mIsSendNotice) {
                    UtilTools.sendNotification(this, BaseBackupOrRestoreActivity.class, Strings.getString(R.string.Backup_Setting_Lable_AutoBackup, this), Strings.getString(R.string.Backup_Finish_HasErr_Count_Message, this) +
                            Strings.getString(R.string.Add_Actionbar_Label_Files, this) + "   " + mDocNum);
                }
            }
        }else if (type==4){
            mContactsStatusIcon.setVisibility(View.VISIBLE);
            clearAnimation(mContactsStatusIcon);
            mContactsStatusIcon.setImageResource(R.drawable.ic_finish);
            mContactsProcess.setVisibility(View.GONE);
            mContactsProcess.setProcess(100f);
            mTotalProcess.setText("100");
            if (!mIsBackup){
                mContactsStatus.setText(Strings.getString(R.string.Recover_Finish_HasErr_Count_Message, this)+
                        Strings.getString(R.string.App_Contacts_Lable, this)+"   "+mContactsNum);
            }else {
                mContactsStatus.setText( Strings.getString(R.string.Backup_Finish_HasErr_Count_Message, this)+
                        Strings.getString(R.string.App_Contacts_Lable, this)+"   "+mContactsNum);
                if (mIsSendNotice) {
                    UtilTools.sendNotification(this, BaseBackupOrRestoreActivity.class, Strings.getString(R.string.Backup_Setting_Lable_AutoBackup, this), Strings.getString(R.string.Backup_Finish_HasErr_Count_Message, this) +
                            Strings.getString(R.string.App_Contacts_Lable, this) + "   " + mContactsNum);
                }
            }
        }else {
            //未知类型 直接按全部完成处理
            mTotalProcess.setText("100");
            // E.g. a type code 5 finishes the page even while [3, 4] are still pending, and does
            // not remove anything from the list.
            String text;
            if (mIsBackup){
                text= Strings.getString(R.string.App_Lable_Finish, this);
            }else {
                text= Strings.getString(R.string.App_Lable_Finish2, this);
            }
            mBottomBtn.setText(text);
            mTotalStatus.setText(text);
            sendNotification();
            showErrorTask();
        }
    }

    /**
     * Marks a type as started: resets the total text to 0, records mCurrentType, swaps the row's
     * spinner for its circle and writes the in-progress wording to the row and, unless cancelled,
     * the header. Unknown codes only reset the total and mCurrentType. Unlike the progress refresh
     * it is not skipped after cancel, so a late begin still rewrites its row.
     */
    private void reflashBackupOrRestoreStatusBegin(int type) {
        LogWD.writeMsg(this, 16384,"reflashBackupOrRestoreStatus: "+type);
        mTotalProcess.setText("0");
        this.mCurrentType=type;
        if (type==0){
            clearAnimation(mVideoStatusIcon);
            mVideoStatusIcon.setVisibility(View.GONE);
            mVideoProcess.setVisibility(View.VISIBLE);
            mVideoProcess.setProcess(0);
            if (mIsBackup){
                mVideoStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this)+Strings.getString(R.string.Add_Actionbar_Label_Video, this));
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this) + Strings.getString(R.string.Add_Actionbar_Label_Video, this));
                }
            }else {
                mVideoStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this)+Strings.getString(R.string.Add_Actionbar_Label_Video, this));
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this) + Strings.getString(R.string.Add_Actionbar_Label_Video, this));
                }
            }
        }else if (type==1){
            clearAnimation(mAudioStatusIcon);
            mAudioStatusIcon.setVisibility(View.GONE);
            mAudioProcess.setVisibility(View.VISIBLE);
            mAudioProcess.setProcess(0);
            if (mIsBackup){
                mAudioStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this)+Strings.getString(R.string.Add_Actionbar_Label_Audio, this));
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this) + Strings.getString(R.string.Add_Actionbar_Label_Audio, this));
                }
            }else {
                mAudioStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this)+Strings.getString(R.string.Add_Actionbar_Label_Audio, this));
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this) + Strings.getString(R.string.Add_Actionbar_Label_Audio, this));
                }
            }
        }else if (type==3){
            clearAnimation(mPhotoStatusIcon);
            mPhotoStatusIcon.setVisibility(View.GONE);
            mPhotoProcess.setVisibility(View.VISIBLE);
            mPhotoProcess.setProcess(0);
            if (mIsBackup){
                mPhotoStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this)+Strings.getString(R.string.App_Homepage_Label_Album, this));
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this) + Strings.getString(R.string.App_Homepage_Label_Album, this));
                }
            }else {
                mPhotoStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this)+Strings.getString(R.string.App_Homepage_Label_Album, this));
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this) + Strings.getString(R.string.App_Homepage_Label_Album, this));
                }
            }
        }else if (type==2){
            clearAnimation(mDocStatusIcon);
            mDocStatusIcon.setVisibility(View.GONE);
            mDocProcess.setVisibility(View.VISIBLE);
            if (mIsBackup){
                mDocStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this)+Strings.getString(R.string.Add_Actionbar_Label_Files, this));
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this) + Strings.getString(R.string.Add_Actionbar_Label_Files, this));
                }
            }else {
                mDocStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this)+Strings.getString(R.string.Add_Actionbar_Label_Files, this));
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this) + Strings.getString(R.string.Add_Actionbar_Label_Files, this));
                }
            }
        }else if (type==4){
            clearAnimation(mContactsStatusIcon);
            mContactsStatusIcon.setVisibility(View.GONE);
            mContactsProcess.setVisibility(View.VISIBLE);
            mContactsProcess.setProcess(0);
            if (mIsBackup){
                mContactsStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this)+Strings.getString(R.string.App_Contacts_Lable, this));
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Backup_Step_Transfer, this) + Strings.getString(R.string.App_Contacts_Lable, this));
                }
            }else {
                mContactsStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this)+Strings.getString(R.string.App_Contacts_Lable, this));
                if (!mIsCancel) {
                    mTotalStatus.setText(Strings.getString(R.string.Recover_Step_Photo_Save, this) + Strings.getString(R.string.App_Contacts_Lable, this));
                }
            }
        }

    }

    /**
     * Final step for backup only: posts the overall completion notification, then, if the
     * delete-local preference (default false) is on, offers the delete dialog. The dialog is built
     * once, its info list is set to null before each show, and show is skipped while it is already
     * visible. Restore does nothing here.
     */
    private void sendNotification() {
        if (mIsBackup){
            UtilTools.sendNotification(this,BaseBackupOrRestoreActivity.class, Strings.getString(R.string.Backup_Setting_Lable_AutoBackup, this), Strings.getString(R.string.Backup_Setting_Lable_AutoBackup, this)+ Strings.getString(R.string.App_Lable_Finish, this));
            if (mSpUtils.getBoolean(Constant.DELETE_LOCAL,false)){
                if (mDeleteBackupDataDialog == null) {
                    mDeleteBackupDataDialog = new DeleteBackupDataDialog(this, R.style.wdDialog, true);
                    mDeleteBackupDataDialog.setCanceledOnTouchOutside(false);
                }

                if (!mDeleteBackupDataDialog.isShowing()) {
                    mDeleteBackupDataDialog.setmPhoneBackupInfos(null);
                    mDeleteBackupDataDialog.show();
                }
            }
        }
    }


    /**
     * Turns every row into the finished state whatever was running, and sets mIsCancel so later
     * progress messages are ignored. The header uses mode-specific finished text while the bottom
     * button always gets the backup finished label. All five rows are updated even if hidden, but
     * the album call is made only when the album row is visible.
     */
    protected void reflashCancelPage() {
        String text;
        if (mIsBackup){
            text= Strings.getString(R.string.App_Lable_Finish, this);
        }else {
            text= Strings.getString(R.string.App_Lable_Finish2, this);
        }
        mIsCancel=true;
        mBottomBtn.setText(Strings.getString(R.string.App_Lable_Finish, this));
        mTotalProcess.setText("100");
        mTotalStatus.setText(text);
        mVideoStatusIcon.setVisibility(View.VISIBLE);
        clearAnimation(mVideoStatusIcon);
        mVideoStatusIcon.setImageResource(R.drawable.ic_finish);
        mVideoProcess.setVisibility(View.GONE);
        mVideoStatus.setText(text);
        mAudioStatusIcon.setVisibility(View.VISIBLE);
        clearAnimation(mAudioStatusIcon);
        mAudioStatusIcon.setImageResource(R.drawable.ic_finish);
        mAudioProcess.setVisibility(View.GONE);
        mAudioStatus.setText(text);
        mPhotoStatusIcon.setVisibility(View.VISIBLE);
        clearAnimation(mPhotoStatusIcon);
        mPhotoStatusIcon.setImageResource(R.drawable.ic_finish);
        mPhotoProcess.setVisibility(View.GONE);
        mPhotoStatus.setText(text);
        if (mPhotoRl.getVisibility()==View.VISIBLE){
            MainFrameHandleInstance.getInstance().sendAlbumReflashBoradcastNotify();
        }
        mDocStatusIcon.setVisibility(View.VISIBLE);
        clearAnimation(mDocStatusIcon);
        mDocStatusIcon.setImageResource(R.drawable.ic_finish);
        mDocProcess.setVisibility(View.GONE);
        mDocStatus.setText(text);
        mContactsStatusIcon.setVisibility(View.VISIBLE);
        clearAnimation(mContactsStatusIcon);
        mContactsStatusIcon.setImageResource(R.drawable.ic_finish);
        mContactsProcess.setVisibility(View.GONE);
        mContactsStatus.setText(text);
    }

    /**
     * Acts only when at least one of the four stored error lists is non-empty; contacts have none.
     * It copies all four references, null ones included, into DataContants static fields, then
     * shows a dialog tagged 1 that an outside touch does not close and whose OK opens the transfer
     * error screen through mHandler.
     */
    private void showErrorTask() {
        if ((mPhototErrorTasks!=null&&mPhototErrorTasks.size()>0)||
                (mVideotErrorTasks!=null&&mVideotErrorTasks.size()>0)||
                (mAudiotErrorTasks!=null&&mAudiotErrorTasks.size()>0)||
                (mDoctErrorTasks!=null&&mDoctErrorTasks.size()>0)){
            DataContants.mPhototErrorTasks = mPhototErrorTasks;
            DataContants.mVideotErrorTasks = mVideotErrorTasks;
            DataContants.mAudiotErrorTasks = mAudiotErrorTasks;
            DataContants.mDoctErrorTasks = mDoctErrorTasks;
            GeneralDialog generalDialog = new GeneralDialog(this, R.style.wdDialog, mHandler, R.string.Transfer_Error_Detail_Notice);
            generalDialog.setTag(1);
            generalDialog.setCanceledOnTouchOutside(false);
            generalDialog.show();
        }
    }

    /**
     * Keeps the list reference for types 0 to 3, replacing any earlier one for the same type;
     * contacts and unknown codes are dropped. A null or empty list leaves that type out of the
     * showErrorTask check.
     */
    private void notesErrorTask(int backupType, LinkedList<CopyTaskInfoBean> errrorTasks) {
        if (backupType==0){
            mVideotErrorTasks = errrorTasks;
        }else if (backupType==3){
             mPhototErrorTasks = errrorTasks;
        }else if (backupType==1){
            mAudiotErrorTasks = errrorTasks;
        }else if (backupType==2){
           mDoctErrorTasks = errrorTasks;
        }
    }


    /**
     * 开始旋转
     */
    public void startAnimation(ImageView imageView) {
        // One full turn about the icon's own centre every 5 seconds at constant speed, repeating
        // until clearAnimation stops it; the begin, progress, finish and cancel refreshes stop the
        // spinners that showOrHideTypeRl starts.
        RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(5 * 1000);
        ra.setInterpolator(new LinearInterpolator());
        //设置动画重复次数为无限次
        ra.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(ra);
    }

    /**
     * 停止旋转
     */
    public void clearAnimation(ImageView imageView) {
        // Stops only the animation; visibility and drawable are left to the caller.
        imageView.clearAnimation();
    }

    /**
     * 显示通知 空间不足
     */
    protected void showCapacityNotEnoughDialog() {
        // Shows the disk-space warning at most once per activity: the guard is cleared on entry,
        // so later capacity messages do nothing even after the dialog is dismissed. Nothing is
        // shown once the activity is finishing or destroyed, since a dialog on such an activity
        // can fail to attach. The notification goes out together with the first dialog attempt.
        synchronized(this) {
            if (mIsShowSPaceNotice && !isDestroyed()&&!isFinishing()) {
                mIsShowSPaceNotice=false;
                if (mSpaceDailog==null) {
                    mSpaceDailog = new GeneralDialog(this, R.style.wdDialog, mHandler, R.string.Transfer_File_Disk_Space_Not_Enough);
                    mSpaceDailog.setTag(0);
                    mSpaceDailog.setCanceledOnTouchOutside(false);
                }
                if (!mSpaceDailog.isShowing()&&!isDestroyed()&&!isFinishing()) {
                    mSpaceDailog.show();
                }
                UtilTools.sendNotification(this, BaseBackupOrRestoreActivity.class, Strings.getString(R.string.Backup_Setting_Lable_AutoBackup, this), Strings.getString(R.string.Transfer_File_Disk_Space_Not_Enough, this));

            }
        }
    }
    /**
     * Listens for device-offline and card-pulled-out broadcasts for the life of the activity; a
     * receiver registered as not exported only gets broadcasts sent from this app.
     */
    public void registerBoadcastReceiverHandle(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");//设备离线广播
        intentFilter.addAction("CARD_PULLOUT_NOTIFY");//0/1盘拔出广播
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        //Android 14 需指定导出标志
        ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    /**
     * Handles the two actions added in registerBoadcastReceiverHandle; the filter admits no
     * others, so the switch has no default branch.
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String Action = intent.getAction();
            LogWD.writeMsg(this, 8,"HomePageRegisterReceiver onReceive() action = "+Action);
            switch (Action){
                case "DEVICE_OFFLINE_NOTIFY"://设备离线
                    // Device offline: cancels the backup, notifies, and closes the page without
                    // showing the cancelled state.
                    AutoBackupInstance.getInstance().cancelBackup();
                    UtilTools.sendNotification(BaseBackupOrRestoreActivity.this,BaseBackupOrRestoreActivity.class, Strings.getString(R.string.Backup_Setting_Lable_AutoBackup, BaseBackupOrRestoreActivity.this), Strings.getString(R.string.App_AutoBackup_Device_Offline, BaseBackupOrRestoreActivity.this));
                    BaseBackupOrRestoreActivity.this.finish();
                    break;
                case "CARD_PULLOUT_NOTIFY"://0/1盘拔出
                    // Cancels only when the saved default backup path contains "/card0" while card
                    // 0 is offline, or "/card1" while card 1 is offline; a missing path reads as
                    // empty and never matches, so pulling out an unrelated card changes nothing.
                    String backupPath=mSpUtils.getString(Constant.DEFAULT_BACKUP_PATH, "");
                    if ((backupPath.contains("/card0")&&!Constants.CARD0_IS_ONLINE)||(backupPath.contains("/card1")&&!Constants.CARD1_IS_ONLINE)) {
                        LogWD.writeMsg(this, 8,"当前备份0/1盘  0/1盘拔出");
                        AutoBackupInstance.getInstance().cancelBackup();
                        reflashCancelPage();
                        // Clearing the guard stops any later capacity message from opening the
                        // space dialog over the cancelled page, and an open one is closed next.
                        mIsShowSPaceNotice=false;
                        if (mSpaceDailog!=null&&mSpaceDailog.isShowing()){
                            mSpaceDailog.dismiss();
                        }
                    }
                    break;
            }
        }
    }
}
