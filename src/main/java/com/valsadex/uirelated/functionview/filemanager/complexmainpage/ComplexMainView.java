/*
 * Builds and runs the storage home screen. It inflates the homepage layout into a host content
 * view and shows phone and attached-disk capacity as ViewPager pages. It also sends taps on the
 * backup, copy, restore, camera and wx_backup tiles, and on the encryption and read-only toggles,
 * to the matching screens or device commands. Shared static state controls what is allowed:
 * Constants.CARD must be positive for device actions, and FunctionSwitch.isReadOnly blocks the
 * write features. Background threads and dialog confirmations report back through mHandler, which
 * switches on message codes. The constructor must look up views before initData fills them and
 * initListener wires them; the host later drives the screen through offlineView, reflashPage,
 * changeLanguage, musicStatusChange and closePassword.
 */
package com.valsadex.uirelated.functionview.filemanager.complexmainpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.utils.Constants;
import com.valsadex.logicrelated.conversionutil.DataContants;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.orico.R;
import com.valsadex.orico.databinding.FragmentHomepageBinding;
import com.valsadex.uirelated.PermissionInstans;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.filemanager.addupload.SimpleCameraActivity;
import com.valsadex.uirelated.functionview.filemanager.selectpath.CopyFileActivity;
import com.valsadex.uirelated.functionview.filemanager.wxback.WxBackupGuideActivity;
import com.valsadex.uirelated.maincontrolpage.homepage.ComplexHomepageActivity;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AcceptDeviceStorageHandler;
import com.valsadex.uirelated.otherabout.valsadexUtil.CheckAndRequestPermissionsInstance;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.valsadex.uirelated.otherabout.mainframe.MainFrameHandleInstance;
import com.jni.UStorageDeviceModule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both click and long-click listener. Long clicks are registered only on the four toggle
 * tiles (encryption, decrypt, writable, read-only), where they show a short tip popup instead of
 * acting.
 */
public class ComplexMainView extends RelativeLayout implements View.OnClickListener , View.OnLongClickListener {

    protected RelativeLayout mParentview;
    protected ImageView mLeftIcon;
    protected TextView mTitle;
    /**
     * Card slot that safeDisk ejects and marks offline. The safe_disk click sets it to 0 and the
     * complex_homepage_filelist2 click sets it to 1, before the user confirms the dialog.
     */
    private int mPlateCardValue;
    private Context mContext;
    private TextView diskName, availableCapacity;
    private ViewPager viewPager;
    /**
     * Stays null until the first reflashPagers call. After that the same adapter is reused and
     * only its list is swapped. reflashSelectStatus dereferences it without a null check, so it
     * must not run before the first reflashPagers.
     */
    private CapacityPagerAdapter adapter;
    private ImageView thumb1, thumb2, thumb3;
    private ImageView nextPagerImg;
    private LinearLayout albumBackupVg, copyFileVg, contactBackupVg, phoneBackupVg, phoneRestoreVg, safeDiskVg;
    private LinearLayout encryptionVg, decryptVg, canWirteVg, readonlyVg;
    private ImageView encryptionImg, decryptImg, canWirteImg, readonlyImg;
    private TextView encryptionTv, decryptTv, canWirteTv, readonlyTv;
    private TextView albumBackupTv, copyFileTv, contactBackupTv, phoneBackupTv, phoneRestoreTv, safeDiskTv;
    private LinearLayout thumbsVg;

    private LinearLayout pagerLeftVg;
    private RelativeLayout pagerRightVg;

    private LinearLayout maskView;
    private TextView maskTv1, maskTv2;

    /**
     * Holds the most recent tip popup, so showPopu can dismiss it before opening a new one and the
     * 13332 message can close it.
     */
    private PopupWindow popupWindow;

    /**
     * Binding for the inflated homepage layout; used for the views reached through binding fields
     * rather than findViewById (camera, wx_backup and the tile icons).
     */
    FragmentHomepageBinding binding;

    /**
     * The order matters. initView must fill every field first, because initData calls
     * changeLanguage and offlineView, which write to those views. initListener runs last, once the
     * views exist.
     */
    public ComplexMainView(Context context, View contentView) {
        super(context);
        mContext = context;
        initView(contentView);
        initData();
        initListener();
    }

    private void initView(View mContentview) {
        // The layout is inflated without a parent; initParentView attaches its root to the host
        // container.
        binding = FragmentHomepageBinding.inflate(LayoutInflater.from(mContext));
        View view = binding.getRoot();
        //父布局
        initParentView(mContentview, view);
        //子布局
        initChildView(view);
    }

