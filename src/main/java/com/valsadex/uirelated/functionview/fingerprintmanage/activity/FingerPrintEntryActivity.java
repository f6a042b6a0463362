/*
 * Runs fingerprint enrollment for a new account and then creates the user on the attached
 * fingerprint device. onResume switches the device into fingerprint mode and starts a polling
 * thread. Every 100 ms the thread checks for a finger and starts one enrollment call each time a
 * finger is newly placed, taking the HID path or the plain path. entryFingerPrint turns each
 * result code into prompt and image updates through runOnUiThread; when enrollment completes it
 * adds the user and opens the next screen. The static IsWhile flag stops the loop and onPause
 * exits fingerprint mode, while a broadcast receiver closes the page when the device goes offline.
 */
package com.valsadex.uirelated.functionview.fingerprintmanage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.orico.R;
import com.valsadex.uirelated.BaseActivity;
import com.valsadex.uirelated.functionview.guide.PartitionActivity;
import com.valsadex.uirelated.maincontrolpage.homepage.ComplexHomepageActivity;
import com.valsadex.uirelated.maincontrolpage.homepage.FingerprintHomepageActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.jni.finger.EnrollNewUser;

/**
 * 新建账户 录入指纹
 */
public class FingerPrintEntryActivity extends BaseActivity implements View.OnClickListener {
    private View mTopBar;
    private ImageView mBack;
    private TextView mTopTitle;
    private TextView topbarRightTV;

    private TextView mEntryPrompt;
    private TextView mEntryContent;
    private ImageView mFingerPrintImg;
    private TextView mConfirm;

    /**
     * Starts true and is set false when an enrollment call begins; it returns to true only once
     * checkFingerprint reports something other than 1. This way a finger held down across polls is
     * enrolled only once, and the user has to lift and press again.
     */
    private boolean mFingerIsLift = true;

