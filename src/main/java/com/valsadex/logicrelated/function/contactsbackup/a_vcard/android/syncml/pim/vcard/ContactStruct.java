/*
 * Input for VCardComposer.createVCard: a contact name, an id written as UID, and two ordered lists
 * of phones and other contact methods. The add methods append in call order, and the composer
 * writes lines in that order, skipping any entry whose data is null.
 */
package com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.syncml.pim.vcard;

import java.util.ArrayList;
import java.util.List;

/** One contact to compose into a vCard: name, id, phones and other contact methods. */
public class ContactStruct {
    public String name;
    public long contactId;
    public List<PhoneData> phoneList = new ArrayList<PhoneData>();
    public List<ContactMethod> contactmethodList = new ArrayList<ContactMethod>();

    /**
     * Phone type codes as VCardComposer maps them: 1 HOME, 2 CELL, 3 WORK, 4 WORK,FAX, 5 HOME,FAX,
     * 6 PAGER; any other value becomes VOICE.
     */
    public static class PhoneData {
        public int type;
        public String data;
        public String label;
        public boolean isPrimary;
    }

    /** kind: 1 email, 2 address, 3 im, 4 company, 6 photo, 9 note, 10 website. */
    public static class ContactMethod {
        public int kind;
        public int type;
        public String data;
        public String label;
        public boolean isPrimary;
    }

    /**
     * Always appends a new entry, so duplicates are kept and each one produces its own TEL line.
     */
    public void addPhone(int type, String data, String label, boolean isPrimary) {
        PhoneData phone = new PhoneData();
        phone.type = type;
        phone.data = data;
        phone.label = label;
        phone.isPrimary = isPrimary;
        phoneList.add(phone);
    }

    /**
     * kind selects the vCard property and type selects its TYPE parameter. Kinds outside the
     * documented set are kept here but dropped by the composer.
     */
    public void addContactmethod(int kind, int type, String data, String label, boolean isPrimary) {
        ContactMethod method = new ContactMethod();
        method.kind = kind;
        method.type = type;
        method.data = data;
        method.label = label;
        method.isPrimary = isPrimary;
        contactmethodList.add(method);
    }
}
