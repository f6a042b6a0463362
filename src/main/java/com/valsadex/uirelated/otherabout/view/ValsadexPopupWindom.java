/*
 * PopupWindow built from a content view and a size, and always created focusable.
 */
package com.valsadex.uirelated.otherabout.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The app's drop-down popup (sort and more menus).
 */
public class ValsadexPopupWindom extends PopupWindow {

    public ValsadexPopupWindom(View contentView, int width, int height) {
        super(contentView, width, height, true);
    }
}
