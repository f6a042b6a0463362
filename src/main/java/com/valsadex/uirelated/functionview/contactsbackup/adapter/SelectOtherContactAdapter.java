/*
 * Lists contact backup files from other phones, one FileNode per row, showing the name, size and
 * time, plus a mark on the file that is selected. The mark follows each node's own selected flag,
 * so the page must set that flag and refresh the list for a new choice to show. The list passed in
 * is read directly at each redraw.
 */
package com.valsadex.uirelated.functionview.contactsbackup.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.orico.databinding.SelectOtherCantactItemBinding;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import java.util.List;

/**
 * 其他手机的通讯录备份文件 (手机名, 大小, 时间, 当前选中)
 */
public class SelectOtherContactAdapter extends BaseAdapter {

    private Context mContext;
    private List<FileNode> mFiles;

    public SelectOtherContactAdapter(Context context, List<FileNode> files, Handler handler) {
        mContext = context;
        mFiles = files;
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return mFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is stored, so a recycled view is rebound with bind on every call.
        SelectOtherCantactItemBinding binding = convertView == null
                ? SelectOtherCantactItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
                : SelectOtherCantactItemBinding.bind(convertView);
        FileNode node = mFiles.get(position);
        // The shown name is passed through UtilTools.getFilePrefixLength and is not the raw file
        // name.
        binding.selectOtherContactItemName.setText(UtilTools.getFilePrefixLength(node.getmFileName()));
        binding.selectOtherContactItemSize.setText(node.getmFileSize());
        binding.selectOtherContactItemTime.setText(node.getmFileTime());
        // INVISIBLE and not GONE, so selected and unselected rows keep the same layout width.
        binding.selectOtherContactItemSelect.setVisibility(node.ismFileIsSelected() ? View.VISIBLE : View.INVISIBLE);
        return binding.getRoot();
    }
}
