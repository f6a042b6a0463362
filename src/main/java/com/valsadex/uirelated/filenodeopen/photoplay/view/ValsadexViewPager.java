/*
 * ViewPager for the photo preview that catches an IllegalArgumentException thrown during touch
 * interception.
 */
package com.valsadex.uirelated.filenodeopen.photoplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.valsadex.uirelated.otherabout.logmanage.LogWD;

/**
 * 图片预览的ViewPager: 缩放图片时多指触摸可能抛出IllegalArgumentException, 忽略之
 */
public class ValsadexViewPager extends ViewPager {

    public ValsadexViewPager(Context context) {
        super(context);
    }

    public ValsadexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            LogWD.writeMsg(this, 2, "onInterceptTouchEvent() " + e.getMessage());
            // Not intercepting leaves the gesture with the child view. Only interception is
            // guarded here; onTouchEvent is not.
            return false;
        }
    }
}
