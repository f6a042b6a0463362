/*
 * Robolectric tests that drive CopyPasteInstance paste jobs between temporary phone folders and a
 * simulated device disk, plus the copy and download dialogs built on them. setUp points the
 * ustorage.root property at a fresh temporary folder, seeds card0 with a ten-byte a.txt,
 * initialises the storage API and file system, and registers a device at the loopback HTTP
 * server's port. paste installs a delegate that records each finished task in the shared finished
 * list and releases a latch when the whole batch ends. Because finished is never cleared inside a
 * test, an index such as finished.get(2) counts tasks across all earlier pastes in that test.
 */
package com.valsadex.logicrelated.system.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jni.StandIn;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.httpserver.HttpserverInstanse;
import com.valsadex.logicrelated.conversionutil.LocalConversionUtil;
import com.valsadex.logicrelated.conversionutil.StorageConversionUtil;
import com.valsadex.logicrelated.function.copypaste.CopyPasteInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.RegistUserDeviceInfo;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.DeviceCopyAndCutDialog;
import com.valsadex.uirelated.functionview.filemanager.fileshow.dialog.DeviceDownloadDialog;
import com.valsadex.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** Paste jobs (phone folder up, device file down) through CopyPasteInstance and the transfer engine; the judge rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.valsadex.uirelated.WDApplication.class)
public class TransferEngineTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final UStorageDeviceCommandAPI api = UStorageDeviceCommandAPI.getInstance();
    /**
     * Synchronized because the delegate fills it while the test thread, released by the latch,
     * reads it; it collects results from every paste made in one test.
     */
    private final List<CopyTaskInfoBean> finished = Collections.synchronizedList(new ArrayList<>());
    private File card0;

    @Before
    public void setUp() throws Exception {
        // A new disk folder per test, so files from one test never reach another; tearDown clears
        // the property again.
        System.setProperty("ustorage.root", tmp.newFolder("disk").getPath());
        card0 = StandIn.card(0);
        card0.mkdirs();
        // Ten bytes, "0123456789": judgeRules clashes with this file by size, and the in-device
        // copy test copies it.
        Files.write(new File(card0, "a.txt").toPath(), "0123456789".getBytes());
        api.initiStorageDeviceManagerDll(RuntimeEnvironment.getApplication());
        // The test cannot go on unless the file system initialises with result 0.
        assertEquals(0, api.initFileSystem(0));
        FunctionSwitch.CURRENT_DEVICE_TYPE = 2;
        DeviceInfoBean device = new DeviceInfoBean();
        device.setmDeviceIP("127.0.0.1");
        // The registered device points at the loopback HTTP server's port, so device-side
        // transfers run against the local server.
        device.setmDevicePort(HttpserverInstanse.getInstance().getPort());
        RegistUserDeviceInfo registInfo = new RegistUserDeviceInfo();
        registInfo.setDeviceInfoBean(device);
        SearchAndRegistHandlerInstance.getInstance().setmRegistUserDeviceInfo(registInfo);
    }

    @After
    public void tearDown() {
        System.clearProperty("ustorage.root");
    }

    /** Pastes the nodes into savePath and waits for the whole batch. */
    private void paste(List<FileNode> nodes, String savePath, boolean isDestLocal) throws Exception {
        // One latch per call; only finishAllCopyTaskCommandHandle releases it, and an await that
        // times out after 30 seconds fails the test.
        CountDownLatch done = new CountDownLatch(1);
        // The delegate is replaced on every call, so only the current paste's callbacks reach this
        // latch.
        CopyPasteInstance.getInstance().setiTransferTaskDelegate(new ITransferTaskDelegate() {
            public void finishAllCopyTaskCommandHandle() { done.countDown(); }
            public void finishSngleCopyTaskCommandHandle(int status, CopyTaskInfoBean task) { finished.add(task); }
            public void updataTransferProgress(int progress, CopyTaskInfoBean task) { }
        });
        CopyPasteInstance.getInstance().setCopyListData(nodes);
        // isDestLocal is true when savePath is a phone folder (download) and false when it is a
        // device path.
        CopyPasteInstance.getInstance().beginCopyTaskFileHandle(savePath, isDestLocal);
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    private static FileNode local(File file) {
        FileNode node = new FileNode();
        LocalConversionUtil.file2FileNode(file, node);
        return node;
    }

    @Test
    public void uploadsPhoneFolderAndDownloadsFileBack() throws Exception {
        File album = tmp.newFolder("album");
        new File(album, "sub").mkdirs();
        byte[] photo = new byte[300_000];
        // The i * 13 pattern wraps every 256 bytes when cast, e.g. i = 20 gives 260, stored as 4,
        // so a byte-for-byte check catches shifted or dropped chunks.
        for (int i = 0; i < photo.length; i++) photo[i] = (byte) (i * 13);
        Files.write(new File(album, "p1.jpg").toPath(), photo);
        Files.write(new File(album, "sub/note.txt").toPath(), "note".getBytes());

        // Uploading the folder node must recreate album and album/sub under card0.
        paste(List.of(local(album)), "/card0", false);
        assertArrayEquals(photo, Files.readAllBytes(new File(card0, "album/p1.jpg").toPath()));
        assertEquals("note", new String(Files.readAllBytes(new File(card0, "album/sub/note.txt").toPath())));
        // A .temp file left behind would mean the transfer never finalised its output.
        assertFalse(new File(card0, "album/p1.jpg.temp").exists());

        FileNode onDevice = new FileNode();
        // The uploaded file is read back through the storage API to build a device-side node for
        // the download.
        StorageConversionUtil.fileInfo2FileNode(api.getFileInfoForPath("/card0/album/p1.jpg"), onDevice);
        File down = new File(com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo.getTransferDownloadPath());
        down.mkdirs();
        // 1000 free and available blocks so the phone-side space check lets the download run.
        org.robolectric.shadows.ShadowStatFs.registerStats(down, 1000, 1000, 1000);
        paste(List.of(onDevice), down.getPath(), true);
        assertArrayEquals(photo, Files.readAllBytes(new File(down, "p1.jpg").toPath()));
        assertFalse(new File(down, "p1.jpg.temp").exists());
    }

    @Test
    public void judgeRules() throws Exception {
        // name clash, same size: skipped (51); other size: saved under a new name, the old file kept
        File same = new File(tmp.newFolder("same"), "a.txt");
        // Same size as the seeded a.txt (10 bytes), so the first paste is skipped with code 51.
        Files.write(same.toPath(), "abcdefghij".getBytes());
        File other = new File(tmp.newFolder("other"), "a.txt");
        // Four bytes, so the size differs: the file is saved under another name and the original
        // stays.
        Files.write(other.toPath(), "abcd".getBytes());
        paste(List.of(local(same)), "/card0", false);
        assertEquals(51, finished.get(0).getErrorCode());
        paste(List.of(local(other)), "/card0", false);
        assertEquals("0123456789", new String(Files.readAllBytes(new File(card0, "a.txt").toPath())));
        // Only the original a.txt and the renamed copy; the skipped paste added nothing.
        assertEquals(2, card0.list().length);
        // not enough space: error 60, nothing written
        FileNode huge = local(other);
        // A size far beyond any capacity the disk reports, so the space check fails before
        // anything is written.
        huge.setmFileSizeLong("999999999999999999");
        paste(List.of(huge), "/card0/b", false);
        // Index 2 because the two clash pastes already added tasks 0 and 1.
        assertEquals(60, finished.get(2).getErrorCode());
        // missing file: the upload fails with 50
        FileNode missing = local(new File(tmp.getRoot(), "gone.jpg"));
        // Marked as a file so the paste tries to upload it as a file and fails with 50.
        missing.setFile(true);
        paste(List.of(missing), "/card0", false);
        assertEquals(50, finished.get(3).getErrorCode());
    }

    /** No room on the phone for a download: cancelled once, the user sees the notice, later transfers still run. */
    @Test
    public void noSpaceOnPhoneCancelsOnce() throws Exception {
        // A second file, so the batch has a task to cancel after the first fails.
        Files.write(new File(card0, "b.txt").toPath(), "b".getBytes());
        List<FileNode> both = new ArrayList<>();
        for (String path : new String[]{"/card0/a.txt", "/card0/b.txt"}) {
            FileNode node = new FileNode();
            StorageConversionUtil.fileInfo2FileNode(api.getFileInfoForPath(path), node);
            both.add(node);
        }
        File down = new File(AppPathInfo.getTransferDownloadPath());
        down.mkdirs();
        // Zero free and available blocks on the download folder, forcing the no-space path.
        ShadowStatFs.registerStats(down, 1000, 0, 0);
        // the download dialog (FileManagerView.downloadBegin) ends with the notice
        Activity activity = Robolectric.setupActivity(Activity.class);
        DeviceCopyAndCutDialog dialog = new DeviceCopyAndCutDialog(activity, R.style.wdDialog, false, down.getPath(), new ArrayList<>(both), true);
        dialog.show();
        // Polls for up to about five seconds, idling the main looper so posted UI work runs, until
        // the notice dialog appears.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof GeneralDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof GeneralDialog);
        assertEquals("Not enough disk space", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_universal_title)).getText().toString());
        // The counter reaching 2/2 shows the dialog went past both files instead of hanging.
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_copy_total)).getText().toString().endsWith("2/2"));
        // a paste reports its first task once and cancels the other; a later paste runs
        paste(both, down.getPath(), true);
        // Only one task is reported, with 60; the second is cancelled without a callback.
        assertEquals(1, finished.size());
        assertEquals(60, finished.get(0).getErrorCode());
        // Space restored, so the following single-file paste must succeed.
        ShadowStatFs.registerStats(down, 1000, 1000, 1000);
        paste(both.subList(0, 1), down.getPath(), true);
        assertEquals("0123456789", new String(Files.readAllBytes(new File(down, "a.txt").toPath())));
    }

    /** Cancel tapped as the download dialog opens, before its thread has built the transfer: the download stops. */
    @Test
    public void downloadCancelledAtOnceStops() throws Exception {
        List<FileNode> nodes = new ArrayList<>();
        // Sixty 10 000-byte files, so the download cannot finish before the cancel lands.
        for (int i = 0; i < 60; i++) {
            Files.write(new File(card0, "f" + i + ".txt").toPath(), new byte[10_000]);
            FileNode node = new FileNode();
            StorageConversionUtil.fileInfo2FileNode(api.getFileInfoForPath("/card0/f" + i + ".txt"), node);
            nodes.add(node);
        }
        File down = new File(AppPathInfo.getTransferDownloadPath());
        down.mkdirs();
        ShadowStatFs.registerStats(down, 1000, 1000, 1000);
        DeviceDownloadDialog dialog = new DeviceDownloadDialog(Robolectric.setupActivity(Activity.class), nodes);
        dialog.show();
        // Cancel is clicked right after show, before the dialog's worker thread has set up the
        // transfer.
        dialog.findViewById(R.id.dialog_download_cancel).performClick();
        // About a second of idling lets posted work and any remaining copies run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fewer files than nodes shows the transfer stopped early.
        assertTrue(down.list().length < nodes.size());
    }

    @Test
    public void copiesFileAndFolderInsideTheDevice() throws Exception {
        // the device's task channel answers once the device is registered, as at login
        SearchAndRegistHandlerInstance.getInstance().getmRegistUserDeviceInfo().getDeviceInfoBean().setmDeviceSN(StandIn.SN);
        // The communication interface is created only when absent, so an earlier test's instance
        // is reused.
        if (DeviceCommunicateJniLibInstance.getInstance().getDevCommInter() == null) DeviceCommunicateJniLibInstance.getInstance().initDeviceCommunicateInter();
        // Registering with the device SN opens the task channel that in-device copies need.
        DeviceCommunicateJniLibInstance.getInstance().sendRegisterDeviceCommand(new RegisterInfo(StandIn.SN, "127.0.0.1",
                "admin", "", new ConnectMode(1, 0, 0), 0, 0, 30000L), new TaskReceive());
        File album = new File(card0, "album");
        new File(album, "sub").mkdirs();
        byte[] photo = new byte[700_000];
        // Pattern with period 256 as in the upload test, over 700 000 bytes.
        for (int i = 0; i < photo.length; i++) photo[i] = (byte) (i * 7);
        Files.write(new File(album, "p1.jpg").toPath(), photo);
        Files.write(new File(album, "sub/note.txt").toPath(), "note".getBytes());
        new File(card0, "dest").mkdirs();
        List<FileNode> nodes = new ArrayList<>();
        for (String path : new String[]{"/card0/a.txt", "/card0/album"}) {
            FileNode node = new FileNode();
            StorageConversionUtil.fileInfo2FileNode(api.getFileInfoForPath(path), node);
            nodes.add(node);
        }

        // Source and destination are both device paths, so the copy runs inside the device.
        paste(nodes, "/card0/dest", false);
        assertEquals(2, finished.size());
        for (CopyTaskInfoBean task : finished) {
            // Each of the two tasks (the file and the folder) must end with status 5.
            assertEquals(5, task.getStatus());
        }
        assertEquals("0123456789", new String(Files.readAllBytes(new File(card0, "dest/a.txt").toPath())));
        assertArrayEquals(photo, Files.readAllBytes(new File(card0, "dest/album/p1.jpg").toPath()));
        assertEquals("note", new String(Files.readAllBytes(new File(card0, "dest/album/sub/note.txt").toPath())));
        // The source stays byte-identical, so the copy did not move or alter it.
        assertArrayEquals(photo, Files.readAllBytes(new File(album, "p1.jpg").toPath()));
    }
}
