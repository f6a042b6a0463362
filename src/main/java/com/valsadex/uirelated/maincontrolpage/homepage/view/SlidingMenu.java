/*
 * A horizontal scroll container that keeps a side menu to the left of a full-width home page and
 * slides the menu in or out. Its only child is a LinearLayout whose first child is the menu and
 * whose second child is the home page. The home page's first child is a guide view, raised and
 * shown while the menu is open and hidden when it closes. onMeasure sizes both panels, onLayout
 * scrolls past the menu so it starts closed, and the direction of a touch drag decides whether the
 * menu opens or closes.
 */
package com.valsadex.uirelated.maincontrolpage.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SlidingMenu extends HorizontalScrollView {
    //滑动菜单可见部分距离屏幕右侧的距离
    private int mMenuRightPadding = 30;
    private int mScreenWidth;
    //菜单宽度
    private int mMenuWidth;
    private int mHalfMenuWidth;

    private boolean once;
    private boolean isOpen = false;

    private Context mContext;
    private ViewGroup mMainLl;
    private ViewGroup mHomepage;
    private ViewGroup mGuideView;

    private float downx, upx;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The screen width is read once, at construction, and sets both panel widths.
        mScreenWidth = getScreenWidth(context);
        mContext = context;
    }

    public SlidingMenu(Context context) {
        this(context, null);
        mContext = context;
    }

    /**
     * 获取HorizontalScrollView布局中的第一个元素及其内部的布局
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 初始化HorizontalScrollView第一个元素
        mMainLl = (ViewGroup) getChildAt(0);
        // 取第一个元素内的第二个布局
        mHomepage = (ViewGroup) mMainLl.getChildAt(1);

        // Each cast here requires that child to be a ViewGroup in the nesting described for this
        // class.
        mGuideView = (ViewGroup) mHomepage.getChildAt(0);
    }

    /**
     * 设置侧滑菜单的宽度为屏幕宽度的四分之三，第二个容器的宽度为屏幕宽度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!once) {
            // 初始化LinearLayout内两个布局
            LinearLayout wrapper = (LinearLayout) getChildAt(0);
            ViewGroup menu = (ViewGroup) wrapper.getChildAt(0);
            ViewGroup guide = (ViewGroup) wrapper.getChildAt(1);

            // 右侧距离，dp转像素
            mMenuRightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mMenuRightPadding, guide.getResources().getDisplayMetrics());
            // The menu takes three quarters of the screen: on a 1080-pixel screen, 1080 - 1080/4 =
            // 810 pixels, and mHalfMenuWidth is 405.
            mMenuWidth = mScreenWidth - mScreenWidth/4;
            mHalfMenuWidth = mMenuWidth/2;

            // 设置菜单宽度
            menu.getLayoutParams().width = mMenuWidth;
            guide.getLayoutParams().width = mScreenWidth;
        }
        // super.onMeasure runs after the layout params change, so the new widths take effect in
        // this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * 布局变化时滚动到菜单宽度处，把菜单隐藏
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Scrolling by the menu width pushes the menu off the left edge so the home page fills
            // the screen; setting once here stops later measure passes from resizing the panels.
            this.scrollTo(mMenuWidth, 0);
            once = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mGuideView.bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:
                mGuideView.bringToFront();
                // downx uses 0 to mean "not yet recorded", so the drag starts at the first move
                // event, not at the down event.
                if (downx == 0) downx = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                upx = ev.getX();
                if (downx == 0) downx = upx;
                // A rightward release, such as downx 100 and upx 300, opens the menu, while a
                // leftward drag or no movement closes it; returning true consumes the release so
                // the scroll view does not settle on its own.
                if (upx == downx) {
                    closeMenu();
                } else if (upx > downx) {
                    openMenu();
                } else if (upx < downx) {
                    closeMenu();
                }
                downx = 0;
                return true;
        }
        //需继续响应其他事件
        return super.onTouchEvent(ev);
    }


    /**
     * 打开菜单
     */
    public void openMenu() {
        // Scroll position 0 shows the menu, and the guide view is raised and made visible over the
        // home page.
        this.smoothScrollTo(0, 0);
        mGuideView.bringToFront();
        mGuideView.setVisibility(View.VISIBLE);
        isOpen = true;

    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        this.smoothScrollTo(mMenuWidth, 0);
        mGuideView.setVisibility(View.GONE);
        isOpen = false;
    }

    /**
     * 切换菜单
     */
    public void toggle() {
        if (isOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    /**
     * 获得屏幕宽度
     *
     * @param context
     * @return 屏幕宽度像素
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        return outMetrics.widthPixels;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

}
