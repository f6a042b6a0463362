/*
 * Binds a list of CopyTaskInfoBean transfer records to ListView rows, reusing each row's view
 * binding through the view tag. getView fills the icon, name, formatted size and creation time,
 * then calls the overridable showProcess hook, which here hides the progress widget. The list is
 * held by reference, not copied, so callers change it or swap it and then call
 * notifyDataSetChanged.
 */
package com.valsadex.uirelated.functionview.filemanager.transfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsadex.logicrelated.system.transfer.transferinfobean.CopyTaskInfoBean;
import com.valsadex.orico.databinding.TransferListItemBinding;
import com.valsadex.uirelated.otherabout.function.filenodehandler.AdapterType;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import java.util.List;

/**
 * Finished uploads or downloads (transfer_list_item rows): type icon, name, size and time.
 */
public class TransferDownloadOrUploadAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<CopyTaskInfoBean> mTaskInfoBeen;

    public TransferDownloadOrUploadAdapter(Context context, List<CopyTaskInfoBean> taskInfoBeen) {
        mContext = context;
        mTaskInfoBeen = taskInfoBeen;
    }

    /**
     * Only replaces the reference; the caller calls notifyDataSetChanged afterwards for the rows
     * to change.
     */
    public void setmTaskInfoBeen(List<CopyTaskInfoBean> taskInfoBeen) {
        mTaskInfoBeen = taskInfoBeen;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives; the
        // other methods are only called for positions below this count.
        return mTaskInfoBeen == null ? 0 : mTaskInfoBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return mTaskInfoBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransferListItemBinding binding;
        // A new row view inflates its binding and stores it in the tag; a recycled view takes the
        // binding back from the tag instead of inflating again.
        if (convertView == null) {
            binding = TransferListItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (TransferListItemBinding) convertView.getTag();
        }
        CopyTaskInfoBean bean = mTaskInfoBeen.get(position);
        // Folders skip the name lookup and use mark 5. Files get their mark from the type
        // UtilTools derives from the file name. AdapterType then maps the mark to an icon
        // resource.
        int marked = bean.isFolder() ? 5 : AdapterType.getFileTypeMarked(UtilTools.getFileTypeFromName(bean.getFileName()));
        binding.transferItemThumb.setImageResource(AdapterType.getPicID(marked));
        binding.transferItemName.setText(bean.getFileName());
        binding.transferItemSize.setText(UtilTools.FormetFileSize(bean.getFileSize()));
        binding.transferItemTime.setText(bean.getCreateTime());
        // Called last, so a subclass can adjust the progress widget on a row whose other fields
        // are already filled.
        showProcess(binding, bean);
        return convertView;
    }

    /** History rows have no progress ring. */
    protected void showProcess(TransferListItemBinding binding, CopyTaskInfoBean bean) {
        binding.transferItemProcess.setVisibility(View.GONE);
    }
}
