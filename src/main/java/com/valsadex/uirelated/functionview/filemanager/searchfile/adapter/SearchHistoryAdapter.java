/*
 * Binds search history records to list rows, showing each record's key and passing taps on a row's
 * delete icon to the listener given at construction. It holds the caller's list by reference, so
 * the caller edits that list, may pass it back through setmSeachHistorList, and must call
 * notifyDataSetChanged for the rows to update.
 */
package com.valsadex.uirelated.functionview.filemanager.searchfile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.filemanager.searchfile.bean.SearchKeyInfoBean;

import java.util.List;

/**
 * 历史搜索的适配器
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private List<SearchKeyInfoBean> mSeachHistorList;
    private Context mContext;
    private OnDeleteClickLisenser onDeleteClickLisenser;

    public SearchHistoryAdapter(Context context, List<SearchKeyInfoBean> SeachHistorList, OnDeleteClickLisenser onDeleteClickLisenser) {
        this.mContext = context;
        this.mSeachHistorList = SeachHistorList;
        this.onDeleteClickLisenser = onDeleteClickLisenser;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        if (mSeachHistorList == null || mSeachHistorList.size() == 0) {
            return 0;
        } else {
            return mSeachHistorList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mSeachHistorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is only the position, so a row's id changes when earlier records are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Rows are inflated once and then recycled; the ViewHolder stored as the tag saves the
            // child lookups on reuse.
            convertView = View.inflate(mContext, R.layout.search_history_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SearchKeyInfoBean searchKeyInfoBean= mSeachHistorList.get(position);
        holder.searchHistoryPath.setText(searchKeyInfoBean.getmSearchHistoryKey());
        // A new listener is set on every bind so that a recycled row deletes the record it now
        // shows, not the one it was first built for.
        holder.searchHistoryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClickLisenser.onDeleteClick(searchKeyInfoBean);
            }
        });
        return convertView;
    }

    public void setmSeachHistorList(List<SearchKeyInfoBean> mSeachHistorList) {
        this.mSeachHistorList = mSeachHistorList;
    }

    private class ViewHolder {
        TextView searchHistoryPath;
        ImageView searchHistoryIcon;
        public ViewHolder(View view) {
            searchHistoryIcon = (ImageView) view.findViewById(R.id.search_history_item_delete);
            searchHistoryPath = (TextView) view.findViewById(R.id.search_history_item_key);
        }
    }

    /**
     * Implemented by the search screen, which deletes the record from the database and from the
     * shared list.
     */
    public interface OnDeleteClickLisenser{
        void onDeleteClick(SearchKeyInfoBean searchKeyInfoBean);
    }
}
