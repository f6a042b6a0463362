/*
 * Lists phone names for the restore screen with a single-choice mark: the row whose position
 * equals mCuurrentPosition shows the selected icon and every other row the unselected one. The
 * caller sets the starting choice in the constructor and moves it with setmCuurrentPosition, then
 * calls notifyDataSetChanged for the icons to change. Rows are recycled through a ViewHolder kept
 * in the view's tag.
 */
package com.valsadex.uirelated.functionview.backupandrestore.restore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.orico.R;

import java.util.List;

/**
 * @description 选择的手机列表适配器
 */
public class RestorePhoneListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Index of the chosen phone in mPhoneList; a value outside the list, such as -1, marks no row.
     */
    private int mCuurrentPosition;
    private List<String> mPhoneList;

    public RestorePhoneListAdapter(Context context, int position, List<String> list) {
        this.mContext = context;
        this.mCuurrentPosition = position;
        this.mPhoneList = list;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both yield zero rows.
        if (mPhoneList != null && mPhoneList.size() > 0)
            return mPhoneList.size();
        return 0;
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
        //通过tag获取view
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.restore_phone_select_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String phoneName = mPhoneList.get(position);
        viewHolder.fileName.setText(phoneName);
        //检测是否选择
        if (mCuurrentPosition == position) {
            viewHolder.selectIcon.setImageResource(R.drawable.ic_file_select);
        } else {
            viewHolder.selectIcon.setImageResource(R.drawable.ic_file_unselect);
        }
        return convertView;
    }

    public int getmCuurrentPosition() {
        return mCuurrentPosition;
    }

    /**
     * Only stores the index; the icons move after notifyDataSetChanged.
     */
    public void setmCuurrentPosition(int mCuurrentPosition) {
        this.mCuurrentPosition = mCuurrentPosition;
    }

    /**
     * 存放item中的控件
     */
    private class ViewHolder {
        TextView fileName;
        ImageView selectIcon;

        public ViewHolder(View view) {
            fileName = (TextView) view.findViewById(R.id.restore_phone_name);
            selectIcon = (ImageView) view.findViewById(R.id.restore_phone_select);
        }
    }
}
