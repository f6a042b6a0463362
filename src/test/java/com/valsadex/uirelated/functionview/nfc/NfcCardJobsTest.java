/*
 * Walks the NFC pairing, unlock and password-change flows screen by screen, with every card
 * command answered by one PasswordCard through a shadowed IsoDep. Each screen is reached by open,
 * which takes the intent the previous screen started and builds the next activity from it, so the
 * steps must run in the order the app launches them. enter fills the password boxes and presses
 * Next; tap sends a mock tag through the foreground-dispatch PendingIntent and hands the started
 * intent to the scan screen. The card work finishes asynchronously, so results are polled with
 * waitFor before the stored name and password are read from SpUtils.
 */
package com.valsadex.uirelated.functionview.nfc;

import static com.valsadex.uirelated.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nfccard.PasswordCard;
import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.nfc.activity.NfcConfirmPasswordActivity;
import com.valsadex.uirelated.functionview.nfc.activity.NfcDeviceDetectedActivity;
import com.valsadex.uirelated.functionview.nfc.activity.NfcDeviceManagerActivity;
import com.valsadex.uirelated.functionview.nfc.activity.NfcDeviceReAddedActivity;
import com.valsadex.uirelated.functionview.nfc.activity.NfcDeviceSettingActivity;
import com.valsadex.uirelated.functionview.nfc.activity.NfcEnterPasswordActivity;
import com.valsadex.uirelated.functionview.nfc.activity.NfcNameDeviceActivity;
import com.valsadex.uirelated.functionview.nfc.activity.NfcPasswordChangedActivity;
import com.valsadex.uirelated.functionview.nfc.activity.NfcPrepareScanActivity;
import com.valsadex.uirelated.functionview.nfc.activity.NfcSetPasswordActivity;
import com.valsadex.uirelated.functionview.nfc.dialog.NfcPromptDialog;
import com.valsadex.uirelated.functionview.nfc.protocol.NFCProtocolCode;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowIsoDep;


