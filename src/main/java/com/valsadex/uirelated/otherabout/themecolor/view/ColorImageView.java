/*
 * ImageView subclass with only the XML constructor, so it can be declared in layouts but can't be
 * built from code with a context alone.
 */
package com.valsadex.uirelated.otherabout.themecolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView of the themed buttons (player controls, close buttons); the drawables carry the colour.
 */
public class ColorImageView extends ImageView {

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
