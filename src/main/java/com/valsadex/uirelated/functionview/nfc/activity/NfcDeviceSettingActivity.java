/*
 * Shows the name of the locally stored NFC device and lets the user rename it, change its password
 * or remove it. The name comes from the preferences key NFC_DEVICE_NAME. It is read again in
 * onCreate, in onResume and after a successful rename result, so the title bar and the name row
 * match what is stored. Renaming goes through NfcNameDeviceActivity in edit mode, which writes the
 * key itself and returns RESULT_OK. Removal blanks both the name and the password keys before
 * closing.
 */
package com.valsadex.uirelated.functionview.nfc.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.databinding.ActivityNfcDeviceSettingBinding;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.nfc.dialog.NfcConfirmRemoveDialog;

/**
 * NFC 设备设置界面
 * <p>
 * 功能:
 * - 显示设备设置
 * - 修改设备名称
 * - 修改设备密码
 * - 删除设备 (弹窗确认)
 */
public class NfcDeviceSettingActivity extends NfcBaseActivity {

    /**
     * Request code that links the rename screen's result to onActivityResult; results with any
     * other request code are ignored there.
     */
    private static final int REQUEST_EDIT_NAME = 1001;
    
    private ActivityNfcDeviceSettingBinding binding;
    private String mDeviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNfcDeviceSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SystemUtil.setTransparent(this, true);

        // A missing key gives an empty string, so the title and the name row show blank text
        // instead of null.
        mDeviceName=WDApplication.getInstance().getSpUtils().getString("NFC_DEVICE_NAME","");
        initViews();
        setupListeners();
    }

    private void initViews() {
        binding.topbar.ivTopBarBackbtn.setOnClickListener(v -> finish());


        binding.topbar.tvTopBarShowTitle.setText(mDeviceName);
        binding.tvNameValue.setText(mDeviceName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading again here picks up changes made by screens opened from this one, such as
        // NfcPrepareScanActivity, which writes NFC_DEVICE_NAME again on success.
        mDeviceName=WDApplication.getInstance().getSpUtils().getString("NFC_DEVICE_NAME","");
        binding.topbar.tvTopBarShowTitle.setText(mDeviceName);
        binding.tvNameValue.setText(mDeviceName);
    }

    private void setupListeners() {
        // 名称项点击 → 跳转到修改名称界面
        binding.layoutName.setOnClickListener(v -> {
            Intent intent = new Intent(this, NfcNameDeviceActivity.class);
            // The text in the name row is passed on so the edit screen starts with the current
            // name filled in.
            intent.putExtra("deviceName", binding.tvNameValue.getText().toString());
            // Edit mode makes the name screen save directly and return, instead of going on to
            // password setup.
            intent.putExtra(NfcNameDeviceActivity.EXTRA_EDIT_MODE, true);
            startActivityForResult(intent, REQUEST_EDIT_NAME);
        });

        // 密码项点击 → 跳转到修改密码界面
        binding.layoutChangePassword.setOnClickListener(v -> {
            Intent intent = new Intent(this, NfcEnterPasswordActivity.class);
            intent.putExtra("deviceName", binding.tvNameValue.getText().toString());
            startActivity(intent);
        });

        // 移除设备按钮 → 弹窗确认
        binding.btnRemove.setOnClickListener(v -> {
            NfcConfirmRemoveDialog dialog = new NfcConfirmRemoveDialog(this);
            dialog.setOnDialogClickListener(new NfcConfirmRemoveDialog.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    // 执行移除设备逻辑 - 清除本地存储的密码和设备名称
                    WDApplication.getInstance().getSpUtils().putString("NFC_DEVICE_PASSWORD", "");
                    WDApplication.getInstance().getSpUtils().putString("NFC_DEVICE_NAME", "");
                    // 关闭当前界面
                    finish();
                }

                @Override
                public void onCancel() {
                    // 取消操作
                }
            });
            dialog.show();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // A cancelled rename, or one left with the back button, returns a code other than OK, so
        // the displayed name stays as it is.
        if (requestCode == REQUEST_EDIT_NAME && resultCode == RESULT_OK) {
            // 从本地配置读取最新设备名称
            mDeviceName = WDApplication.getInstance().getSpUtils().getString("NFC_DEVICE_NAME", "");
            binding.topbar.tvTopBarShowTitle.setText(mDeviceName);
            binding.tvNameValue.setText(mDeviceName);
        }
    }
}
