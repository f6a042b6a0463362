/*
 * Reads all phone contacts into UserBean objects and writes UserBean objects back as new contacts,
 * through the Android ContactsContract provider. Both operations run on a new background thread
 * per call and report through IReadOrWritePhoneContactsDelegate on that thread. Reading walks the
 * Data table sorted by contact id and merges every data row of a contact into one UserBean.
 * Writing builds a separate batch per contact: the raw contact is inserted first and every data
 * row links back to it. The singleton holds no state between calls.
 */
package com.valsadex.logicrelated.function.contactsbackup;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Base64;

import com.valsadex.logicrelated.function.contactsbackup.bean.UserBean;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读写手机通讯录 (ContactsContract), 结果通过 IReadOrWritePhoneContactsDelegate 返回
 */
public class ContactHelperInstance {

    private static ContactHelperInstance instance;

    private ContactHelperInstance() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still create a single instance.
     */
    public static synchronized ContactHelperInstance getInstance() {
        if (instance == null) {
            instance = new ContactHelperInstance();
        }
        return instance;
    }

    /**
     * 读取手机全部联系人
     */
    public void acceptPhoneContacts(final Context context, final IReadOrWritePhoneContactsDelegate delegate) {
        // No ordering or locking between calls; two reads started together run in parallel, and
        // the delegate is called off the main thread.
        new Thread() {
            @Override
            public void run() {
                delegate.acceptPhoneContactsFinish(readPhoneContacts(context.getContentResolver()));
            }
        }.start();
    }

    /**
     * 写入联系人到手机, 每写一个回调一次 writeContacts2FileProcess
     */
    public void writePhoneContacts(final Context context, final List<UserBean> contacts, final IReadOrWritePhoneContactsDelegate delegate) {
        new Thread() {
            @Override
            public void run() {
                ContentResolver resolver = context.getContentResolver();
                boolean result = true;
                // Each contact gets its own applyBatch, so one contact failing does not undo
                // contacts already written.
                for (int i = 0; i < contacts.size(); i++) {
                    try {
                        resolver.applyBatch(ContactsContract.AUTHORITY, buildInsert(contacts.get(i)));
                    } catch (Exception e) {
                        LogWD.writeMsg(this, 2048, "写入联系人失败: " + contacts.get(i).getUserName() + " " + e);
                        // A failure marks the whole run false but the loop continues. Example:
                        // with 3 contacts where the 2nd throws, progress is reported as 1, 2, 3
                        // and the finish result is false.
                        result = false;
                    }
                    // Called for failed contacts too, so the last progress value always equals
                    // contacts.size().
                    delegate.writeContacts2FileProcess(i + 1);
                }
                delegate.writePhoneContactsFinish(result);
            }
        }.start();
    }

