/*
 * LinearLayoutManager whose smooth scrolls stop with the target item centred; setSpeedSlow makes
 * those scrolls slower.
 */
package com.valsadex.uirelated.filenodeopen.photoplay.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可调慢平滑滚动速度的LinearLayoutManager, 滚动时把目标项停在中间
 */
public class ScrollSpeedLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds to travel one inch; a higher value means a slower scroll.
     */
    private float MILLISECONDS_PER_INCH = 25f;  //默认速度

    public ScrollSpeedLinearLayoutManager(Context context) {
        super(context);
    }

    public void setSpeedSlow() {
        // Four times slower than the default of 25.
        MILLISECONDS_PER_INCH = 100f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Converts to milliseconds per pixel: at 440 dpi, the default gives about 0.057
                // and the slow setting about 0.227.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            // Returns the box centre minus the view centre, ignoring snapPreference. With the box
            // at 0 to 1080 and the view at 900 to 1000, this is 540 - 950 = -410, moving the view
            // 410 pixels toward the start.
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // 居中
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
