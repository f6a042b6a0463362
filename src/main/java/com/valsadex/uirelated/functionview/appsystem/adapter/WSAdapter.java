/*
 * Fills settings list rows from WSBean items through the ws_list_item binding, and stores the
 * binding as the row's tag for reuse. Each row shows a title and info text, a progress bar while
 * the cache size is counted, and an on/off switch where the bean asks for one. Every visibility is
 * set on each call, so recycled rows carry no state from earlier items.
 */
package com.valsadex.uirelated.functionview.appsystem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsadex.orico.databinding.WsListItemBinding;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.bean.WSBean;

import java.util.ArrayList;

/**
 * Settings list rows (ws_list_item): title in the current language, info text, progress bar while
 * the cache size is counted, and an on/off switch where the row has one.
 */
public class WSAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<WSBean> mSettingItems;

    public WSAdapter(Context context, ArrayList<WSBean> settingItems) {
        mContext = context;
        mSettingItems = settingItems;
    }

    /**
     * It only swaps the list and does not refresh the view; the list redraws after
     * notifyDataSetChanged is called.
     */
    public void setmSettingItems(ArrayList<WSBean> settingItems) {
        mSettingItems = settingItems;
    }

    @Override
    public int getCount() {
        return mSettingItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mSettingItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WsListItemBinding binding;
        // A new row is inflated once and its binding is kept as the tag; recycled rows get the
        // binding back from the tag.
        if (convertView == null) {
            binding = WsListItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (WsListItemBinding) convertView.getTag();
        }
        WSBean bean = mSettingItems.get(position);
        // A non-zero title resource id is looked up in the current language on every redraw; an id
        // of 0 falls back to the bean's plain title text.
        binding.wsListItemTitletv.setText(bean.getTitleId() != 0 ? Strings.getString(bean.getTitleId(), mContext) : bean.getWSTitle());
        binding.tvSettingItemCacheContent.setText(bean.getWSInfo());
        // Info text shows only when it is non-null and no progress bar is shown; for example, when
        // a count is running the text is hidden and the bar shows.
        binding.tvSettingItemCacheContent.setVisibility(bean.getWSInfo() != null && !bean.isShowProcessbar() ? View.VISIBLE : View.GONE);
        // This is the opposite of the info text check above, so the bar and the info text never
        // show together.
        binding.wsCleanCacheProcess.setVisibility(bean.isShowProcessbar() ? View.VISIBLE : View.GONE);
        // GONE, not INVISIBLE, so rows without a switch take no space for it.
        binding.wsListItemOnoffiv.setVisibility(bean.isHasOnOff() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
