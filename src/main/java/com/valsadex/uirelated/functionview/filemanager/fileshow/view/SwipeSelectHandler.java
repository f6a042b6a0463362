/*
 * Turns a horizontal drag across a RecyclerView of files into range selection, and leaves vertical
 * drags to scroll the list as usual. The host passes its intercept and touch MotionEvents in. On
 * DOWN the file under the finger becomes the anchor; once movement passes a slop, the dominant
 * axis decides whether the handler claims the gesture or drops it. While claimed, the range
 * between the anchor and the finger is set to one mode (select or deselect), and each change is
 * reported through the listener. Near the top or bottom edge a per-frame Choreographer callback
 * scrolls the list and re-reads the item under the last touch point.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.view;

import android.content.Context;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.util.List;

/**
 * 拖动多选手势处理器
 */
public class SwipeSelectHandler {

    private static final String TAG = "SwipeSelectHandler";

    /**
     * Distance in dp the finger must move from DOWN before the drag axis is judged; it is turned
     * into pixels in the constructor.
     */
    private static final float DIRECTION_THRESHOLD_DP = 10f;

    /**
     * Height in dp of the bands inside the top and bottom padding where auto-scroll runs.
     */
    private static final float EDGE_THRESHOLD_DP = 80f;

    /**
     * Scroll distance per frame, in dp, at the very edge or beyond it.
     */
    private static final float MAX_SPEED_DP = 16f;

    private final OnSwipeSelectListener mListener;
    private final float mDirectionThreshold;
    private final float mEdgeThreshold;
    private final float mMaxSpeed;

    // 状态
    private int mState = STATE_IDLE;
    /**
     * IDLE tracks nothing, PENDING means DOWN landed on a file but the axis is still undecided,
     * and ACTIVE means a horizontal drag is claimed and selecting.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PENDING = 1;
    private static final int STATE_ACTIVE = 2;

    private float mDownX;
    private float mDownY;
    /**
     * File indices, all -1 when idle: the anchor, the far end of the range last applied (so
     * updateSelection can diff against it), and the item under the finger.
     */
    private int mStartIndex = -1;
    private int mPreviousIndex = -1;
    private int mCurrentIndex = -1;
    /**
     * Set at activation to the opposite of the anchor's selected state, so one drag either selects
     * or deselects throughout.
     */
    private boolean mIsSelectMode = true;

    /**
     * Last touch point, kept so the frame callback, which gets no MotionEvent, can find the item
     * under the finger.
     */
    private float mCurrentTouchX;
    private float mCurrentTouchY;
    private RecyclerView mRecyclerView;

    private final Choreographer mChoreographer;
    /**
     * Prevents posting the callback twice; stopEdgeScroll clears it, and so does the callback when
     * it stops itself.
     */
    private boolean mIsEdgeScrolling = false;

