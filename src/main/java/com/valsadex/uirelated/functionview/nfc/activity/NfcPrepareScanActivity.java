/*
 * Waits for an NFC tag while in the foreground and runs one password exchange with it, for
 * unlocking, re-adding, first-time setup or a password change. Foreground dispatch is enabled in
 * onResume and disabled in onPause, so tags reach onNewIntent only while this screen is visible.
 * Each tag starts a worker thread that opens an NfcSingleSessionManager session over IsoDep, sends
 * a check or a set command chosen from the intent flags, and disconnects in a finally block.
 * Results are posted to the UI thread. Unlock mode reports through the status dialog. The other
 * modes save the device to preferences and open a result screen on success, or show a prompt
 * dialog on failure.
 */
package com.valsadex.uirelated.functionview.nfc.activity;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.text.TextUtils;
import com.valsadex.logicrelated.system.fileacceptandoperation.webdavcmd.localpermission.SystemUtil;
import com.valsadex.orico.R;
import com.valsadex.orico.databinding.ActivityNfcPrepareScanBinding;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.nfc.NfcManager;
import com.valsadex.uirelated.functionview.nfc.dialog.NfcNoDiskStatusDialog;
import com.valsadex.uirelated.functionview.nfc.dialog.NfcPromptDialog;
import com.valsadex.uirelated.functionview.nfc.protocol.NfcLogicalCommand;
import com.valsadex.uirelated.functionview.nfc.protocol.NfcSingleSessionManager;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.IOException;

/**
 * NFC 准备扫描界面
 * <p>
 * 功能:
 * - 等待用户贴近 NFC 卡槽设备完成配对
 * - 支持中途退出配对流程
 */
public class NfcPrepareScanActivity extends NfcBaseActivity {

    private ActivityNfcPrepareScanBinding binding;
    /**
     * Shared instance from NfcManager.getInstance, used here only to turn foreground dispatch on
     * and off.
     */
    private NfcManager mNfcManager;

    /**
     * The password to check or set, and the name saved with it on success; when the password is
     * null, scanned tags are ignored.
     */
    private String mPassword, mDeviceName;
    
    // 是否为重新添加设备（标签已存在，只需验证密码）
    private boolean mIsReAdd;
    /**
     * Unlock mode only verifies the password and reports through the status dialog; it never
     * writes preferences or opens a result screen.
     */
    private boolean isUnLock = false;

    /**
     * Created once in initViews and reused for every scan, so its status is set again before each
     * show.
     */
    private NfcNoDiskStatusDialog dialog;
    /**
     * Empty or null means a new password is being set; otherwise it is sent with the new password,
     * and success leads to the password-changed screen.
     */
    private String oldPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNfcPrepareScanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SystemUtil.setTransparent(this, true);

        mNfcManager = NfcManager.getInstance(this);

        mPassword = getIntent().getStringExtra("password");
        mDeviceName = getIntent().getStringExtra("deviceName");
        // 获取是否为重新添加标志
        mIsReAdd = getIntent().getBooleanExtra("tagExists", false);
        //是否解锁
        isUnLock = getIntent().getBooleanExtra("isUnLock", false);
        oldPassword = getIntent().getStringExtra("oldPassword");

