/*
 * Result screen of the add flow: it reads tagExists from the intent and shows either re-added or
 * added text. Complete returns to NfcDeviceManagerActivity, and retry just closes this page. It
 * extends AppCompatActivity directly, so NFC_PROCESS_END does not close it.
 */
package com.valsadex.uirelated.functionview.nfc.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.databinding.ActivityNfcDeviceReAddedBinding;

public class NfcDeviceReAddedActivity extends AppCompatActivity {

    private ActivityNfcDeviceReAddedBinding binding;

    private String mDeviceName;
    private boolean isReAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNfcDeviceReAddedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SystemUtil.setTransparent(this, true);
        
        // A missing extra defaults to false, which shows the plain added text.
        isReAdd = getIntent().getBooleanExtra("tagExists", false);
        
        initViews();
        setupListeners();
    }

    private void initViews() {
        if (isReAdd) {
            binding.tvStatus.setText("设备已重新添加");
        } else {
            binding.tvStatus.setText("设备已添加");
        }
    }

    private void setupListeners() {
        // 完成按钮 - 返回到设备管理页面
        binding.btnComplete.setOnClickListener(v -> {
            Intent intent = new Intent(this, NfcDeviceManagerActivity.class);
            // If a manager instance is already in the task, the screens above it are finished and
            // it receives the intent; otherwise a new one starts, and its onResume closes it if no
            // device name is saved.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        });

        // 重试按钮 - 关闭当前页面
        binding.btnRetry.setOnClickListener(v -> {
            // Returns to whichever screen is below this one in the back stack.
            finish();
        });
    }
}
