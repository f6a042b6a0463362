/*
 * Home screen for an external storage device with a password lock. It shows used and total space
 * either in one combined disk panel or in separate public and encrypted panels, depending on the
 * maximum disk count reported by FingerprintIdentify, and it offers a side menu and a five-entry
 * function list. Storage figures, cache size and the foreground check are worked out off the main
 * thread and posted to mHandler, which updates the views on the main thread. The global
 * Constants.CARD counter and the CARD0/CARD1 online flags are shared with the rest of the app:
 * safe removal lowers them, returning from partition setup raises them, and card broadcasts read
 * them to close panels or to leave for InitFrameActivity. A broadcast receiver registered in
 * onCreate and unregistered in onDestroy handles language changes, device loss and card changes.
 */
package com.valsadex.uirelated.maincontrolpage.homepage;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.utils.Constants;
import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.orico.R;
import com.valsadex.uirelated.BaseActivity;
import com.valsadex.uirelated.functionview.backupandrestore.dialog.AutoBackupDialog;
import com.valsadex.uirelated.functionview.fingerprintmanage.activity.FingerPrintManageActivity;
import com.valsadex.uirelated.functionview.fingerprintmanage.activity.FingerPrintValidationActivity;
import com.valsadex.uirelated.functionview.fingerprintmanage.activity.PdValidationActivity;
import com.valsadex.uirelated.functionview.guide.PartitionActivity;
import com.valsadex.uirelated.functionview.guide.SettingAdminPwActivity;
import com.valsadex.uirelated.maincontrolpage.homepage.adapter.FunctionAdapter;
import com.valsadex.uirelated.maincontrolpage.homepage.adapter.SpacesItemDecoration;
import com.valsadex.uirelated.maincontrolpage.homepage.bean.FunctionBean;
import com.valsadex.uirelated.maincontrolpage.homepage.view.CircleProgressBar;
import com.valsadex.uirelated.maincontrolpage.homepage.view.SlidingMenu;
import com.valsadex.uirelated.maincontrolpage.maininitframe.InitFrameActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.AppExitDialog;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.AcceptDeviceStorageHandler;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.CheckAndRequestPermissionsInstance;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.valsadexUtil.ThreadManager;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页(带密码锁)
 */
public class FingerprintHomepageActivity extends BaseActivity implements View.OnClickListener, FunctionAdapter.ItemClickListener, CheckAndRequestPermissionsInstance.ICheckPermissionsDelegate {

    /**
     * Message code for the cache-size result. acceptCacheSize posts the formatted size string
     * under it, and the handler writes that string into mCacheUsage.
     */
    private static final int ACCEPT_CACHE_SIZE_FINISH = 0;
    /**
     * Message code for the foreground check in checkStartAotoBackup. Its obj is a Boolean that
     * decides whether the auto-backup dialog appears, and the constant is public so other classes
     * can refer to it.
     */
    public static final int CHECK_APP_FORGROUND_FINISH = 212;
    /**
     * Message code that btHandler answers by opening SettingAdminPwActivity.
     */
    private static final int RESETPD = 2200;
    //分单独盘，公共盘和加密盘
    private RelativeLayout mSingleDiskRl, mPublicPlateRl, mEncryptedDiskRl;
    // 分单独盘，公共盘和加密盘名称，公共盘名称，加密盘名称
    private TextView mSingleDiskTv, mPublicPlateTv, mEncryptedDiskTv;
    // 分单独盘，公共盘和加密盘已用名称，公共盘已用名称，加密盘已用名称
    private TextView mSingleDiskUsed, mPublicPlateUsed, mEncryptedDiskUsed;
    // 分单独盘，公共盘和加密盘驱除名称，公共盘驱除名称，加密盘驱除名称
    private TextView mSingleDiskRremove, mPublicRemove, mEncryptedRremove;
    // 分单独盘，公共盘和加密盘共用名称，公共盘共用名称，加密盘共用名称
    private TextView mSingleDiskMax, mPublicPlateMax, mEncryptedDiskMax;
    // 单独盘占用百分比
    private TextView mSingleDiskDosage;
    // 创建圆形进度条控件，分公共盘和加密盘，公共盘和加密盘
    private CircleProgressBar mPublicPlateProgress, mEncryptedDiskProgress;
    // 单独盘进度条
    private ProgressBar mSingleDiskProgress;
    /**
     * Holds the "model" extra from the launching or latest intent. onResume compares it with
     * Constant.PARTITION_ADMIN_TYPE and then clears it, so a return from partition setup is
     * handled once per intent.
     */
    private String model;
    /**
     * Created and registered in registerBoadcastReceiverHandle during onCreate; onDestroy
     * unregisters this same instance.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    // 功能列表
    private RecyclerView mRecyclerView;
    /**
     * Built by initFunctionList. changeLanguage discards it and builds a new one so the list
     * titles pick up the new language.
     */
    private FunctionAdapter mFunctionAdapter;

    // 头部布局
    private RelativeLayout mTopBarView;

    // 侧滑控件
    private ImageView mOpenSlide, mTopbarRightIma;
    private TextView mTopbarTitle, mSettingTv, mSettingManageTv, mFingerprintManageTv, mBackupSettingTv;
    private TextView mAppManageTv, mClearCacheTv, mLanguageTv, mAboutTv, mPrivacyAgreementTv, mPartitionTv;
    private RelativeLayout mFingerprintManage, mBackupSetting, mClearCache, mLanguage, mPartitionManage;
    private RelativeLayout mAbout, mPrivacyAgreement;
    private RelativeLayout mHomepageView;
    private ImageView mCloseSlide;

    // 侧滑菜单
    private SlidingMenu mSlidingMenu;

