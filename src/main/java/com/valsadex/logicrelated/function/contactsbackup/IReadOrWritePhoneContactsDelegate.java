/*
 * Callback interface through which reading and writing phone contacts, reading and writing contact
 * files, and deleting contacts report back. Reads return the contact list, writes and deletes
 * return a success flag, and file writing also reports a running count as it goes.
 */
package com.valsadex.logicrelated.function.contactsbackup;

import com.valsadex.logicrelated.function.contactsbackup.bean.UserBean;

import java.util.List;

/**
 * 读写手机联系人及联系人文件的回调
 */
public interface IReadOrWritePhoneContactsDelegate {

    void acceptPhoneContactsFinish(List<UserBean> contacts);

    void writePhoneContactsFinish(boolean isSuccessful);

    void acceptContacts2FileFinish(List<UserBean> contacts);

    void writeContacts2FileFinish(boolean isSuccessful);

    /**
     * Progress callback for writing to file; hasWriteCount is the number of contacts written so
     * far, not a percentage.
     */
    void writeContacts2FileProcess(int hasWriteCount);

    void deleteContactsFinsish(boolean isSuccessful);
}
