/*
 * Takes a six-digit password, either to set a new one or, in re-add mode, to verify the one
 * already on the tag. The Next button starts disabled, is enabled by the password view's
 * completion callback, and checks the length again on click. Re-add mode goes straight to
 * NfcPrepareScanActivity with tagExists true. Normal mode goes to NfcConfirmPasswordActivity for a
 * second entry and passes on the device name and any old password from the change flow.
 */
package com.valsadex.uirelated.functionview.nfc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.orico.databinding.ActivityNfcSetPasswordBinding;
import com.valsadex.uirelated.functionview.nfc.view.PasswordInputView;

/**
 * NFC 设置密码界面
 * <p>
 * 功能:
 * - 设置 6 位设备密码
 * - 完成后进入确认密码界面
 */
public class NfcSetPasswordActivity extends NfcBaseActivity {

    private ActivityNfcSetPasswordBinding binding;
    private String mDeviceName;
    /**
     * Null when this screen is reached from naming or from the forgot-password link, and set when
     * reached after entering the current password; it is only passed on.
     */
    private String oldPassword;

    // 是否为重新添加设备（标签已存在，只需输入密码）
    private boolean mIsReAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNfcSetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SystemUtil.setTransparent(this, true);

        mDeviceName = getIntent().getStringExtra("deviceName");
        // 获取是否为重新添加标志
        mIsReAdd = getIntent().getBooleanExtra("tagExists", false);

        oldPassword = getIntent().getStringExtra("oldPassword");
        initViews();
        setupListeners();
    }

    private void initViews() {
        if (mIsReAdd) {
            // 重新添加设备模式：显示"请输入设备密码"
            binding.topbar.tvTopBarShowTitle.setText("请输入设备密码");
            binding.title.setText("请输入设备密码");
            // INVISIBLE keeps the prompt's space in the layout, so the other views do not shift.
            binding.prompt.setVisibility(View.INVISIBLE); // 隐藏说明文字
        } else {
            binding.topbar.tvTopBarShowTitle.setText(R.string.nfc_set_new_password);
            binding.title.setText(R.string.nfc_set_new_password);
            binding.prompt.setVisibility(View.VISIBLE);
        }

        binding.topbar.ivTopBarBackbtn.setOnClickListener(v -> finish());
        // Stays disabled until onPasswordComplete fires, which also switches to the primary
        // background.
        binding.btnNext.setEnabled(false);

    }

    private void setupListeners() {
        // 密码输入完成监听
        binding.pivPassword.setOnPasswordCompleteListener(new PasswordInputView.OnPasswordCompleteListener() {
            @Override
            public void onPasswordComplete(String password) {
                binding.btnNext.setEnabled(true);
                binding.btnNext.setBackgroundResource(R.drawable.bg_nfc_button_primary);
            }
        });

        // 下一步按钮点击
        binding.btnNext.setOnClickListener(v -> {
            String password = binding.pivPassword.getPassword();
            // Checks the length again at click time; anything other than six characters marks an
            // error and opens nothing.
            if (password.length() != 6) {
                binding.pivPassword.setError(true);
                return;
            }

            Intent intent;
            if (mIsReAdd) {
                // 重新添加设备：直接进入扫描界面验证密码
                intent = new Intent(this, NfcPrepareScanActivity.class);
                intent.putExtra("deviceName", mDeviceName);
                intent.putExtra("password", password);
                // Re-add skips confirmation and oldPassword, so the scan screen sends
                // CheckPasswordCommand instead of setting a password.
                intent.putExtra("tagExists", true);
            } else {
                // 正常模式：需要二次确认密码
                intent = new Intent(this, NfcConfirmPasswordActivity.class);
                intent.putExtra("deviceName", mDeviceName);
                // The confirm screen receives the password under the setPassword key, not under
                // password.
                intent.putExtra("setPassword", password);
                // A null old password is passed on as it is, for the later choice of command.
                intent.putExtra("oldPassword", oldPassword);
            }
            startActivity(intent);
        });
    }
}
