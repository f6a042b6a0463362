/*
 * Confirms that a password change has finished and offers two exits: Complete returns to
 * NfcDeviceManagerActivity, and Retry only closes this screen. It extends AppCompatActivity
 * directly instead of NfcBaseActivity.
 */
package com.valsadex.uirelated.functionview.nfc.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.databinding.ActivityNfcPasswordChangedBinding;

/**
 * NFC 密码修改成功界面
 * <p>
 * 功能:
 * - 显示修改成功提示
 * - 完成按钮返回设备列表
 * - 重试按钮关闭当前界面
 */
public class NfcPasswordChangedActivity extends AppCompatActivity {

    private ActivityNfcPasswordChangedBinding binding;
    private String mDeviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNfcPasswordChangedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SystemUtil.setTransparent(this, true);

        setupListeners();
    }

    private void setupListeners() {
        // 完成按钮 - 跳转回设备列表并清除设置界面
        binding.btnComplete.setOnClickListener(v -> {
            Intent intent = new Intent(this, NfcDeviceManagerActivity.class);
            // 使用 FLAG_ACTIVITY_CLEAR_TOP 清除 NfcDeviceManagerActivity 之上的所有 Activity
            // 这样就能回到 NfcDeviceManagerActivity 了，而不是跳过去
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            // Finishing here also covers the case where no manager instance was on the stack to
            // clear.
            finish();
        });

        // 重新再试一次按钮 - 退出当前界面，跳回到之前打开的逻辑上级界面
        binding.btnRetry.setOnClickListener(v -> {
            // Returns to the screen that opened this one; NfcPrepareScanActivity does not finish
            // itself when it launches this screen.
            finish();
        });
    }
}
