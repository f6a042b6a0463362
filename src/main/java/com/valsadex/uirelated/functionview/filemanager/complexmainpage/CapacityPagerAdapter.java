/*
 * Builds the pages of a view pager, one per disk capacity entry, each showing a label, a used
 * percentage, the used and total sizes, and a progress ring. A phone type entry gets the phone
 * label, background and color, and any other type value gets the hard disk ones. instantiateItem
 * inflates a new page each time, adds it to the container and returns the page view as its own
 * key. isViewFromObject matches that key by identity and destroyItem removes it. Tapping a page's
 * background hands that page's bean to the listener set through setOnItemClickListener.
 */
package com.valsadex.uirelated.functionview.filemanager.complexmainpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.valsadex.orico.R;
import com.valsadex.uirelated.maincontrolpage.homepage.view.CircleProgressBar;
import com.valsadex.uirelated.otherabout.Language.Strings;
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools;

import java.util.List;

public class CapacityPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<DiskCapacityBean> list;

    public CapacityPagerAdapter(Context context,List<DiskCapacityBean> list) {
        this.mContext = context;
        this.list = list;
    }

    public List<DiskCapacityBean> getList() {
        return list;
    }

    public void setList(List<DiskCapacityBean> list) {
        this.list = list;
    }

    /**
     * Returning POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
     * A list swapped in through setList therefore shows in full once the caller notifies.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View convertView = View.inflate(mContext, R.layout.item_complex_capacity_pager, null);
        RelativeLayout capacityBg = convertView.findViewById(R.id.capacity_bg);
        CircleProgressBar circleProgress = convertView.findViewById(R.id.circle_progress);
        TextView capacityLable = convertView.findViewById(R.id.capacity_lable);
        TextView capacityUsedPercentage = convertView.findViewById(R.id.capacity_used_percentage);
        TextView capacityUsed = convertView.findViewById(R.id.capacity_used);
        TextView capacityTotal = convertView.findViewById(R.id.capacity_total);
        DiskCapacityBean bean = list.get(position);
        // Only PHONE_TYPE is tested, so DEVICE_TYPE and any unknown type value all fall into the
        // hard disk styling.
        if (bean.getType() == DiskCapacityBean.PHONE_TYPE) {
            capacityLable.setText(Strings.getString(R.string.App_Phone_Storage_Lable, mContext));
            capacityBg.setBackground(mContext.getResources().getDrawable(R.drawable.ic_phone_capacity_bg));
            capacityUsedPercentage.setTextColor(mContext.getResources().getColor(R.color.app_style_tv3));
            circleProgress.setRingColor(mContext.getResources().getColor(R.color.app_style_tv3));
        } else {
            capacityLable.setText(Strings.getString(R.string.App_Hard_Disk_Storage_Lable, mContext));
            capacityBg.setBackground(mContext.getResources().getDrawable(R.drawable.ic_device_capacity_bg));
            capacityUsedPercentage.setTextColor(mContext.getResources().getColor(R.color.app_style_tv4));
            circleProgress.setRingColor(mContext.getResources().getColor(R.color.app_style_tv4));
        }
        // Both sizes reach the formatter as decimal strings of the bean's long values.
        String diskUsedSizeStr = UtilTools.FormetFileSize(String.valueOf(bean.getDiskUsedSize()));
        String diskAllSizeStr = UtilTools.FormetFileSize(String.valueOf(bean.getDiskAllSize()));
        // One int feeds both the percentage text and the ring, so they match: a returned 42 shows
        // "42%" and sets the ring's progress to 42.
        int percentage = UtilTools.getIntDecimal(bean.getDiskUsedSize(), bean.getDiskAllSize());
        capacityUsedPercentage.setText(percentage + "%");
        capacityUsed.setText(diskUsedSizeStr);
        capacityTotal.setText("/" + diskAllSizeStr);
        circleProgress.setProgress(percentage);
        // The listener field is read when the click happens, not when the page is built, so a
        // listener set after the page exists still gets the click. The bean passed on is the one
        // this page was built from.
        capacityBg.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean);
            }
        });
        container.addView(convertView);
        return convertView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object can be cast to a View because instantiateItem returned the page view itself
        // as the key.
        container.removeView((View) object);
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(DiskCapacityBean capacityBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
