/*
 * Gives access to the settings page centre's top bar and its title, refreshes its text, and adds
 * content by a type with an animation flag.
 */
package com.valsadex.uirelated.functionview.appsystem.view;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Centre part of the settings page (CenterView).
 */
public interface ICenterView {
    LinearLayout getExplore_center_topll();

    TextView getExplore_center_topll_title_tv();

    void uiTextReflush();

    void addCC(int type, boolean needAnim);
}
