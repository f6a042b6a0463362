/*
 * Second password step of the NFC flow. It reads the device name, the first-entered password and
 * an old password from the launching intent. The Next button stays disabled until the input view
 * reports completion; the entry is then checked and all three values go to NfcPrepareScanActivity.
 * The screen closes on the NFC_PROCESS_END broadcast.
 */
package com.valsadex.uirelated.functionview.nfc.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.orico.databinding.ActivityNfcConfirmPasswordBinding;
import com.valsadex.uirelated.functionview.nfc.view.PasswordInputView;

public class NfcConfirmPasswordActivity extends NfcBaseActivity {

    private ActivityNfcConfirmPasswordBinding binding;

    private String mDeviceName;
    private String mSetPassword;
    private String oldPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNfcConfirmPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SystemUtil.setTransparent(this, true);

        mDeviceName = getIntent().getStringExtra("deviceName");
        // Null when the intent lacks this extra; the match check is then skipped and only the
        // length rule applies.
        mSetPassword = getIntent().getStringExtra("setPassword");
        // Passed on unchanged to the scan screen.
        oldPassword = getIntent().getStringExtra("oldPassword");

        initViews();
        setupListeners();
    }

    private void initViews() {
        binding.topbar.tvTopBarShowTitle.setText(R.string.nfc_confirm_password);
        binding.topbar.ivTopBarBackbtn.setOnClickListener(v -> finish());
        // Enabled by the completion callback; nothing here disables it again.
        binding.btnNext.setEnabled(false);
    }

    private void setupListeners() {
        binding.pivPassword.setOnPasswordCompleteListener(new PasswordInputView.OnPasswordCompleteListener() {
            @Override
            public void onPasswordComplete(String password) {
                binding.btnNext.setEnabled(true);
                binding.btnNext.setBackgroundResource(R.drawable.bg_nfc_button_primary);
            }
        });

        binding.btnNext.setOnClickListener(v -> {
            String confirmPassword = binding.pivPassword.getPassword();
            // Example: first entry 123456, confirmation 123465; they differ, so the input is
            // marked as an error and nothing starts.
            if (mSetPassword != null && !mSetPassword.equals(confirmPassword)) {
                binding.pivPassword.setError(true);
                return;
            }

            // Even a matching entry is rejected unless it is exactly 6 characters long.
            if (confirmPassword.length() != 6) {
                binding.pivPassword.setError(true);
                return;
            }

            // This screen is not finished, so back from the scan screen returns here.
            Intent intent = new Intent(this, NfcPrepareScanActivity.class);
            intent.putExtra("deviceName", mDeviceName);
            intent.putExtra("password", confirmPassword);
            intent.putExtra("oldPassword", oldPassword);
            startActivity(intent);
        });
    }
}
