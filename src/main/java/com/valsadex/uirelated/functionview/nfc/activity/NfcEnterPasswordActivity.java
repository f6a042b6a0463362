/*
 * Collects the device's current six-digit password as the first step of a password change and
 * passes it to NfcSetPasswordActivity. The Next button stays disabled until the password view
 * reports completion. On click the length is checked again before the old password is sent on with
 * the device name. The forgot-password link opens the same screen without an old password, so the
 * later steps set a password instead of changing one.
 */
package com.valsadex.uirelated.functionview.nfc.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.orico.databinding.ActivityNfcEnterPasswordBinding;
import com.valsadex.uirelated.functionview.nfc.view.PasswordInputView;

/**
 * NFC 输入密码界面（修改密码时使用）
 */
public class NfcEnterPasswordActivity extends NfcBaseActivity {

    private ActivityNfcEnterPasswordBinding binding;
    private String mDeviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNfcEnterPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SystemUtil.setTransparent(this, true);

        // Supplied by the settings screen and only passed through to the next screens.
        mDeviceName = getIntent().getStringExtra("deviceName");

        initViews();
        setupListeners();
    }

    private void initViews() {
        binding.topbar.tvTopBarShowTitle.setText(R.string.nfc_enter_current_password);
        binding.topbar.ivTopBarBackbtn.setOnClickListener(v -> finish());
        // Enabled only by the completion callback registered in setupListeners.
        binding.btnNext.setEnabled(false);
    }

    private void setupListeners() {
        // 密码输入完成监听
        binding.pivPassword.setOnPasswordCompleteListener(new PasswordInputView.OnPasswordCompleteListener() {
            @Override
            public void onPasswordComplete(String password) {
                binding.btnNext.setEnabled(true);
                // Switches to the primary background so the enabled state is visible.
                binding.btnNext.setBackgroundResource(R.drawable.bg_nfc_button_primary);
            }
        });

        // 忘记密码点击 → 跳转到设置新密码界面
        binding.tvForgotPassword.setOnClickListener(v -> {
            Intent intent = new Intent(this, NfcSetPasswordActivity.class);
            intent.putExtra("deviceName", mDeviceName);
            startActivity(intent);
        });

        // 下一步按钮点击
        binding.btnNext.setOnClickListener(v -> {
            String oldPassword = binding.pivPassword.getPassword();
            // Checks again at click time, for example after digits were removed following
            // completion; setError marks the view and nothing is sent.
            if (oldPassword.length() != 6) {
                binding.pivPassword.setError(true);
                return;
            }

            // 跳转到设置新密码界面，携带旧密码
            Intent intent = new Intent(this, NfcSetPasswordActivity.class);
            intent.putExtra("deviceName", mDeviceName);
            // Because an old password is present, NfcPrepareScanActivity later sends
            // SetPasswordCommand with both passwords and opens the password-changed screen.
            intent.putExtra("oldPassword", oldPassword);
            startActivity(intent);
        });
    }
}
