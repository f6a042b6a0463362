/*
 * Shows an about screen for the connected storage device and the app: product name, device serial
 * number, firmware version, USB version and app version, plus a hidden switch that turns logging
 * on or off. onCreate inflates the layout, looks up views, fills them, attaches click listeners
 * and registers a receiver, in that order, because filling and listening use fields set by
 * initView. FunctionSwitch.CURRENT_DEVICE_TYPE chooses where serial and firmware data come from. A
 * DEVICE_OFFLINE_NOTIFY broadcast closes the screen, and the receiver is unregistered in
 * onDestroy.
 */
package com.valsadex.uirelated.functionview.appsystem.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.logicrelated.system.fingerprint.FingerprintIdentify;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.dialog.FindFirmwareDialog;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;
import com.jni.UStorageDeviceModule;
import com.jni.logmanage.LogManagerWD;

public class WsAboutCVActivity extends AppCompatActivity implements View.OnClickListener {
    protected ImageView mBack;
    protected TextView mTitle;
    private ImageView mIcon;
    private TextView mProductTitle;
    private TextView mProductName;
    private TextView mDeviceSnTitle;
    private TextView mDeviceSn;
    private TextView mFirmwareName;
    private TextView mFirmwareVersion;
    private TextView mAppName;
    private TextView mAppVersion;

    private TextView mUsbValue;
    private Switch mSwitch;
    private RelativeLayout mSwitchRl, mUsbRl;
    private TextView newUpgradeFirmware;
    private RelativeLayout upgradeFirmwareLl;

    private TextView emailTv;
    private int num;
    private SpUtils spUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        SystemUtil.setStatusBarColor(this);
        initView();
        initData();
        initListener();
        // onDestroy unregisters this same receiver instance, pairing with this call.
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops a later DEVICE_OFFLINE_NOTIFY from reaching a destroyed
        // activity.
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mTitle = findViewById(R.id.app_topbar_center_text);
        mBack = findViewById(R.id.app_topbar_left_image);
        mIcon = findViewById(R.id.app_about_icon);

