/*
 * Callback that receives the tapped item's view and its adapter position.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.adapter;

import android.view.View;

/**
 * Item click of LocalDlnaAdapter.
 */
public interface OnRecyclerItemClickListener {
    void onItemClick(View view, int position);
}
