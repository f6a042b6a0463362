/*
 * A pull past the touch slop starts the refresh or load-more at once, while the finger is still
 * moving; the library instead lets the header or footer follow the drag and starts only on release
 * past its trigger height.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout v1: holds a header above, the content and a footer below.
 * Pulling the content down past its top refreshes, pulling up past its end loads more; both
 * stay shown until finishRefresh / finishLoadmore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true;
    private boolean mLoadmoreFinished;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    /** true: everything is loaded, the footer says so and load-more stops. */
    public void setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        ClassicsFooter footer = find(ClassicsFooter.class);
        if (footer != null) {
            footer.setText(finished ? ClassicsFooter.REFRESH_FOOTER_ALLLOADED : ClassicsFooter.REFRESH_FOOTER_LOADING);
        }
    }

    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        // The header snaps open and onRefresh runs on the caller's thread before this returns,
        // with none of the library's opening animation.
        mRefreshing = true;
        ClassicsHeader header = find(ClassicsHeader.class);
        if (header != null) {
            header.setText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
            scrollTo(0, -header.getMeasuredHeight());
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    public boolean autoLoadmore() {
        if (mLoadmoreFinished || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        ClassicsFooter footer = find(ClassicsFooter.class);
        if (footer != null) {
            footer.setText(ClassicsFooter.REFRESH_FOOTER_LOADING);
            scrollTo(0, footer.getMeasuredHeight());
        }
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
        return true;
    }

    /** Posted, as the library's finish is: callers may end a refresh from a worker thread. */
    @Override
    public void finishRefresh() {
        // The header jumps back at once and never shows REFRESH_HEADER_FINISH, where the library
        // shows that text and animates the header away.
        post(() -> {
            mRefreshing = false;
            ClassicsHeader header = find(ClassicsHeader.class);
            if (header != null) {
                header.setText(ClassicsHeader.REFRESH_HEADER_PULLDOWN);
            }
            scrollTo(0, 0);
        });
    }

    @Override
    public void finishLoadmore() {
        post(() -> {
            mLoading = false;
            setLoadmoreFinished(mLoadmoreFinished);
            scrollTo(0, 0);
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        View content = content();
        if (dy > mTouchSlop && (content == null || !content.canScrollVertically(-1))) {
            return autoRefresh();
        }
        if (dy < -mTouchSlop && (content == null || !content.canScrollVertically(1))) {
            return autoLoadmore();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content()) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                    height = child.getMeasuredHeight();
                }
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child.getMeasuredHeight();
            if (child instanceof ClassicsHeader) {
                child.layout(0, -h, width, 0);
            } else if (child instanceof ClassicsFooter) {
                child.layout(0, height, width, height + h);
            } else {
                child.layout(0, 0, width, height);
            }
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ClassicsHeader) && !(child instanceof ClassicsFooter)) {
                return child;
            }
        }
        return null;
    }

    private <V extends View> V find(Class<V> type) {
        for (int i = 0; i < getChildCount(); i++) {
            if (type.isInstance(getChildAt(i))) {
                return type.cast(getChildAt(i));
            }
        }
        return null;
    }
}
