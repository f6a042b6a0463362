/*
 * Shows the saved NFC device, whose name is read from SpUtils under NFC_DEVICE_NAME. onResume
 * closes the screen when no name is saved. The unlock button sends the stored password and name to
 * NfcPrepareScanActivity with isUnLock set to true, and the top-right icon opens the settings
 * screen. It extends AppCompatActivity directly, so NFC_PROCESS_END does not close it.
 */
package com.valsadex.uirelated.functionview.nfc.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.text.TextUtils;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.orico.databinding.ActivityNfcDeviceManagerBinding;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

public class NfcDeviceManagerActivity extends AppCompatActivity {

    private SpUtils spUtils;
    ActivityNfcDeviceManagerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNfcDeviceManagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SystemUtil.setTransparent(this, true);
        // Shared application-wide instance, used by the unlock handler and by onResume.
        spUtils = WDApplication.getInstance().getSpUtils();

        binding.topbar.tvTopBarShowTitle.setText("设备管理");

        binding.topbar.ivTopBarRight.setImageResource(R.drawable.ic_mode_setting_select_normal);
        binding.topbar.ivTopBarBackbtn.setOnClickListener(v -> finish());
        binding.topbar.ivTopBarRight.setOnClickListener(v -> startActivity(new Intent(this, NfcDeviceSettingActivity.class)));
        binding.goUnlock.setOnClickListener(view -> {
            Intent intent = new Intent(this,NfcPrepareScanActivity.class);
            // Empty string when nothing is stored; it is passed on without checks.
            String password = spUtils.getString("NFC_DEVICE_PASSWORD","");
            LogWD.writeMsg(this, 2, "已添加设备去解锁");
            intent.putExtra("password", password);
            intent.putExtra("deviceName", spUtils.getString("NFC_DEVICE_NAME",""));
            // Marks the unlock path; the add flow from NfcConfirmPasswordActivity sends no such
            // extra.
            intent.putExtra("isUnLock", true);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a name changed elsewhere shows on return, and an empty name
        // closes the screen.
        String mDeviceName = spUtils.getString("NFC_DEVICE_NAME","");
        if(TextUtils.isEmpty(mDeviceName)) {
            finish();
            return;
        }
        binding.tvDeviceName.setText(mDeviceName);
    }
}
