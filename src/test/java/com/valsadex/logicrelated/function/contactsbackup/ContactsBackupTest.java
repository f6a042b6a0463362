package com.valsadex.logicrelated.function.contactsbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import com.jni.StandIn;
import com.valsadex.logicrelated.function.contactsbackup.bean.UserBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The phone's contacts store: raw contacts and their data rows (contact id = raw contact id). */
    public static class PhoneContacts extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table raw_contacts(_id integer primary key, account_type text, account_name text)");
            db.execSQL("create table data(_id integer primary key, raw_contact_id integer, contact_id integer,"
                    + " mimetype text, data1 text, data2 integer, data3 text, data15 blob)");
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            boolean raw = uri.getPath().startsWith("/raw_contacts");
            if (!raw) values.put("contact_id", values.getAsLong("raw_contact_id"));
            return ContentUris.withAppendedId(uri, db.insert(raw ? "raw_contacts" : "data", null, values));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("data", projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static class Results implements IReadOrWritePhoneContactsDelegate {
        final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        public void acceptPhoneContactsFinish(List<UserBean> contacts) { queue.add(contacts); }
        public void writePhoneContactsFinish(boolean ok) { queue.add(ok); }
        public void acceptContacts2FileFinish(List<UserBean> contacts) { queue.add(contacts); }
        public void writeContacts2FileFinish(boolean ok) { queue.add(ok); }
        public void writeContacts2FileProcess(int count) { }
        public void deleteContactsFinsish(boolean ok) { }

        @SuppressWarnings("unchecked")
        public <T> T next() throws InterruptedException {
            return (T) queue.poll(20, TimeUnit.SECONDS);
        }
    }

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
        System.setProperty("ustorage.root", tmp.getRoot().getPath());
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        ContactHelperInstance helper = ContactHelperInstance.getInstance();
        Results results = new Results();

        List<UserBean> phone = new ArrayList<>();
        phone.add(contact("Ann Lee", "13800000001", "021 5555"));
        phone.add(contact("张三", "13900000002"));
        helper.writePhoneContacts(app, phone, results);
        assertEquals(true, results.next());
        helper.acceptPhoneContacts(app, results);
        List<UserBean> read = results.next();
        assertEquals(namesAndNumbers(phone), namesAndNumbers(read));

        File vcf = new File(StandIn.card(0), "Backup/Contacts Backup/Phone(001122).vcf");
        assertTrue(vcf.getParentFile().mkdirs());
        VCardHelperInstance.getInstance().writeContacts2File(vcf.getPath(), read, results);
        assertEquals(true, results.next());
        assertTrue(vcf.length() > 0);

        // a new, empty phone book restores the file
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        helper.acceptPhoneContacts(app, results);
        assertTrue(results.<List<UserBean>>next().isEmpty());
        VCardHelperInstance.getInstance().acceptContacts2File(vcf.getPath(), results);
        List<UserBean> fromFile = results.next();
        helper.writePhoneContacts(app, fromFile, results);
        assertEquals(true, results.next());
        helper.acceptPhoneContacts(app, results);
        assertEquals(namesAndNumbers(phone), namesAndNumbers(results.next()));
        System.clearProperty("ustorage.root");
    }
}
