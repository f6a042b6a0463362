/*
 * Decorates a photo timeline list. Photo items (view type 1) get an even gap on every side, and
 * the group header (view type 0) for the topmost visible row is drawn pinned at the top, over the
 * content. On each frame it scans back from the first visible position to find that header, then
 * inflates and measures a fresh header view and draws it. When the next header reaches the pinned
 * one, the pinned header shifts up so the new one seems to push it away.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.orico.R;
import com.valsadex.uirelated.functionview.filemanager.fileshow.adapter.PhotoTimelineRecyclerAdapter;

public class StickyHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final Context mContext;
    private final PhotoTimelineRecyclerAdapter mAdapter;
    private final int mPhotoSpacing;
    private int mStickyHeaderHeight = 0;

    public StickyHeaderItemDecoration(Context context, PhotoTimelineRecyclerAdapter adapter) {
        this.mContext = context;
        this.mAdapter = adapter;
        // Converts 2dp to pixels with rounding; at density 3.0 this gives 6.5, which becomes 6.
        this.mPhotoSpacing = (int)(2 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed have no adapter position and get no offsets.
        if (position == RecyclerView.NO_POSITION) return;

        int viewType = mAdapter.getItemViewType(position);

        // 视图类型 1 为照片项
        if (viewType == 1) {
            int spacing = mPhotoSpacing;
            // Each photo gets half the gap on every side, so two neighbours end up a full gap
            // apart, for example 3 + 3 = 6px. An odd spacing loses a pixel, so 5 gives 2 per side.
            outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Child 0 is the topmost laid-out view, and its position decides which group is current.
        View topChild = parent.getChildAt(0);
        if (topChild == null) return;

        int topChildPos = parent.getChildAdapterPosition(topChild);
        if (topChildPos == RecyclerView.NO_POSITION) return;

        int headerPos = findCurrentHeaderPosition(topChildPos);
        if (headerPos == RecyclerView.NO_POSITION) return;

        View headerView = createHeaderView(parent, headerPos);
        if (headerView == null) return;

        // The header is never attached to the parent, so without a manual measure and layout it
        // would have zero size and draw nothing.
        fixLayoutSize(headerView, parent);
        mStickyHeaderHeight = headerView.getMeasuredHeight();

        // 下一个分组头接近顶部时，把当前吸顶头往上推
        int headerTop = 0;
        // Finds the first visible header after the pinned one and then stops. With a 40px header
        // whose next header's top is 25px below the padding, headerTop becomes -15, so the pinned
        // header ends exactly where the next one begins.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPos = parent.getChildAdapterPosition(child);
            if (childPos == RecyclerView.NO_POSITION) continue;

            if (mAdapter.getItemViewType(childPos) == 0) {
                if (childPos > headerPos) {
                    int childTop = child.getTop() - parent.getPaddingTop();
                    if (childTop < mStickyHeaderHeight && childTop > -mStickyHeaderHeight) {
                        headerTop = childTop - mStickyHeaderHeight;
                    }
                    break;
                }
            }
        }

        c.save();
        // Adding the top padding places the header where the first content row starts.
        c.translate(0, headerTop + parent.getPaddingTop());
        headerView.draw(c);
        c.restore();
    }

    // 视图类型 0 为分组头
    private int findCurrentHeaderPosition(int position) {
        // Walks back from the given position and returns NO_POSITION if no header comes before it.
        for (int i = position; i >= 0; i--) {
            if (mAdapter.getItemViewType(i) == 0) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private View createHeaderView(RecyclerView parent, int position) {
        // 直接传入 parent，确保 LayoutParams 正确
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.file_list_header_item, parent, false);

        // Relies on getItems lining up with adapter positions and on each header entry being a
        // TimelineItem.
        PhotoTimelineRecyclerAdapter.TimelineItem item = (PhotoTimelineRecyclerAdapter.TimelineItem) mAdapter.getItems().get(position);
        if (item != null) {
            TextView headerText = headerView.findViewById(R.id.tv_header);
            if (headerText != null) headerText.setText(item.timeTag);

            View allSelectGroup = headerView.findViewById(R.id.group_all_select);
            // The pinned copy is only drawn and never receives touches, so its select-all control
            // is hidden.
            if (allSelectGroup != null) allSelectGroup.setVisibility(View.GONE);
        }
        return headerView;
    }

    private void fixLayoutSize(View view, ViewGroup parent) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // The width is set exactly to the list's width, and the height is left unbounded so the
        // header takes its natural height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Holds the height measured by the last onDrawOver, and stays 0 before the first draw or when
     * no header has been drawn.
     */
    public int getStickyHeaderHeight() {
        return mStickyHeaderHeight;
    }
}
