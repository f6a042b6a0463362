/*
 * Feeds a list with one row per transfer-history bean, and each row shows only the bean's history
 * path. The adapter keeps the caller's list by reference, so entries added to or removed from that
 * list appear after notifyDataSetChanged.
 */
package com.valsadex.uirelated.functionview.filemanager.addupload.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.logicrelated.system.transfer.transferinfobean.TransferHistoryInfoBean;
import com.valsadex.orico.R;

import java.util.List;

public class TransferHistoryPathAdapter extends BaseAdapter {

    private List<TransferHistoryInfoBean> mTransferHistoryList;
    private Context mContext;

    public TransferHistoryPathAdapter(Context context, List<TransferHistoryInfoBean> mTransferHistoryList) {
        this.mContext=context;
        // Stores the reference, not a copy, so positions match the caller's list.
        this.mTransferHistoryList=mTransferHistoryList;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        if(mTransferHistoryList != null && mTransferHistoryList.size() != 0){
            return mTransferHistoryList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mTransferHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = View.inflate(mContext,R.layout.transfer_history_path_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        TransferHistoryInfoBean info = mTransferHistoryList.get(position);
        // Only the path text is bound, so the icon keeps whatever the layout gives it.
        holder.transferHistoryPath.setText(info.getHistoryPath());

        return convertView;
    }

    private class ViewHolder{
        ImageView transferHistoryIcon;
        TextView transferHistoryPath;

        ViewHolder(View view){
            transferHistoryIcon = (ImageView) view.findViewById(R.id.transfer_history_item_icon);
            transferHistoryPath = (TextView) view.findViewById(R.id.transfer_history_item_path);
        }
    }
}
