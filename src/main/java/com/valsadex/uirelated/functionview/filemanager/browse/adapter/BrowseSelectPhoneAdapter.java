/*
 * Fills a list with one row per phone name string and shows the select icon on just the row whose
 * index equals the stored current position. The caller passes the names and the starting position
 * to the constructor, then moves the mark through the setter. Each row view caches its child views
 * in a ViewHolder kept in the view's tag, so a recycled row skips the lookups.
 */
package com.valsadex.uirelated.functionview.filemanager.browse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.orico.R;

import java.util.List;

public class BrowseSelectPhoneAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mPhoneList;
    private int mCuurrentPosition;

    public BrowseSelectPhoneAdapter(Context context, int currentPosition, List<String> phoneList){
        super();
        mContext = context;
        mCuurrentPosition = currentPosition;
        mPhoneList = phoneList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, while getItem and getView index the list with no null
        // check of their own.
        if (mPhoneList != null && mPhoneList.size() > 0) {
            return mPhoneList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mPhoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if(convertView == null) {
            convertView = View.inflate(mContext, R.layout.browse_phone_select_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String phoneName = mPhoneList.get(position);
        viewHolder.fileName.setText(phoneName);
        // Both branches set the icon because a recycled row may still show the icon from an
        // earlier position. A current position of -1, or one past the end, marks no row.
        if(mCuurrentPosition == position) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.selectIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView fileName;
        ImageView selectIcon;
        ImageView phoneIcon;

        public ViewHolder(View view) {
            fileName = view.findViewById(R.id.browse_phone_name);
            selectIcon = view.findViewById(R.id.browse_phone_select);
            phoneIcon = view.findViewById(R.id.browse_phone_icon);
        }
    }

    public int getmCuurrentPosition() {
        return mCuurrentPosition;
    }

    /**
     * Only stores the index; the list shows the new mark once the caller calls
     * notifyDataSetChanged.
     */
    public void setmCuurrentPosition(int mCuurrentPosition) {
        this.mCuurrentPosition = mCuurrentPosition;
    }
}