/** NFC jobs through the screens, the card being the stand-in: pair, unlock, change the password, a wrong old password. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NfcCardJobsTest.CardIsoDep.class)
public class NfcCardJobsTest {

    /** Robolectric's IsoDep, its APDUs answered by the card stand-in. */
    @Implements(IsoDep.class)
    public static class CardIsoDep extends ShadowIsoDep {
        /**
         * Static, so every IsoDep shadow made during the test talks to the same card; the password
         * set while pairing is the one the unlock and the change are checked against.
         */
        static final PasswordCard CARD = new PasswordCard();

        @Implementation
        @Override
        protected byte[] transceive(byte[] data) {
            // Each command is passed to the card unchanged and its reply returned as is, so the
            // card's reply alone decides success or failure.
            return CARD.transceive(data);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pairUnlockAndChangeThePasswordByTappingTheCard() throws Exception {
        // Declares the NFC feature before any screen is built, so the adapter used in tap reports
        // a phone with NFC.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        SpUtils prefs = WDApplication.getInstance().getSpUtils();

        // pair: the detected card, add new, name, password, confirm, tap
        NfcDeviceDetectedActivity detected = Robolectric.setupActivity(NfcDeviceDetectedActivity.class);
        detected.findViewById(R.id.btn_add_device).performClick();
        // The add button opens a dialog; its add-new row is what starts the naming screen that
        // open reads next.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_add_new).performClick();
        NfcNameDeviceActivity name = open(detected, NfcNameDeviceActivity.class).get();
        ((EditText) name.findViewById(R.id.et_device_name)).setText("Office disk");
        name.findViewById(R.id.btn_next).performClick();
        // Nested calls: the naming screen starts set-password, enter types 123456 and presses
        // Next, which starts confirm, where the same digits are typed; the confirm screen is
        // returned because its Next started the scan screen.
        Activity confirm = enter(open(enter(open(name, NfcSetPasswordActivity.class).get(), "123456"),
                NfcConfirmPasswordActivity.class).get(), "123456");
        ActivityController<NfcPrepareScanActivity> scan = open(confirm, NfcPrepareScanActivity.class);
        tap(scan);
        // peekNextStartedActivity does not consume the intent, so open on the scan screen below
        // still finds it.
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals("Office disk", prefs.getString("NFC_DEVICE_NAME", ""));
        assertEquals("123456", prefs.getString("NFC_DEVICE_PASSWORD", ""));
        NfcDeviceReAddedActivity added = open(scan.get(), NfcDeviceReAddedActivity.class).get();
        added.findViewById(R.id.btn_complete).performClick();
        NfcDeviceManagerActivity manager = open(added, NfcDeviceManagerActivity.class).get();
        assertEquals("Office disk", ((TextView) manager.findViewById(R.id.tv_device_name)).getText().toString());

        unlock(manager);

        // change: settings, current password, new, confirm, tap; the card then unlocks with the new one
        manager.findViewById(R.id.iv_topBar_right).performClick();
        NfcDeviceSettingActivity settings = open(manager, NfcDeviceSettingActivity.class).get();
        // The scan controller is returned so the screen it starts next can be opened from it.
        scan = changePassword(settings, "123456", "654321");
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals("654321", prefs.getString("NFC_DEVICE_PASSWORD", ""));
        NfcPasswordChangedActivity changed = open(scan.get(), NfcPasswordChangedActivity.class).get();
        changed.findViewById(R.id.btn_complete).performClick();
        Intent back = shadowOf(changed).getNextStartedActivity();
        assertEquals(NfcDeviceManagerActivity.class.getName(), back.getComponent().getClassName());
        // Masking isolates the clear-top bit from any other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        unlock(manager);

        // the old password is now wrong: the card refuses the change and the app says so
        changePassword(settings, "123456", "111111");
        // Waits for this dialog type rather than any dialog, because the status dialog from the
        // last unlock stays the latest until the refusal is shown.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof NfcPromptDialog));
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("修改密码失败", ((TextView) failed.findViewById(R.id.title)).getText().toString());
        // The prompt must match the description of WRONG_OLD_PASSWORD, so the card's refusal has
        // to be mapped to that code.
        assertEquals(NFCProtocolCode.WRONG_OLD_PASSWORD.getDescription(),
                ((TextView) failed.findViewById(R.id.prompt)).getText().toString());
        // The stored password stays at the last value the card accepted.
        assertEquals("654321", prefs.getString("NFC_DEVICE_PASSWORD", ""));
    }

    /** Unlock button, tap: "Unlocking..." then the unlocked status. */
    private void unlock(NfcDeviceManagerActivity manager) throws Exception {
        manager.findViewById(R.id.go_unlock).performClick();
        tap(open(manager, NfcPrepareScanActivity.class));
        Dialog status = ShadowDialog.getLatestDialog();
        TextView prompt = status.findViewById(R.id.tv_prompt);
        // Checked right after the tap, before the card's answer arrives; the final status below is
        // then polled.
        assertEquals(app.getString(R.string.nfc_unlocking), prompt.getText().toString());
        TextView text = status.findViewById(R.id.tv_status);
        assertTrue(waitFor(() -> app.getString(R.string.nfc_device_unlocked).equals(text.getText().toString())));
    }

    /**
     * Returns without waiting for the card; each caller waits for its own outcome.
     */
    private ActivityController<NfcPrepareScanActivity> changePassword(NfcDeviceSettingActivity settings, String old, String password) {
        settings.findViewById(R.id.layout_change_password).performClick();
        Activity current = enter(open(settings, NfcEnterPasswordActivity.class).get(), old);
        Activity next = enter(open(current, NfcSetPasswordActivity.class).get(), password);
        Activity confirm = enter(open(next, NfcConfirmPasswordActivity.class).get(), password);
        ActivityController<NfcPrepareScanActivity> scan = open(confirm, NfcPrepareScanActivity.class);
        tap(scan);
        return scan;
    }

    /** The card held to the phone: the tag fills in the app's foreground-dispatch intent, which reaches the scan screen. */
    private void tap(ActivityController<NfcPrepareScanActivity> scan) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(app);
        // Fails unless the scan screen has enabled foreground dispatch; otherwise the adapter's
        // stored intent would belong to another screen or be missing.
        assertSame(scan.get(), shadowOf(adapter).getEnabledActivity());
        byte[] id = {4, 0x1c, 0x52, 0x7a};
        // The three arrays line up, one empty extras bundle per technology; listing ISO_DEP is
        // what lets the app open an IsoDep on the tag, served by CardIsoDep.
        Tag tag = Tag.createMockTag(id, new int[]{TagTechnology.NFC_A, TagTechnology.ISO_DEP, TagTechnology.NDEF},
                new Bundle[]{new Bundle(), new Bundle(), new Bundle()}, 1);
        try {
            // Sending the dispatch PendingIntent is recorded by Robolectric as a started activity,
            // not delivered, so the next line takes it and hands it to the scan screen as a new
            // intent.
            shadowOf(adapter).getIntent().send(app, 0, new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                    .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, id));
        } catch (android.app.PendingIntent.CanceledException e) {
            // Turning the checked exception into an AssertionError keeps tap free of a throws
            // clause while still failing the test.
            throw new AssertionError(e);
        }
        scan.newIntent(shadowOf(app).getNextStartedActivity());
    }

    /** Types the digits into the password boxes and presses Next. */
    private static Activity enter(Activity screen, String digits) {
        ViewGroup boxes = screen.findViewById(R.id.piv_password);
        for (int i = 0; i < digits.length(); i++) {
            ((EditText) boxes.getChildAt(2 * i)).setText(digits.substring(i, i + 1));
        }
        screen.findViewById(R.id.btn_next).performClick();
        return screen;
    }

    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        // getNextStartedActivity consumes the intent, so each started screen can be opened only
        // once; the class check fails if the flow launched a different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

}
