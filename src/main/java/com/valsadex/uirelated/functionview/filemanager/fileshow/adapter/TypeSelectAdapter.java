/*
 * Lists type choices as icon-and-title rows built from two parallel arrays, highlighting either
 * one chosen position or every row when select-all is on. The row count follows the icons array
 * while titles are read at the same position, so notices must be at least as long as icons.
 * Highlighting uses setSelected on both views, so the row layout's state drawables decide the
 * look. None of the setters notifies the list, so their changes show only on the next getView.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.orico.R;

public class TypeSelectAdapter extends BaseAdapter {
    private Context mContext;
    /**默认设为-1,无选中状态*/
    private int CURRENT_MODE = -1;
    private int[] icons;
    private String[] notices;
    private boolean mIsSelectAll = false;
    private boolean mIsSetColor = false;
    private int mBgColor;

    public TypeSelectAdapter(Context context, String[] notices, int[] icons) {
        super();
        this.mContext = context;
        this.notices = notices;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // A null or empty icons array gives zero rows.
        return icons != null && icons.length != 0 ? icons.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return notices[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the holder stored in the row's tag when the list recycles a view, so findViewById
        // runs once per row view.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_file_select_type, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
            holder.typeIcon.setImageResource(icons[position]);
            holder.typeTitle.setText(notices[position]);
            // Example: with CURRENT_MODE 2 and select-all off, only row 2 is selected; with
            // select-all on, every row is selected whatever CURRENT_MODE holds.
            if (CURRENT_MODE != position && !mIsSelectAll){
                holder.typeIcon.setSelected(false);
                holder.typeTitle.setSelected(false);
            }else {
                holder.typeIcon.setSelected(true);
                holder.typeTitle.setSelected(true);
            }
            // The background is set only while the flag is on; turning it off leaves any colour
            // already applied to a reused row view.
            if (mIsSetColor) {
                convertView.setBackgroundColor(mBgColor);
            }
        return convertView;

    }

    private class ViewHolder {
        ImageView typeIcon;
        TextView typeTitle;

        public ViewHolder(View convertView) {
            typeIcon = (ImageView) convertView.findViewById(R.id.file_type_icon);
            typeTitle = (TextView) convertView.findViewById(R.id.file_type_title);
        }
    }

    public void setCURRENT_MODE(int CURRENT_MODE) {
        this.CURRENT_MODE = CURRENT_MODE;
    }


    public void setSelectAll(boolean isSelectAll){
        this.mIsSelectAll = isSelectAll;
    }

    /**
     * The colour is applied only while isSetColor is true.
     */
    public void setSetColor(boolean isSetColor, int bgColor){
        this.mIsSetColor = isSetColor;
        this.mBgColor = bgColor;
    }
}
