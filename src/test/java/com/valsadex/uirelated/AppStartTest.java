package com.valsadex.uirelated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import com.valsadex.uirelated.maincontrolpage.homepage.ComplexHomepageActivity;
import com.valsadex.uirelated.maincontrolpage.maininitframe.ListenPopupActivity;
import com.valsadex.uirelated.otherabout.dialog.AppExitDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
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
        boolean sampleFolder = System.getProperty("ustorage.root") == null;
        if (sampleFolder) {
            File root = Files.createTempDirectory("ustorage").toFile();
            new File(root, "card0/DCIM").mkdirs();
            new File(root, "card0/Music").mkdirs();
            Files.write(new File(root, "card0/readme.txt").toPath(), "simulated USB storage\n".getBytes());
            ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", new File(root, "card0/DCIM/photo.jpg"));
            System.setProperty("ustorage.root", root.getPath());
        }
        System.out.println("device folder: " + StandIn.root());

        // The phone's shared storage, then plug in: the accessory is attached and the app may use it.
        ShadowEnvironment.addExternalDir("emulated/0");
        UsbManager usb = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        UsbAccessory accessory = new UsbAccessory("valsadex", "U-Storage", "simulated USB storage", "1.0", null, StandIn.SN);
        shadowOf(usb).setAttachedUsbAccessory(accessory);
        shadowOf(usb).grantPermission(accessory);

        // The launcher: first start shows the user notice; accepting it goes on to the home page.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = Robolectric.buildActivity(ListenPopupActivity.class, launch).setup().get();
        Dialog notice = ShadowDialog.getLatestDialog();
        System.out.println("first start, user notice: " + visibleTexts(notice.getWindow().getDecorView(), new ArrayList<>()));
        notice.findViewById(R.id.user_notice_bt).performClick();
        Intent next = waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null) ? shadowOf(launcher).getNextStartedActivity() : null;
        assertEquals(ComplexHomepageActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(ComplexHomepageActivity.class, next).setup().get();

        // Online once the disk's used size, read from the folder, is on the page.
        long used = Files.walk(new File(StandIn.root(), "card0").toPath()).filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum();
        String usedText = UtilTools.FormetFileSize(String.valueOf(used));
        boolean online = waitFor(() -> SearchAndRegistHandlerInstance.getInstance().ismIsOnline()
                && visibleTexts(home.getWindow().getDecorView(), new ArrayList<>()).contains(usedText));

        System.out.println("home page (" + home.getClass().getSimpleName() + "):");
        for (String text : visibleTexts(home.getWindow().getDecorView(), new ArrayList<>())) {
            System.out.println("  " + text);
        }
        System.out.println("device: " + (SearchAndRegistHandlerInstance.getInstance().ismIsOnline() ? "online" : "offline")
                + ", cards " + Constants.CARD + ", used " + usedText + ", "
                + ((TextView) home.findViewById(R.id.available_capacity)).getText());
        View screen = home.getWindow().getDecorView();
        Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(png));
        File shot = new File(StandIn.root(), "homepage.png");
        png.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(shot));
        System.out.println("screen: " + shot);
        assertTrue("device online, its used size from the folder shown", online);

        // Back at the home page asks before leaving; OK leaves.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue("Back asks AppExitDialog", exit instanceof AppExitDialog && exit.isShowing());
        exit.findViewById(R.id.dialog_bottom_button_ok).performClick();
        assertTrue(home.isFinishing());

        // Unplugged, the app goes offline (and leaves no device behind for other tests).
        shadowOf(usb).setAttachedUsbAccessory(null);
        assertTrue("offline after unplug", waitFor(() -> !SearchAndRegistHandlerInstance.getInstance().ismIsOnline() && Constants.CARD == 0));
        if (sampleFolder) {
            System.clearProperty("ustorage.root");
        }
    }

    /** Runs the main looper (and its clock) until the condition holds, at most 60 s. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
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
