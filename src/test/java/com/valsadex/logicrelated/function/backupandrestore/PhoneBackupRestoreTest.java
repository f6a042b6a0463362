/*
 * Runs the phone backup end to end under Robolectric and checks what reaches the card and what
 * comes back on restore. setUp points ustorage.root at a fresh temporary disk, initialises the
 * file system on StandIn.card(0), registers the device with the communication layer, installs
 * MediaStoreProvider under the media authority and switches off every backup kind except photos.
 * backup() starts AutoBackupInstance and drains the delegate's events until one with the wanted
 * prefix arrives. restore() lists the backed-up phones, selects one data type and waits for its
 * two finish events. The delegate is the only channel from the code under test to the assertions,
 * so all events arrive in order through the shared events queue.
 */
package com.valsadex.logicrelated.function.backupandrestore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import com.jni.StandIn;
import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.logicrelated.function.backupandrestore.backup.AutoBackupInstance;
import com.valsadex.logicrelated.function.backupandrestore.restore.RestoreBackupDataHandler;
import com.valsadex.logicrelated.function.backupandrestore.restore.bean.RestoreDataBean;
import com.valsadex.logicrelated.function.contactsbackup.ContactHelperInstance;
import com.valsadex.logicrelated.function.contactsbackup.ContactsBackupTest;
import com.valsadex.logicrelated.function.contactsbackup.bean.UserBean;
import com.valsadex.logicrelated.function.phonebackup.datahandler.PhoneBackupDataInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.RegistUserDeviceInfo;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.UserInfo;
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.Constant;
import com.valsadex.uirelated.otherabout.valsadexUtil.GetPhoneMac;
import com.valsadex.uirelated.otherabout.valsadexUtil.SpUtils;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Phone photo and contacts backup (AutoBackupInstance) to the device stand-in and restore (RestoreBackupDataHandler); no space, empty backup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WDApplication.class)
public class PhoneBackupRestoreTest {

