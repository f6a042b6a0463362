/*
 * ViewPager that only adds its own OnPageChangeListener type, which extends ViewPager's listener
 * with no new methods, so any such listener is accepted wherever ViewPager expects one.
 */
package com.valsadex.uirelated.otherabout.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the transfer screen.
 */
public class LazThreeViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public LazThreeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