        mProductTitle = findViewById(R.id.app_about_product_name);
        mProductName = findViewById(R.id.app_about_product_content);
        mDeviceSnTitle = findViewById(R.id.app_about_sn);
        mDeviceSn = findViewById(R.id.app_about_sn_content);
        mFirmwareName = findViewById(R.id.app_about_firmware_name);
        mFirmwareVersion = findViewById(R.id.app_about_firmware_version);
        mAppName = findViewById(R.id.app_about_app_name);
        mAppVersion = findViewById(R.id.app_about_app_version);
        mSwitch = findViewById(R.id.app_about_logcat_switch);
        mSwitchRl = findViewById(R.id.app_about_logcat);
        upgradeFirmwareLl = findViewById(R.id.upgrade_firmware);
        newUpgradeFirmware = findViewById(R.id.upgrade_firmware_version);
        mUsbRl = findViewById(R.id.usb_rl);
        mUsbValue = findViewById(R.id.app_about_usb_value);
        emailTv = findViewById(R.id.email_tv);
    }

    private void initData() {
        mTitle.setText(Strings.getString(R.string.Settings_Label_About, this));
        mBack.setImageResource(R.drawable.ic_app_back);
        mBack.setVisibility(View.VISIBLE);


        //Fingerprint
        if (FingerprintIdentify.getInstance().isIsFingerprintDisk()) {
            upgradeFirmwareLl.setVisibility(View.GONE);
        }

        // Fetched once and passed to the serial and firmware setters; only setFirmwareInfo reads
        // it, and only in its final fallback branch.
        DeviceInfoBean mRegistUserDeviceInfo = SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo()
                .getDeviceInfoBean();

        emailTv.setText(Strings.getString(R.string.App_User_email, this));
        LogWD.writeMsg(this, 512, "设置产品名称");
        //设置产品名称
        setProductInfo();

        LogWD.writeMsg(this, 512, "设置设备sn");
        //设置设备sn
        setDeviceSnInfo(mRegistUserDeviceInfo);

        LogWD.writeMsg(this, 512, "固件");
        //设置固件版本
        setFirmwareInfo(mRegistUserDeviceInfo);

        LogWD.writeMsg(this, 512, "app");
        //设置app版本
        setAppVersionInfo();

        LogWD.writeMsg(this, 512, "usb");
        setUsbInfo();

        LogWD.writeMsg(this, 512, "log");
        setLogCat();
    }

    private void setLogCat() {
        spUtils = new SpUtils(this);
        // The switch starts from the stored LOGCAT_SWITCH value, false if nothing was saved;
        // onClick writes back through this same spUtils, so this must run before any switch click.
        boolean check = spUtils.getBoolean(Constant.LOGCAT_SWITCH, false);
        mSwitch.setChecked(check);
    }

    private void setAppVersionInfo() {
        mAppName.setText(Strings.getString(R.string.Settings_Label_About_Version, this));
        String version;
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        // Reads this app's own package info with flags 0; on NameNotFoundException the error is
        // logged and the localized no-version text is shown instead.
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogWD.writeMsg(e);
            version = Strings.getString(R.string.Error_MSG_Device_Error_No_Version, this);
        }
        mAppVersion.setText(version);
    }

    private void setFirmwareInfo(DeviceInfoBean mRegistUserDeviceInfo) {
        mFirmwareName.setText(Strings.getString(R.string.Settings_Label_About_Firmware, this));
        String firwVer = "";
        // Type 2 queries the device directly: the version is shown and the upgrade row made
        // visible only when the device is online and getFirmwareInfo returned 0; otherwise the
        // no-version text is shown and the row hidden. Type 4 takes the version from
        // FingerprintIdentify, and all other types use the registered device info.
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
            AOADeviceFirmInfo aoaDeviceFirmInfo = new AOADeviceFirmInfo();
            int ret = UStorageDeviceCommandAPI.getInstance().getFirmwareInfo(aoaDeviceFirmInfo);
            LogWD.writeMsg(this, 8, "isOnline: " + SearchAndRegistHandlerInstance.getInstance().ismIsOnline());
            if (SearchAndRegistHandlerInstance.getInstance().ismIsOnline() && ret == 0) {
                LogWD.writeMsg(this, 8, "aoaDeviceFirmInfo.getFwVersion(): " + aoaDeviceFirmInfo.getFwVersion());
                firwVer = aoaDeviceFirmInfo.getFwVersion();
                upgradeFirmwareLl.setVisibility(View.VISIBLE);
            } else {
                firwVer = Strings.getString(R.string.Error_MSG_Device_Error_No_Version, this);
                upgradeFirmwareLl.setVisibility(View.GONE);
            }
        } else if (FunctionSwitch.CURRENT_DEVICE_TYPE == 4) {
            firwVer = FingerprintIdentify.getInstance().getHidFirwVersoin();
        } else {
            firwVer = mRegistUserDeviceInfo.getmDeviceVersion();
        }

        mFirmwareVersion.setText(firwVer);
    }

    private void setDeviceSnInfo(DeviceInfoBean mRegistUserDeviceInfo) {
        mDeviceSnTitle.setText(Strings.getString(R.string.Settings_Label_About_Sn, this));
        String deviceSn = new String();
        // Type 2 asks the device API for its serial; every other type uses the serial cached in
        // FunctionSwitch.CURRENT_DEVICE_SN.
        if (FunctionSwitch.CURRENT_DEVICE_TYPE == 2) {
            deviceSn = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
        } else {
            deviceSn = FunctionSwitch.CURRENT_DEVICE_SN;
        }

        mDeviceSn.setText(deviceSn);
    }

    private void setUsbInfo() {
        String usbVersion;
        if (SearchAndRegistHandlerInstance.getInstance().ismIsOnline()) {
            // The USB type is shown with ".0" appended, so a value of 3 displays as "3.0"; when
            // offline the field is cleared.
            int usbType = UStorageDeviceModule.getInstance().usbtype;
            usbVersion = "" + usbType + ".0";
            mUsbValue.setText(usbVersion);
        } else {
            mUsbValue.setText("");
        }


    }

    private void setProductInfo() {
        mProductTitle.setText(Strings.getString(R.string.Settings_Label_About_ProductName,
                this));
        mProductName.setText(Strings.getString(com.valsadex.orico.R.string.app_name, this));
    }

    private void setemailTv() {
        mProductTitle.setText(Strings.getString(R.string.App_User_email,
                this));
    }


    private void initListener() {
        // Every view registered here routes to onClick, which dispatches on the clicked view's id.
        mBack.setOnClickListener(this);
        mIcon.setOnClickListener(this);
        mSwitch.setOnClickListener(this);
        mAppVersion.setOnClickListener(this);
        upgradeFirmwareLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_topbar_left_image) {
            finish();
        } else if (v.getId() == R.id.app_about_icon) {
            // Ten taps on the icon toggle the hidden log switch row
            num = ++num;
            // num is a field, so taps accumulate across clicks; the tenth tap resets it to 0 and
            // flips the row between VISIBLE and GONE, so ten more taps flip it back.
            if (num == 10) {
                num = 0;
                if (mSwitchRl.getVisibility() == View.VISIBLE) {
                    mSwitchRl.setVisibility(View.GONE);
                } else {
                    mSwitchRl.setVisibility(View.VISIBLE);
                }
            }
        } else if (v.getId() == R.id.app_about_logcat_switch) {
            // The new state is saved first so setLogCat restores it on the next visit; then
            // sdk_switch and all three LOG_SWITCH fields change together, to 0 when off, or
            // sdk_switch 1 and LOG_SWITCH 0xFF_FF_FF when on.
            spUtils.putBoolean(Constant.LOGCAT_SWITCH, mSwitch.isChecked());
            if (!mSwitch.isChecked()) {
                UStorageDeviceModule.getInstance().sdk_switch = 0;
                LogManagerWD.LOG_SWITCH = 0;
                com.valsadex.uirelated.otherabout.logmanage.LogManagerWD.LOG_SWITCH = 0;
                com.renvenix.logmanage.LogManagerWD.LOG_SWITCH = 0;
            } else {
                UStorageDeviceModule.getInstance().sdk_switch = 1;
                LogManagerWD.LOG_SWITCH = 0xFF_FF_FF;
                com.valsadex.uirelated.otherabout.logmanage.LogManagerWD.LOG_SWITCH = 0xFF_FF_FF;
                com.renvenix.logmanage.LogManagerWD.LOG_SWITCH = 0xFF_FF_FF;
            }
        } else if (v.getId() == R.id.upgrade_firmware) {//upgrade_firmware
            // A new dialog is built on each click, with this activity as its context.
            FindFirmwareDialog dialog = new FindFirmwareDialog(this);
            dialog.show();
        } else if (v.getId() == R.id.app_about_app_version) {
        }
    }


    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    public void registerBoadcastReceiverHandle() {
        IntentFilter intentFilter = new IntentFilter();
        // Only this action is filtered, and it is the one action OfflineRegisterReceiver acts on.
        intentFilter.addAction("DEVICE_OFFLINE_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        // From API 34, a receiver registered at runtime for non-system broadcasts must declare
        // itself exported or not exported, or registration throws SecurityException.
        // RECEIVER_NOT_EXPORTED accepts this action from this app only.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(mRegisterBoadcastReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 34, ContextCompat passes the not-exported flag on to the platform where
            // the running version supports it.
            ContextCompat.registerReceiver(this, mRegisterBoadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private class OfflineRegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action_temp = intent.getAction();
            // The offline action finishes this activity; any other action matches no case and
            // changes nothing.
            switch (action_temp) {
                case "DEVICE_OFFLINE_NOTIFY":
                    finish();
                    break;
            }
        }

    }

}