    /**
     * Once posted, it runs every frame until the drag ends, scrolling by zero when the finger is
     * outside the bands. The state is checked again after the scroll, and the flag drops once the
     * handler is no longer active.
     */
    private final Choreographer.FrameCallback mEdgeScrollCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (mState == STATE_ACTIVE && mRecyclerView != null) {
                performEdgeScroll();
                if (mState == STATE_ACTIVE) {
                    mChoreographer.postFrameCallback(this);
                } else {
                    mIsEdgeScrolling = false;
                }
            } else {
                mIsEdgeScrolling = false;
            }
        }
    };

    /**
     * 构造函数
     */
    public SwipeSelectHandler(OnSwipeSelectListener listener, Context context) {
        this.mListener = listener;
        // With density 2.0 this gives a 20 px slop, 160 px bands and 32 px per frame.
        float density = context.getResources().getDisplayMetrics().density;
        this.mDirectionThreshold = DIRECTION_THRESHOLD_DP * density;
        this.mEdgeThreshold = EDGE_THRESHOLD_DP * density;
        this.mMaxSpeed = MAX_SPEED_DP * density;
        this.mChoreographer = Choreographer.getInstance();
    }

    /**
     * 构造函数（基于 ViewConfiguration）
     */
    public SwipeSelectHandler(OnSwipeSelectListener listener, ViewConfiguration viewConfig) {
        this.mListener = listener;
        // The scale is touch slop divided by 8, so a 16 px slop gives a factor of 2 and the same
        // values as density 2.0.
        float density = viewConfig.getScaledTouchSlop() / 8f;
        this.mDirectionThreshold = DIRECTION_THRESHOLD_DP * density;
        this.mEdgeThreshold = EDGE_THRESHOLD_DP * density;
        this.mMaxSpeed = MAX_SPEED_DP * density;
        this.mChoreographer = Choreographer.getInstance();
    }

    /**
     * 由 RecyclerView 的 onInterceptTouchEvent 调用
     */
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Outside edit mode every event passes through untouched, and the state is left as it was.
        if (!mListener.isEditMode()) {
            return false;
        }
        mRecyclerView = recyclerView;

        int action = e.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mCurrentTouchX = e.getX();
                mCurrentTouchY = e.getY();

                // A DOWN on a position the listener maps to -1 leaves the handler idle, so later
                // moves are not claimed.
                int adapterPos = getChildPosition(recyclerView, e);
                int fileIndex = mListener.mapAdapterPositionToFileIndex(adapterPos);
                if (fileIndex != -1) {
                    mStartIndex = fileIndex;
                    mPreviousIndex = fileIndex;
                    mCurrentIndex = fileIndex;
                    mState = STATE_PENDING;
                } else {
                    // 点击在空白区域，不拦截
                    mState = STATE_IDLE;
                }
                // DOWN is never intercepted, so taps and long presses still reach the item views.
                return false;

            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_PENDING) {
                    float dx = Math.abs(e.getX() - mDownX);
                    float dy = Math.abs(e.getY() - mDownY);

                    // Example with a 20 px slop: dx 25 and dy 10 activates and intercepts, while
                    // dx 10 and dy 25 goes idle so the list scrolls; dx equal to dy counts as
                    // vertical.
                    if (dx >= mDirectionThreshold || dy >= mDirectionThreshold) {
                        if (dx > dy) {
                            enterActiveState();
                            return true;
                        } else {
                            mState = STATE_IDLE;
                            return false;
                        }
                    }
                }
                // Below the slop the gesture stays pending and is not intercepted.
                return mState == STATE_ACTIVE;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An active drag is left for onTouchEvent to end through endDragSelect; otherwise
                // the gesture is over and any pending anchor is dropped.
                if (mState == STATE_ACTIVE) {
                    return true;
                }
                resetState();
                return false;

            default:
                return mState == STATE_ACTIVE;
        }
    }

    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // 暂不处理
    }

    /**
     * 由 RecyclerView 的 onTouchEvent 调用
     */
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Edit mode is not checked here; only an ACTIVE state leads to any selection work.
        mRecyclerView = recyclerView;
        int action = e.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // The touch point is stored on every move, even before activation.
                mCurrentTouchX = e.getX();
                mCurrentTouchY = e.getY();
                if (mState == STATE_ACTIVE) {
                    handleMove(recyclerView, e);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == STATE_ACTIVE) {
                    endDragSelect();
                }
                break;
        }
    }

    /**
     * 当前是否处于拖动多选激活状态
     */
    public boolean isActive() {
        return mState == STATE_ACTIVE;
    }

    /**
     * 强制取消（如外部中断了触摸事件）
     */
    public void cancel() {
        if (mState == STATE_ACTIVE) {
            stopEdgeScroll();
        }
        resetState();
    }

    /**
     * 进入激活状态（方向判定成功后调用）
     */
    private void enterActiveState() {
        // If the list is missing or has shrunk past the anchor, activation falls back to idle.
        List<FileNode> fileList = mListener.getFileList();
        if (fileList == null || mStartIndex < 0 || mStartIndex >= fileList.size()) {
            resetState();
            return;
        }

        mState = STATE_ACTIVE;

        // 根据起始项的当前选中状态决定模式
        boolean startSelected = fileList.get(mStartIndex).ismFileIsSelected();
        // Example: an anchor already selected makes the drag deselect, and the anchor itself is
        // flipped at once.
        mIsSelectMode = !startSelected;
        mListener.onItemSelectChanged(mStartIndex, mIsSelectMode);

        LogWD.writeMsg(this, 2,
                "进入拖动多选 startIndex: " + mStartIndex + " mode: " + (mIsSelectMode ? "选中" : "取消选中"));
    }

    /**
     * 处理移动
     */
    private void handleMove(RecyclerView recyclerView, MotionEvent e) {
        int adapterPos = getChildPosition(recyclerView, e);
        int fileIndex = mListener.mapAdapterPositionToFileIndex(adapterPos);

        // A gap mapped to -1, or the same item as before, needs no diff, but the edge check still
        // runs.
        if (fileIndex != -1 && fileIndex != mCurrentIndex) {
            updateSelection(fileIndex);
            mCurrentIndex = fileIndex;
        }

        // 检查边缘滚动
        startEdgeScrollIfNeeded();
    }

    /**
     * 结束拖动多选
     */
    private void endDragSelect() {
        LogWD.writeMsg(this, 2, "结束拖动多选");
        stopEdgeScroll();
        // The listener is told the drag finished before the indices are cleared.
        mListener.onSwipeSelectFinished();
        resetState();
    }

    /**
     * 重置状态
     */
    private void resetState() {
        mState = STATE_IDLE;
        mStartIndex = -1;
        mPreviousIndex = -1;
        mCurrentIndex = -1;
        stopEdgeScroll();
    }

    /**
     * 更新选中状态（核心逻辑）
     */
    private void updateSelection(int currentIndex) {
        // Example in select mode with anchor 5, previous end 8 and current 3: the new range is
        // 3..5 and the old one 5..8. Items 3 and 4 get selected, 6 to 8 get deselected, and 5 is
        // left alone. An item is reported only when its flag differs from the target.
        List<FileNode> fileList = mListener.getFileList();
        // A null list returns early and leaves mPreviousIndex unchanged, so the next call diffs
        // against the older range.
        if (fileList == null) return;

        // 当前新范围
        int currentMin = Math.min(mStartIndex, currentIndex);
        int currentMax = Math.max(mStartIndex, currentIndex);

        // 上一次范围
        int previousMin = Math.min(mStartIndex, mPreviousIndex);
        int previousMax = Math.max(mStartIndex, mPreviousIndex);

        if (mIsSelectMode) {
            // 1. 新出现的区域 -> 设置为已选中
            for (int i = currentMin; i <= currentMax; i++) {
                if (i < previousMin || i > previousMax) {
                    // Indices outside the current list size are skipped.
                    if (i >= 0 && i < fileList.size()) {
                        FileNode node = fileList.get(i);
                        if (!node.ismFileIsSelected()) {
                            mListener.onItemSelectChanged(i, true);
                        }
                    }
                }
            }
            // 2. 消失的区域 -> 设置为未选中
            for (int i = previousMin; i <= previousMax; i++) {
                if (i < currentMin || i > currentMax) {
                    // Items leaving the range get the opposite of the mode, not their state before
                    // the drag.
                    if (i >= 0 && i < fileList.size()) {
                        FileNode node = fileList.get(i);
                        if (node.ismFileIsSelected()) {
                            mListener.onItemSelectChanged(i, false);
                        }
                    }
                }
            }
        } else {
            // 取消选中模式
            // 1. 新出现的区域 -> 设置为未选中
            for (int i = currentMin; i <= currentMax; i++) {
                if (i < previousMin || i > previousMax) {
                    if (i >= 0 && i < fileList.size()) {
                        FileNode node = fileList.get(i);
                        if (node.ismFileIsSelected()) {
                            mListener.onItemSelectChanged(i, false);
                        }
                    }
                }
            }
            // 2. 消失的区域 -> 设置为选中
            for (int i = previousMin; i <= previousMax; i++) {
                if (i < currentMin || i > currentMax) {
                    if (i >= 0 && i < fileList.size()) {
                        FileNode node = fileList.get(i);
                        if (!node.ismFileIsSelected()) {
                            mListener.onItemSelectChanged(i, true);
                        }
                    }
                }
            }
        }

        // The next call diffs against this end point.
        mPreviousIndex = currentIndex;
    }

    /**
     * 检查并启动边缘自动滚动
     */
    private void startEdgeScrollIfNeeded() {
        // Only starts the loop; the speed is computed each frame in performEdgeScroll.
        if (mRecyclerView == null || mState != STATE_ACTIVE) return;

        float touchY = mCurrentTouchY;
        float viewTop = mRecyclerView.getPaddingTop();
        float viewBottom = mRecyclerView.getHeight() - mRecyclerView.getPaddingBottom();

        // Bands are measured inside the padding, so a touch in the padding counts as in a band.
        if (touchY < viewTop + mEdgeThreshold || touchY > viewBottom - mEdgeThreshold) {
            if (!mIsEdgeScrolling) {
                mIsEdgeScrolling = true;
                mChoreographer.postFrameCallback(mEdgeScrollCallback);
            }
        }
    }

    /**
     * 执行边缘滚动
     */
    private void performEdgeScroll() {
        if (mRecyclerView == null || mState != STATE_ACTIVE) return;

        float touchY = mCurrentTouchY;
        float viewTop = mRecyclerView.getPaddingTop();
        float viewBottom = mRecyclerView.getHeight() - mRecyclerView.getPaddingBottom();

        float scrollSpeed = 0;

        // Past the padded edge the speed is full; inside a band it grows linearly toward the edge.
        // Example: 160 px band, 32 px maximum, touch 40 px below viewTop gives ratio 0.75 and
        // speed -24.
        if (touchY < viewTop) {
            scrollSpeed = -mMaxSpeed;
        } else if (touchY > viewBottom) {
            scrollSpeed = mMaxSpeed;
        } else if (touchY < viewTop + mEdgeThreshold) {
            // 上边缘区域，越靠近边缘速度越快
            float ratio = 1f - (touchY - viewTop) / mEdgeThreshold;
            scrollSpeed = -mMaxSpeed * ratio;
        } else if (touchY > viewBottom - mEdgeThreshold) {
            // 下边缘区域
            float ratio = 1f - (viewBottom - touchY) / mEdgeThreshold;
            scrollSpeed = mMaxSpeed * ratio;
        }

        if (scrollSpeed != 0) {
            // The int cast truncates, so speeds below 1 px (near a band's inner border) scroll
            // nothing.
            mRecyclerView.scrollBy(0, (int) scrollSpeed);

            // 滚动后重新计算当前项
            int position = getChildPositionByCoords(mRecyclerView, mCurrentTouchX, mCurrentTouchY);
            int fileIndex = mListener.mapAdapterPositionToFileIndex(position);
            if (fileIndex != -1 && fileIndex != mCurrentIndex) {
                updateSelection(fileIndex);
                mCurrentIndex = fileIndex;
            }
        }
    }

    /**
     * 停止边缘滚动
     */
    private void stopEdgeScroll() {
        if (mIsEdgeScrolling) {
            mChoreographer.removeFrameCallback(mEdgeScrollCallback);
            mIsEdgeScrolling = false;
        }
    }

    /**
     * 获取触摸位置对应的 Adapter Position
     */
    private int getChildPosition(RecyclerView recyclerView, MotionEvent e) {
        return getChildPositionByCoords(recyclerView, e.getX(), e.getY());
    }

    /**
     * 根据坐标获取位置
     */
    private int getChildPositionByCoords(RecyclerView recyclerView, float x, float y) {
        // Over a gap, the padding or outside the bounds, the nearest child by center distance is
        // used instead; NO_POSITION comes back only when there are no children.
        View child = recyclerView.findChildViewUnder(x, y);
        if (child != null) {
            return recyclerView.getChildAdapterPosition(child);
        }

        // 最近邻居：找距离触摸点最近的子 View
        View nearestChild = null;
        float minDistance = Float.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View c = recyclerView.getChildAt(i);
            float cx = (c.getLeft() + c.getRight()) / 2f;
            float cy = (c.getTop() + c.getBottom()) / 2f;
            float dx = x - cx;
            float dy = y - cy;
            // Squared distance is enough to compare, so no square root is taken.
            float dist = dx * dx + dy * dy;
            if (dist < minDistance) {
                minDistance = dist;
                nearestChild = c;
            }
        }

        if (nearestChild != null) {
            return recyclerView.getChildAdapterPosition(nearestChild);
        }

        return RecyclerView.NO_POSITION;
    }

    /**
     * The handler works in file indices and treats -1 as "not a file". NO_POSITION is passed
     * straight to mapAdapterPositionToFileIndex. Each diff reads ismFileIsSelected again, so
     * onItemSelectChanged must update the node's flag for later diffs to see the change.
     */
    public interface OnSwipeSelectListener {
        boolean isEditMode();
        List<FileNode> getFileList();
        int mapAdapterPositionToFileIndex(int adapterPosition);
        void onItemSelectChanged(int fileIndex, boolean isSelected);
        void onSwipeSelectFinished();
    }
}