    private void initChildView(View view) {
        viewPager = view.findViewById(R.id.storage_pagers);
        thumb1 = view.findViewById(R.id.pager_select_thumb1);
        thumb2 = view.findViewById(R.id.pager_select_thumb2);
        thumb3 = view.findViewById(R.id.pager_select_thumb3);
        nextPagerImg = view.findViewById(R.id.next_pager_img);
        safeDiskVg = view.findViewById(R.id.safe_disk);
        safeDiskTv = view.findViewById(R.id.safe_disk_tv);
        encryptionVg = view.findViewById(R.id.encryption);
        decryptVg = view.findViewById(R.id.decrypt);
        canWirteVg = view.findViewById(R.id.can_wirte);
        readonlyVg = view.findViewById(R.id.readonly);
        encryptionImg = view.findViewById(R.id.encryption_img);
        decryptImg = view.findViewById(R.id.decrypt_img);
        canWirteImg = view.findViewById(R.id.can_wirte_img);
        readonlyImg = view.findViewById(R.id.readonly_img);
        encryptionTv = view.findViewById(R.id.encryption_tv);
        decryptTv = view.findViewById(R.id.decrypt_tv);
        canWirteTv = view.findViewById(R.id.can_wirte_tv);
        readonlyTv = view.findViewById(R.id.readonly_tv);

        albumBackupVg = view.findViewById(R.id.album_backup);
        copyFileVg = view.findViewById(R.id.copy_file);
        contactBackupVg = view.findViewById(R.id.contact_backup);
        phoneBackupVg = view.findViewById(R.id.phone_backup);
        phoneRestoreVg = view.findViewById(R.id.phone_restore);
        albumBackupTv = view.findViewById(R.id.album_backup_tv);
        copyFileTv = view.findViewById(R.id.copy_file_tv);
        contactBackupTv = view.findViewById(R.id.contact_backup_tv);
        phoneBackupTv = view.findViewById(R.id.phone_backup_tv);
        phoneRestoreTv = view.findViewById(R.id.phone_restore_tv);

        thumbsVg = view.findViewById(R.id.pager_thumb_vg);
        diskName = view.findViewById(R.id.disk_name);
        availableCapacity = view.findViewById(R.id.available_capacity);

        pagerLeftVg = view.findViewById(R.id.pager_left_vg);
        pagerRightVg = view.findViewById(R.id.pager_right_vg);
        // bringToFront moves each group to the end of its parent's child order, so it is drawn
        // above its siblings, such as the pager.
        pagerLeftVg.bringToFront();
        pagerRightVg.bringToFront();

        maskView = view.findViewById(R.id.mask_view);
        // The mask is raised the same way so that, when visible, it covers the pager and its side
        // groups.
        maskView.bringToFront();
        maskTv1 = view.findViewById(R.id.mask_tv1);
        maskTv2 = view.findViewById(R.id.mask_tv2);
    }

    private void initParentView(View mContentview, View view) {
        mParentview = mContentview.findViewById(R.id.app_show_contentview);
        // The inflated layout is added to the host view's app_show_contentview container, not to
        // this RelativeLayout. The title and left icon also come from the host view.
        mParentview.addView(view);
        mTitle = mContentview.findViewById(R.id.app_topbar_center_text);
        mLeftIcon = mContentview.findViewById(R.id.app_topbar_left_image);
        // The host's bottom divider is hidden on this page.
        mContentview.findViewById(R.id.app_bottom_line).setVisibility(INVISIBLE);
    }

    public void initData() {
        changeLanguage();

        // The online flag is read once and decides both the tile styling and whether a device
        // capacity query starts.
        boolean mIsOnline = SearchAndRegistHandlerInstance.getInstance().ismIsOnline();
        offlineView(mIsOnline);
        List<DiskCapacityBean> list = new ArrayList<>();
        DiskCapacityBean phoneBean = getPhoneCapacity();
        list.add(phoneBean);
        // Starts with a single phone page so the pager and the disk name and capacity text have
        // content right away; a device query may replace it later.
        reflashPagers(list);
        changeDiskInfo(phoneBean);
        // The device is queried only when online; offline, the page keeps just the phone entry.
        if (mIsOnline){
            acceptDeviceStroage();
        }
    }



    /**
     * 获取可用存储设备信息
     */
    public void acceptDeviceStroage() {
        // A new helper is made on every call and given mHandler. mHandler's case 201 is where a
        // UsbDiskInfo reply rebuilds the pages.
        AcceptDeviceStorageHandler acceptDeviceStorage = new AcceptDeviceStorageHandler(mHandler);
        acceptDeviceStorage.acceptDeviceStroage();
    }


