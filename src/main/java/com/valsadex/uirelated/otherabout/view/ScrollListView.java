/*
 * A subclass of NoScrollListView that adds nothing, so it too measures to the full height of all
 * its rows.
 */
package com.valsadex.uirelated.otherabout.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Settings list shown at full height inside its scrolling page.
 */
public class ScrollListView extends NoScrollListView {

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