    /** The phone's media store (Robolectric has none): the photos the test puts in, whatever the selection. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric builds and the test methods share one list;
         * setUp clears it because it outlives each test.
         */
        static final List<File> photos = new ArrayList<>();
        public boolean onCreate() { return true; }
        /**
         * Projection, selection, arguments and order are all ignored, so every images query
         * returns every added photo with its display name and absolute path, and any other URI
         * gets an empty cursor with the same two columns.
         */
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{"_display_name", "_data"});
            if (uri.getPath().contains("images")) for (File f : photos) c.addRow(new Object[]{f.getName(), f.getPath()});
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Filled from the backup and restore callbacks and drained by poll with a timeout, so the
     * tests wait on reported events rather than sleeping.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final IBackupOrRestoreDelegate delegate = new IBackupOrRestoreDelegate() {
        public void typeBackupOrRestoreBegin(int type) { }
        public void updataBackupOrRestoreProcess(int a, int b, int c, int d, FileNode n, int type) { }
        public void typeBackupOrRestoreFinish(int type, LinkedList<CopyTaskInfoBean> errors) {
            // Encodes the type and the number of failed tasks, e.g. a type 3 finish with a null or
            // empty list becomes "finish3:0", the string that backup() and restore() match on.
            events.add("finish" + type + ":" + (errors == null ? 0 : errors.size()));
        }
        // noSpaceAndEmptyBackup waits for this event instead of a finish.
        public void disketteCapacity() { events.add("full"); }
    };
    private File phoneDir;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own disk folder from the TemporaryFolder rule, and tearDown clears
        // the property again.
        System.setProperty("ustorage.root", tmp.newFolder("disk").getPath());
        StandIn.card(0).mkdirs();
        // The folder for this phone's backed-up files, named by phoneName; the assertions read
        // copies and counts from here.
        phoneDir = new File(StandIn.card(0), "Backup/Phone Backup/" + phoneName());
        UStorageDeviceCommandAPI.getInstance().initiStorageDeviceManagerDll(RuntimeEnvironment.getApplication());
        // initFileSystem(0) must return 0, or the later writes to the card have no file system.
        assertEquals(0, UStorageDeviceCommandAPI.getInstance().initFileSystem(0));
        FunctionSwitch.CURRENT_DEVICE_TYPE = 2;
        DeviceInfoBean device = new DeviceInfoBean();
        device.setmDeviceIP("127.0.0.1");
        device.setmDeviceSN(StandIn.SN);
        RegistUserDeviceInfo registInfo = new RegistUserDeviceInfo();
        registInfo.setDeviceInfoBean(device);
        registInfo.setUserInfo(new UserInfo());
        SearchAndRegistHandlerInstance.getInstance().setmRegistUserDeviceInfo(registInfo);
        // The communication interface is created only when none exists yet, so later tests in the
        // same process reuse it.
        if (DeviceCommunicateJniLibInstance.getInstance().getDevCommInter() == null) DeviceCommunicateJniLibInstance.getInstance().initDeviceCommunicateInter();
        DeviceCommunicateJniLibInstance.getInstance().sendRegisterDeviceCommand(new RegisterInfo(StandIn.SN, "127.0.0.1",
                "admin", "", new ConnectMode(1, 0, 0), 0, 0, 30000L), new TaskReceive());
        // Registered under the media authority so media store queries made through the content
        // resolver reach MediaStoreProvider.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        MediaStoreProvider.photos.clear();
        SpUtils sp = new SpUtils(RuntimeEnvironment.getApplication());
        // Photos are not in this list and stay on, so a run sends photos only unless a test turns
        // contacts back on.
        for (String key : new String[]{Constant.BACKUP_VIDEO, Constant.BACKUP_AUDIO, Constant.BACKUP_DOC, Constant.BACKUP_CONTACTS}) {
            sp.putBoolean(key, false);
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("ustorage.root");
    }

    /**
     * Model, then the MAC without colons in parentheses, e.g. a MAC of aa:bb:cc:dd:ee:ff gives
     * MODEL(aabbccddeeff); it names both the backup folder and the key of the restore listing.
     */
    private static String phoneName() {
        return Build.MODEL + "(" + GetPhoneMac.recupAdresseMAC(RuntimeEnvironment.getApplication()).replace(":", "") + ")";
    }

    /** Runs the phone backup and returns what it reported, up to the event starting with last. */
    private List<String> backup(String last) throws Exception {
        // The run reports through delegate, so the loop below collects its events from the queue.
        AutoBackupInstance.getInstance().autoBackupDataBegin(RuntimeEnvironment.getApplication(), delegate);
        List<String> seen = new ArrayList<>();
        String e;
        do {
            // Each event gets 30 seconds; a null means the run stalled, and the failure message
            // lists the events seen so far.
            e = events.poll(30, TimeUnit.SECONDS);
            assertTrue("backup timed out after " + seen, e != null);
            seen.add(e);
        } while (!e.startsWith(last));
        return seen;
    }

    /** Lists the backed-up phones as RestoreActivity does, picks one type of this one and restores it. */
    private void restore(int type) throws Exception {
        // The listing below must arrive first, because the selection is set on the beans it
        // delivers before the restore starts.
        RestoreBackupDataHandler restore = new RestoreBackupDataHandler(null);
        BlockingQueue<Map<String, List<RestoreDataBean>>> phones = new LinkedBlockingQueue<>();
        restore.acceptPhoneBackupData(phones::add);
        // Selects exactly the beans of the given type under this phone's name and deselects the
        // rest; if no listing arrives within 30 seconds, poll returns null and this line throws a
        // NullPointerException.
        for (RestoreDataBean bean : phones.poll(30, TimeUnit.SECONDS).get(phoneName())) bean.setmIsSelect(bean.getmDataType() == type);
        // Registers 1000 blocks, all free and available, for the restore path with ShadowStatFs,
        // so a free-space check there finds room.
        ShadowStatFs.registerStats(AppPathInfo.getRestoreDataPath(), 1000, 1000, 1000);
        restore.startRestoreHandler(RuntimeEnvironment.getApplication(), phoneName(), delegate);
        // the handler reports the last type done with no list, then the transfer its failed tasks
        assertEquals("finish" + type + ":0", events.poll(30, TimeUnit.SECONDS));
        assertEquals("finish" + type + ":0", events.poll(30, TimeUnit.SECONDS));
    }

    /** Puts a photo of the Camera album in the media store. */
    private File photo(String name, int size) throws Exception {
        // newFolder fails if the folder already exists, so each test can add only one photo
        // through this helper.
        File f = new File(tmp.newFolder("sdcard", "Camera"), name);
        byte[] b = new byte[size];
        // Seeded with the size, so the bytes are the same on every run; size 0 gives an empty file
        // that the caller can grow later.
        new java.util.Random(size).nextBytes(b);
        Files.write(f.toPath(), b);
        MediaStoreProvider.photos.add(f);
        return f;
    }

    @Test
    public void photosBackedUpToDeviceAndRestored() throws Exception {
        File p1 = photo("p1.jpg", 200_000);
        // finish4 ends the run, and a finish3:0 before it shows the photo type ended with no
        // failed tasks; the copy is then compared byte for byte.
        assertTrue(backup("finish4").contains("finish3:0"));
        assertArrayEquals(Files.readAllBytes(p1.toPath()), Files.readAllBytes(new File(phoneDir, "Camera/p1.jpg").toPath()));
        // a second run finds the photo recorded as backed up and sends nothing
        backup("finish4");
        assertEquals(List.of(), PhoneBackupDataInstance.getInstance().getmNoBackupData());
        restore(3);
        // Restored files land under Phone Backup in the restore path, keeping the album folder.
        File back = new File(AppPathInfo.getRestoreDataPath(), "Phone Backup/Camera/p1.jpg");
        assertArrayEquals(Files.readAllBytes(p1.toPath()), Files.readAllBytes(back.toPath()));
    }

    /** Names of the phone's contacts, sorted; a contact written twice shows twice. */
    private static List<String> phoneContactNames() throws Exception {
        // acceptPhoneContacts reports through results, and next() waits up to 20 seconds for the
        // list.
        ContactsBackupTest.Results results = new ContactsBackupTest.Results();
        ContactHelperInstance.getInstance().acceptPhoneContacts(RuntimeEnvironment.getApplication(), results);
        List<String> names = new ArrayList<>();
        for (UserBean user : results.<List<UserBean>>next()) names.add(user.getUserName());
        // Sorting makes the comparison independent of the order in which the contacts store
        // returns rows.
        names.sort(null);
        return names;
    }

    @Test
    public void contactsRestoredBesideThoseOnThePhone() throws Exception {
        // Granted on the application shadow for the whole test, covering the later reads and
        // writes of the phone book.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ContactsBackupTest.Results results = new ContactsBackupTest.Results();
        // the old phone: Dora, Eli and Ann (ids 1, 2, 3), backed up by the phone backup
        Robolectric.buildContentProvider(ContactsBackupTest.PhoneContacts.class).create(ContactsContract.AUTHORITY);
        ContactHelperInstance.getInstance().writePhoneContacts(RuntimeEnvironment.getApplication(), List.of(ContactsBackupTest.contact("Dora", "13800000001"),
                ContactsBackupTest.contact("Eli", "13800000002"), ContactsBackupTest.contact("Ann", "13800000003")), results);
        assertEquals(true, results.next());
        // Turns contacts on again after setUp switched them off, so this run sends contacts beside
        // the empty photo set.
        new SpUtils(RuntimeEnvironment.getApplication()).putBoolean(Constant.BACKUP_CONTACTS, true);
        new File(AppPathInfo.getTempTransferDownloadPath()).mkdirs();   // made by the app's start (WDApplication.init)
        backup("finish4");
        // the new phone holds Ann only, under id 1 (Dora's in the backup); the restore adds Dora and Eli
        Robolectric.buildContentProvider(ContactsBackupTest.PhoneContacts.class).create(ContactsContract.AUTHORITY);
        ContactHelperInstance.getInstance().writePhoneContacts(RuntimeEnvironment.getApplication(), List.of(ContactsBackupTest.contact("Ann", "13800000003")), results);
        assertEquals(true, results.next());
        restore(4);
        // phoneContactNames keeps duplicates, so a second Ann would show here; the list proves the
        // restore added only the contacts the phone lacked.
        assertEquals(List.of("Ann", "Dora", "Eli"), phoneContactNames());
    }

    @Test
    public void noSpaceAndEmptyBackup() throws Exception {
        // empty backup: nothing in the media store, the run ends and the phone's folder stays empty
        assertTrue(backup("finish4").contains("finish3:0"));
        // list() returns null for a missing folder, so this line also requires that the run
        // created the phone's folder.
        assertEquals(0, phoneDir.list().length);
        restore(3);
        // No Phone Backup folder appears in the restore path, because the empty backup restored
        // nothing.
        assertFalse(new File(AppPathInfo.getRestoreDataPath(), "Phone Backup").exists());
        // no space: a photo larger than the free bytes the device reports; the low-space dialog cancels
        File big = photo("big.jpg", 0);
        // Grows the empty file to one GiB more than the card reports as usable, e.g. 5 GiB usable
        // gives a 6 GiB file; setLength extends it without the test writing that content.
        try (java.io.RandomAccessFile r = new java.io.RandomAccessFile(big, "rw")) { r.setLength(StandIn.card(0).getUsableSpace() + (1L << 30)); }
        // Waits for the full event rather than finish4, since this run never finishes on its own.
        backup("full");
        AutoBackupInstance.getInstance().cancelBackup();
        // After cancelBackup nothing of the big photo may be left in the phone's folder.
        assertEquals(0, phoneDir.list().length);
    }
}
