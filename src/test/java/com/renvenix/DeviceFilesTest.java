/*
 * Runs device file operations against real folders under a fresh TemporaryFolder. setUp does its
 * steps in this order: it points the "ustorage.root" property at a new disk folder, takes card0
 * from StandIn.card(0), builds the fixture tree, then initializes the API and file system 0. Tests
 * then call UStorageDeviceCommandAPI directly, send raw HTTP over a Socket to the
 * HttpserverInstanse port, or start the app under Robolectric and poll state with
 * AppStartTest.waitFor. The fixture has folders a_dir (holding sub) and b_dir, and files a.txt (10
 * bytes) and c.txt (3 bytes); the size and range assertions rely on these.
 */
package com.renvenix;

import static com.valsadex.uirelated.AppStartTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.jni.StandIn;
import com.renvenix.bean.FileInfo;
import com.renvenix.bean.ProccessPointInfo;
import com.renvenix.httpserver.HttpserverInstanse;
import com.renvenix.utils.Constants;
import com.valsadex.logicrelated.conversionutil.StorageConversionUtil;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.orico.R;
import com.valsadex.uirelated.AppStartTest;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.filenodeopen.FileNodeOpenInstance;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

/** Device files through UStorageDeviceCommandAPI and the loopback HTTP server, on the stand-in disk. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceFilesTest {

    /**
     * Every test gets its own root, removed afterwards, so files written by one test never reach
     * another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One shared singleton, which setUp initializes again against each test's new folder.
     */
    private final UStorageDeviceCommandAPI api = UStorageDeviceCommandAPI.getInstance();
    private File card0;

    @Before
    public void setUp() throws Exception {
        System.setProperty("ustorage.root", tmp.newFolder("disk").getPath());
        card0 = StandIn.card(0);
        new File(card0, "b_dir").mkdirs();
        new File(card0, "a_dir/sub").mkdirs();
        Files.write(new File(card0, "c.txt").toPath(), "ccc".getBytes());
        Files.write(new File(card0, "a.txt").toPath(), "0123456789".getBytes());
        api.initiStorageDeviceManagerDll(RuntimeEnvironment.getApplication());
        // A nonzero result fails every test in this class before its body runs.
        assertEquals(0, api.initFileSystem(0));
    }

    @After
    public void tearDown() {
        // Cleared so that later test classes do not inherit this test's folder.
        System.clearProperty("ustorage.root");
    }

    private static List<String> names(List<FileInfo> infos) {
        List<String> names = new ArrayList<>();
        // Folders end in "/" and files in ":" plus their size, so "a.txt:10" checks the name and
        // the size at once.
        for (FileInfo info : infos) names.add(info.getFileName() + (info.isFolder() ? "/" : ":" + info.getFileSize()));
        return names;
    }

    @Test
    public void listsFolderSortedFoldersFirst() {
        int byName = Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType();
        // Folders come first, and each group is in name order.
        assertEquals(List.of("a_dir/", "b_dir/", "a.txt:10", "c.txt:3"), names(api.getFileListForPath("/card0", 0, 40, byName, false)));
        int bySizeDown = Constants.FileListSortType.FileListSortTypeWithSizeDescending.getSortType();
        // Start index 2 skips the two folders, leaving only the files, sorted by size descending.
        assertEquals(List.of("a.txt:10", "c.txt:3"), names(api.getFileListForPath("/card0", 2, 40, bySizeDown, false)));
    }

    @Test
    public void createsRenamesAndDeletes() {
        assertEquals(0, api.createFile("/card0/new", true, 0));
        assertEquals(0, api.renameFile("/card0/new", "/card0/renamed"));
        assertTrue(new File(card0, "renamed").isDirectory());
        assertEquals(0, api.deleteFile("/card0/renamed", true));
        // a_dir still holds sub, so this checks that a non-empty folder is deleted.
        assertEquals(0, api.deleteFile("/card0/a_dir", true));
        assertFalse(api.isFileExistAtPath("/card0/renamed") || api.isFileExistAtPath("/card0/a_dir"));
    }

    @Test
    public void uploadsAndDownloadsBack() throws Exception {
        byte[] data = new byte[600_000];
        // i * 31 cast to a byte makes the content depend on position, so a dropped, repeated or
        // reordered chunk breaks assertArrayEquals.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31);
        File phone = tmp.newFile("photo.jpg");
        Files.write(phone.toPath(), data);
        assertEquals(0, api.writeFileFromPath(phone.getPath(), "/card0/b_dir/photo.jpg", 0, 0, new ProccessPointInfo()));
        File back = new File(tmp.getRoot(), "back/photo.jpg");
        ProccessPointInfo progress = new ProccessPointInfo();
        assertEquals(0, api.readFileFromPath("/card0/b_dir/photo.jpg", back.getPath(), 0, 0, progress));
        assertEquals(100, progress.getProcess());
        assertArrayEquals(data, Files.readAllBytes(back.toPath()));
        // After a finished transfer, no ".temp" file is left on either side.
        assertFalse(new File(card0, "b_dir/photo.jpg.temp").exists() || new File(back.getPath() + ".temp").exists());
    }

    private static String http(String request) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", HttpserverInstanse.getInstance().getPort())) {
            OutputStream out = socket.getOutputStream();
            out.write(request.getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads until the server closes the socket; ISO-8859-1 keeps each byte as exactly one
            // char.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            return body.toString("ISO-8859-1");
        }
    }

    @Test
    public void httpServerServesRangeAndDirlist() throws Exception {
        // bytes=4- on the 10-byte a.txt must yield 206, the range 4-9/10 and the body "456789".
        String ranged = http("GET /card0/a.txt HTTP/1.1\r\nHost: 127.0.0.1\r\nRange: bytes=4-\r\n\r\n");
        assertTrue(ranged, ranged.startsWith("HTTP/1.1 206"));
        assertTrue(ranged, ranged.contains("Content-Range: bytes 4-9/10") && ranged.endsWith("\r\n\r\n456789"));
        // /card0 appears because setUp initialized it.
        String dirlist = http("POST /protocol.csp?opt=dirlist HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n");
        assertTrue(dirlist, dirlist.startsWith("HTTP/1.1 200") && dirlist.contains("path=\"/card0\""));
    }

    /** A request whose header comes in two packets is read to its end: the Range in the second one is served. */
    @Test
    public void httpServerReadsHeaderSentInTwoParts() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", HttpserverInstanse.getInstance().getPort())) {
            socket.getOutputStream().write("GET /card0/a.txt HTTP/1.1\r\nHost: 127.0.0.1\r\n".getBytes(StandardCharsets.ISO_8859_1));
            // The pause lets the first half arrive as a read of its own, so the server has to keep
            // reading until the blank line.
            Thread.sleep(600);
            socket.getOutputStream().write("Range: bytes=4-\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            String got = new String(socket.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(got, got.startsWith("HTTP/1.1 206") && got.endsWith("\r\n\r\n456789"));
        }
    }

    /** Download to the SD card (Storage Access Framework) into a folder the card does not have yet. */
    @Test
    public void downloadsToNewFolderOnSdCard() throws Exception {
        File sd = tmp.newFolder("sd");
        // A static global, so the value stays set for later tests in the same JVM.
        Constants.EXTENDSD_PATH = sd.getPath();
        // sd has no Download folder yet, so the call must create it before writing a.txt.
        assertEquals(0, api.readFileFromPath2ExtendSD(androidx.documentfile.provider.DocumentFile.fromFile(sd), "/card0/a.txt",
                sd.getPath() + "/Download/a.txt", 0, 0, new ProccessPointInfo()));
        assertEquals("0123456789", new String(Files.readAllBytes(new File(sd, "Download/a.txt").toPath())));
    }

    /** A device photo named with an emoji loads from its node's loopback URL. */
    @Test
    public void httpServerServesEmojiName() throws Exception {
        Files.write(new File(card0, "\uD83D\uDE00.jpg").toPath(), "smile".getBytes());
        FileNode node = new FileNode();
        StorageConversionUtil.fileInfo2FileNode(api.getFileInfoForPath("/card0/\uD83D\uDE00.jpg"), node);
        // The path part of the node's URL is sent as it is, so the server must turn it back into
        // the emoji file name.
        String got = http("GET " + new java.net.URL(node.getmFilePath()).getFile() + " HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n");
        assertTrue(got, got.startsWith("HTTP/1.1 200") && got.endsWith("\r\n\r\nsmile"));
    }

    @Test
    public void errorPaths() throws Exception {
        // missing file
        assertEquals(-9, api.readFileFromPath("/card0/none.txt", new File(tmp.getRoot(), "x").getPath(), 0, 0, new ProccessPointInfo()));
        assertNotEquals(0, api.deleteFile("/card0/none.txt", false));
        assertTrue(http("GET /card0/none.txt HTTP/1.1\r\n\r\n").startsWith("HTTP/1.1 404"));
        // name clash
        assertNotEquals(0, api.createFile("/card0/b_dir", true, 0));
        assertNotEquals(0, api.renameFile("/card0/c.txt", "/card0/a.txt"));
        assertEquals("ccc", new String(Files.readAllBytes(new File(card0, "c.txt").toPath())));
    }

    /** From the start with the device plugged in, the Disk tab's Photo category makes each photo's thumbnail. */
    @Test
    @Config(application = WDApplication.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoCategoryMakesEachThumbnail() throws Exception {
        // substring(2) turns "a.jpg" into the ImageIO format name "jpg", and "c.png" into "png".
        String[] photos = {"a.jpg", "b.jpg", "c.png"};
        new File(card0, "DCIM").mkdirs();
        for (String name : photos) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), name.substring(2), new File(card0, "DCIM/" + name));
        }
        ShadowEnvironment.addExternalDir("emulated/0");
        UsbManager usb = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        AppStartTest.plugIn();
        Activity home = AppStartTest.launchToHomePage().get();
        // Waits until the plugged-in device is registered as online before any tap.
        assertTrue(waitFor(() -> SearchAndRegistHandlerInstance.getInstance().ismIsOnline()));

        home.findViewById(R.id.app_homepage_file).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // what the tab posted runs before the next tap
        home.findViewById(R.id.pic_select).performClick();
        // then the Disk tab again, which reloads all five lists: the photos on screen still get theirs
        for (int round = 0; round < 2; round++) {
            if (round == 1) {
                home.findViewById(R.id.app_homepage_file).performClick();
            }
            for (String name : photos) {
                // The cache file name is cachePathMD5ValueForKey of the device path, appended to
                // the thumbnail cache folder.
                File thumb = new File(AppPathInfo.getThumbCachePath() + UtilTools.cachePathMD5ValueForKey("/card0/DCIM/" + name));
                assertTrue(name + " thumbnail, round " + round, waitFor(() -> thumb.length() > 0));
                // Each thumbnail is deleted after its check, so round 1 passes only if the reload
                // makes it again.
                thumb.delete();
            }
        }
        // Detaching the accessory must take the device offline, so no online device outlasts the
        // test.
        shadowOf(usb).setAttachedUsbAccessory(null);
        assertTrue(waitFor(() -> !SearchAndRegistHandlerInstance.getInstance().ismIsOnline()));
    }


    /** The shown device list's row for name, or null. */
    private static View row(View view, String name) {
        // Only the shown device list matches. Its children are only the visible rows, so child i
        // maps to adapter position getFirstVisiblePosition() + i.
        if (view instanceof ListView && view.getId() == R.id.file_manager_file_list && view.isShown()) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.equals(((FileNode) list.getItemAtPosition(list.getFirstVisiblePosition() + i)).getmFileName())) return list.getChildAt(i);
            }
        }
        // Searches depth-first over view groups; the first match wins, and null means no such row
        // is shown.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * From the start, Disk tab -> USB0 -> DCIM: a photo's row shows the photo, loaded like a category's (loopback URL).
     * Another graphics mode than the category test's keeps this start out of that test's sandbox: the app starts once in each.
     */
    @Test
    @Config(application = WDApplication.class)
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void deviceFolderRowShowsThePhoto() throws Exception {
        BufferedImage red = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics paint = red.getGraphics();
        paint.setColor(java.awt.Color.RED);
        paint.fillRect(0, 0, 20, 20);
        new File(card0, "DCIM").mkdirs();
        ImageIO.write(red, "png", new File(card0, "DCIM/b.png"));
        ShadowEnvironment.addExternalDir("emulated/0");
        AppStartTest.plugIn();
        Activity home = AppStartTest.launchToHomePage().get();
        assertTrue(waitFor(() -> SearchAndRegistHandlerInstance.getInstance().ismIsOnline()));
        home.findViewById(R.id.app_homepage_file).performClick();
        View decor = home.getWindow().getDecorView();
        for (String folder : new String[]{"USB0", "DCIM"}) {
            // Each folder row is awaited, then clicked with its own list position to open it.
            assertTrue(folder, waitFor(() -> row(decor, folder) != null));
            ListView list = (ListView) row(decor, folder).getParent();
            list.performItemClick(row(decor, folder), list.getPositionForView(row(decor, folder)), 0);
        }
        assertTrue("the row shows the red photo", waitFor(() -> row(decor, "b.png") != null
                && ((ImageView) row(decor, "b.png").findViewById(R.id.explor_file_list_icon)).getDrawable() instanceof BitmapDrawable icon
                && icon.getBitmap().getPixel(0, 0) == Color.RED));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class)).setAttachedUsbAccessory(null);
        assertTrue(waitFor(() -> !SearchAndRegistHandlerInstance.getInstance().ismIsOnline()));
    }


    /** Tapping a device document (FileListShowContentView.itemHandler): downloaded to the temp folder, opened with ACTION_VIEW. */
    @Test
    public void tappedDeviceDocumentOpens() throws Exception {
        FunctionSwitch.CURRENT_DEVICE_TYPE = 2;
        // the phone's storage folder of this test
        AppPathInfo.app_sdcard = Environment.getExternalStorageDirectory().getPath();
        FileNode doc = new FileNode();
        StorageConversionUtil.fileInfo2FileNode(api.getFileInfoForPath("/card0/c.txt"), doc);
        Activity activity = Robolectric.setupActivity(Activity.class);
        FileNodeOpenInstance.getInstance().openFile(activity, 0, doc, 5, List.of(doc));
        Intent view = null;
        // Polls up to 100 times at 50 ms, about 5 s in all, idling the main looper each time so
        // that work posted by the open gets to run.
        for (int i = 0; i < 100 && view == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            view = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The started intent's URI must resolve to the downloaded copy, with c.txt's content.
        try (InputStream in = activity.getContentResolver().openInputStream(view.getData())) {
            assertEquals("ccc", new String(in.readAllBytes()));
        }
    }
}