    /**
     * Shared confirmation dialog for the three remove buttons. It is created lazily on the first
     * tap, and its tag is reset before every show so the OK message carries the tapped disk: 0 for
     * the public or single disk, 1 for the encrypted disk. changeLanguage sets it back to null so
     * the next one is built with text in the new language.
     */
    private GeneralDialog generalDialog;
    /**
     * Initialised as a field during activity construction on the main thread, so the no-argument
     * Handler binds to the main looper and every case below may touch views. It overrides
     * dispatchMessage, so messages are switched on what directly instead of passing through
     * handleMessage.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(@NonNull Message msg) {
            switch (msg.what) {
                case ACCEPT_CACHE_SIZE_FINISH:
                    // obj is the size string already formatted by FormetFileSize on the worker
                    // thread.
                    mCacheUsage.setText((String) msg.obj);
                    break;

                // reflashDecviceDisk reads arg1, arg2 and obj of this message.
                // AcceptDeviceStorageHandler is given mHandler in acceptDeviceStroage.
                case 201://刷新存储设备信息
                    reflashDecviceDisk(msg);
                    break;

                // On mHandler, OK means safe removal and obj must hold an Integer disk tag, or
                // the cast throws. On btHandler the same code opens admin password setup, so the
                // handler a GeneralDialog is built with decides the outcome.
                case GeneralDialog.BUTTON_CLICK_OK://安全剔除操作
                    int tag = (int) msg.obj;
                    safeDisk(tag);
                    break;

                // obj is a Boolean boxed by the thread-pool task in checkStartAotoBackup and
                // unboxed here.
                case CHECK_APP_FORGROUND_FINISH://是否在前台
                    autoBackupHandler((boolean) msg.obj);
                    break;

                // mHandler is also handed to AcceptDeviceStorageHandler, AutoBackupDialog and
                // GeneralDialog, so code 200 may arrive from any of them. It opens the auto-backup
                // screen with true, while the function list opens that screen with false.
                case 200://显示自动备份界面
                    MainFrameHandleInstance.getInstance().showAutoBackupActivity(FingerprintHomepageActivity.this, true);
                    break;

            }
        }
    };
    //设置管理员密码的handler
    private Handler btHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESETPD:
                    Intent intent = new Intent();
                    intent.setClass(FingerprintHomepageActivity.this, SettingAdminPwActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_homepage);
        // Order matters here. Views must be found before initData fills them and before
        // initListener attaches clicks, and the receiver is registered after the views exist
        // because its callbacks update them.
        initView();
        initData();
        initListener();
        registerBoadcastReceiverHandle();
        // On a single-disk device the auto-backup check runs only when at least one card is
        // counted. On multi-disk devices it runs unconditionally at creation.
        if (FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() == 1) {
            if (Constants.CARD > 0) {
                checkStartAotoBackup();
            }
        } else {
            checkStartAotoBackup();
        }

        // The first onResume, which follows onCreate, acts on this value.
        model = getIntent().getStringExtra("model");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, onNewIntent runs before onResume, so storing the extra here
        // lets onResume handle the new intent.
        model = intent.getStringExtra("model");
        LogWD.writeMsg(this, 8, "model:" + model);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning with the partition admin marker has two outcomes. On multi-disk devices the
        // card counter grows by one and one online flag is set: vendor code 8 marks card 0, and
        // any other vendor marks card 1. Single-disk devices rerun the auto-backup check instead.
        if (Constant.PARTITION_ADMIN_TYPE.equals(model)) {
            model = "";
            if (FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() > 1) {//双盘
                Constants.CARD++;
                //刷新盘
                if (FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 8
                        && FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() > 1) {
                    Constants.CARD0_IS_ONLINE = true;
                } else {
                    Constants.CARD1_IS_ONLINE = true;
                }
            }
            if (FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() == 1) {//单盘处理
                checkStartAotoBackup();
            }
        }
        // Runs on every resume, marker or not, so the panels and the cache size reflect changes
        // made in other screens.
        acceptDeviceStroage();
        acceptCacheSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(mRegisterBoadcastReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the permission helper, which calls checkPermissionsFinish on this
        // activity as its delegate.
        CheckAndRequestPermissionsInstance.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Top-bar children are looked up inside the included bar view, so their ids are resolved
        // within that subtree.
        mTopBarView = findViewById(R.id.app_top_bar);
        mOpenSlide = mTopBarView.findViewById(R.id.top_bar_left_img);
        mTopbarTitle = mTopBarView.findViewById(R.id.top_bar_title);
        mTopbarRightIma = mTopBarView.findViewById(R.id.top_bar_right_img);

        mSingleDiskRl = findViewById(R.id.homepage_main_single_rl);
        mSingleDiskTv = findViewById(R.id.homepage_main_single_disk_name);

        mSingleDiskDosage = findViewById(R.id.homepage_public_plate_accounted);
        mSingleDiskProgress = findViewById(R.id.homepage_main_single_progress);
        mSingleDiskUsed = findViewById(R.id.homepage_main_single_used);
        mSingleDiskMax = findViewById(R.id.homepage_main_single_unused);
        mSingleDiskRremove = findViewById(R.id.homepage_main_single_remove);

        mPublicPlateTv = findViewById(R.id.homepage_public_plate_name);
        mEncryptedDiskTv = findViewById(R.id.homepage_encrypted_disk_name);


        mPublicPlateRl = findViewById(R.id.public_plate_rl);
        mEncryptedDiskRl = findViewById(R.id.encrypted_disk_rl);

        mPublicPlateProgress = findViewById(R.id.homepage_public_plate_progress);
        mEncryptedDiskProgress = findViewById(R.id.homepage_encrypted_disk_progress);

        mPublicRemove = findViewById(R.id.homepage_public_remove);
        mEncryptedRremove = findViewById(R.id.homepage_encrypted_remove);

        mPublicPlateUsed = findViewById(R.id.homepage_public_plate_used);
        mPublicPlateMax = findViewById(R.id.homepage_public_plate_unused);
        mEncryptedDiskUsed = findViewById(R.id.homepage_encrypted_disk_used);
        mEncryptedDiskMax = findViewById(R.id.homepage_encrypted_disk_unused);


        // Side-menu rows; each one is wired to onClick in initListener.
        mHomepageView = findViewById(R.id.homepage_main_ll);
        mSlidingMenu = findViewById(R.id.slideLayout);
        mFingerprintManage = findViewById(R.id.slide_layout_fingerprint_manage);
        mBackupSetting = findViewById(R.id.slide_layout_backup_setting);
        mPartitionManage = findViewById(R.id.slide_layout_partition_manage);
        mClearCache = findViewById(R.id.slide_layout_clear_cache);
        mLanguage = findViewById(R.id.slide_layout_language);
        mAbout = findViewById(R.id.slide_layout_about);
        mPrivacyAgreement = findViewById(R.id.slide_layout_privacy_agreement);

        mCloseSlide = findViewById(R.id.slide_layout_img);
        mSettingTv = findViewById(R.id.slide_layout_title);
        mSettingManageTv = findViewById(R.id.slide_layout_equipment_manage);
        mFingerprintManageTv = findViewById(R.id.fingerprint_manage_title);
        mBackupSettingTv = findViewById(R.id.backup_setting_title);

        mAppManageTv = findViewById(R.id.slide_layout_application_manage);
        mClearCacheTv = findViewById(R.id.clear_cache_title);
        mLanguageTv = findViewById(R.id.language_title);
        mAboutTv = findViewById(R.id.about_title);
        mPrivacyAgreementTv = findViewById(R.id.privacy_agreement_title);
        // mCacheUsage is written only by the ACCEPT_CACHE_SIZE_FINISH case of mHandler.
        mCacheUsage = findViewById(R.id.clear_cache_dosage);
        mPartitionTv = findViewById(R.id.partition_title);


        mRecyclerView = findViewById(R.id.homepage_recyclerView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Labels come from Strings.getString so they follow the language chosen in the app;
        // changeLanguage repeats these assignments.
        mTopbarRightIma.setVisibility(View.VISIBLE);
        mOpenSlide.setImageResource(R.drawable.ic_open_menu_icon);
        mTopbarTitle.setText(Strings.getString(R.string.app_name, this));

        mPublicPlateTv.setText(Strings.getString(R.string.Homepage_Public_Plate, this));
        mEncryptedDiskTv.setText(Strings.getString(R.string.Homepage_Encrypted_Disk, this));

        mSettingTv.setText(Strings.getString(R.string.Slide_Menu_Setting, this));
        mSettingManageTv.setText(Strings.getString(R.string.Slide_Menu_equipment_manage, this));
        mFingerprintManageTv.setText(Strings.getString(R.string.Fingerprint_Manage_Title, this));
        mBackupSettingTv.setText(Strings.getString(R.string.Slide_Menu_Backup_Setting, this));
        mAppManageTv.setText(Strings.getString(R.string.Slide_Menu_Application_Manage, this));
        mClearCacheTv.setText(Strings.getString(R.string.Slide_Menu_Clear_Cache, this));
        mLanguageTv.setText(Strings.getString(R.string.Slide_Menu_Language, this));
        mAboutTv.setText(Strings.getString(R.string.Slide_Menu_About, this));
        mPrivacyAgreementTv.setText(Strings.getString(R.string.Slide_Menu_Privacy_Agreement, this));
        mPublicRemove.setText(Strings.getString(R.string.Homepage_Disc_Remove, this));
        mEncryptedRremove.setText(Strings.getString(R.string.Homepage_Disc_Remove, this));
        mSingleDiskRremove.setText(Strings.getString(R.string.Homepage_Disc_Remove, this));
        mPartitionTv.setText(Strings.getString(R.string.Slide_Menu_Partition_Manage, this));
        // Single-disk devices show one combined panel and hide partition management; any other
        // count shows the public and encrypted panels. Every visible panel starts in the no-disk
        // state until a code 201 message arrives.
        if (FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() == 1) {//单盘处理
            mSingleDiskRl.setVisibility(View.VISIBLE);
            mPartitionManage.setVisibility(View.GONE);
            mPublicPlateRl.setVisibility(View.GONE);
            mEncryptedDiskRl.setVisibility(View.GONE);
            SingleDiskIsOpen(false);
        } else {
            mPartitionManage.setVisibility(View.VISIBLE);
            mPublicPlateRl.setVisibility(View.VISIBLE);
            mEncryptedDiskRl.setVisibility(View.VISIBLE);
            mSingleDiskRl.setVisibility(View.GONE);
            mPublicPlateIsOpen(false);
            EncryptedDiskIsOpen(false);
        }
        // 初始化列表
        initFunctionList();
        // Added here and not in initFunctionList, because changeLanguage calls initFunctionList
        // again and each call would otherwise stack another decoration.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // Remove buttons, disk panels and menu rows all share onClick; taps on list items go to
        // onItemClick instead.
        mPublicRemove.setOnClickListener(this);
        mEncryptedRremove.setOnClickListener(this);

        mOpenSlide.setOnClickListener(this);
        mHomepageView.setOnClickListener(this);
        mFingerprintManage.setOnClickListener(this);
        mBackupSetting.setOnClickListener(this);
        mPartitionManage.setOnClickListener(this);
        mClearCache.setOnClickListener(this);
        mLanguage.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mPrivacyAgreement.setOnClickListener(this);

        mCloseSlide.setOnClickListener(this);
        mTopbarRightIma.setOnClickListener(this);

        mPublicPlateRl.setOnClickListener(this);
        mEncryptedDiskRl.setOnClickListener(this);

        mSingleDiskRl.setOnClickListener(this);
        mSingleDiskRremove.setOnClickListener(this);
    }

    /**
     * 初始化功能列表
     */
    private void initFunctionList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // addList builds fresh beans on each call, so titles reflect the current language.
        mFunctionAdapter = new FunctionAdapter(this, addList());
        mRecyclerView.setAdapter(mFunctionAdapter);

