package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout v1's RefreshLayout: the layout handed to the listeners. */
public interface RefreshLayout {
    void finishRefresh();

    void finishLoadmore();
}
