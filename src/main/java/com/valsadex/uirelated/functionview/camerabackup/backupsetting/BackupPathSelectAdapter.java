/*
 * Binds a list of storage cards to rows of a backup-location picker. Each row shows a folder icon,
 * a label built from the disk label string, and a selected or unselected mark taken from the
 * card's isSelect flag. The caller owns the list and the selection flags, and the adapter only
 * reads them. A changed flag shows after notifyDataSetChanged rebinds the rows.
 */
package com.valsadex.uirelated.functionview.camerabackup.backupsetting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;

import java.util.List;

public class BackupPathSelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<StorageCardInfoBean> mCardList;

    public BackupPathSelectAdapter(Context context, List<StorageCardInfoBean> cardList){
        this.mContext = context;
        this.mCardList = cardList;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so the picker shows nothing instead of failing.
        if (mCardList == null || mCardList.size() == 0){
            return 0;
        }

        return mCardList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Rows are recycled: the holder is created and stored as the tag only when a row is first
        // inflated. A reused row keeps its old content until every widget is reset below.
        if (convertView == null){

            convertView = View.inflate(mContext, R.layout.backup_path_select_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        StorageCardInfoBean fileInforBean = mCardList.get(position);
        //文件类型图标
        holder.fileTypeIcon.setImageResource(R.drawable.ic_file_folder);
        //文件名称
        if(fileInforBean.getCardType() == 0){

            if(fileInforBean.isMultiPartition()){
                String fileName = Strings.getString(R.string.App_Disk_Lable, mContext) + "/"
                        + fileInforBean.getVolumeName() + " (" + fileInforBean.getFileSystemType() + ")";
                holder.fileName.setText(fileName);
            }else{
                String fileName = Strings.getString(R.string.App_Disk_Lable, mContext);
                holder.fileName.setText(fileName);
            }

        }else{
            if(fileInforBean.isMultiPartition()){
                String fileName = Strings.getString(R.string.App_Disk_Lable, mContext) + "/"
                        + fileInforBean.getVolumeName() + " (" + fileInforBean.getFileSystemType() + ")";
                holder.fileName.setText(fileName);
            }else{
                String fileName = Strings.getString(R.string.App_Disk_Lable, mContext);
                holder.fileName.setText(fileName);
            }
        }

        //check状态
        if(fileInforBean.isSelect()){
            holder.fileIsSelect.setImageResource(R.drawable.ic_file_select);
        }else{
            holder.fileIsSelect.setImageResource(R.drawable.ic_file_unselect);
        }
        return convertView;
    }

    private class ViewHolder {

        ImageView fileTypeIcon; //图标
        TextView fileName;      //文件名称
        ImageView fileIsSelect; //文件是否选中

        public ViewHolder(View convertView){

            fileTypeIcon = (ImageView) convertView.findViewById(R.id.backup_path_select_type);
            fileName = (TextView) convertView.findViewById(R.id.explor_file_name);
            fileIsSelect = (ImageView) convertView.findViewById(R.id.explor_file_select);
        }

    }
}