    private void initListener() {
        mLeftIcon.setOnClickListener(this);
        albumBackupVg.setOnClickListener(this);
        copyFileVg.setOnClickListener(this);
        contactBackupVg.setOnClickListener(this);
        phoneBackupVg.setOnClickListener(this);
        phoneRestoreVg.setOnClickListener(this);
        nextPagerImg.setOnClickListener(this);

        encryptionVg.setOnClickListener(this);
        decryptVg.setOnClickListener(this);
        canWirteVg.setOnClickListener(this);
        readonlyVg.setOnClickListener(this);
        safeDiskVg.setOnClickListener(this);

        // Only these four tiles get long-click tips; the other tiles respond to normal clicks
        // only.
        encryptionVg.setOnLongClickListener(this);
        decryptVg.setOnLongClickListener(this);
        canWirteVg.setOnLongClickListener(this);
        readonlyVg.setOnLongClickListener(this);

        binding.camera.setOnClickListener(this);
        binding.wxBackup.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page changes are ignored while offline or with no card. The thumbs, the arrow
                // direction and the safe-eject button then stay as offlineView left them.
                if (!SearchAndRegistHandlerInstance.getInstance().ismIsOnline()) return;
                if (Constants.CARD != 0) {
                    reflashSelectStatus(position);
                    // Example with pages [hard disk, phone]: count 2 and position 1 (phone)
                    // mirrors the arrow to point back and hides safe eject; position 0 restores
                    // the arrow and shows safe eject.
                    if (adapter != null) {
                        //条件：数量大于0，且当前位置等于最后位置
                        if (adapter.getCount() > 0 && position == (adapter.getCount() - 1)) {
                            nextPagerImg.setScaleX(-1);
                            safeDiskVg.setVisibility(GONE);
                        } else {
                            nextPagerImg.setScaleX(1);
                            safeDiskVg.setVisibility(VISIBLE);
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so the tile's click action does not also fire.
        if (v.getId() == R.id.encryption) {
            showPopu(encryptionVg, Strings.getString(R.string.App_Encryption,mContext));
        } else if (v.getId() == R.id.decrypt) {
            showPopu(decryptVg, Strings.getString(R.string.App_Disable_Password,mContext));
        } else if (v.getId() == R.id.can_wirte) {
            showPopu(canWirteVg,Strings.getString(R.string.App_Can_Write,mContext) );
        } else if (v.getId() == R.id.readonly) {
            showPopu(readonlyVg, Strings.getString(R.string.App_Is_Readonly,mContext));
        }
        return true;
    }


    private void showPopu(View anchor, String content) {
        // Closing the previous popup also cancels its pending 13332 timer. Without that, the old
        // timer could close the new popup early.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            mHandler.removeMessages(13332);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_complex_function_bg, null);
        popupWindow = new PopupWindow();
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView text = view.findViewById(R.id.text);
        text.setText(content);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup is placed at absolute screen coordinates: 50 dp right of the anchor's left
        // edge, level with its top.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + UtilTools.dp2px(mContext, 50), location[1]);

        // Each popup closes itself after 3000 ms through mHandler's 13332 case.
        mHandler.sendEmptyMessageDelayed(13332, 3000);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.app_topbar_left_image) {
            // The icon is tappable only while it shows the music animation, which
            // musicStatusChange controls.
            if (mLeftIcon.getVisibility() == VISIBLE) {
                MainFrameHandleInstance.getInstance().showAudioPlayActivity(mContext, false);
            }

        } else if (viewId == R.id.next_pager_img) {
            // Switches between the first two pages: from page 0 it moves to 1, from any other page
            // it returns to 0. ViewPager keeps the target within its page range, so with one page
            // it stays on 0.
            if (viewPager.getCurrentItem() == 0) {
                //当前处在第一页，则跳转到第二页
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {
                //当前处在第二页，则跳转到第一页
                viewPager.setCurrentItem(0);
            }
            // Refreshes the thumbs and disk text directly, because onPageSelected returns early
            // when offline or with no card.
            reflashSelectStatus(viewPager.getCurrentItem());

        } else if (viewId == R.id.album_backup) {
            // Each tile passes a code to grideItemandler: 4 album backup, 8 copy file, 5 contact
            // backup, 6 phone backup, 7 phone restore.
            grideItemandler(4);

        } else if (viewId == R.id.copy_file) {
            grideItemandler(8);

        } else if (viewId == R.id.contact_backup) {
            grideItemandler(5);

        } else if (viewId == R.id.phone_backup) {
            grideItemandler(6);

        } else if (viewId == R.id.phone_restore) {
            grideItemandler(7);

        } else if (viewId == R.id.encryption) {
            // Every device action first requires at least one mounted card (Constants.CARD above
            // 0); otherwise it shows the no-device toast and stops.
            if (Constants.CARD <= 0) {
                UtilTools.showToast(mContext, Strings.getString(R.string.Init_Frame_NoDevice_Tip_Message2));
                return;
            }
            //加密
            int mCheckHasPassword = FingerprintIdentify.checkHasPd();
            // checkHasPd has three outcomes. Positive means a password already exists. Zero starts
            // setup, using the fingerprint guide for a fingerprint disk or admin password setup
            // for an encryption disk; if the disk is neither, nothing happens. Negative is shown
            // as a raw error code.
            if (mCheckHasPassword > 0) {
                //已加密
                Toast.makeText(mContext, Strings.getString(R.string.App_Encrypted_Lable , mContext), Toast.LENGTH_SHORT).show();
            } else if (mCheckHasPassword == 0) {
                //没加密码，则需要进入加密流程 ，区分是指纹版还是密码版
                if (FingerprintIdentify.getInstance().isIsFingerprintDisk()) {
                    MainFrameHandleInstance.getInstance().showFingerprintGuideActivity(mContext, false);
                } else if (FingerprintIdentify.getInstance().isIsEncryptionDisk()) {
                    MainFrameHandleInstance.getInstance().showSettingAdminPwActivity(mContext, false, false);
                }

            } else {
                Toast.makeText(mContext, "error! : " + mCheckHasPassword, Toast.LENGTH_SHORT).show();
            }

        } else if (viewId == R.id.decrypt) {
            //去掉密码流程
            if (Constants.CARD <= 0) {
                UtilTools.showToast(mContext, Strings.getString(R.string.Init_Frame_NoDevice_Tip_Message2));
                return;
            }
            int mCheckHasPassword = FingerprintIdentify.checkHasPd();
            LogWD.writeMsg(ComplexMainView.this, 2,"当前是否加密 code: " + mCheckHasPassword);
            // Only a positive result starts validation, in mode 3. Zero or any negative code shows
            // the unencrypted toast.
            if (mCheckHasPassword > 0) {
                //去除密码， 则需要验证流程
                MainFrameHandleInstance.getInstance().showFingerPrintValidationActivity(mContext, 3);
            } else {
                //已经去除密码
                Toast.makeText(mContext, Strings.getString(R.string.App_Unencrypted_Lable , mContext), Toast.LENGTH_SHORT).show();
            }

        } else if (viewId == R.id.can_wirte) {
            //设置可读写
            if (Constants.CARD <= 0) {
                UtilTools.showToast(mContext, Strings.getString(R.string.Init_Frame_NoDevice_Tip_Message2));
                return;
            }
            // The current state comes from FunctionSwitch.isReadOnly, which changeReadonlyStatus
            // keeps in step with the device flag. Asking for the state that is already active only
            // shows a toast.
            if (FunctionSwitch.isReadOnly) {
                // The confirmation comes back to mHandler as BUTTON_CLICK_OK with arg1 1001, where
                // the read-only flag is cleared.
                new GeneralDialog(mContext, R.style.wdDialog, mHandler, R.string.App_Close_ReadOnly_Model_Lable,
                        1001).show();
            } else {
                UtilTools.showToast(mContext, Strings.getString(R.string.Readonly_Not_Open , mContext));
            }

        } else if (viewId == R.id.readonly) {
            //设置只读
            if (Constants.CARD <= 0) {
                UtilTools.showToast(mContext, Strings.getString(R.string.Init_Frame_NoDevice_Tip_Message2));
                return;
            }
            if (FunctionSwitch.isReadOnly) {
                UtilTools.showToast(mContext, Strings.getString(R.string.Readonly_Opened , mContext));
            } else {
                // The confirmation comes back as BUTTON_CLICK_OK with arg1 1002, where the read-only
                // flag is set.
                new GeneralDialog(mContext, R.style.wdDialog, mHandler, R.string.App_Open_ReadOnly_Model_Lable,
                        1002).show();
            }


        } else if (viewId == R.id.safe_disk) {
            // Code 1003 comes back through mHandler on confirmation and runs safeDisk. Outside
            // touches are blocked so the dialog must be answered.
            GeneralDialog generalDialog = new GeneralDialog(mContext, R.style.wdDialog, mHandler, R.string.App_Device_Safe_IsRemove,
                    1003);
            generalDialog.setCanceledOnTouchOutside(false);
            generalDialog.show();
            // The slot is set right after the dialog opens, so safeDisk reads 0 when the user
            // confirms.
            mPlateCardValue = 0;

        } else if (viewId == R.id.complex_homepage_filelist2) {
            // This dialog gets no result code, and slot 1 is recorded for safeDisk.
            GeneralDialog generalDialog2 = new GeneralDialog(mContext, R.style.wdDialog, mHandler, R.string.App_Device_Safe_IsRemove);
            generalDialog2.setCanceledOnTouchOutside(false);
            generalDialog2.show();
            mPlateCardValue = 1;

        } else if (viewId == R.id.camera) {
            if (Constants.CARD <= 0) {
                UtilTools.showToast(mContext, Strings.getString(R.string.Init_Frame_NoDevice_Tip_Message2));
                return;
            }
            // With camera permission granted it opens SimpleCameraActivity; otherwise it only
            // requests permission, and the user must tap again after granting.
            boolean cameraPermission = PermissionInstans.getInstance().checkCameraPermission(mContext);
            if (cameraPermission) {
                Intent intent = new Intent(mContext, SimpleCameraActivity.class);
                mContext.startActivity(intent);
            } else {
                PermissionInstans.getInstance().requestCameraPermission(mContext);
            }

        } else if (viewId == R.id.wx_backup) {
            // Unlike the other tiles, this one opens its guide without checking for a mounted
            // card.
            Intent intent = new Intent(mContext, WxBackupGuideActivity.class);
            mContext.startActivity(intent);

        }
    }

    /**
     * Runs the five grid features by code. It checks for a card first, then for storage
     * permission, and only then branches on eventLabel; codes outside 4–8 do nothing.
     */
    private void grideItemandler(int eventLabel) {
        if (Constants.CARD <= 0) {
            UtilTools.showToast(mContext, Strings.getString(R.string.Init_Frame_NoDevice_Tip_Message2));
            return;
        }
        boolean hasImageAndVideo = PermissionInstans.getInstance().hasStoragePermission(mContext);
        // Without storage permission it only asks the host activity for permission with request
        // code 133 and returns; the feature does not run in this tap.
        if (!hasImageAndVideo) {
            if (mContext instanceof ComplexHomepageActivity) {
                ((ComplexHomepageActivity) mContext).requestStoragePermission(133);
            }
        } else {
            //相册备份
            if (eventLabel == 4) {
                if (FunctionSwitch.isReadOnly) {
                    // Read-only mode blocks the album, contact and phone backups with an alert.
                    // The dialog gets a null handler, so its buttons report nothing back.
                    GeneralDialog generalDialog = new GeneralDialog(mContext, R.style.wdDialog, null, R.string.Func_Readonly_Alert);
                    generalDialog.show();
                } else {
                    MainFrameHandleInstance.getInstance().showCameraBackupActivity(mContext);
                }
                //联系人备份
            } else if (eventLabel == 5) {
                if (FunctionSwitch.isReadOnly) {
                    GeneralDialog generalDialog = new GeneralDialog(mContext, R.style.wdDialog, null, R.string.Func_Readonly_Alert);
                    generalDialog.show();
                } else {
                    // Contact backup opens only after every permission in group 120 is granted;
                    // partial grants do nothing.
                    CheckAndRequestPermissionsInstance.getInstance().requestPermisssion(mContext, 120, (isAllGranted, result) -> {
                        if (isAllGranted) {
                            MainFrameHandleInstance.getInstance().showContactsBackupActivity(mContext);
                        }
                    });
                }
                //手机备份
            } else if (eventLabel == 6) {
                if (FunctionSwitch.isReadOnly) {
                    GeneralDialog generalDialog = new GeneralDialog(mContext, R.style.wdDialog, null, R.string.Func_Readonly_Alert);
                    generalDialog.show();
                } else {
                    MainFrameHandleInstance.getInstance().showAutoBackupActivity(mContext, false);
                }
                //手机恢复
            } else if (eventLabel == 7) {
                // Restore needs the group 120 permissions only when the BACKUP_CONTACTS preference
                // is on, and it defaults to true when unset. Otherwise restore opens directly.
                // Read-only mode does not block restore.
                boolean mIsBackupContact = WDApplication.getInstance().getSpUtils().getBoolean(Constant.BACKUP_CONTACTS, true);
                if (mIsBackupContact) {
                    CheckAndRequestPermissionsInstance.getInstance().requestPermisssion(mContext, 120, (isAllGranted, result) -> {
                        if (isAllGranted) {
                            MainFrameHandleInstance.getInstance().showRestoreActivity(mContext);
                        }
                    });

                } else {
                    MainFrameHandleInstance.getInstance().showRestoreActivity(mContext);
                }

            } else if (eventLabel == 8) {
                Intent intent = new Intent(mContext, CopyFileActivity.class);
                // Opens the copy screen with SELECT_MODEL set to 1.
                intent.putExtra("SELECT_MODEL", 1);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 设备状态改变相应
     */
    private Handler mHandler = new Handler() {
        // The Handler is created without a Looper, so it runs on the thread that built this view.
        // Background work can therefore post here to update views. Every message is handled in
        // this dispatchMessage override, and unknown codes are ignored.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Code 201 carries a capacity result code in arg1 and a UsbDiskInfo in obj; see
                // reflashDecviceDisk.
                case 201:
                    reflashDecviceDisk(msg);
                    break;
                // BUTTON_CLICK_OK uses arg1 to say which dialog was confirmed: 1001 clear
                // read-only, 1002 set read-only, 1003 safe eject.
                case GeneralDialog.BUTTON_CLICK_OK:
                    if (msg.arg1 == 1001) {
                        //设置可读写
                        int mReturnCode = UStorageDeviceModule.getInstance().gStorageCommandHandle.setReadOnlyFlag(0, 0);
                        LogWD.writeMsg(this, 2,"设置成可读写结束 code: " + mReturnCode);
                        // The toggle tiles are redrawn only on a zero return code. The result
                        // toast shows either way, marking success only for zero.
                        if (mReturnCode == 0) {
                            changeReadonlyStatus();
                        }
                        UtilTools.showResultToast(mContext, mReturnCode == 0);
                    } else if (msg.arg1 == 1002) {
                        //设置只读
                        int mReturnCode = UStorageDeviceModule.getInstance().gStorageCommandHandle.setReadOnlyFlag(1, 0);
                        LogWD.writeMsg(this, 2,"设置成只读结束 code: " + mReturnCode);
                        if (mReturnCode == 0) {
                            changeReadonlyStatus();
                        }
                        UtilTools.showResultToast(mContext, mReturnCode == 0);
                    } else if (msg.arg1 == 1003) {
                        //安全拔出
                        safeDisk();
                    }
                    break;
                // Closes the tip popup once its 3000 ms timer from showPopu runs out.
                case 13332:
                    //提示气泡消失
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                case 13333:
                    // obj must be a Boolean, as closePassword sends it; it is true only when
                    // closing the password returned 0.
                    boolean mCloseLockResutl = (boolean) msg.obj;
                    if (mCloseLockResutl) {
                        UtilTools.showToast(mContext, Strings.getString(R.string.App_Close_Lock_Suss,mContext));
                        //关闭了生物识别
                        String mSpecialCode = FingerprintIdentify.getInstance().getmSpecialCode();
                        // After a successful close, the stored biometric flag and the stored
                        // string are cleared under keys built from the disk's special code.
                        WDApplication.getInstance().getSpUtils().putBoolean(mSpecialCode + "BIOMETRIC_IDENTIFICATION", false);
                        WDApplication.getInstance().getSpUtils().putString(mSpecialCode, "");

                        //重新判断是否为加密盘
                        changeEncryptionStatus(true);
                    } else {
                        UtilTools.showToast(mContext, Strings.getString(R.string.App_Close_Lock_Err,mContext));
                    }
                    break;
            }
        }
    };

    /**
     * 设备刷新
     *
     * @param msg
     */
    private void reflashDecviceDisk(Message msg) {
        // The progress dialog is dismissed before the result is checked, so it also closes on a
        // failed query.
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        int mCardValue = msg.arg2;
        int mCapCode = msg.arg1;
        UsbDiskInfo mUsbDiskInfo = (UsbDiskInfo) msg.obj;
        // Only a zero capacity code rebuilds the pages; on any other code the current pages
        // remain.
        if (mCapCode == 0) {
            List<DiskCapacityBean> list = new ArrayList<>();
            DiskCapacityBean phoneBean = getPhoneCapacity();
            // The hard disk (type 2) is added before the phone, so page 0 is the disk and the last
            // page is the phone, which onPageSelected uses to hide safe eject.
            DiskCapacityBean harDiskBean = new DiskCapacityBean(2,
                    mUsbDiskInfo.getDiskAllSize(),
                    mUsbDiskInfo.getDiskUsedSize(),
                    mUsbDiskInfo.getDiskAvailSize());
            list.add(harDiskBean);
            list.add(phoneBean);
            reflashPagers(list);
        }
    }

    /**
     * 重新刷新主页
     */
    public void reflashPage() {
        // Re-queries device storage; the lock on this view serializes calls that arrive on
        // different threads.
        synchronized (this) {
            acceptDeviceStroage();
        }
    }


    /**
     * 拔盘
     */
    public void cardPullput() {
        LogWD.writeMsg(this, 8, "reflashStorage2Pulout");
        boolean mCard0IsOnline = Constants.CARD0_IS_ONLINE;
        boolean mCard1IsOnline = Constants.CARD1_IS_ONLINE;

    }

    /**
     * Switches the tiles between active and offline styling. Online, it also shows the safe-eject
     * button, the page arrow (unmirrored) and the thumbs, and hides the no-device mask.
     */
    public void offlineView(boolean mIsOnline) {
        if (mIsOnline) {
            albumBackupVg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_complex_album_backup_bg));
            copyFileVg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_complex_copyfile_bg));
            contactBackupVg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_complex_copyfile_bg));
            phoneBackupVg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_complex_copyfile_bg));
            phoneRestoreVg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_complex_contact_backup_bg));
            binding.camera.setBackground(mContext.getResources().getDrawable(R.drawable.shape_complex_contact_backup_bg));
            binding.wxBackup.setBackground(mContext.getResources().getDrawable(R.drawable.shape_complex_copyfile_bg));

            binding.albumBackupIv.setImageResource(R.drawable.ic_complex_album_backup_icon);
            binding.copyFileIv.setImageResource(R.drawable.ic_complex_copy_file_icon);
            binding.contactBackupIv.setImageResource(R.drawable.ic_complex_contact_backup_icon);
            binding.cameraIv.setImageResource(R.drawable.complex_function_camera_selector);
            binding.wxBackupIv.setImageResource(R.drawable.complex_function_wx_backup_selector);
            binding.phoneBackupIv.setImageResource(R.drawable.ic_complex_phone_backup_icon);
            binding.phoneRestoreIv.setImageResource(R.drawable.ic_complex_phone_restore_icon);

            safeDiskVg.setVisibility(VISIBLE);
            nextPagerImg.setVisibility(VISIBLE);
            nextPagerImg.setScaleX(1);
            thumbsVg.setVisibility(VISIBLE);
            maskView.setVisibility(GONE);
        } else {
            albumBackupVg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_complex_function_offline_bg_corner8));
            copyFileVg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_complex_function_offline_bg_corner8));
            contactBackupVg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_complex_function_offline_bg_corner8));
            phoneBackupVg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_complex_function_offline_bg_corner8));
            phoneRestoreVg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_complex_function_offline_bg_corner8));
            binding.camera.setBackground(mContext.getResources().getDrawable(R.drawable.shape_complex_function_offline_bg_corner8));
            binding.wxBackup.setBackground(mContext.getResources().getDrawable(R.drawable.shape_complex_function_offline_bg_corner8));

            binding.albumBackupIv.setImageResource(R.drawable.ic_complex_album_backup_icon_normal);
            binding.copyFileIv.setImageResource(R.drawable.ic_complex_copy_file_icon_normal);
            binding.contactBackupIv.setImageResource(R.drawable.ic_complex_contact_backup_icon_normal);
            binding.cameraIv.setImageResource(R.drawable.complex_function_camera_selector_normal);
            binding.wxBackupIv.setImageResource(R.drawable.complex_function_wx_backup_selector_normal);
            binding.phoneBackupIv.setImageResource(R.drawable.ic_complex_phone_backup_icon_narmal);
            binding.phoneRestoreIv.setImageResource(R.drawable.ic_complex_phone_restore_icon_normal);

            // Offline resets the pager to a single phone page and hides the thumbs, safe eject and
            // arrow. The mask's visibility is not changed in this branch.
            List<DiskCapacityBean> list = new ArrayList<>();
            DiskCapacityBean bean = getPhoneCapacity();
            list.add(bean);
            reflashPagers(list);
            thumbsVg.setVisibility(INVISIBLE);
            safeDiskVg.setVisibility(GONE);
            nextPagerImg.setVisibility(INVISIBLE);
        }
        // The toggle tiles are restyled last, after the function tiles.
        changeDiskState(mIsOnline);
    }

    public void findDevice() {
        // Only hides the no-device mask; the tile styling is left unchanged.
        maskView.setVisibility(GONE);
    }

    public void changeDiskState(boolean mIsOnline) {
        if (mIsOnline) {
            // Online, only the encryption pair is recomputed from the device; the writable and
            // read-only tiles keep their current look.
            changeEncryptionStatus(false);
        } else {
            // Offline, all four toggles lose their highlight, show unselected icons and use white
            // text.
            encryptionVg.setBackground(null);
            decryptVg.setBackground(null);
            canWirteVg.setBackground(null);
            readonlyVg.setBackground(null);
            encryptionImg.setImageResource(R.drawable.ic_complex_lock_unselect);
            decryptImg.setImageResource(R.drawable.ic_complex_unlock_unselect);
            canWirteImg.setImageResource(R.drawable.ic_complex_can_write_unselect);
            readonlyImg.setImageResource(R.drawable.ic_complex_readonly_unselect);
            encryptionTv.setTextColor(mContext.getResources().getColor(R.color.appwhite));
            decryptTv.setTextColor(mContext.getResources().getColor(R.color.appwhite));
            canWirteTv.setTextColor(mContext.getResources().getColor(R.color.appwhite));
            readonlyTv.setTextColor(mContext.getResources().getColor(R.color.appwhite));
        }
    }

    /**
     * Exactly one of the encryption and decrypt tiles is highlighted at a time. isReflashView does
     * not change the drawing.
     */
    private void changeEncryptionStatus(boolean isReflashView) {
        int mCheckHasPassword = FingerprintIdentify.checkHasPd();
        LogWD.writeMsg(ComplexMainView.this, 2, "当前是否有密码: " + mCheckHasPassword);

        // A positive checkHasPd highlights encryption; zero and negative error codes both
        // highlight decrypt.
        if (mCheckHasPassword > 0) {
            encryptionVg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_corner8));
            encryptionImg.setImageResource(R.drawable.ic_complex_lock_select);
            encryptionTv.setTextColor(mContext.getResources().getColor(R.color.app_style_tv3));
            decryptVg.setBackground(null);
            decryptImg.setImageResource(R.drawable.ic_complex_unlock_unselect);
            decryptTv.setTextColor(mContext.getResources().getColor(R.color.appwhite));
        } else {
            encryptionVg.setBackground(null);
            encryptionImg.setImageResource(R.drawable.ic_complex_lock_unselect);
            encryptionTv.setTextColor(mContext.getResources().getColor(R.color.appwhite));
            decryptVg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_corner8));
            decryptImg.setImageResource(R.drawable.ic_complex_unlock_select);
            decryptTv.setTextColor(mContext.getResources().getColor(R.color.app_style_tv3));
        }
    }


    private void changeReadonlyStatus() {
        // Reads the device's read-only flag for index 0; only the value 1 means read-only, and any
        // other value, including error codes, is treated as writable.
        int mReadOnlyFlag = UStorageDeviceModule.getInstance().gStorageCommandHandle.getReadOnlyFlag(0);
        LogWD.writeMsg(ComplexMainView.this, 2, "获取只读状态: " + mReadOnlyFlag);
        // Updates the shared FunctionSwitch.isReadOnly flag that the backup and toggle click
        // handlers check, then highlights the matching tile.
        FunctionSwitch.isReadOnly = mReadOnlyFlag == 1;
        if (FunctionSwitch.isReadOnly) {
            readonlyVg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_corner8));
            readonlyImg.setImageResource(R.drawable.ic_complex_readonly_select);
            readonlyTv.setTextColor(mContext.getResources().getColor(R.color.app_style_tv3));
            canWirteVg.setBackground(null);
            canWirteImg.setImageResource(R.drawable.ic_complex_can_write_unselect);
            canWirteTv.setTextColor(mContext.getResources().getColor(R.color.appwhite));
        } else {
            readonlyVg.setBackground(null);
            readonlyImg.setImageResource(R.drawable.ic_complex_readonly_unselect);
            readonlyTv.setTextColor(mContext.getResources().getColor(R.color.appwhite));
            canWirteVg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_corner8));
            canWirteImg.setImageResource(R.drawable.ic_complex_can_write_select);
            canWirteTv.setTextColor(mContext.getResources().getColor(R.color.app_style_tv3));
        }
    }

    public void changeLanguage() {
        mTitle.setText(Strings.getString(R.string.app_name,mContext));
        albumBackupTv.setText(Strings.getString(R.string.App_Homepage_Label_Album_Backup,mContext));
        copyFileTv.setText(Strings.getString(R.string.Transfer_Copy_To,mContext));
        contactBackupTv.setText(Strings.getString(R.string.Backup_Step_Contact,mContext));
        phoneBackupTv.setText(Strings.getString(R.string.MainPage_Backup_Title,mContext));
        phoneRestoreTv.setText(Strings.getString(R.string.MainPage_Recover_Title,mContext));
        safeDiskTv.setText(Strings.getString(R.string.App_Exit_Title,mContext));
        maskTv1.setText(Strings.getString(R.string.Init_Frame_NoDevice_Message,mContext));
        maskTv2.setText(Strings.getString(R.string.Init_Frame_NoDevice_Tip_Message,mContext));
        binding.cameraTv.setText(Strings.getString(R.string.System_Camera_Save_Disk,mContext));
        // Redraws the pages and the disk text in the new language once pages exist. This assumes
        // the pager's current item is still a valid index into the adapter's list.
        if (adapter != null && adapter.getList() != null) {
            adapter.notifyDataSetChanged();
            changeDiskInfo(adapter.getList().get(viewPager.getCurrentItem()));
        }
        // The wx_backup tile and its divider show only when Strings.getLanguage() returns
        // "schinese"; for any other value both are removed from layout.
        if("schinese".equals(Strings.getLanguage())){
            binding.wxBackup.setVisibility(View.VISIBLE);
            binding.wxBackupLine.setVisibility(View.VISIBLE);
        }else{
            binding.wxBackup.setVisibility(View.GONE);
            binding.wxBackupLine.setVisibility(View.GONE);
        }
    }


    /**
     * The ejection runs on a new background thread, so the native file-system stop does not block
     * the UI thread.
     */
    private void safeDisk() {
        LogWD.writeMsg(this, 64, "safeDisk");
        Thread thread = new Thread() {
            @Override
            public void run() {
                // The card count drops first and decides the broadcast. From CARD 2, it goes to 1
                // and sends a card-pullout notice; from 1, it goes to 0 and sends a device-offline
                // notice.
                Constants.CARD--;
                if (mPlateCardValue == 0) {
                    Constants.CARD0_IS_ONLINE = false;
                } else if (mPlateCardValue == 1) {
                    Constants.CARD1_IS_ONLINE = false;
                }
                LogWD.writeMsg(this, 64, "safeDisk mPlateCardValue： " + mPlateCardValue);
                if (Constants.CARD > 0) {
                    MainFrameHandleInstance.getInstance().sendCardPulloutBoradcastNotify();
                } else {
                    MainFrameHandleInstance.getInstance().sendDeviceOfflineBoradcastNotify();
                }
                // The file system for the chosen slot is stopped only after the broadcast is sent.
                UStorageDeviceCommandAPI.getInstance().stopFileSystem(mPlateCardValue);
            }
        };
        thread.start();
    }


    public void musicStatusChange(int status) {
        // Status 0 hides the music icon; any other value shows it with the running frame
        // animation.
        if (status == 0) {
            mLeftIcon.setVisibility(GONE);
            mLeftIcon.clearAnimation();
        } else {
            mLeftIcon.setVisibility(VISIBLE);
            mLeftIcon.setImageResource(R.drawable.music_play_animation_cur);
            // The cast works only while music_play_animation_cur is an animation-list drawable;
            // any other drawable type would throw here.
            AnimationDrawable drawable = (AnimationDrawable) mLeftIcon.getDrawable();
            drawable.start();
        }
    }

    /**
     * 刷新可用存储设备
     *
     * @param list
     */
    private void reflashPagers(List<DiskCapacityBean> list) {
        // The first call builds the adapter and its page click handler and attaches it to the
        // pager. A phone page (type 1) opens the host's third fragment. A disk page (type 2)
        // resets ACCEPT_ROOTDIR_CURRENT_MODE to 0 and opens the second fragment with 4. Other
        // types, and hosts that are not ComplexHomepageActivity, do nothing.
        if (adapter == null) {

            adapter = new CapacityPagerAdapter(mContext, list);
            adapter.setOnItemClickListener(bean -> {
                if (bean.getType() == 1) {
                    //手机
                    if (mContext instanceof ComplexHomepageActivity) {
                        ((ComplexHomepageActivity) mContext).gotoThirdFragment();
                    }
                } else if (bean.getType() == 2) {
                    //硬盘
                    DataContants.ACCEPT_ROOTDIR_CURRENT_MODE = 0;
                    if (mContext instanceof ComplexHomepageActivity) {
                        ((ComplexHomepageActivity) mContext).gotoSecondFragment(4);
                    }
                }
            });
            viewPager.setAdapter(adapter);
        } else {
            // Later calls swap the list into the existing adapter, so the click handler is set up
            // only once.
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }

        // This assumes the pager's current item is still within the new list's range;
        // reflashSelectStatus indexes the list directly.
        reflashSelectStatus(viewPager.getCurrentItem());
        // Shows one thumb per page for one to three pages. Any other size leaves the thumbs as
        // they were; thumb1 is never hidden here.
        if (list.size() == 1) {
            thumb2.setVisibility(GONE);
            thumb3.setVisibility(GONE);
        } else if (list.size() == 2) {
            thumb2.setVisibility(VISIBLE);
            thumb3.setVisibility(GONE);
        } else if (list.size() == 3) {
            thumb2.setVisibility(VISIBLE);
            thumb3.setVisibility(VISIBLE);
        }

    }

    private void changeDiskInfo(DiskCapacityBean bean) {
        // Only type 1 gets the phone label; every other type is labelled as a hard disk.
        if (bean.getType() == 1) {
            diskName.setText(Strings.getString(R.string.App_Phone_Storage_Lable,mContext));
        } else {
            diskName.setText(Strings.getString(R.string.App_Hard_Disk_Storage_Lable,mContext));
        }

        // The available bytes are passed to FormetFileSize as a decimal string and appended to the
        // remaining-space label.
        availableCapacity.setText(Strings.getString(R.string.App_Remaining_Lable,mContext) + UtilTools.FormetFileSize(String.valueOf(bean.getDiskAvailSize())));
    }

    private void reflashSelectStatus(int currentItem) {
        // Needs a non-null adapter and an index inside its list. Only indexes 0–2 move the thumb
        // selection; other indexes still update the disk text.
        changeDiskInfo(adapter.getList().get(currentItem));
        if (currentItem == 0) {
            thumb1.setSelected(true);
            thumb2.setSelected(false);
            thumb3.setSelected(false);
        } else if (currentItem == 1) {
            thumb1.setSelected(false);
            thumb2.setSelected(true);
            thumb3.setSelected(false);
        } else if (currentItem == 2) {
            thumb1.setSelected(false);
            thumb2.setSelected(false);
            thumb3.setSelected(true);
        }
    }

    private DiskCapacityBean getPhoneCapacity() {
        DiskCapacityBean bean = new DiskCapacityBean();
        // Phone capacity is measured on the data partition, not on external storage.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        // The block counts are multiplied as longs, so large partitions do not overflow int. For
        // example, 1,000,000 blocks of 4096 bytes give 4,096,000,000 total bytes; 250,000 free
        // blocks give 1,024,000,000 available bytes.
        bean.setDiskAllSize(totalBlocks * blockSize);
        bean.setDiskAvailSize(availableBlocks * blockSize);
        // Used space is derived as total minus available; in the example that is 3,072,000,000
        // bytes.
        bean.setDiskUsedSize(bean.getDiskAllSize() - bean.getDiskAvailSize());
        bean.setType(1);
        return bean;
    }

    public void closePassword() {
        // Runs on a worker thread. For a fingerprint disk, the enrolled users are cleared after
        // the password close, whatever its result.
        new Thread(() -> {
            int mCloseResult = FingerprintIdentify.closePassword();
            if (FingerprintIdentify.getInstance().isIsFingerprintDisk()) {
                FingerprintIdentify.clearAllUser();
            }

            // The result goes back as a Boolean in message 13333, so the toast and preference
            // cleanup run on mHandler's thread.
            mHandler.sendMessage(mHandler.obtainMessage(13333, mCloseResult == 0));
        }).start();
    }
}
