/*
 * Adapter contract for grouped grids: items that share a header id form one group, and
 * getHeaderView builds or reuses that group's header for a given item position.
 */
package com.valsadex.uirelated.otherabout.view.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Grid adapter whose items are grouped: items with the same header id share one header view.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