    /**
     * Read from the "model" extra, defaulting to 0. A value of 0 selects the admin setup flow:
     * skip button, admin unlock and navigation to a homepage or partition screen. Any other value
     * titles the page with the name and returns to FingerPrintManageActivity.
     */
    private int model;
    /**
     * Passed to addUser as the user's name; it is null when the "name" extra is absent.
     */
    private String fingerPrintName;

    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    /**
     * These are matched against the codes returned by the enrollment calls in entryFingerPrint;
     * ERROR_NUMBER_NOT_ENOUGH is handled as one accepted press out of several, not as a failure.
     */
    private static final int ERROR_SINGLE_ENTRY = -189270010;
    private static final int ERROR_FINGERPRINT_SIMILARITY = -189270090;
    private static final int ERROR_NUMBER_NOT_ENOUGH = -189270060;
    private static final int ERROR_SINGLE_183 = 183;
    /**
     * Passed as the similarity argument to both enrollment calls.
     */
    private static final int FINGERPRINT_SIMILARITY = 512;
    /**
     * Passed as the press count to both enrollment calls; the five steps match the images for
     * index 1 to 5 in updataImgUi.
     */
    private static int MAX_ENTRY_FINGERPRINT = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_entry);

        Intent intent = getIntent();
        fingerPrintName = intent.getStringExtra("name");
        model = intent.getIntExtra("model",0);

        initView();
        initData();
        initListener();
        // Registered after initData because the language-change handler calls initData again,
        // which needs the views found in initView.
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(mRegisterBoadcastReceiver);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the device's fingerprint list off the UI thread each time the page starts; the
        // failure branch in entryFingerPrint compares that list's size against the entry limit.
        getFingerList();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // In admin mode with a non-empty admin password, the inherited unlock is called before
        // fingerprint mode is entered.
        if(model == 0 && !TextUtils.isEmpty(FunctionSwitch.ADMIN_PASSWORD)){
            unlock(FunctionSwitch.ADMIN_PASSWORD);
        }

        // A return of 0 means the device entered fingerprint mode, and only then is the polling
        // thread started.
        if (FingerprintIdentify.insertFingerprintModel(0) == 0) {
            LogWD.writeMsg(this, 8, "进入指纹模式成功");
            IsWhile = true;
            //线程已结束时不能再次启动，需新建
            if (entryFingerPrintThred.getState() == Thread.State.TERMINATED) {
                entryFingerPrintThred = new Thread(entryFingerPrintTask);
            }
            // A previous thread that is still alive is neither NEW nor TERMINATED, so it is not
            // started again. Because IsWhile was just set true, that thread simply keeps looping.
            if (entryFingerPrintThred.getState() == Thread.State.NEW) {
                entryFingerPrintThred.start();
            }
        }else {
            LogWD.writeMsg(this, 8, "进入指纹模式失败");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag ends the loop after its current pass. SystemClock.sleep does not
        // return early on interrupt, so the loop exits because of the flag and not because of the
        // interrupt.
        IsWhile = false;
        entryFingerPrintThred.interrupt();//中断线程
        FingerprintIdentify.exitFingerprintModel();

    }

    /**
     * Back button and title are looked up inside the top bar view; the right-hand text view is
     * looked up from the activity root.
     */
    private void initView() {
        mTopBar = findViewById(R.id.app_top_bar);
        mBack = (ImageView) mTopBar.findViewById(R.id.top_bar_left_img);
        mTopTitle = (TextView) mTopBar.findViewById(R.id.top_bar_title);
        mEntryPrompt = (TextView) findViewById(R.id.fingerprint_entry_title);
        mEntryContent = (TextView) findViewById(R.id.fingerprint_entry_prompt);
        mConfirm = (TextView) findViewById(R.id.fingerprint_entry_confirm);
        mFingerPrintImg = findViewById(R.id.fingerprint_entry_img);

        mBack.setImageResource(R.drawable.ic_app_back);
        topbarRightTV = (TextView) findViewById(R.id.top_bar_right_tv);
    }

    /**
     * Sets every static text. It runs again on a language change, which also resets any prompt
     * that updateUi changed back to its first wording.
     */
    private void initData() {
        if(model == 0){
            mTopTitle.setText(Strings.getString(R.string.App_Title_Setting_Admin_Fingerprint, this));
            topbarRightTV.setVisibility(View.VISIBLE);
            topbarRightTV.setText(Strings.getString(R.string.App_Skip_Lable, this));
        }else {
            mTopTitle.setText(fingerPrintName);
            topbarRightTV.setVisibility(View.GONE);
        }

        mEntryPrompt.setText(Strings.getString(R.string.Fingerprint_Entry_Press, this));
        mEntryContent.setText(Strings.getString(R.string.Fingerprint_Entry_Prompt1, this));
        mConfirm.setText(Strings.getString(R.string.Fingerprint_Entry_Again, this));
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        topbarRightTV.setOnClickListener(this);
    }

    /**
     * Back and confirm both just close the page. The skip text is only visible in model 0; it ends
     * the setting flow through MainFrameHandleInstance and then closes.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.top_bar_left_img) {
            finish();

        } else if (viewId == R.id.fingerprint_entry_confirm) {
            finish();

        } else if (viewId == R.id.top_bar_right_tv) {
            MainFrameHandleInstance.getInstance().finishSetting();

            finish();
        }
    }

    /**
     * Static, so a single flag is shared by all instances of this activity; it is set in onResume,
     * cleared in onPause, and cleared again after a final enrollment result.
     */
    private static boolean IsWhile;
    //录入指纹方法
    private final Runnable entryFingerPrintTask = new Runnable() {

        @Override
        public void run() {
            // These output holders are created once per thread run and reused on every loop pass.
            // The one-byte arrays receive the HID index and id, and the 32-byte array receives the
            // HID md5.
            EnrollNewUser newUser = new EnrollNewUser();
            byte[] hidIndex = new byte[1];
            byte[] hidId = new byte[1];
            byte[] hidMd5 = new byte[32];

            while (IsWhile) {
                //检测指纹是否插入
                LogWD.writeMsg(this, 8, "检测指纹 循环开始");
                int codeCF = FingerprintIdentify.checkFingerprint();
                LogWD.writeMsg(this, 8, "检测指纹 code: " + codeCF);
                //在检测指纹是否插入的时候进行录入指纹操作，首先判断是否插入
                if (codeCF == 1) {
                    // Starts enrollment only on the transition from no finger to finger.
                    if (mFingerIsLift) {
                        mFingerIsLift = false;
                        LogWD.writeMsg(this, 8, "检测到指纹 开始录入指纹");
                        if (FingerprintIdentify.getInstance().isIsHidDisk()) {
                            // The HID call fills hidIndex, hidId and hidMd5 as out-parameters, and
                            // they are read right after the call returns.
                            int codeHid = FingerprintIdentify.entryNewFingerprintHid(MAX_ENTRY_FINGERPRINT, hidIndex, hidId, hidMd5, FINGERPRINT_SIMILARITY);
                            entryFingerPrint(codeHid, hidIndex[0], hidId[0], hidMd5);
                        } else {
                            int code = FingerprintIdentify.entryNewFingerprint(MAX_ENTRY_FINGERPRINT, FINGERPRINT_SIMILARITY, newUser);
                            entryFingerPrint(code, newUser.Getindex(), newUser.Getid(), newUser.getmd5());
                        }
                    } else {
                        LogWD.writeMsg(this, 8, "手指未抬起");
                    }
                } else {
                    mFingerIsLift = true;
                    // While no finger is present, the first-press prompt is posted again on every
                    // pass.
                    updateUi(Strings.getString(R.string.Fingerprint_Entry_Press, FingerPrintEntryActivity.this), Strings.getString(R.string.Fingerprint_Entry_Prompt1, FingerPrintEntryActivity.this));
                    LogWD.writeMsg(this, 8, "请将手指放在指纹器上");
                }
                SystemClock.sleep(100);
            }
        }
    };
    /**
     * Created with the activity; onResume replaces it with a new Thread once it has terminated.
     */
    Thread entryFingerPrintThred = new Thread(entryFingerPrintTask);

    /**
     * Called on the polling thread, so all view changes go through updateUi or updataImgUi, while
     * addUser, deleteFingerprint and startActivity run on that same worker thread.
     */
    private void entryFingerPrint(int code, int index, int Id, byte[] md5) {

        LogWD.writeMsg(this, 8, "录入指纹 code: " + code);

        switch (code) {
            //录入指纹结束后返回的不为0的结果
            case ERROR_FINGERPRINT_SIMILARITY:
                //"指纹相似度太高，请调整手指位置"
                updateUi(Strings.getString(R.string.Fingerprint_Entry_Adjust_Angle, this), "");
                LogWD.writeMsg(this, 8, "指纹相似度太高");
                break;

            // Handled the same way as ERROR_SINGLE_ENTRY: the retry message is shown with the raw
            // code as the second line.
            case ERROR_SINGLE_183:
                updateUi(Strings.getString(R.string.Fingerprint_Entry_message4, this), code + "");
                LogWD.writeMsg(this, 8, "请调整手指位置，重新按下手指录入");
                break;

            case ERROR_NUMBER_NOT_ENOUGH:
                // index is the step reported by the enrollment call; for example, index 3 shows
                // ic_fingerprint4.
                updataImgUi(index);
                updateUi(Strings.getString(R.string.Fingerprint_Entry_Lift_Up, this), "");
                LogWD.writeMsg(this, 8, "录入指纹成功 index: " + index);
                break;

            case ERROR_SINGLE_ENTRY:
                //"请调整手指位置，重新按下手指录入"
                updateUi(Strings.getString(R.string.Fingerprint_Entry_message4, this), code + "");
                LogWD.writeMsg(this, 8, "请调整手指位置，重新按下手指录入");
                break;
            // 0 means the full set of presses was accepted. The last image step is shown and the
            // user is created from the Id and md5 returned by enrollment.
            case 0:
                updataImgUi(5);
                updateUi(Strings.getString(R.string.Fingerprint_Entry_Suss, this), "");
                LogWD.writeMsg(this, 8, "满足录入设定次数  录入成功  开始创建用户");

                runOnUiThread(()-> showHideLoadingDialog(true));


                int codeAU = FingerprintIdentify.addUser(Id, 0, fingerPrintName, md5);
                runOnUiThread(()-> showHideLoadingDialog(false));


                if (codeAU == 0) {

                    // The fingerprint switch is turned on only for a fingerprint disk whose vendor
                    // value is 10 or 11 and whose max disk number is 1.
                    if (FingerprintIdentify.getInstance().isIsFingerprintDisk()) {
                        if ((FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 10||FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 11) && FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() == 1) {
                            FingerprintIdentify.openOrCloseFingerprintSwitch(true);
                        }
                    }

                    Intent intent = new Intent();

                    if(model == 0){
                        MainFrameHandleInstance.getInstance().finishSetting();

                        // Example: max disk number 2 with vendor 10 opens
                        // FingerprintHomepageActivity; max 2 with vendor 5 opens
                        // PartitionActivity; max 1 opens ComplexHomepageActivity.
                        if (FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() > 1) {
                            if (FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 1||FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 10) {
                                LogWD.writeMsg(this, 8, "jmc设备 不用分区");

                                intent.setClass(this, FingerprintHomepageActivity.class);

                            } else {
                                intent.setClass(this, PartitionActivity.class);
                            }
                        } else {
                            if (FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() == 1) {
                                intent.setClass(this, ComplexHomepageActivity.class);
                            }
                        }

                        // The "model" extra is added only in the admin flow.
                        intent.putExtra("model", Constant.PARTITION_ADMIN_TYPE);
                    }else {
                        intent.setClass(this, FingerPrintManageActivity.class);
                    }
                    startActivity(intent);

                    finish();

                } else {
                    LogWD.writeMsg(this, 8, "创建用户失败 code: " + codeAU);


                    // Removes the template just enrolled under Id, so that no fingerprint stays on
                    // the device without a matching user.
                    int ret = FingerprintIdentify.deleteFingerprint(Id);
                    LogWD.writeMsg(this, 8, "创建用户失败 删除用户 code: " + ret);

                    //可能是指纹个数达到最大
                    if(model == 0 && FingerprintIdentify.getInstance().getfList().size() >=FingerprintIdentify.getInstance().getFingerprintEntryMaxNumber() ){
                        updateUi(Strings.getString(R.string.Fingerprint_Manage_Max, this), "");
                        SystemClock.sleep(500);
                        MainFrameHandleInstance.getInstance().finishSetting();
                        Intent intent = new Intent();

                        if (FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() > 1) {
                            if (FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 1||FingerprintIdentify.getInstance().getFingerprintDiskVendor() == 10) {
                                LogWD.writeMsg(this, 8, "jmc设备 不用分区");

                                intent.setClass(this, FingerprintHomepageActivity.class);

                            } else {
                                intent.setClass(this, PartitionActivity.class);
                            }
                        } else {
                            if (FingerprintIdentify.getInstance().getFingerprintMaxDiskNumber() == 1) {
                                intent.setClass(this, ComplexHomepageActivity.class);
                            }
                        }

                        intent.putExtra("model", Constant.PARTITION_ADMIN_TYPE);
                        startActivity(intent);
                        finish();
                    }else {
                        updateUi(Strings.getString(R.string.Fingerprint_Entry_Create_User_Err, this), "");
                    }

                }

                // Runs after every code-0 result, whether or not the user was created. Polling
                // stops and the device leaves fingerprint mode, so another attempt needs onResume
                // to run again.
                IsWhile = false;
                FingerprintIdentify.exitFingerprintModel();

                break;
            default:
                //"指纹录入失败"
                updateUi(Strings.getString(R.string.Fingerprint_Entry_message3, this), "");
                LogWD.writeMsg(this, 8, "录入指纹失败 code: " + code);
                break;
        }
    }

    private void getFingerList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result is not used here; the call only refreshes the list that
                // FingerprintIdentify keeps.
                FingerprintIdentify.getInstance().getFingerList();
            }
        }).start();
    }

    private void updateUi(String prompt, String content) {
        // Posts to the UI thread, so the polling thread can call it directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEntryPrompt.setText(prompt);
                mEntryContent.setText(content);

            }
        });
    }


    private void updataImgUi(final int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Index values 1 to 5 map to images 2 to 6; any other value leaves the image
                // unchanged.
                switch (index) {
                    case 1:
                        mFingerPrintImg.setImageResource(R.drawable.ic_fingerprint2);
                        break;
                    case 2:
                        mFingerPrintImg.setImageResource(R.drawable.ic_fingerprint3);
                        break;
                    case 3:
                        mFingerPrintImg.setImageResource(R.drawable.ic_fingerprint4);
                        break;
                    case 4:
                        mFingerPrintImg.setImageResource(R.drawable.ic_fingerprint5);
                        break;
                    case 5:
                        mFingerPrintImg.setImageResource(R.drawable.ic_fingerprint6);
                        break;
                }
            }
        });
    }

    /**
     * 注册广播
     */
    public void registerBoadcastReceiverHandle() {
        // Both branches register with RECEIVER_NOT_EXPORTED. Android 14 and later requires an
        // explicit export flag for these custom actions, and the ContextCompat variant handles
        // older releases.
        IntentFilter filter = new IntentFilter();
        filter.addAction("LANGUAGE_CHANGE_NOTIFY");
        //设备断开
        filter.addAction("DEVICE_OFFLINE_NOTIFY");
        //TF卡插入
        filter.addAction("CARD_INSEART_NOTIFY");
        //TF卡拔出
        filter.addAction("CARD_PULLOUT_NOTIFY");
        filter.addAction("ALBUM_NOBACKUP_NUMBER_NOTIFY");
        //监听APP内部刷新相册列表
        filter.addAction("ALBUM_REFLASH_NOTIFY");
        //硬盘错误
        filter.addAction("DEVICE_DISK_ERROR_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mRegisterBoadcastReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Only the offline and language actions are acted on; every other registered action falls
     * through to default and is ignored.
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String mAction = intent.getAction();
            LogWD.writeMsg(this, 64, "HomePageRegisterReceiver onReceive() action = " + mAction);
            switch (mAction) {
                case "DEVICE_OFFLINE_NOTIFY":
                    // Cancels the ongoing accept in the phone-backup data before the page closes.
                    PhoneBackupDataInstance.getInstance().cancelAccept();

                    // Skips finish when the activity is already finishing or destroyed.
                    if (!isDestroyed() && !isFinishing()) {
                        finish();
                    }
                    break;
                case "LANGUAGE_CHANGE_NOTIFY":
                    changeLanguage();
                    break;

                default:
                    break;
            }
        }
    }

    private void changeLanguage(){
        initData();
    }

}
