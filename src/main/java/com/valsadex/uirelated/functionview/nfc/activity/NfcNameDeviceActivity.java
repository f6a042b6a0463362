/*
 * Collects a device name, either for a new device or to rename the stored one, depending on the
 * editMode extra. In setup mode a non-blank name is passed on to NfcSetPasswordActivity and
 * nothing is saved yet. In edit mode the name is written to NFC_DEVICE_NAME and the screen returns
 * RESULT_OK to its caller. An incoming deviceName extra fills in the input in either mode.
 */
package com.valsadex.uirelated.functionview.nfc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.orico.databinding.ActivityNfcNameDeviceBinding;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.Language.Strings;

/**
 * NFC 设备命名界面
 * <p>
 * 功能:
 * - 输入卡槽设备名称
 * - 支持清除输入
 * - 完成后进入设置密码界面
 */
public class NfcNameDeviceActivity extends NfcBaseActivity {

    /**
     * Extra key read in onCreate; NfcDeviceSettingActivity sets it to true, and it defaults to
     * false when absent.
     */
    public static final String EXTRA_EDIT_MODE = "editMode";
    
    private ActivityNfcNameDeviceBinding binding;
    private boolean mIsEditMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNfcNameDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SystemUtil.setTransparent(this, true);

        mIsEditMode = getIntent().getBooleanExtra(EXTRA_EDIT_MODE, false);
        
        initViews();
        
        // 如果有传入设备名称，显示在输入框中
        String existingName = getIntent().getStringExtra("deviceName");
        // Without the extra, the input keeps whatever text the layout defines.
        if (existingName != null) {
            binding.etDeviceName.setText(existingName);
        }

        setupListeners();
    }

    private void initViews() {
        if (mIsEditMode) {
            binding.topbar.tvTopBarShowTitle.setText(R.string.nfc_edit_device_name);
            // In edit mode this button finishes the screen, so it shows OK instead of the layout's
            // own label.
            binding.btnNext.setText(Strings.getString(R.string.App_Button_OK, this));
        } else {
            binding.topbar.tvTopBarShowTitle.setText(R.string.nfc_name_device);
        }
        binding.topbar.ivTopBarBackbtn.setOnClickListener(v -> finish());
    }

    private void setupListeners() {
        // 清除按钮点击
        binding.ivClear.setOnClickListener(v -> {
            binding.etDeviceName.setText("");
        });

        // 下一步按钮点击
        binding.btnNext.setOnClickListener(v -> {
            // Trimming makes input of only spaces count as empty; for example, "  Box  " is stored
            // or passed on as "Box".
            String deviceName = binding.etDeviceName.getText().toString().trim();
            if (TextUtils.isEmpty(deviceName)) {
                // Uses the screen-title string as the prompt for an empty name.
                Toast.makeText(this, R.string.nfc_name_device, Toast.LENGTH_SHORT).show();
                return;
            }
                    
            if (mIsEditMode) {
                // 编辑模式：保存并返回
                WDApplication.getInstance().getSpUtils().putString("NFC_DEVICE_NAME", deviceName);
                // The caller reads the name again from preferences on RESULT_OK, so the result
                // carries no intent data.
                setResult(RESULT_OK);
                finish();
            } else {
                // 设置模式：设置密码
                Intent intent = new Intent(this, NfcSetPasswordActivity.class);
                intent.putExtra("deviceName", deviceName);
                // In setup mode this screen stays on the back stack, so going back from the
                // password screen shows the entered name again.
                startActivity(intent);
            }
        });
    }
}
