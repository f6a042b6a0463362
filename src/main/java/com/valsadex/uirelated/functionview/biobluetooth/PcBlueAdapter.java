/*
 * Adapts a list of scanned BLE devices into rows that show each device's name. The row at
 * mSeceltIndex is drawn in one text color and all others in a second color, which marks the
 * current choice. The owning dialog swaps the list with reflashBlueDev2List and moves the choice
 * with setmSeceltIndex, each followed by notifyDataSetChanged to redraw.
 */
package com.valsadex.uirelated.functionview.biobluetooth;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.valsadex.orico.R;

import java.util.List;

/**
 * @description bluetooth list adapter
 */
public class PcBlueAdapter extends BaseAdapter {

    private Context mContext;
    private List<BleDevice> mBleDeviceList;
    /**
     * Defaults to 0, so the first device is the marked one until another row is picked.
     */
    private int mSeceltIndex;

    public PcBlueAdapter(Context context, List<BleDevice> mPcReadyServerModels) {
        this.mContext = context;
        this.mBleDeviceList = mPcReadyServerModels;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        if (mBleDeviceList != null && mBleDeviceList.size() != 0)
            return mBleDeviceList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mBleDeviceList.get(position);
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
            convertView = View.inflate(mContext, R.layout.item_pcblue, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //item entity
        BleDevice entity = mBleDeviceList.get(position);
        viewHolder.mBlueName.setText(entity.getBleName());
        // Both branches set a color, so a recycled row never keeps the highlight of the position
        // it showed before.
        if (position == mSeceltIndex) {
            viewHolder.mBlueName.setTextColor(mContext.getResources().getColor(R.color.apptextblack));
        } else {
            viewHolder.mBlueName.setTextColor(mContext.getResources().getColor(R.color.apptextblack3));
        }
        return convertView;
    }

    /**
     * Replaces the reference without notifying; the caller calls notifyDataSetChanged afterwards
     * for the rows to change.
     */
    public void reflashBlueDev2List(List<BleDevice> list) {
        this.mBleDeviceList = list;
    }

    public void setmSeceltIndex(int mSeceltIndex) {
        this.mSeceltIndex = mSeceltIndex;
    }

    public int getmSeceltIndex() {
        return mSeceltIndex;
    }


    /******************************
     * views
     ***********************************/
    private class ViewHolder {
        TextView mBlueName;

        public ViewHolder(View view) {
            mBlueName = (TextView) view.findViewById(R.id.item_blue_name);
        }
    }


}
