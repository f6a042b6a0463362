/*
 * Fills a grid or list with file type cells, each taking its icon from the int array and its title
 * from the string array at the same index. The icon count sets the number of cells, so the title
 * array needs an entry at each index whose cell is shown. Three states set through the setters
 * change how cells draw: read-only mode, an optional background color, and one selected state
 * shared by all cells. None of the setters refresh the view, so the caller calls
 * notifyDataSetChanged afterwards.
 */
package com.valsadex.uirelated.functionview.filemanager.complexmainpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.orico.R;

public class ComplexTypeSelectAdapter extends BaseAdapter {
    private Context mContext;
    private int[] icons;
    private String[] notices;
    private int CURRENT_MODE = -1;
    private boolean mIsSelectAll = false;
    private int mBgColor;
    private boolean mIsSetColor = false;
    private boolean mEnable = false;

    private boolean isReadonly = false;

    public ComplexTypeSelectAdapter(Context context, String[] notices, int[] icons) {

        super();
        mContext = context;
        this.notices = notices;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        if (icons == null || icons.length == 0) {
            return 0;
        }
        return icons.length;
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

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.complex_item_file_select_type, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both views are made visible first because a recycled cell may have been hidden at
        // another position. Without this reset, a reused cell could stay blank.
        viewHolder.typeIcon.setVisibility(View.VISIBLE);
        viewHolder.typeTitle.setVisibility(View.VISIBLE);
        // Read-only mode shows only the first four types; otherwise the last type is hidden
        if (isReadonly) {
            // With six icons, read-only mode hides positions 4 and 5, while normal mode hides only
            // position 5. A hidden cell still takes its slot and keeps whatever icon and title it
            // last showed.
            if (position > 3) {
                viewHolder.typeIcon.setVisibility(View.GONE);
                viewHolder.typeTitle.setVisibility(View.GONE);
            } else {
                viewHolder.typeIcon.setBackgroundResource(icons[position]);
                viewHolder.typeTitle.setText(notices[position]);
            }
        } else {
            if (position == icons.length - 1) {
                viewHolder.typeIcon.setVisibility(View.GONE);
                viewHolder.typeTitle.setVisibility(View.GONE);
            } else {
                viewHolder.typeIcon.setBackgroundResource(icons[position]);
                viewHolder.typeTitle.setText(notices[position]);
            }
        }

        // The color is applied only while the flag is on; the value comes from setSetColor.
        if (mIsSetColor) {
            convertView.setBackgroundColor(mBgColor);
        }
        // Every cell gets the same selected state, so changing mEnable flips all icons and titles
        // together on the next redraw.
        viewHolder.typeIcon.setSelected(mEnable);
        viewHolder.typeTitle.setSelected(mEnable);
        return convertView;
    }

    private class ViewHolder {
        ImageView typeIcon;
        TextView typeTitle;

        public ViewHolder(View view) {
            typeIcon = view.findViewById(R.id.file_type_icon);
            typeTitle = view.findViewById(R.id.file_type_title);
        }
    }

    public void setCURRENT_MODE(int CURRENT_MODE) {
        this.CURRENT_MODE = CURRENT_MODE;
    }

    public void setSelectAll(boolean selectAll) {
        mIsSelectAll = selectAll;
    }

    /**
     * The flag and the color are set in one call, and the color is ignored while the flag is
     * false.
     */
    public void setSetColor(boolean mIsSetColor, int color) {
        this.mIsSetColor = mIsSetColor;
        mBgColor = color;
    }

    public boolean ismEnable() {
        return mEnable;
    }

    public void setmEnable(boolean mEnable) {
        this.mEnable = mEnable;
    }

    public String[] getNotices() {
        return notices;
    }

    public void setNotices(String[] notices) {
        this.notices = notices;
    }

    public int[] getIcons() {
        return icons;
    }

    public void setIcons(int[] icons) {
        this.icons = icons;
    }

    public void setReadonly(boolean readonly) {
        isReadonly = readonly;
    }
}
