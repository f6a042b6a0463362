/*
 * Shows only a text line, unlike the library's header with its arrow, progress icon and update
 * time.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for SmartRefreshLayout v1's ClassicsHeader: a text line showing the refresh state. */
public class ClassicsHeader extends TextView {
    public static String REFRESH_HEADER_PULLDOWN = "Pull down to refresh";
    public static String REFRESH_HEADER_RELEASE = "Release to refresh";
    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    public static String REFRESH_HEADER_FINISH = "Refresh finished";
    public static String REFRESH_HEADER_FAILED = "Refresh failed";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setPadding(0, 30, 0, 30);
        setText(REFRESH_HEADER_PULLDOWN);
    }

    /** No last-update time line is shown here. */
    public ClassicsHeader setEnableLastTime(boolean enable) {
        return this;
    }
}
