/*
 * Shows phone contacts that have not been backed up yet, one row each with the name and the first
 * phone number. Rows are rebound on each call from the list passed to the constructor, which the
 * adapter keeps and reads directly without copying.
 */
package com.valsadex.uirelated.functionview.contactsbackup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsadex.logicrelated.function.contactsbackup.bean.UserBean;
import com.valsadex.orico.databinding.NoBackupContactsListAdapterBinding;

import java.util.List;

/**
 * 尚未备份的手机联系人 (姓名, 号码)
 */
public class NoBackupContactsAdapter extends BaseAdapter {

    private Context mContext;
    private List<UserBean> mContacts;

    public NoBackupContactsAdapter(Context context, List<UserBean> contacts) {
        mContext = context;
        mContacts = contacts;
    }

    @Override
    public int getCount() {
        return mContacts.size();
    }

    @Override
    public Object getItem(int position) {
        return mContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is rebound with bind each time, since no holder is stored in the tag.
        NoBackupContactsListAdapterBinding binding = convertView == null
                ? NoBackupContactsListAdapterBinding.inflate(LayoutInflater.from(mContext), parent, false)
                : NoBackupContactsListAdapterBinding.bind(convertView);
        UserBean user = mContacts.get(position);
        binding.contactsItemName.setText(user.getUserName());
        // A contact with no phone numbers shows an empty number field instead of failing.
        binding.contactsItemPhone.setText(user.getPhoneList().isEmpty() ? "" : user.getPhoneList().get(0).number);
        return binding.getRoot();
    }
}
