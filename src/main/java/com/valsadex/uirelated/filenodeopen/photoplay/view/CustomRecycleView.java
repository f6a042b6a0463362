/*
 * RecyclerView for the photo preview's thumbnail strip; it adds a bounds-checked smooth scroll to
 * one thumbnail.
 */
package com.valsadex.uirelated.filenodeopen.photoplay.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 图片预览底部缩略图条: smoothToCenter把当前图片的缩略图滚到中间
 */
public class CustomRecycleView extends RecyclerView {

    public CustomRecycleView(Context context) {
        super(context);
    }

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void smoothToCenter(int position) {
        // A missing adapter or an out-of-range position does nothing, rather than starting a
        // scroll to an item that does not exist.
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        // ScrollSpeedLinearLayoutManager的平滑滚动把目标项停在中间
        smoothScrollToPosition(position);
    }
}