        initViews();
    }

    private void initViews() {
        binding.topbar.tvTopBarShowTitle.setText(R.string.nfc_prepare_scan);
        binding.topbar.ivTopBarBackbtn.setOnClickListener(v -> finish());

        dialog = new NfcNoDiskStatusDialog(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Without this call, tags are handled by the system's normal dispatch instead of being
        // delivered to onNewIntent.
        mNfcManager.enableForegroundDispatch(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Android requires foreground dispatch to be disabled before the activity leaves the
        // foreground.
        mNfcManager.disableForegroundDispatch(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() pointing at the latest tag intent; the
        // flags read in onCreate are not read again.
        setIntent(intent);

        String action = intent.getAction();

        // All three discovery actions are accepted, so the tag is handled whichever way dispatch
        // matched it.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {

            //获取到标签数据
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag != null && mPassword != null) {

                // The unlocking status is shown at once on the UI thread, before the exchange
                // starts on the worker thread.
                if (isUnLock) {
                    dialog.setmCurrentStatus(NfcNoDiskStatusDialog.Status.UNLOCKING);
                    dialog.show();
                }
                IsoDep isoDep = IsoDep.get(tag);
                // connect and sendCommand run on a new thread, and every UI change below is posted
                // back with runOnUiThread.
                new Thread(() -> {
                    NfcSingleSessionManager pm = new NfcSingleSessionManager();
                    try {
                        pm.connect(isoDep);

                        //解锁校验密码发送指令
                        NfcSingleSessionManager.SendCommandResult scrOfPsw;
                        // Unlock and re-add both only verify; for example, tagExists true with
                        // password 123456 sends CheckPasswordCommand with 123456 and leaves the
                        // tag's password unchanged.
                        if (isUnLock || mIsReAdd) {
                            scrOfPsw = pm.sendCommand(new NfcLogicalCommand.CheckPasswordCommand(mPassword));
                        } else {//添加/更换密码发送指令
                            // Setup without an old password uses the one-argument
                            // SetPasswordCommand; a password change also passes the old password.
                            scrOfPsw = TextUtils.isEmpty(oldPassword) ?
                                    pm.sendCommand(new NfcLogicalCommand.SetPasswordCommand(mPassword))
                                    :
                                    pm.sendCommand(new NfcLogicalCommand.SetPasswordCommand(mPassword, oldPassword));
                        }

                        //处理回执的结果
                        runOnUiThread(() -> {
                            // A reply that is not OK goes to the else branch with its
                            // protocolCode, while an exception skips this block entirely.
                            if (scrOfPsw.isOK) {//成功
                                if (isUnLock) {
                                    dialog.setmCurrentStatus(NfcNoDiskStatusDialog.Status.SUCCESS);
                                    dialog.updateStatus();
                                    dialog.show();
                                } else {
                                    //添加和更换密码的这一步操作成功后，保存该设备并进入结果界面
                                    WDApplication.getInstance().getSpUtils().putString("NFC_DEVICE_PASSWORD", mPassword);
                                    WDApplication.getInstance().getSpUtils().putString("NFC_DEVICE_NAME", mDeviceName);
                                    // This screen is not finished, so the result screens' retry
                                    // buttons come back here.
                                    addSuss();
                                }
                            } else {//失败
                                if (isUnLock) {
                                    dialog.setmCurrentStatus(NfcNoDiskStatusDialog.Status.FAILED);
                                    dialog.updateStatus();
                                    // Only a protocol failure passes a code; showCommError shows
                                    // the failed status without one.
                                    dialog.showErrorInfo(scrOfPsw.protocolCode);
                                    dialog.show();
                                } else {
                                    // A new prompt dialog is built for each failure, and its title
                                    // depends on whether a change or an add was attempted.
                                    NfcPromptDialog nfcPromptDialog = new NfcPromptDialog(this);
                                    nfcPromptDialog.show();
                                    if (TextUtils.isEmpty(oldPassword)) {
                                        nfcPromptDialog.showText("添加失败", scrOfPsw.protocolCode.getDescription());
                                    } else {
                                        nfcPromptDialog.showText("修改密码失败", scrOfPsw.protocolCode.getDescription());
                                    }
                                }
                            }
                        });

                        //通讯异常时记录日志并提示失败
                    } catch (NfcSingleSessionManager.NfcProtocolException e) {
                        // A communication exception writes a log entry and shows the failure.
                        LogWD.writeMsg(this, 2, "通讯发生异常：" + e.toString());
                        // Called on the worker thread; showCommError posts its own UI work to the
                        // main thread.
                        showCommError();
                    } catch (IOException e) {
                        LogWD.writeMsg(this, 2, "通讯发生异常：" + e.toString());
                        showCommError();
                    } finally {
                        // Runs on success and after either exception, so each tag session is
                        // closed before the thread ends.
                        pm.disconnect();
                    }
                }).start();
            }
        }
    }

    /**
     * Matches the failure branch of the normal result path but has no protocol code, since no
     * reply was received.
     */
    private void showCommError() {
        runOnUiThread(() -> {
            if (isUnLock) {
                dialog.setmCurrentStatus(NfcNoDiskStatusDialog.Status.FAILED);
                dialog.updateStatus();
                dialog.show();
            } else {
                NfcPromptDialog nfcPromptDialog = new NfcPromptDialog(this);
                nfcPromptDialog.show();
                nfcPromptDialog.showText(TextUtils.isEmpty(oldPassword) ? "添加失败" : "修改密码失败", "通讯发生异常");
            }
        });
    }

    /**
     * Chooses the result screen by oldPassword: empty leads to NfcDeviceReAddedActivity with the
     * re-add flag, and non-empty leads to NfcPasswordChangedActivity.
     */
    private void addSuss() {
        Intent intent;
        if (TextUtils.isEmpty(oldPassword)) {
            //如果是添加成功，则进入添加成功界面
            intent = new Intent(this, NfcDeviceReAddedActivity.class);
            intent.putExtra("tagExists", mIsReAdd);
        } else {
            //如果是修改密码，则进入修改密码成功界面
            intent = new Intent(this, NfcPasswordChangedActivity.class);
        }
        startActivity(intent);
    }
    
}