    private List<UserBean> readPhoneContacts(ContentResolver resolver) {
        // Keyed by contact id, which merges all rows of one contact into one UserBean; insertion
        // order follows first appearance, which is ascending id because of the sort below.
        Map<Long, UserBean> users = new LinkedHashMap<>();
        // The column positions 0 to 5 used below follow the order of this array.
        String[] projection = {Data.CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3, Photo.PHOTO};
        // try-with-resources closes the cursor, and the null check in the loop handles a null
        // cursor.
        try (Cursor c = resolver.query(Data.CONTENT_URI, projection, null, null, Data.CONTACT_ID)) {
            while (c != null && c.moveToNext()) {
                long id = c.getLong(0);
                UserBean user = users.get(id);
                if (user == null) {
                    user = new UserBean();
                    user.setUserId(id);
                    users.put(id, user);
                }
                String mime = c.getString(1);
                String data1 = c.getString(2);
                // A null DATA2 becomes type 0.
                int type = c.isNull(3) ? 0 : c.getInt(3);
                // Photo rows are handled before the empty-DATA1 check, which would otherwise skip
                // them. NO_WRAP produces a single-line Base64 string.
                if (Photo.CONTENT_ITEM_TYPE.equals(mime)) {
                    byte[] photo = c.getBlob(5);
                    if (photo != null) {
                        user.setAvatarDatas(Base64.encodeToString(photo, Base64.NO_WRAP));
                    }
                    continue;
                }
                // Rows with an empty DATA1 are dropped, so a contact whose rows are all empty
                // still appears with only its id set.
                if (TextUtils.isEmpty(data1)) {
                    continue;
                }
                if (StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
                    user.setUserName(data1);
                } else if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                    UserBean.PhoneInfo info = new UserBean.PhoneInfo();
                    info.number = data1;
                    info.type = type;
                    info.label = c.getString(4);
                    user.getPhoneList().add(info);
                    // The number also goes into the plain number list, so both lists grow together
                    // for phone rows.
                    user.getPhoneNum().add(data1);
                } else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
                    UserBean.EmailInfo info = new UserBean.EmailInfo();
                    info.email = data1;
                    info.type = type;
                    info.label = c.getString(4);
                    user.getEmailList().add(info);
                } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mime)) {
                    UserBean.AddressInfo info = new UserBean.AddressInfo();
                    info.address = data1;
                    info.type = type;
                    info.label = c.getString(4);
                    user.getAddressList().add(info);
                } else if (Im.CONTENT_ITEM_TYPE.equals(mime)) {
                    UserBean.ImInfo info = new UserBean.ImInfo();
                    info.im = data1;
                    info.type = type;
                    user.getImList().add(info);
                } else if (Organization.CONTENT_ITEM_TYPE.equals(mime)) {
                    // Name, company, note and website are single values, so a later row for the
                    // same contact overwrites an earlier one.
                    user.setCompany(data1);
                    user.setCompanyType(type);
                } else if (Note.CONTENT_ITEM_TYPE.equals(mime)) {
                    user.setNote(data1);
                } else if (Website.CONTENT_ITEM_TYPE.equals(mime)) {
                    user.setWebsite(data1);
                    user.setWebsiteType(type);
                }
            }
        } catch (Exception e) {
            // Contacts merged before the failure are still returned.
            LogWD.writeMsg(this, 2048, "读取手机联系人失败 " + e);
        }
        LogWD.writeMsg(this, 2048, "手机联系人数: " + users.size());
        // A copy of the map's values, in map order.
        return new ArrayList<>(users.values());
    }

    /**
     * Index 0 of the returned list is the raw contact, and each
     * withValueBackReference(RAW_CONTACT_ID, 0) reads its new id, so that operation must stay
     * first.
     */
    private ArrayList<ContentProviderOperation> buildInsert(UserBean user) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Both account fields are explicitly null, so the contact is not attached to any account.
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null)
                .withValue(RawContacts.ACCOUNT_NAME, null).build());
        if (!TextUtils.isEmpty(user.getUserName())) {
            // 姓名只写 DISPLAY_NAME (DATA2/DATA3 是名/姓)
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.DISPLAY_NAME, user.getUserName()).build());
        }
        // One data row is added per entry; entries with empty values are skipped in addData.
        for (UserBean.PhoneInfo info : user.getPhoneList()) {
            addData(ops, Phone.CONTENT_ITEM_TYPE, info.number, info.type, info.label);
        }
        for (UserBean.EmailInfo info : user.getEmailList()) {
            addData(ops, Email.CONTENT_ITEM_TYPE, info.email, info.type, info.label);
        }
        for (UserBean.AddressInfo info : user.getAddressList()) {
            addData(ops, StructuredPostal.CONTENT_ITEM_TYPE, info.address, info.type, info.label);
        }
        for (UserBean.ImInfo info : user.getImList()) {
            addData(ops, Im.CONTENT_ITEM_TYPE, info.im, info.type, info.label);
        }
        // Single-value fields also go through addData, so empty ones add no row.
        addData(ops, Organization.CONTENT_ITEM_TYPE, user.getCompany(), user.getCompanyType(), null);
        addData(ops, Note.CONTENT_ITEM_TYPE, user.getNote(), 0, null);
        addData(ops, Website.CONTENT_ITEM_TYPE, user.getWebsite(), user.getWebsiteType(), null);
        // Decoding with DEFAULT also accepts the NO_WRAP text produced when reading.
        if (!TextUtils.isEmpty(user.getAvatarDatas())) {
            try {
                ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                        .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                        .withValue(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE)
                        .withValue(Photo.PHOTO, Base64.decode(user.getAvatarDatas(), Base64.DEFAULT)).build());
            } catch (IllegalArgumentException e) {
                // Invalid Base64 throws IllegalArgumentException; the contact is still written,
                // without a photo.
                LogWD.writeMsg(this, 2048, "头像数据无效: " + user.getUserName());
            }
        }
        return ops;
    }

    // 空值不写; DATA2 为类型, DATA3 为自定义标签
    private void addData(ArrayList<ContentProviderOperation> ops, String mime, String value, int type, String label) {
        // TextUtils.isEmpty treats null and "" alike, so neither adds a row.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, mime)
                .withValue(Data.DATA1, value)
                .withValue(Data.DATA2, type)
                .withValue(Data.DATA3, label).build());
    }
}
