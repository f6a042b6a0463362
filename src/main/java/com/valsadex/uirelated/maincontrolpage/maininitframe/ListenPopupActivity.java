/*
 * Acts as a launch and NFC entry point that forwards to ComplexHomepageActivity and then finishes.
 * On first launch (LAUNCHER_FIRST unset) it shows the user notice dialog with mHandler. Message
 * 125 clears the flag, initialises the application and posts message 111 one second later, which
 * forwards the current intent. On later launches, onCreate and onNewIntent forward at once.
 */
package com.valsadex.uirelated.maincontrolpage.maininitframe;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.maincontrolpage.homepage.ComplexHomepageActivity;
import com.valsadex.uirelated.otherabout.dialog.UserNoticeDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppSrceenInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

public class ListenPopupActivity extends Activity {
    private UserNoticeDialog userNoticeDialog;
    private SpUtils spUtils;
    /**
     * Message 111 is posted only by the 125 case, so the forward happens one second after
     * application init.
     */
    private Handler mHandler = new Handler() {
        public void dispatchMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 125:
                    spUtils.putBoolean(Constant.LAUNCHER_FIRST, false);
                    WDApplication.getInstance().init();
                    mHandler.sendEmptyMessageDelayed(111, 1000);
                    break;
                case 111:
                    handleNfcIntent(getIntent());
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //校验是否最初启动方式
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    LogWD.writeMsg(this, 8, "ListenPopupActivity finish");
                    finish();
                    return;
                }
            }
        }
        setContentView(R.layout.listen_device_popup);
        AppSrceenInfo.getInstance().initScreenPixValue(this);
        //先获取首启状态
        spUtils = WDApplication.getInstance().getSpUtils();
        if (spUtils.getBoolean(Constant.LAUNCHER_FIRST, true)) {
            if (userNoticeDialog == null) {
                userNoticeDialog = new UserNoticeDialog(this, mHandler);
            }
            if (!userNoticeDialog.isShowing()) {
                userNoticeDialog.show();
            }
        } else {
            handleNfcIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the one in the delayed 111 message, see
        // this newest intent.
        setIntent(intent);
        handleNfcIntent(getIntent());
    }

    private void handleNfcIntent(Intent intent) {
        // The home page always gets searchDevice=true, and NfcIntent=true is added only for an
        // NDEF_DISCOVERED action; this activity finishes after starting it.
        Intent newIntent = new Intent(this, ComplexHomepageActivity.class);
        newIntent.putExtra("searchDevice", true);
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            newIntent.putExtra("NfcIntent", true);
        }
        startActivity(newIntent);
        finish();
    }

    private NdefMessage readNdefMessage(Tag tag) {
        // Returns null when the tag has no NDEF support or when reading throws; the connection is
        // closed on both paths, and a failure while closing after an error is swallowed.
        Ndef ndef = Ndef.get(tag);
        if (ndef == null) {
            LogWD.writeMsg(this, 8, "Tag does not support NDEF");
            return null;
        }

        try {
            ndef.connect();
            NdefMessage ndefMessage = ndef.getNdefMessage();
            ndef.close();
            return ndefMessage;
        } catch (Exception e) {
            LogWD.writeMsg(this, 8, "Failed to read NDEF message");
            try {
                ndef.close();
            } catch (Exception closeException) {
                // Ignore this error
            }
            return null;
        }
    }
}
