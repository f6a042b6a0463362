/*
 * Gives every item the same inset of half the space on each side. Neighbouring items therefore end
 * up a full space apart, and the outer edges get half.
 */
package com.valsadex.uirelated.maincontrolpage.homepage.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap of space pixels around each tile of the home function list.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: space 9 gives 4 per side, so neighbours are 8 apart, not 9.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
