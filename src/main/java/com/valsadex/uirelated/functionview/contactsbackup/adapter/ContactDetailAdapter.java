/*
 * Shows contacts as rows in a list grouped by their first letter. A map from each letter to the
 * position of that group's first row decides where the letter header appears. Each row shows the
 * contact's name followed by every phone number on its own line. The list and the map are used as
 * given, so they must describe the same order of contacts.
 */
package com.valsadex.uirelated.functionview.contactsbackup.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsadex.logicrelated.function.contactsbackup.bean.UserBean;
import com.valsadex.orico.databinding.ContactDetailItemBinding;

import java.util.HashMap;
import java.util.List;

/**
 * 按首字母分组的联系人列表: 每组第一行显示字母, 内容为姓名和号码
 */
public class ContactDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<UserBean> mContacts;
    private HashMap<String, Integer> mTypePosition; // 字母 -> 该组第一行

    public ContactDetailAdapter(Context context, List<UserBean> contacts, Handler handler, HashMap<String, Integer> typePosition) {
        mContext = context;
        mContacts = contacts;
        mTypePosition = typePosition;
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
        // The binding is rebuilt on a recycled view with bind, since no holder is stored in the
        // tag.
        ContactDetailItemBinding binding = convertView == null
                ? ContactDetailItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
                : ContactDetailItemBinding.bind(convertView);
        UserBean user = mContacts.get(position);
        String letter = user.getSortLetters();
        // An empty or null letter skips the lookup, so that row never shows a header.
        Integer first = TextUtils.isEmpty(letter) ? null : mTypePosition.get(letter);
        // The header shows only on the first row of its group; for example, with B mapped to 3,
        // row 3 shows "B" and row 4 of the same group hides it.
        binding.contactDetailType.setVisibility(first != null && first == position ? View.VISIBLE : View.GONE);
        binding.contactDetailType.setText(letter);
        // A null name becomes empty, so a contact without a name still lists its numbers.
        StringBuilder content = new StringBuilder(user.getUserName() == null ? "" : user.getUserName());
        // Each number is added on a new line; with an empty phone list, only the name is shown.
        for (UserBean.PhoneInfo phone : user.getPhoneList()) {
            content.append('\n').append(phone.number);
        }
        binding.contactDetailContent.setText(content);
        return binding.getRoot();
    }
}
