/*
 * EditText that empties itself when a finger lifts over its right compound drawable. The touch is
 * still passed on to the normal EditText handling.
 */
package com.valsadex.uirelated.otherabout.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText whose right drawable (if the layout gives one) clears the text when tapped.
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawables()[2];
        // The hit area is the drawable's intrinsic width, measured leftward from the right
        // padding; when there is no right drawable, nothing is ever cleared.
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
