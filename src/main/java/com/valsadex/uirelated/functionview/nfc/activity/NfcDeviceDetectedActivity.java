/*
 * Shows a detected device under a fixed name, and the Add button opens a dialog offering add new,
 * re-add or cancel. Add new goes to the naming screen. Re-add goes straight to the password screen
 * with tagExists set to true. Both paths pass the same fixed name, and cancel leaves the page as
 * it is.
 */
package com.valsadex.uirelated.functionview.nfc.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.databinding.ActivityNfcDeviceDetectedBinding;
import com.valsadex.uirelated.functionview.nfc.dialog.NfcAddDeviceDialog;

public class NfcDeviceDetectedActivity extends NfcBaseActivity {

    private ActivityNfcDeviceDetectedBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNfcDeviceDetectedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SystemUtil.setTransparent(this, true);
        
        initViews();
    }

    private void initViews() {
        binding.topbar.ivTopBarBackbtn.setOnClickListener(v -> finish());
        // The name is a constant in code, not read from a tag or from the intent.
        binding.tvDeviceName.setText("NFCSec SSD");
        binding.btnAddDevice.setOnClickListener(v -> showAddDeviceDialog());
    }

    private void showAddDeviceDialog() {
        // A new dialog is built on every click.
        NfcAddDeviceDialog dialog = new NfcAddDeviceDialog(this);
        dialog.setOnDialogClickListener(new NfcAddDeviceDialog.OnDialogClickListener() {
            @Override
            public void onAddNew() {
                Intent intent = new Intent(NfcDeviceDetectedActivity.this, NfcNameDeviceActivity.class);
                intent.putExtra("deviceName", "NFCSec SSD");
                startActivity(intent);
            }

            @Override
            public void onReAdd() {
                // Skips the naming step; tagExists is the same key that NfcDeviceReAddedActivity
                // reads to show its re-added text.
                Intent intent = new Intent(NfcDeviceDetectedActivity.this, NfcSetPasswordActivity.class);
                intent.putExtra("deviceName", "NFCSec SSD");
                intent.putExtra("tagExists", true);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                // Stay on current page
            }
        });
        dialog.show();
    }
}
