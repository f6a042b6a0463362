/*
 * Starts the app as the platform would and checks what the home page shows for the simulated
 * device. Each test follows the same order: sampleFolder picks the device folder, plugIn attaches
 * the accessory, allowStorageAndContacts grants what the home page checks, launchToHomePage takes
 * the launcher through the user notice, and waitFor drives the main looper until online sees the
 * used size. plugIn, launchToHomePage and waitFor are public and reused by other UI tests. The
 * "ustorage.root" property, the attached accessory and the online flag outlive a test, so each
 * test undoes what it set.
 */
package com.valsadex.uirelated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jni.StandIn;
import com.renvenix.utils.Constants;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.backupandrestore.dialog.AutoBackupDialog;
import com.valsadex.uirelated.maincontrolpage.homepage.ComplexHomepageActivity;
import com.valsadex.uirelated.maincontrolpage.maininitframe.ListenPopupActivity;
import com.valsadex.uirelated.otherabout.dialog.AppExitDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The start, as Android does it, in Robolectric: WDApplication from the manifest, then the launcher
 * ListenPopupActivity (first start: the user notice, accepted), which forwards to ComplexHomepageActivity.
 * The simulated USB storage device is plugged in through the UsbManager shadow with permission granted;
 * its disk is the folder -Dustorage.root (default: a new folder with a few sample files).
 * Prints what the home page shows. Run: mvn -B test -Dtest=AppStartTest [-Dustorage.root=DIR]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsToHomePageWithDeviceOnline() throws Exception {
        // True only when a sample folder was created, so at the end the property is cleared only
        // then, and a folder passed with -D stays set.
        boolean sampleFolder = sampleFolder();
        UsbManager usb = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        plugIn();
        // Auto backup on, with the storage and contacts it needs allowed: the first mount offers it.
        WDApplication.getInstance().getSpUtils().putBoolean(Constant.AUTO_BACKUP, true);
        allowStorageAndContacts();
        Activity home = launchToHomePage().get();
        String usedText = usedText();
        // Computed now but asserted only after printing and the screenshot, so the output is
        // written even when the check fails.
        boolean online = waitFor(() -> online(home, usedText));
        assertTrue("first mount offers the auto backup", waitFor(() -> ShadowDialog.getLatestDialog() instanceof AutoBackupDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        // Dismissing the offer matters: otherwise the exit dialog checked below would not be the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.auto_backup_cancel).performClick();

        System.out.println("home page (" + home.getClass().getSimpleName() + "):");
        for (String text : visibleTexts(home.getWindow().getDecorView(), new ArrayList<>())) {
            System.out.println("  " + text);
        }
        System.out.println("device: " + (SearchAndRegistHandlerInstance.getInstance().ismIsOnline() ? "online" : "offline")
                + ", cards " + Constants.CARD + ", used " + usedText + ", "
                + ((TextView) home.findViewById(R.id.available_capacity)).getText());
        View screen = home.getWindow().getDecorView();
        // A bitmap the size of the decor view; the NATIVE graphics mode of this class makes draw
        // render real pixels into it.
        Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(png));
        // The picture is saved into the device folder, next to the disk contents.
        File shot = new File(StandIn.root(), "homepage.png");
        png.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(shot));
        System.out.println("screen: " + shot);
        assertTrue("device online, its used size from the folder shown", online);

        // Back at the home page asks before leaving; OK leaves.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The Back key opens the dialog synchronously, so it is already the latest dialog.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue("Back asks AppExitDialog", exit instanceof AppExitDialog && exit.isShowing());
        exit.findViewById(R.id.dialog_bottom_button_ok).performClick();
        assertTrue(home.isFinishing());

        // Unplugged, the app goes offline (and leaves no device behind for other tests).
        shadowOf(usb).setAttachedUsbAccessory(null);
        new ArrayList<>(usb.getDeviceList().values()).forEach(device -> shadowOf(usb).removeUsbDevice(device));
        assertTrue("offline after unplug", waitFor(() -> !SearchAndRegistHandlerInstance.getInstance().ismIsOnline() && Constants.CARD == 0));
        if (sampleFolder) {
            System.clearProperty("ustorage.root");
        }
    }

    /**
     * No device at the start: the home page opens offline; plugged in, Android hands the accessory to the launcher.
     * Another graphics mode gives this start its own sandbox, so the app starts as a new process would.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void startsWithoutDeviceThenOnlineWhenPluggedIn() throws Exception {
        boolean sampleFolder = sampleFolder();
        allowStorageAndContacts();
        ActivityController<ComplexHomepageActivity> controller = launchToHomePage();
        Activity home = controller.get();
        // Offline, the page shows the App_Disk_Lable text.
        assertTrue("home page offline", !SearchAndRegistHandlerInstance.getInstance().ismIsOnline()
                && visibleTexts(home.getWindow().getDecorView(), new ArrayList<>()).contains(home.getString(R.string.App_Disk_Lable)));

        UsbAccessory accessory = plugIn();
        // The attach intent carries the accessory, as the platform delivers it to the launcher.
        Intent attached = new Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED).putExtra(UsbManager.EXTRA_ACCESSORY, accessory);
        Activity launcher = Robolectric.buildActivity(ListenPopupActivity.class, attached).setup().get();
        // The home page the launcher starts is handed to the existing home page as a new intent,
        // rather than built a second time.
        controller.newIntent(shadowOf(launcher).getNextStartedActivity());
        String usedText = usedText();
        assertTrue("online after plugging in", waitFor(() -> online(home, usedText)));
        // The Disk tab, empty while offline, now lists the device's disk (the stand-in names card 0 "USB0").
        home.findViewById(R.id.app_homepage_file).performClick();
        assertTrue("Disk tab lists the disk", waitFor(() -> visibleTexts(home.getWindow().getDecorView(), new ArrayList<>()).contains("USB0")));
        if (sampleFolder) {
            System.clearProperty("ustorage.root");
        }
    }

    /** The device folder -Dustorage.root, or (true) a new one with a few sample files; and the phone's shared storage. */
    private static boolean sampleFolder() throws Exception {
        // Without -Dustorage.root a temporary folder is made with two folders, a text file and a
        // photo on card0.
        boolean sampleFolder = System.getProperty("ustorage.root") == null;
        if (sampleFolder) {
            File root = Files.createTempDirectory("ustorage").toFile();
            new File(root, "card0/DCIM").mkdirs();
            new File(root, "card0/Music").mkdirs();
            Files.write(new File(root, "card0/readme.txt").toPath(), "simulated USB storage\n".getBytes());
            // A 320 by 240 blank JPEG, so the disk holds an image file.
            ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", new File(root, "card0/DCIM/photo.jpg"));
            System.setProperty("ustorage.root", root.getPath());
        }
        System.out.println("device folder: " + StandIn.root());
        ShadowEnvironment.addExternalDir("emulated/0");
        return sampleFolder;
    }

    /** Plugs in: the accessory is attached and the app may use it. */
    public static UsbAccessory plugIn() {
        UsbManager usb = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        // The accessory carries StandIn.SN as its serial.
        UsbAccessory accessory = new UsbAccessory("valsadex", "U-Storage", "simulated USB storage", "1.0", null, StandIn.SN);
        // In the OTG case no accessory is attached. The true flag given to addOrUpdateUsbDevice
        // grants the device permission, and the unattached accessory is returned only for callers
        // that expect one.
        if ("otg".equals(System.getProperty("ustorage.usb"))) {
            // -Dustorage.usb=otg: an OTG device with the ids the app's device list takes (VID 8230 / PID 2082)
            shadowOf(usb).addOrUpdateUsbDevice(new android.hardware.usb.UsbDevice.Builder("/dev/bus/usb/001/002", 8230, 2082, 0, 0, 0,
                    "valsadex", "U-Storage", "1.0", new android.hardware.usb.UsbConfiguration[0], StandIn.SN, false, false, false, false, false)
                    .build(new android.hardware.usb.IUsbSerialReader.Default()), true);
            return accessory;
        }
        shadowOf(usb).setAttachedUsbAccessory(accessory);
        // Permission is granted up front, so the app has no permission request to wait on.
        shadowOf(usb).grantPermission(accessory);
        return accessory;
    }

    /** The user has allowed all-files access and contacts; the home page is the top of the app's task. */
    private static void allowStorageAndContacts() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS);
        // A single running task, so code that looks at the running tasks sees the home page on
        // top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, ComplexHomepageActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** The launcher: first start shows the user notice; accepting it goes on to the home page. */
    public static ActivityController<ComplexHomepageActivity> launchToHomePage() throws InterruptedException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = Robolectric.buildActivity(ListenPopupActivity.class, launch).setup().get();
        // The notice is the latest dialog shown while the launcher was set up.
        Dialog notice = ShadowDialog.getLatestDialog();
        System.out.println("first start, user notice: " + visibleTexts(notice.getWindow().getDecorView(), new ArrayList<>()));
        notice.findViewById(R.id.user_notice_bt).performClick();
        // If the wait times out, next stays null and the next line fails the test with a
        // NullPointerException.
        Intent next = waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null) ? shadowOf(launcher).getNextStartedActivity() : null;
        assertEquals(ComplexHomepageActivity.class.getName(), next.getComponent().getClassName());
        // setup takes the home page through create, start and resume.
        return Robolectric.buildActivity(ComplexHomepageActivity.class, next).setup();
    }

    /**
     * The disk's used size, read from the folder, as the home page shows it: the app asks each card in turn and
     * each answer replaces the one device page, so with two cards the page shows card1.
     */
    private static String usedText() throws Exception {
        // Prefers card1 when it exists, because the page ends up on the last card's answer. Only
        // regular files count: with the sample folder alone that is readme.txt, 22 bytes
        // ("simulated USB storage" plus a newline), plus the JPEG's size.
        File card = StandIn.card(1).isDirectory() ? StandIn.card(1) : StandIn.card(0);
        long used = Files.walk(card.toPath()).filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum();
        // Formatted with the app's own UtilTools.FormetFileSize, so the string equals the page's
        // text exactly.
        return UtilTools.FormetFileSize(String.valueOf(used));
    }

    /** Online once the disk's used size is on the page. */
    private static boolean online(Activity home, String usedText) {
        // The used size must match one visible text exactly, and the device must also be online.
        return SearchAndRegistHandlerInstance.getInstance().ismIsOnline()
                && visibleTexts(home.getWindow().getDecorView(), new ArrayList<>()).contains(usedText);
    }

    /** Runs the main looper (and its clock) until the condition holds, at most 60 s; the other UI tests use it too. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round moves the main looper's clock 100 ms ahead and runs what became due, then
        // checks the condition. It then sleeps 100 ms of real time, so background threads can post
        // their results. After 600 rounds it gives up with false.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    private static List<String> visibleTexts(View view, List<String> out) {
        // Collects only shown TextViews with text; buttons and edit fields count too, as TextView
        // subclasses.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // of a pager's pages only the one on screen
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
                    visibleTexts(child, out);
                }
            }
        }
        return out;
    }
}
