/*
 * Drives disk password, fingerprint, Bluetooth and firmware-upgrade logic through
 * FingerprintIdentify's static calls, the password and encryption screens and the firmware
 * classes. System properties choose the device type, the finger presented and the storage root,
 * and FingerprintIdentify keeps password, user and cache state across calls. For that reason
 * cleanUp clears the properties and resets that state after every test. Asynchronous results from
 * the screens, the firmware check and the transfer are awaited through AppStartTest.waitFor or
 * CountDownLatch, which fail after a bounded wait instead of hanging.
 */
package com.valsadex.logicrelated.system.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.jni.UStorageDeviceModule;
import com.jni.finger.EnrollNewUser;
import com.jnibean.DevTypeInfo;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.fwupdata.ProgressCallBackInterface;
import com.valsadex.logicrelated.system.fwupdata.UpgradeFirmware;
import com.valsadex.logicrelated.system.fwup.FiramwareUpgradeInstance;
import com.valsadex.logicrelated.system.fwup.IFiramwareUpgradeDelegate;
import com.valsadex.orico.R;
import com.valsadex.uirelated.AppStartTest;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.biobluetooth.ScanPcBlueDialog;
import com.valsadex.uirelated.functionview.fingerprintmanage.activity.EncryptionManageActivity;
import com.valsadex.uirelated.functionview.fingerprintmanage.activity.FingerPrintValidationActivity;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Disk password, fingerprints and firmware upgrade, through FingerprintIdentify and the firmware classes, on the device stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiskSecurityTest {

    /**
     * Runs after every test, whether it passed or failed, so no test inherits a password, an
     * enrolled finger or cached device info.
     */
    @After
    public void cleanUp() {
        System.clearProperty("ustorage.devtype");
        System.clearProperty("ustorage.finger");
        System.clearProperty("ustorage.root");
        FingerprintIdentify.clearAllUser();
        // The tests that end with a password still set leave it as 654321, so this logs in with
        // that password before the lock is closed.
        FingerprintIdentify.verifyPassword("654321");
        FingerprintIdentify.closePassword();
        FingerprintIdentify.getInstance().cleanCacheInfo();
    }

    @Test
    public void diskPasswordCreateVerifyChangeClose() {
        // 0 means no password is set, and 1 means one is set.
        assertEquals(0, FingerprintIdentify.checkHasPd());
        assertEquals(0, FingerprintIdentify.createAdminPassword("123456", "birthday"));
        assertEquals(1, FingerprintIdentify.checkHasPd());
        assertEquals("birthday", FingerprintIdentify.getPasswordPrompt());
        assertEquals(0, FingerprintIdentify.verifyPassword("123456"));
        assertTrue(FingerprintIdentify.isLogin());

        // wrong password, second create, change with a wrong old password (the encryption disk's change)
        assertNotEquals(0, FingerprintIdentify.verifyPassword("000000"));
        // A second create fails while a password is already set, whatever prompt is passed.
        assertNotEquals(0, FingerprintIdentify.createAdminPassword("111111", ""));
        // A wrong old password leaves both the password and its prompt unchanged, as the next
        // successful change with 123456 shows.
        assertNotEquals(0, FingerprintIdentify.updatePassword("000000", "654321", "birthday"));

        assertEquals(0, FingerprintIdentify.updatePassword("123456", "654321", "birthday"));
        // After the change, only the new password verifies.
        assertNotEquals(0, FingerprintIdentify.verifyPassword("123456"));
        assertEquals(0, FingerprintIdentify.verifyPassword("654321"));
        assertEquals(0, FingerprintIdentify.closePassword());
        // Closing the lock makes checkHasPd report no password again.
        assertEquals(0, FingerprintIdentify.checkHasPd());
    }

    /** From the start, a locked encryption disk on the accessory asks once: one password screen; wrong, then right, unlocks. */
    @Test
    @Config(application = WDApplication.class)
    public void lockedEncryptionDiskAsksOnce() throws Exception {
        // Selects the password-locked device type before the plug-in, with its storage under a
        // fresh temporary directory.
        System.setProperty("ustorage.devtype", "passwd");
        System.setProperty("ustorage.root", Files.createTempDirectory("ustorage").toString());
        ShadowEnvironment.addExternalDir("emulated/0");
        // Set before the disk is plugged in, so the app meets it locked.
        assertEquals(0, FingerprintIdentify.createAdminPassword("654321", ""));   // set before; locked at the plug-in
        AppStartTest.plugIn();
        AppStartTest.launchToHomePage();
        List<Intent> screens = new ArrayList<>();   // the password screens the app starts
        // Drains every activity the application has started since the last call and keeps only the
        // password screens; returns true once at least one has been captured.
        BooleanSupplier started = () -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Matches either validation screen by class-name suffix, so the count covers both
                // kinds of password prompt.
                if (i.getComponent().getClassName().matches(".*\\.(FingerPrintValidation|InputEncrptyPwd)Activity")) {
                    screens.add(i);
                }
            }
            return !screens.isEmpty();
        };
        assertTrue(AppStartTest.waitFor(started));
        FingerPrintValidationActivity screen = Robolectric.buildActivity(FingerPrintValidationActivity.class, screens.get(0)).setup().get();
        EditText edit = screen.findViewById(R.id.fingerprint_pd_validation_edit);
        edit.setText("000000");
        screen.findViewById(R.id.fingerprint_pd_validation_confirm).performClick();
        // Waits for the wrong-password toast before the right password is entered.
        assertTrue(AppStartTest.waitFor(() -> screen.getString(R.string.Fingerprint_Pd_Err).equals(ShadowToast.getTextOfLatestToast())));
        edit.setText("654321");
        screen.findViewById(R.id.fingerprint_pd_validation_confirm).performClick();
        // Calling started again here also captures any password screen the app opened after the
        // unlock, so the size check that follows counts them too.
        assertTrue(AppStartTest.waitFor(() -> screen.isFinishing() && FingerprintIdentify.isLogin() && started.getAsBoolean()));
        // Exactly one screen: the unlock must not open a second prompt.
        assertEquals("password screens", 1, screens.size());

        // Removing the USB accessory must take the device offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class)).setAttachedUsbAccessory(null);
        assertTrue(AppStartTest.waitFor(() -> !SearchAndRegistHandlerInstance.getInstance().ismIsOnline()));
    }

    /** The encryption screen's close-lock row asks for the password, then the lock is closed. */
    @Test
    @Config(application = WDApplication.class)
    public void closeLockRowAsksPasswordThenCloses() throws Exception {
        assertEquals(0, FingerprintIdentify.createAdminPassword("123456", ""));
        // Needs a password set first, so the close-lock row has a lock to close.
        EncryptionManageActivity manage = Robolectric.setupActivity(EncryptionManageActivity.class);
        manage.findViewById(R.id.encryption_manage_close_lock_rl).performClick();
        Intent next = shadowOf(manage).getNextStartedActivity();
        // The row must start an activity; null here means the click started nothing.
        assertNotNull("close-lock row opens nothing", next);
        FingerPrintValidationActivity screen = Robolectric.buildActivity(FingerPrintValidationActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.fingerprint_pd_validation_edit)).setText("123456");
        screen.findViewById(R.id.fingerprint_pd_validation_confirm).performClick();
        // Waits until the validation screen has closed the lock with the correct password.
        assertTrue(AppStartTest.waitFor(() -> FingerprintIdentify.checkHasPd() == 0));
    }

    /** The PC Bluetooth dialog opened on a BluetoothDevice: OK with no row does nothing, an added device is handed on. */
    @Test
    public void pcBlueDialogFromBluetoothDeviceHandsOnAddedDevice() {
        List<Object> chosen = new ArrayList<>();
        // Collects the obj of every message the dialog sends to the main-thread handler.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> chosen.add(msg.obj));
        BluetoothDevice pc = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        ScanPcBlueDialog dialog = new ScanPcBlueDialog(Robolectric.setupActivity(Activity.class), handler, pc);
        dialog.show();
        // OK is pressed with an empty list; the final check proves this press sent nothing.
        dialog.findViewById(R.id.basedialog_okbtn).performClick();
        BleDevice device = new BleDevice("00:11:22:33:44:55", "PC");
        dialog.addBlueDev2List(device);
        dialog.findViewById(R.id.basedialog_okbtn).performClick();
        // Runs the queued messages so the handler callback has seen the chosen device.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one entry, the added device.
        assertEquals(List.of(device), chosen);
    }

    @Test
    public void fingerprintEnrolledMatchedRenamedDeleted() {
        // Selects the fingerprint device type; the DevTypeInfo read next is cached so
        // isIsFingerprintDisk reports true.
        System.setProperty("ustorage.devtype", "finger");
        FingerprintIdentify identify = FingerprintIdentify.getInstance();
        identify.cleanCacheInfo();
        DevTypeInfo info = new DevTypeInfo();
        UStorageDeviceModule.getInstance().gStorageCommandHandle.vsGetDevTypeInfo(info);
        identify.setCacheInfo(info);
        assertTrue(identify.isIsFingerprintDisk());

        // The finger the reader is presented with until the property changes.
        System.setProperty("ustorage.finger", "right-thumb");
        // Enters fingerprint mode with argument 0; checkFingerprint must then report 1.
        assertEquals(0, FingerprintIdentify.insertFingerprintModel(0));
        assertEquals(1, FingerprintIdentify.checkFingerprint());
        EnrollNewUser newUser = new EnrollNewUser();
        int presses = 0;
        // Enrollment returns non-zero until it completes; the assertion allows five non-zero
        // returns, so the sixth call at the latest must return 0, and a sixth non-zero return
        // fails.
        while (FingerprintIdentify.entryNewFingerprint(6, 50, newUser) != 0) {
            assertTrue(++presses < 6);
        }
        // Saves the enrolled finger under the id and md5 that enrollment filled in.
        assertEquals(0, FingerprintIdentify.addUser(newUser.Getid(), 0, "Thumb", newUser.getmd5()));
        FingerprintIdentify.exitFingerprintModel();
        List<FingerBean> fingers = identify.getFingerList();
        assertEquals(1, fingers.size());
        assertEquals("Thumb", fingers.get(0).getName());

        // The same finger matches; after the property switches to a different finger, matching
        // fails.
        assertEquals(0, FingerprintIdentify.isLoginSuss());
        System.setProperty("ustorage.finger", "left-index");
        assertNotEquals(0, FingerprintIdentify.isLoginSuss());

        int id = fingers.get(0).getId();
        assertEquals(0, FingerprintIdentify.modificationName(id, "Right thumb", 0));
        assertEquals("Right thumb", identify.getFingerList().get(0).getName());
        // The first delete succeeds and empties the list; deleting the same id again fails.
        assertEquals(0, FingerprintIdentify.deleteUser(id));
        assertTrue(identify.getFingerList().isEmpty());
        assertNotEquals(0, FingerprintIdentify.deleteUser(id));

        // the admin password, changed as ModifyPdActivity does on a fingerprint disk: (new password, remark)
        assertEquals(0, FingerprintIdentify.createAdminPassword("123456", "birthday"));
        // changePassword takes no old password, only the new password and its prompt.
        assertEquals(0, FingerprintIdentify.changePassword("654321", "new year"));
        assertEquals("new year", FingerprintIdentify.getPasswordPrompt());
        assertNotEquals(0, FingerprintIdentify.verifyPassword("123456"));
        assertEquals(0, FingerprintIdentify.verifyPassword("654321"));
    }

    @Test
    public void firmwareOfferedSentInFullAndReported() throws Exception {
        // the check the home page runs after mount: the device's model has a newer bundled image
        assertEquals("true 4.000.040 4.000.050", firmwareCheck());
        Application app = RuntimeEnvironment.getApplication();
        CountDownLatch done = new CountDownLatch(1);
        // Mutable holders for the anonymous callback: [0] is the end result and [1] is whether the
        // latest progress report was 100.
        boolean[] result = new boolean[2];
        new UpgradeFirmware(app, new ProgressCallBackInterface() {
            @Override
            public void startTransmission(int max) {
            }

            @Override
            public void inTransmission(int progress) {
                // Overwritten on each report, so after the transfer it reflects only the last one.
                result[1] = progress == 100;
            }

            @Override
            public void transmissionEnd(boolean end) {
                result[0] = end;
                // Releases the wait only once the transfer has ended, whether it succeeded or not.
                done.countDown();
            }
        }).upgradeFirmware();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue(result[0] && result[1]);
        String name = FiramwareUpgradeInstance.firewareName;
        long assetSize;
        try (InputStream in = app.getAssets().open(name)) {
            // skip returns the number of bytes actually skipped, which for a stream read to its
            // end equals the asset's size.
            assetSize = in.skip(Long.MAX_VALUE);
        }
        assertTrue(assetSize > 0);
        // The copy under the temporary transfer path must match the bundled asset byte for byte in
        // length: it was sent in full.
        assertEquals(assetSize, new File(AppPathInfo.getTempTransferDownloadPath() + name).length());
        // Checked again after the upgrade, the device reports the bundled version, so no upgrade
        // is offered.
        assertEquals("false 4.000.050 4.000.050", firmwareCheck());
    }

    /** FiramwareUpgradeInstance's version check: "offered deviceVersion bundledVersion". */
    private static String firmwareCheck() throws InterruptedException {
        // One-element array so the anonymous delegate can hand its answer back to this method.
        String[] answer = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        FiramwareUpgradeInstance.getInstance().checkFwUpBegin(new IFiramwareUpgradeDelegate() {
            @Override
            public void checkFwVersion(boolean upg, String deviceFw, String newFw) {
                answer[0] = upg + " " + deviceFw + " " + newFw;
                done.countDown();
            }

            @Override
            public void checkOrUpError(int code, int action) {
            }

            @Override
            public void fwUpgradeFinish() {
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return answer[0];
    }
}
