/*
 * Runs contacts backup end to end under Robolectric. An in-memory provider registered under the
 * contacts authority acts as the phone book, and ContactHelperInstance writes contacts to it and
 * reads them back. VCardHelperInstance moves the same contacts to and from a .vcf file under
 * StandIn.card(0). Every helper call reports through a Results delegate whose queue the test
 * drains once per call, so each call and its next() must stay paired and in order. Contacts are
 * compared as maps from name to sorted numbers, and the last two tests drive the restore screen
 * and the browse view over real files in a temporary folder.
 */
package com.valsadex.logicrelated.function.contactsbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valsadex.uirelated.AppStartTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.jni.StandIn;
import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.valsadex.logicrelated.function.contactsbackup.bean.UserBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.SearchAndRegistHandlerInstance;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.DeviceInfoBean;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.RegistUserDeviceInfo;
import com.valsadex.logicrelated.system.devicesearchandregisthandle.registuserdeviceinfo.UserInfo;
import com.valsadex.orico.R;
import com.valsadex.uirelated.WDApplication;
import com.valsadex.uirelated.functionview.contactsbackup.ContactsRestoreActivity;
import com.valsadex.uirelated.functionview.contactsbackup.view.ContactsBrowseView;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.function.FunctionSwitch;
import com.valsadex.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.uirelated.otherabout.valsadexUtil.GetPhoneMac;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Contacts backup: phone contacts to a .vcf on the device and back into an empty phone book. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsBackupTest {

    /**
     * Created anew for each test; the tests either use its root as the ustorage.root property or
     * put backup files straight into it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The phone's contacts store: raw contacts and their data rows (contact id = raw contact id). */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Lives only as long as this provider instance, so registering a new instance starts from
         * a phone book with no contacts.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes SQLite open an in-memory database, so nothing written here reaches
            // the disk.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table raw_contacts(_id integer primary key, account_type text, account_name text)");
            // Only the listed columns exist, so an insert or a query that names any other column
            // fails inside SQLite.
            db.execSQL("create table data(_id integer primary key, raw_contact_id integer, contact_id integer,"
                    + " mimetype text, data1 text, data2 integer, data3 text, data15 blob)");
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The URI path picks the table: any path beginning /raw_contacts goes to raw_contacts,
            // and every other insert goes to data.
            boolean raw = uri.getPath().startsWith("/raw_contacts");
            // Copies raw_contact_id into contact_id, so each data row's contact id equals its raw
            // contact id; if raw_contact_id is absent, getAsLong gives null and contact_id is
            // stored as null.
            if (!raw) values.put("contact_id", values.getAsLong("raw_contact_id"));
            // db.insert returns the new row id, which is appended to the request URI, so the first
            // raw contact comes back with a URI ending in /1.
            return ContentUris.withAppendedId(uri, db.insert(raw ? "raw_contacts" : "data", null, values));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query reads the data table whatever its URI; projection, selection, arguments
            // and order pass to SQLite unchanged.
            return db.query("data", projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is removed; 0 rows are reported.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Rows are never changed; 0 rows are reported.
            return 0;
        }
    }

    /**
     * Collects every finish callback in one FIFO queue. Reads queue a List<UserBean> and writes
     * queue a Boolean, so the caller must know which call it made in order to cast next()
     * correctly.
     */
    public static class Results implements IReadOrWritePhoneContactsDelegate {
        /**
         * Unbounded and thread-safe, so a helper's worker thread can add results while the test
         * thread blocks in next().
         */
        final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        public void acceptPhoneContactsFinish(List<UserBean> contacts) { queue.add(contacts); }
        public void writePhoneContactsFinish(boolean ok) { queue.add(ok); }
        public void acceptContacts2FileFinish(List<UserBean> contacts) { queue.add(contacts); }
        public void writeContacts2FileFinish(boolean ok) { queue.add(ok); }
        /**
         * Progress reports are dropped, so they never sit in the queue ahead of a finish result.
         */
        public void writeContacts2FileProcess(int count) { }
        public void deleteContactsFinsish(boolean ok) { }

        @SuppressWarnings("unchecked")
        public <T> T next() throws InterruptedException {
            // Waits at most 20 seconds and returns null on timeout, so assertEquals(true,
            // results.next()) fails instead of hanging. A wrong type argument shows up as a
            // ClassCastException where the result is used.
            return (T) queue.poll(20, TimeUnit.SECONDS);
        }
    }

    /**
     * Each number gets type 2 and is appended in argument order; with no numbers the contact has
     * an empty phone list.
     */
    public static UserBean contact(String name, String... numbers) {
        UserBean user = new UserBean();
        user.setUserName(name);
        for (String n : numbers) {
            UserBean.PhoneInfo phone = new UserBean.PhoneInfo();
            phone.number = n;
            phone.type = 2;
            user.getPhoneList().add(phone);
        }
        return user;
    }

    /**
     * Reduces contacts to a form that equals can compare regardless of contact order or number
     * order. For "Ann Lee" with "13800000001" and "021 5555", the entry is Ann Lee → [021 5555,
     * 13800000001], because '0' sorts before '1'. A later contact with the same name replaces the
     * earlier one.
     */
    static TreeMap<String, List<String>> namesAndNumbers(List<UserBean> users) {
        TreeMap<String, List<String>> map = new TreeMap<>();
        for (UserBean u : users) {
            List<String> numbers = new ArrayList<>();
            for (UserBean.PhoneInfo p : u.getPhoneList()) numbers.add(p.number);
            numbers.sort(null);
            map.put(u.getUserName(), numbers);
        }
        return map;
    }

    @Test
    public void contactsGoToAVcfOnTheDeviceAndBackIntoThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before any storage path is used here, and cleared at the end of the test.
        System.setProperty("ustorage.root", tmp.getRoot().getPath());
        // Registers PhoneContacts under ContactsContract.AUTHORITY, so the helper's contacts reads
        // and writes reach its in-memory tables.
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        ContactHelperInstance helper = ContactHelperInstance.getInstance();
        Results results = new Results();

        List<UserBean> phone = new ArrayList<>();
        phone.add(contact("Ann Lee", "13800000001", "021 5555"));
        phone.add(contact("张三", "13900000002"));
        helper.writePhoneContacts(app, phone, results);
        // A Boolean true from writePhoneContactsFinish; null after a timeout also fails this
        // check.
        assertEquals(true, results.next());
        helper.acceptPhoneContacts(app, results);
        List<UserBean> read = results.next();
        // The list read back from the provider, not the input list, is what goes into the file.
        assertEquals(namesAndNumbers(phone), namesAndNumbers(read));

        // mkdirs returns false when the folder already exists, so the assertion also confirms that
        // the temporary root starts empty.
        File vcf = new File(StandIn.card(0), "Backup/Contacts Backup/Phone(001122).vcf");
        assertTrue(vcf.getParentFile().mkdirs());
        VCardHelperInstance.getInstance().writeContacts2File(vcf.getPath(), read, results);
        assertEquals(true, results.next());
        // The write reports success, and the file must also hold bytes.
        assertTrue(vcf.length() > 0);

        // a new, empty phone book restores the file
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        helper.acceptPhoneContacts(app, results);
        // The provider registered just before has replaced the old one, so this read must find no
        // contacts.
        assertTrue(results.<List<UserBean>>next().isEmpty());
        VCardHelperInstance.getInstance().acceptContacts2File(vcf.getPath(), results);
        // Contacts parsed from the file go straight into the empty phone book.
        List<UserBean> fromFile = results.next();
        helper.writePhoneContacts(app, fromFile, results);
        assertEquals(true, results.next());
        helper.acceptPhoneContacts(app, results);
        // Compared with the original input, so the whole path from phone to file to a new phone
        // must keep every name and number.
        assertEquals(namesAndNumbers(phone), namesAndNumbers(results.next()));
        System.clearProperty("ustorage.root");
    }

    @Test
    @Config(application = WDApplication.class)
    public void newPhoneRestoresAnotherPhonesContactsAndBacksThemUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The restore screen runs under WDApplication here, so it gets both contacts permissions
        // before it opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        System.setProperty("ustorage.root", tmp.getRoot().getPath());
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        // a USB disk holding the old phone's contacts backup; this phone has none yet
        UStorageDeviceCommandAPI.getInstance().initiStorageDeviceManagerDll(app);
        StandIn.card(0).mkdirs();
        // Card 0's folder is created just before, and initFileSystem(0) must then report 0.
        assertEquals(0, UStorageDeviceCommandAPI.getInstance().initFileSystem(0));
        // Type 2 here, while the browse test sets 4, which its comment marks as an OTG disk read
        // through a local path.
        FunctionSwitch.CURRENT_DEVICE_TYPE = 2;
        DeviceInfoBean device = new DeviceInfoBean();
        device.setmDeviceIP("127.0.0.1");
        device.setmDeviceSN(StandIn.SN);
        RegistUserDeviceInfo registInfo = new RegistUserDeviceInfo();
        registInfo.setDeviceInfoBean(device);
        registInfo.setUserInfo(new UserInfo());
        // Registers a device at the loopback address with StandIn.SN, so the app has a registered
        // device to work with.
        SearchAndRegistHandlerInstance.getInstance().setmRegistUserDeviceInfo(registInfo);
        // Sets up the communication interface only when none exists yet, then sends the register
        // command for the same serial and address.
        if (DeviceCommunicateJniLibInstance.getInstance().getDevCommInter() == null) DeviceCommunicateJniLibInstance.getInstance().initDeviceCommunicateInter();
        DeviceCommunicateJniLibInstance.getInstance().sendRegisterDeviceCommand(new RegisterInfo(StandIn.SN, "127.0.0.1",
                "admin", "", new ConnectMode(1, 0, 0), 0, 0, 30000L), new TaskReceive());
        File dir = new File(StandIn.card(0), "Backup/Contacts Backup");
        // Must be created here; the old phone's backup and this phone's own backup both land in
        // it.
        assertTrue(dir.mkdirs());
        Results results = new Results();
        // The only backup on the disk holds one contact, Dora, under a name that is not this
        // phone's backup name.
        VCardHelperInstance.getInstance().writeContacts2File(new File(dir, "Old(001122).vcf").getPath(), List.of(contact("Dora", "13800000001")), results);
        assertEquals(true, results.next());
        new File(AppPathInfo.getTempTransferDownloadPath()).mkdirs();   // made by the app's start (WDApplication.init)

        ContactsRestoreActivity screen = Robolectric.buildActivity(ContactsRestoreActivity.class).setup().get();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));                 // no backup of this phone
        screen.findViewById(R.id.app_topbar_center_text).performClick();     // the backups on the device
        assertTrue(waitFor(() -> shadowOf(app).getLatestPopupWindow() != null));
        // The popup lists the backups found in the folder; item 0 is the single file written
        // above.
        ListView phones = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.browse_phone_list);
        phones.performItemClick(null, 0, 0);
        ListView contacts = screen.findViewById(R.id.restore_contacts_list);
        // One row means the file's only contact, Dora, has been loaded.
        assertTrue(waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 1));
        screen.findViewById(R.id.app_topbar_right_text).performClick();      // select all
        // Waits until the select-all click has enabled the restore action before pressing it.
        assertTrue(waitFor(() -> screen.findViewById(R.id.contacts_restore_action).isEnabled()));
        screen.findViewById(R.id.contacts_restore_action).performClick();

        // after Dora goes into the phone book, the phone's own backup is written with her
        File own = new File(dir, Build.MODEL + "(" + GetPhoneMac.recupAdresseMAC(app).replace(":", "") + ").vcf");
        // The file appears only after the restore has finished and the app has backed up the phone
        // book.
        assertTrue(waitFor(own::exists));
        VCardHelperInstance.getInstance().acceptContacts2File(own.getPath(), results);
        // The phone book started empty, so its backup must hold exactly Dora and her number.
        assertEquals(namesAndNumbers(List.of(contact("Dora", "13800000001"))), namesAndNumbers(results.next()));
        System.clearProperty("ustorage.root");
    }

    @Test
    @Config(application = WDApplication.class)
    public void browsingAMissingOrEmptyBackupSaysThereIsNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FunctionSwitch.CURRENT_DEVICE_TYPE = 4;   // an OTG disk: the backup is read through its local path
        // An empty registration: no device is registered for this test.
        SearchAndRegistHandlerInstance.getInstance().setmRegistUserDeviceInfo(new RegistUserDeviceInfo());
        new File(AppPathInfo.getTempTransferDownloadPath()).mkdirs();
        // The expected text is resolved through the app's Strings helper, as the view itself shows
        // it.
        String none = Strings.getString(R.string.Contacts_No_Backup, app);
        // Two cases: a path that doesn't exist and a zero-length file created now.
        for (File backup : new File[]{new File(tmp.getRoot(), "gone.vcf"), tmp.newFile("Empty(001122).vcf")}) {
            TextView text = new ContactsBrowseView(app, backup.getPath()).findViewById(R.id.no_back_data);
            // Both cases must end up showing the same no-backup text.
            assertTrue(waitFor(() -> none.equals(text.getText().toString())));
        }
    }
}