        mFunctionAdapter.setOnItemClickListener(this);

    }

    /**
     * 添加列表数据
     */
    private List<FunctionBean> addList() {
        // Entry order fixes the positions that onItemClick switches on: 0 file manager, 1 album, 2
        // contacts, 3 auto backup, 4 restore. The resource numbering does not follow position
        // (Title4 is at 2 and Title3 at 3), so reordering here needs matching changes in
        // onItemClick.
        List<FunctionBean> list = new ArrayList<>();

        FunctionBean bean;

        //文件管理
        bean = new FunctionBean();
        bean.setImg(R.drawable.ic_storage_icon);
        bean.setTitle(Strings.getString(R.string.Homepage_Function_List_Title1, this));
        bean.setPrompt(Strings.getString(R.string.Homepage_Function_List_Prompt1, this));
        list.add(bean);

        //相册备份
        bean = new FunctionBean();
        bean.setImg(R.drawable.ic_album_icon);
        bean.setTitle(Strings.getString(R.string.Homepage_Function_List_Title2, this));
        bean.setPrompt(Strings.getString(R.string.Homepage_Function_List_Prompt2, this));
        list.add(bean);

        //通讯录备份
        bean = new FunctionBean();
        bean.setImg(R.drawable.ic_address_book_backup_icon);
        bean.setTitle(Strings.getString(R.string.Homepage_Function_List_Title4, this));
        bean.setPrompt(Strings.getString(R.string.Homepage_Function_List_Prompt4, this));
        list.add(bean);

        //自动备份
        bean = new FunctionBean();
        bean.setImg(R.drawable.ic_phone_backup_icon);
        bean.setTitle(Strings.getString(R.string.Homepage_Function_List_Title3, this));
        bean.setPrompt(Strings.getString(R.string.Homepage_Function_List_Prompt3, this));
        list.add(bean);

        //恢复备份
        bean = new FunctionBean();
        bean.setImg(R.drawable.ic_phone_restore_icon);
        bean.setTitle(Strings.getString(R.string.Homepage_Function_List_Title5, this));
        bean.setPrompt(Strings.getString(R.string.Homepage_Function_List_Prompt5, this));
        list.add(bean);

        return list;
    }

    @Override
    public void onClick(View view) {
        // Dispatch by view id. Remove buttons open the shared confirmation dialog with a disk tag,
        // menu rows open screens through MainFrameHandleInstance, and disk panels open the file
        // manager with a root mode.
        int i = view.getId();
        if (i != R.id.homepage_public_remove) {
            // Single-disk removal uses tag 0, so on OK safeDisk clears CARD0_IS_ONLINE and stops
            // file system 0.
            if (i == R.id.homepage_main_single_remove) {//单盘弹出
                if (generalDialog == null) {
                    generalDialog = new GeneralDialog(FingerprintHomepageActivity.this, R.style.wdDialog, mHandler, R.string.App_Device_Safe_IsRemove);
                    generalDialog.setCanceledOnTouchOutside(false);
                }
                generalDialog.setTag(0);
                generalDialog.show();

            } else {//加密盘弹出
                // Encrypted-disk removal uses tag 1, so on OK safeDisk clears CARD1_IS_ONLINE and
                // stops file system 1.
                if (i == R.id.homepage_encrypted_remove) {
                    if (generalDialog == null) {
                        generalDialog = new GeneralDialog(FingerprintHomepageActivity.this, R.style.wdDialog, mHandler, R.string.App_Device_Safe_IsRemove);
                        generalDialog.setCanceledOnTouchOutside(false);
                    }
                    generalDialog.setTag(1);
                    generalDialog.show();

                } else {
                    if (i == R.id.top_bar_left_img) {
                        mSlidingMenu.openMenu();//打开侧滑菜单
                    } else {
                        if (i == R.id.slide_layout_img || i == R.id.homepage_main_ll) {
                            // Tapping the home content behind the menu closes the menu as well.
                            mSlidingMenu.closeMenu();//关闭侧滑菜单
                        } else {
                            if (i == R.id.top_bar_right_img) {
                                MainFrameHandleInstance.getInstance().showUploadSelectTypeActivity(this);
                            } else {
                                if (i == R.id.slide_layout_fingerprint_manage) {//指纹管理
                                    // pdAuthentication runs on its own thread; it sends its dialog
                                    // and toast through runOnUiThread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            pdAuthentication();
                                        }
                                    }).start();

                                } else {
                                    if (i == R.id.slide_layout_backup_setting) {
                                        MainFrameHandleInstance.getInstance().showBackupDataSettingActivity(this);
                                    } else {
                                        if (i == R.id.slide_layout_partition_manage) {
                                            Intent intent = new Intent();
                                            // Partition management opens directly when already
                                            // logged in; otherwise the user goes to fingerprint
                                            // validation first.
                                            if (FingerprintIdentify.isLogin()) {
                                                intent.setClass(this, PartitionActivity.class);
                                            } else {
                                                intent.setClass(this, FingerPrintValidationActivity.class);
                                            }
                                            startActivity(intent);
                                        } else {
                                            if (i == R.id.slide_layout_clear_cache) {
                                                MainFrameHandleInstance.getInstance().showWsClearCacheCVActivity(this);
                                            } else {
                                                if (i == R.id.slide_layout_language) {
                                                    MainFrameHandleInstance.getInstance().showLanguageActivity(this);
                                                } else {
                                                    if (i == R.id.slide_layout_about) {
                                                        MainFrameHandleInstance.getInstance().showWsAboutCVActivity(this);
                                                    } else {
                                                        if (i == R.id.slide_layout_privacy_agreement) {
                                                            MainFrameHandleInstance.getInstance().showWsPrivacyActivity(this);
                                                        } else {
                                                            if (i == R.id.public_plate_rl || i == R.id.homepage_main_single_rl) {
                                                                // Mode 0 selects the public root for the file
                                                                // manager. The single-disk panel uses the same mode.
                                                                DataContants.ACCEPT_ROOTDIR_CURRENT_MODE = 0;//公共盘路径
                                                                MainFrameHandleInstance.getInstance().showFileManagerActivity(this);
                                                            } else {
                                                                if (i == R.id.encrypted_disk_rl) {
                                                                    // The encrypted remove button becomes visible only
                                                                    // through EncryptedDiskIsOpen(true), so tapping this
                                                                    // panel does nothing while it shows the no-disk
                                                                    // state.
                                                                    if (mEncryptedRremove.getVisibility() == View.VISIBLE) {
                                                                        DataContants.ACCEPT_ROOTDIR_CURRENT_MODE = 1;//加密盘路径
                                                                        MainFrameHandleInstance.getInstance().showFileManagerActivity(this);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {//公共盘弹出
            // Public removal uses tag 0, the same tag as the single disk, so both stop file system
            // 0.
            if (generalDialog == null) {
                generalDialog = new GeneralDialog(FingerprintHomepageActivity.this, R.style.wdDialog, mHandler, R.string.App_Device_Safe_IsRemove);
                generalDialog.setCanceledOnTouchOutside(false);
            }
            generalDialog.setTag(0);
            generalDialog.show();

        }
    }

    @Override
    public void onItemClick(int postion) {
        // Function-list taps are ignored while Constants.CARD is 0.
        if (Constants.CARD != 0) {
            if (postion == 0) {
                // 文件管理
                DataContants.ACCEPT_ROOTDIR_CURRENT_MODE = 2;//手机备份路径
                MainFrameHandleInstance.getInstance().showFileManagerActivity(this);
            } else if (postion == 1) {
                // 相册备份
                MainFrameHandleInstance.getInstance().showAlbumBackupActivity(this);
            } else if (postion == 2) {
                // 通讯录备份
                CheckAndRequestPermissionsInstance.getInstance().requestPermisssion(this, 120, this);
            } else if (postion == 3) {
                // 自动备份
                MainFrameHandleInstance.getInstance().showAutoBackupActivity(this, false);
            } else if (postion == 4) {
                // 恢复备份
                MainFrameHandleInstance.getInstance().showRestoreActivity(this);
            }
        }
    }

    /**
     * 通讯录权限
     */
    @Override
    public void checkPermissionsFinish(boolean allPermissionHasPass, int requestCode) {
        if (allPermissionHasPass) {
            MainFrameHandleInstance.getInstance().showContactsBackupActivity(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes an open side menu first; otherwise it shows the exit confirmation.
                // Returning true consumes the key in both cases, so default back handling never
                // finishes the activity.
                if (mSlidingMenu.getIsOpen()) {
                    mSlidingMenu.closeMenu();//关闭侧滑菜单
                } else {
                    AppExitDialog mAppExitDialog = new AppExitDialog(this, R.style.wdDialog);
                    mAppExitDialog.setCanceledOnTouchOutside(false);
                    mAppExitDialog.show();
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * 密码验证
     */
    private void pdAuthentication() {
        // Called on a worker thread, and the value of checkHasPd decides the outcome. A value of 1
        // picks a screen from the login and fingerprint state and starts it from this thread. A
        // value of 0 on a single-disk device offers password setup through a dialog on btHandler,
        // while 0 with more disks does nothing. Any other value shows an error toast.
        Intent intent = new Intent();
        int authentication = FingerprintIdentify.getInstance().checkHasPd();
        if (authentication == 1) {
            if (FingerprintIdentify.isLogin()) {
                LogWD.writeMsg(this, 8, "跳转指纹管理 ");
                intent.setClass(this, FingerPrintManageActivity.class);
            } else {
                if (FingerprintIdentify.getInstance().hasFingerprint()) {
                    // When fingerprints exist, vendor code 1 on a fingerprint disk still goes to
                    // password validation, as the log line records; other devices go to
                    // fingerprint validation.
                    if ((FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 1)
                            && (FingerprintIdentify.getInstance().isIsFingerprintDisk())) {
                        LogWD.writeMsg(this, 8, "jmc设备 指纹验证不了 跳转密码验证 ");
                        intent.setClass(this, PdValidationActivity.class);
                    } else {
                        LogWD.writeMsg(this, 8, "跳转指纹验证 ");
                        intent.setClass(this, FingerPrintValidationActivity.class);
                    }
                } else {
                    LogWD.writeMsg(this, 8, "跳转密码验证 ");
                    intent.setClass(this, PdValidationActivity.class);
                }
            }
            startActivity(intent);
        } else {
            if (authentication == 0) {
                if (FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() == 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Built inside runOnUiThread because the caller is a worker thread.
                            // The dialog posts to btHandler, not mHandler.
                            GeneralDialog generalDialog = new GeneralDialog(FingerprintHomepageActivity.this, R.style.wdDialog, btHandler, R.string.App_Title_Encryption);
                            generalDialog.show();
                        }
                    });
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UtilTools.showToast(FingerprintHomepageActivity.this, "密码验证出现错误");
                    }
                });
            }
        }
    }

    /**
     * 公共盘弹出 已用大小 未用大小不可见
     */
    private void mPublicPlateIsOpen(boolean type) {
        // true shows the remove button and the used size in normal text colour; actual sizes are
        // written afterwards by setStorageDiskValue. false restores the no-disk text and grey
        // colour and zeroes the ring.
        if (type) {
            mPublicRemove.setVisibility(View.VISIBLE);
            mPublicPlateUsed.setVisibility(View.VISIBLE);
            mPublicPlateMax.setTextColor(getResources().getColor(R.color.appblack));
        } else {
            mPublicRemove.setVisibility(View.GONE);
            mPublicPlateUsed.setVisibility(View.GONE);
            mPublicPlateMax.setText(Strings.getString(R.string.App_Title_No_Disk, this));//未插入存储设备
            mPublicPlateMax.setTextColor(getResources().getColor(R.color.apptextblack2));
            mPublicPlateProgress.setProgress(0);
        }
    }

    /**
     * 加密盘弹出 已用大小 未用大小不可见
     */
    private void EncryptedDiskIsOpen(boolean type) {
        // Same switch as for the public panel, applied to the encrypted panel;
        // setStorageDiskValue2 fills in the sizes after the true case.
        if (type) {
            mEncryptedRremove.setVisibility(View.VISIBLE);
            mEncryptedDiskUsed.setVisibility(View.VISIBLE);
            mEncryptedDiskMax.setTextColor(getResources().getColor(R.color.appblack));
        } else {
            mEncryptedRremove.setVisibility(View.GONE);
            mEncryptedDiskUsed.setVisibility(View.GONE);
            mEncryptedDiskMax.setText(Strings.getString(R.string.App_Title_No_Disk, this));
            mEncryptedDiskMax.setTextColor(getResources().getColor(R.color.apptextblack2));
            mEncryptedDiskProgress.setProgress(0);
        }
    }

    /**
     * 单独盘弹出 已用大小 未用大小不可见
     */
    private void SingleDiskIsOpen(boolean type) {
        if (type) {
            mSingleDiskRremove.setVisibility(View.VISIBLE);
            mSingleDiskUsed.setVisibility(View.VISIBLE);
            mSingleDiskMax.setTextColor(getResources().getColor(R.color.appblack));
            // The panel title switches between the encrypted and public names depending on whether
            // checkHasPd reports a value above 0.
            if (FingerprintIdentify.checkHasPd() > 0) {//加密盘
                mSingleDiskTv.setText(Strings.getString(R.string.Homepage_Encrypted_Disk, this));
            } else {//公共盘
                mSingleDiskTv.setText(Strings.getString(R.string.Homepage_Public_Plate, this));
            }
        } else {
            // In the no-disk state both the panel title and the total field show the no-disk text,
            // and the percentage label keeps its last value.
            mSingleDiskRremove.setVisibility(View.GONE);
            mSingleDiskUsed.setVisibility(View.GONE);
            mSingleDiskMax.setText(Strings.getString(R.string.App_Title_No_Disk, this));
            mSingleDiskTv.setText(Strings.getString(R.string.App_Title_No_Disk, this));
            mSingleDiskMax.setTextColor(getResources().getColor(R.color.apptextblack2));
            mSingleDiskProgress.setProgress(0);
        }
    }

    /**
     * 获取存储设备信息
     */
    public void acceptDeviceStroage() {
        // A new AcceptDeviceStorageHandler is made on each call and reports to mHandler as code
        // 201 messages, which reflashDecviceDisk consumes.
        AcceptDeviceStorageHandler acceptDeviceStorageHandler = new AcceptDeviceStorageHandler(mHandler);
        acceptDeviceStorageHandler.acceptDeviceStroage();
    }

    /**
     * 刷新存储设备信息
     *
     * @param msg
     */
    private void reflashDecviceDisk(Message msg) {
        int tag = msg.arg2;
        int diskIndex = msg.arg1;
        UsbDiskInfo usbDiskInfo = (UsbDiskInfo) msg.obj;
        // Tag 0 goes to the single panel on single-disk devices and to the public panel otherwise;
        // every other tag goes to the encrypted panel.
        if (tag == 0) {//公共盘
            if (FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() == 1) {
                setSingleDiskDiskValue(diskIndex, usbDiskInfo);//单盘进度值变化
            } else {
                setStorageDiskValue(diskIndex, usbDiskInfo);//公共盘进度值变化
            }
        } else {//加密盘
            setStorageDiskValue2(diskIndex, usbDiskInfo);//加密盘进度值变化
        }

    }

    /**
     * 设置公共盘进度值
     *
     * @param diskIndex
     * @param usbDiskInfo
     */
    private void setStorageDiskValue(int diskIndex, UsbDiskInfo usbDiskInfo) {
        try {
            // The panel switches to its disk-present look before values are set. The try block
            // catches anything thrown, such as a null UsbDiskInfo, and logs it while the panel
            // keeps that look.
            mPublicPlateIsOpen(true);
            if (diskIndex == 0) {
                String diskAlreadyUse = UtilTools.FormetFileSize(String.valueOf(usbDiskInfo.getDiskUsedSize()));
                String diskGrandTotalUse = UtilTools.FormetFileSize(String.valueOf(usbDiskInfo.getDiskAllSize()));
                LogWD.writeMsg(this, 64, "公共盘已用:" + diskAlreadyUse + "  " + "公共盘总量:" + diskGrandTotalUse);
                // Percentage by float division: 30 GB used of 120 GB gives 0.25 × 100 = 25.0,
                // shown as 25. With a total of 0 the division yields NaN or Infinity, and the int
                // cast turns these into 0 or Integer.MAX_VALUE.
                float num = (((float) usbDiskInfo.getDiskUsedSize() / (float) usbDiskInfo.getDiskAllSize()) * 100);
                mPublicPlateProgress.setProgress((int) (num));//设置圆形进度条的进度值
                mPublicPlateUsed.setText(diskAlreadyUse);//累积使用大小
                mPublicPlateMax.setText(diskGrandTotalUse);//总大小
            } else {
                // A disk index other than 0 shows zeros without reading usbDiskInfo.
                mPublicPlateProgress.setProgress(0);
                mPublicPlateUsed.setText("0");
                mPublicPlateMax.setText("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogWD.writeMsg(e);
        }
    }

    /**
     * 加密盘设置进度值
     *
     * @param diskIndex
     * @param usbDiskInfo
     */
    private void setStorageDiskValue2(int diskIndex, UsbDiskInfo usbDiskInfo) {
        try {
            EncryptedDiskIsOpen(true);
            if (diskIndex == 0) {
                String diskAlreadyUse = UtilTools.FormetFileSize(String.valueOf(usbDiskInfo.getDiskUsedSize()));
                String diskGrandTotalUse = UtilTools.FormetFileSize(String.valueOf(usbDiskInfo.getDiskAllSize()));
                LogWD.writeMsg(this, 64, "加密盘已用:" + diskAlreadyUse + "  " + "加密盘总量:" + diskGrandTotalUse);
                // Same ratio as the public panel: for example 10 of 40 units gives 25, truncated
                // by the int cast.
                float num1 = (((float) usbDiskInfo.getDiskUsedSize() / (float) usbDiskInfo.getDiskAllSize()) * 100);
                mEncryptedDiskProgress.setProgress((int) (num1));//设置圆形进度条的进度值
                mEncryptedDiskUsed.setText(diskAlreadyUse);//累积使用大小
                mEncryptedDiskMax.setText(diskGrandTotalUse);//总大小
            } else {
                mEncryptedDiskUsed.setText("0");
                mEncryptedDiskMax.setText("0");
                mEncryptedDiskProgress.setProgress(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogWD.writeMsg(e);
        }
    }

    /**
     * 单独盘设置进度值
     *
     * @param diskIndex
     * @param usbDiskInfo
     */
    private void setSingleDiskDiskValue(int diskIndex, UsbDiskInfo usbDiskInfo) {
        try {
            SingleDiskIsOpen(true);
            if (diskIndex == 0) {
                String diskAlreadyUse = UtilTools.FormetFileSize(String.valueOf(usbDiskInfo.getDiskUsedSize()));//已用大小换算
                String diskGrandTotalUse = UtilTools.FormetFileSize(String.valueOf(usbDiskInfo.getDiskAllSize()));
                LogWD.writeMsg(this, 64, "加密单盘已用:" + usbDiskInfo.getDiskUsedSize() + "  " + "加密单盘总量: " + usbDiskInfo.getDiskAllSize());
                mSingleDiskUsed.setText(diskAlreadyUse);//累积使用大小
                // The total is prefixed with "/" so the used and total fields read together as a
                // "used/total" pair.
                mSingleDiskMax.setText("/" + diskGrandTotalUse);//总大小
                // For example 512 MB of 2048 MB gives 25, shown as "25%". The cast truncates, so
                // 99.9 shows as 99.
                float num1 = ((float) usbDiskInfo.getDiskUsedSize() / (float) usbDiskInfo.getDiskAllSize()) * 100;
                mSingleDiskProgress.setProgress((int) (num1));//设置进度条的进度值
                mSingleDiskDosage.setText((int) (num1) + "%");//占用百分率
            } else {
                mSingleDiskProgress.setProgress(0);
                mSingleDiskUsed.setText("0");
                mSingleDiskMax.setText("/0");
                mSingleDiskDosage.setText("0%");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogWD.writeMsg(e);
        }
    }

    /**
     * 安全剔除操作
     *
     * @param tag
     */
    private void safeDisk(final int tag) {
        // On a new thread, the counter and online flag change before the pull-out broadcast goes
        // out, because the CARD_PULLOUT_NOTIFY handler reads Constants.CARD to decide what to
        // show; the file system is stopped last.
        LogWD.writeMsg(this, 64, "safeDisk");
        new Thread() {
            public void run() {
                //修改内存中存储的卡个数
                Constants.CARD--;
                if (tag == 0) {
                    Constants.CARD0_IS_ONLINE = false;   //0号盘不在线
                } else if (tag == 1) {
                    Constants.CARD1_IS_ONLINE = false;   //1号盘不在线
                }
                // Here this refers to the anonymous Thread, not to the activity.
                LogWD.writeMsg(this, 64, "safeDisk mPlateCardValue： " + tag);
                MainFrameHandleInstance.getInstance().sendCardPulloutBoradcastNotify();
                UStorageDeviceCommandAPI.getInstance().stopFileSystem(tag);
            }
        }.start();
    }

    /**
     * Target of the ACCEPT_CACHE_SIZE_FINISH message; it is found in initView.
     */
    private TextView mCacheUsage;

    /**
     * 计算缓存大小
     */
    private void acceptCacheSize() {
        new Thread() {
            @Override
            public void run() {
                // Sums the byte lengths of the direct entries of three cache folders. listFiles
                // returns null for a missing or unreadable folder, and that folder is skipped.
                // Subfolders count only their File.length, which is unspecified for directories.
                // Example: files of 1000 and 2048 bytes give "3048" to FormetFileSize.
                long cacheSize = 0;
                File file4 = new File(AppPathInfo.getThumbCachePath());
                File[] files4 = file4.listFiles();
                if (files4 != null && files4.length > 0) {
                    for (File file : files4) {
                        long l = file.length();
                        cacheSize += l;
                    }
                }
                File file2 = new File(AppPathInfo.getOriginalCachePath());
                File[] files2 = file2.listFiles();
                if (files2 != null && files2.length > 0) {
                    for (File file : files2) {
                        long l = file.length();
                        cacheSize += l;
                    }
                }
                File file3 = new File(AppPathInfo.getTempTransferDownloadPath());
                File[] files3 = file3.listFiles();
                if (files3 != null && files3.length > 0) {
                    for (File file : files3) {
                        long l = file.length();
                        cacheSize += l;
                    }
                }
                String result = UtilTools.FormetFileSize("" + cacheSize);
                // The result goes through mHandler because views may only be changed on the main
                // thread.
                Message msg = Message.obtain();
                msg.what = ACCEPT_CACHE_SIZE_FINISH;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

        }.start();
    }

    /**
     * 开启自动备份时检测App是否在前台
     */
    private void checkStartAotoBackup() {
        SpUtils sp = new SpUtils(FingerprintHomepageActivity.this);
        // Nothing happens unless the AUTO_BACKUP preference is true; it defaults to false.
        boolean autoBackup = sp.getBoolean(Constant.AUTO_BACKUP, false);
        LogWD.writeMsg(FingerprintHomepageActivity.this, 512, "autoBackup：" + autoBackup);
        if (autoBackup) {
            // The foreground check runs on the shared thread pool, and its Boolean comes back as
            // CHECK_APP_FORGROUND_FINISH.
            ThreadManager.getThreadPollProxy().execute(new Runnable() {
                @Override
                public void run() {
                    boolean checked = UtilTools.isAppForeground(FingerprintHomepageActivity.this);
                    Message msg = Message.obtain();
                    msg.obj = checked;
                    msg.what = CHECK_APP_FORGROUND_FINISH;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * 在前台显示dialog
     */
    private void autoBackupHandler(boolean checked) {
        if (checked) {
            // The dialog receives mHandler, so any message it sends lands in the same switch as
            // disk and cache updates.
            AutoBackupDialog dialog = new AutoBackupDialog(this, mHandler);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * 注册广播
     */
    public void registerBoadcastReceiverHandle() {
        // Action names must match exactly the strings used by the senders and by the switch in
        // onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LANGUAGE_CHANGE_NOTIFY");
        intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        intentFilter.addAction("CARD_INSEART_NOTIFY");
        intentFilter.addAction("CARD_PULLOUT_NOTIFY");
        intentFilter.addAction("ALBUM_NOBACKUP_NUMBER_NOTIFY");
        intentFilter.addAction("ALBUM_REFLASH_NOTIFY");

        //添加过滤规则
        intentFilter.addAction("DEVICE_DISK_ERROR_NOTIFY");
        mRegisterBoadcastReceiver = new FingerprintHomepageActivity.OfflineRegisterReceiver();
        // Both branches register the receiver as not exported, so other apps cannot deliver these
        // actions. On API 33 and above the platform call takes the flag directly; below that,
        // ContextCompat applies it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(mRegisterBoadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

    }

    /**
     * 监听离线的广播
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered without a handler, so onReceive runs on the main thread and may update
            // views directly.
            String action = intent.getAction();
            LogWD.writeMsg(this, 64, "HomePageRegisterReceiver onReceive() action = " + action);

            switch (action) {
                case "LANGUAGE_CHANGE_NOTIFY":
                    changeLanguage();
                    break;
                case "DEVICE_OFFLINE_NOTIFY":
                    // On device loss the phone-backup transfer is cancelled, and this screen
                    // closes unless it is already finishing.
                    PhoneBackupDataInstance.getInstance().cancelAccept();
                    if (!isDestroyed() && !isFinishing()) {
                        finish();
                    }
                    break;
                case "CARD_INSEART_NOTIFY":
                    // Card insertion reruns the auto-backup check on single-disk devices and
                    // requests fresh storage values on every device.
                    if (FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() == 1) {
                        checkStartAotoBackup();
                    }
                    acceptDeviceStroage();
                    break;
                case "CARD_PULLOUT_NOTIFY":
                    // One remaining card means the other disk's panel is closed: if card 0 is
                    // still online the encrypted panel closes, otherwise if card 1 is online the
                    // public panel closes, and storage is queried again. With no cards left the
                    // user goes to InitFrameActivity with exit=1 and this screen finishes. Other
                    // counts change nothing here.
                    if (Constants.CARD == 1) {
                        if (Constants.CARD0_IS_ONLINE) {
                            EncryptedDiskIsOpen(false);
                        } else if (Constants.CARD1_IS_ONLINE) {
                            mPublicPlateIsOpen(false);
                        }
                        acceptDeviceStroage();
                    } else if (Constants.CARD == 0) {
                        if (!isDestroyed() && !isFinishing()) {
                            Intent intent2 = new Intent();
                            intent2.setClass(FingerprintHomepageActivity.this, InitFrameActivity.class);
                            intent2.putExtra("exit", 1);
                            startActivity(intent2);
                            finish();
                        }
                    }
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * 切换app语言
     */
    private void changeLanguage() {

        // Reapplies every label in the new language. Panel states are reset from the card counter
        // because the IsOpen methods also write localized texts. On multi-disk devices CARD 0
        // resets the public panel and CARD 1 the encrypted one, while other values leave both
        // panels unchanged.
        mTopbarTitle.setText(Strings.getString(R.string.app_name, this));

        if (FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() == 1) {//单盘处理
            if (Constants.CARD == 0) {
                SingleDiskIsOpen(false);
            } else {
                SingleDiskIsOpen(true);
            }
        } else {
            if (Constants.CARD == 0) {
                mPublicPlateIsOpen(false);
            } else if (Constants.CARD == 1) {
                EncryptedDiskIsOpen(false);
            }
            mPublicPlateTv.setText(Strings.getString(R.string.Homepage_Public_Plate, this));
            mEncryptedDiskTv.setText(Strings.getString(R.string.Homepage_Encrypted_Disk, this));
        }


        mSettingTv.setText(Strings.getString(R.string.Slide_Menu_Setting, this));
        mSettingManageTv.setText(Strings.getString(R.string.Slide_Menu_equipment_manage, this));
        mFingerprintManageTv.setText(Strings.getString(R.string.Fingerprint_Manage_Title, this));
        mBackupSettingTv.setText(Strings.getString(R.string.Slide_Menu_Backup_Setting, this));
        mAppManageTv.setText(Strings.getString(R.string.Slide_Menu_Application_Manage, this));
        mClearCacheTv.setText(Strings.getString(R.string.Slide_Menu_Clear_Cache, this));
        mLanguageTv.setText(Strings.getString(R.string.Slide_Menu_Language, this));
        mAboutTv.setText(Strings.getString(R.string.Slide_Menu_About, this));
        mPrivacyAgreementTv.setText(Strings.getString(R.string.Slide_Menu_Privacy_Agreement, this));
        mPublicRemove.setText(Strings.getString(R.string.Homepage_Disc_Remove, this));
        mEncryptedRremove.setText(Strings.getString(R.string.Homepage_Disc_Remove, this));
        mSingleDiskRremove.setText(Strings.getString(R.string.Homepage_Disc_Remove, this));
        mPartitionTv.setText(Strings.getString(R.string.Slide_Menu_Partition_Manage, this));

        // Old list views are dropped and a new adapter is built, so item titles are reloaded; the
        // decoration added in initData stays on the RecyclerView.
        mRecyclerView.removeAllViews();
        mFunctionAdapter = null;
        initFunctionList();

        // Dropping the shared remove dialog makes the next remove tap build a new one with text in
        // the new language.
        generalDialog = null;

    }
}
