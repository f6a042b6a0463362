/*
 * GridView that, after drawing its children, draws the adapter's header view for the first visible
 * position over its top edge. It only does this when the adapter implements
 * StickyGridHeadersSimpleAdapter and at least one child exists.
 */
package com.valsadex.uirelated.otherabout.view.stickygridheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that keeps the header of the first visible item's group pinned over its top edge.
 * Item positions stay those of the adapter.
 */
public class StickyGridHeadersGridView extends GridView {

    private View mHeader;

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!(getAdapter() instanceof StickyGridHeadersSimpleAdapter) || getChildCount() == 0) {
            return;
        }
        // The previous header is passed back as convertView so the adapter can reuse it; the
        // header is measured at the grid's exact width and its own preferred height, then drawn at
        // the top.
        mHeader = ((StickyGridHeadersSimpleAdapter) getAdapter()).getHeaderView(getFirstVisiblePosition(), mHeader, this);
        mHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeader.layout(0, 0, getWidth(), mHeader.getMeasuredHeight());
        mHeader.draw(canvas);
    }
}
