/*
 * Shows contacts that can be restored, one row each, with the name, the first phone number and a
 * check icon. The icon is drawn from the contact's own check flag, so the page must change that
 * flag and refresh the list for a new mark to show. Rows are rebound on each call from the stored
 * list.
 */
package com.valsadex.uirelated.functionview.contactsbackup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsadex.logicrelated.function.contactsbackup.bean.UserBean;
import com.valsadex.orico.R;
import com.valsadex.orico.databinding.ContactsRestoreListItemLayoutBinding;

import java.util.List;

/**
 * 可还原联系人列表 (姓名, 号码, 勾选); 勾选由页面的 onItemClick 切换
 */
public class ContactsRestoreAdapter extends BaseAdapter {

    private Context mContext;
    private List<UserBean> mContacts;

    public ContactsRestoreAdapter(Context context, List<UserBean> contacts) {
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
        // No holder is kept, so a recycled view is rebound each time with bind.
        ContactsRestoreListItemLayoutBinding binding = convertView == null
                ? ContactsRestoreListItemLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false)
                : ContactsRestoreListItemLayoutBinding.bind(convertView);
        UserBean user = mContacts.get(position);
        binding.nickName.setText(user.getUserName());
        // Only the first number is shown; an empty phone list shows an empty string.
        binding.phoneNum.setText(user.getPhoneList().isEmpty() ? "" : user.getPhoneList().get(0).number);
        // The icon is set on both branches, so a recycled row cannot keep the mark of another
        // contact.
        binding.checkBox.setImageResource(user.isCheck() ? R.drawable.ic_file_select : R.drawable.ic_file_unselect);
        return binding.getRoot();
    }
}
