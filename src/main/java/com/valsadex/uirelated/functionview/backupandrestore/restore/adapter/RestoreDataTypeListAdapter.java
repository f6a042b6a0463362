/*
 * Backs the restore screen's list of data types: each RestoreDataBean becomes one row showing a
 * localized type name and icon, the bean's restore path, and a selected or unselected mark. Rows
 * are inflated once and then recycled through a ViewHolder kept in the view's tag. While rows are
 * bound, any selected bean raises mIsRestoreAble, and notifyDataSetChanged lowers it first, so
 * after a redraw the flag tells whether a selected row was bound again.
 */
package com.valsadex.uirelated.functionview.backupandrestore.restore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.logicrelated.function.backupandrestore.restore.bean.RestoreDataBean;
import com.valsadex.orico.R;
import com.valsadex.uirelated.otherabout.Language.Strings;

import java.util.List;

/**
 * @description 恢复数据功能:选择要恢复数据的list的适配器
 */
public class RestoreDataTypeListAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Holds the caller's list by reference, so changes the caller makes to it show up on the next
     * redraw.
     */
    private List<RestoreDataBean> mRestoreDataBeen;
    /**
     * 是否有已选择的数据类型
     */
    private  boolean mIsRestoreAble = false;

    /**
     * 构造函数
     * @param context
     * @param restoreDataBeen
     */
    public RestoreDataTypeListAdapter(Context context, List<RestoreDataBean> restoreDataBeen) {
        this.mContext = context;
        this.mRestoreDataBeen = restoreDataBeen;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows, so the list can be shown before data
        // arrives.
        if (mRestoreDataBeen != null && mRestoreDataBeen.size() > 0)
        return mRestoreDataBeen.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mRestoreDataBeen.get(position);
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
            // Only a fresh row is inflated; its ViewHolder goes in the tag so recycled rows skip
            // the findViewById lookups.
            convertView = View.inflate(mContext, R.layout.restore_data_type_select_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //更新数据
        //item entity
        RestoreDataBean entity = mRestoreDataBeen.get(position);
        int type = entity.getmDataType();
        // Maps the numeric type to a label and icon: 0 video, 1 audio, 2 files, 3 album, 4
        // contacts; any other value leaves both as the recycled row last had them.
        if (type == 0) {
            viewHolder.typeName.setText(Strings.getString(R.string.Add_Actionbar_Label_Video, mContext));
            viewHolder.typeIcon.setImageResource(R.drawable.ic_mode_add_video);
        } else if (type == 1) {
            viewHolder.typeName.setText(Strings.getString(R.string.Add_Actionbar_Label_Audio, mContext));
            viewHolder.typeIcon.setImageResource(R.drawable.ic_mode_add_audio);
        } else if (type == 3) {
            viewHolder.typeName.setText(Strings.getString(R.string.App_Homepage_Label_Album, mContext));
            viewHolder.typeIcon.setImageResource(R.drawable.ic_mode_add_pic);
        } else if (type == 2) {
            viewHolder.typeName.setText(Strings.getString(R.string.Add_Actionbar_Label_Files, mContext));
            viewHolder.typeIcon.setImageResource(R.drawable.ic_mode_add_doc);
        } else if (type == 4) {
            viewHolder.typeName.setText(Strings.getString(R.string.App_Contacts_Lable, mContext));
            viewHolder.typeIcon.setImageResource(R.drawable.ic_contacts_backup);
        }
        String typePath = entity.getmRetoreDevPath();
        viewHolder.typePath.setText(typePath);
        // Selection is read from the bean itself, and the adapter has no setter for it, so a row
        // changes its mark when its bean changes and the list is redrawn.
        if (entity.ismIsSelect()) {
            // Only raised here; it drops back to false in notifyDataSetChanged or through
            // setmIsRestoreAble.
            mIsRestoreAble = true;
            viewHolder.selectIcon.setImageResource(R.drawable.ic_file_select);
        } else {
            viewHolder.selectIcon.setImageResource(R.drawable.ic_file_unselect);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Cleared before the redraw so the getView calls that follow rebuild it from the beans now
        // selected; for example, after the last selected bean is unmarked, no bound row raises it
        // and it stays false.
        mIsRestoreAble = false;
        super.notifyDataSetChanged();
    }

    public boolean ismIsRestoreAble() {
        return mIsRestoreAble;
    }

    public void setmIsRestoreAble(boolean mIsRestoreAble) {
        this.mIsRestoreAble = mIsRestoreAble;
    }

    /**
     * Caches the four child views of a row so binding only sets text and images.
     */
    private class ViewHolder {
        TextView typeName;
        TextView typePath;
        ImageView selectIcon;
        ImageView typeIcon;

        public ViewHolder(View view) {
            typeName = (TextView) view.findViewById(R.id.restore_type_name);
            typePath = (TextView) view.findViewById(R.id.restore_type_path);
            selectIcon = (ImageView) view.findViewById(R.id.restore_type_select);
            typeIcon = (ImageView) view.findViewById(R.id.restore_type_icon);
        }
    }

}
