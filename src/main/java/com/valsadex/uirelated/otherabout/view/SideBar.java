/*
 * Vertical index of 26 letters and "#", drawn in equal rows. A touch maps its y position to a row,
 * reports a newly touched letter to the listener and shows it in the optional overlay, which is
 * hidden on release. setSelectPosition moves the highlight without a callback.
 */
package com.valsadex.uirelated.otherabout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A-Z index bar of the contacts list. Touching a letter reports it and shows it in the overlay.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    /**
     * A row's index is its position in this array, which is used both for drawing and for mapping
     * touches.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    private RelativeLayout mTextDialogRl;
    /**
     * Index of the highlighted letter, or -1 when none is highlighted.
     */
    private int mChoose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    public void setTextView(TextView textDialog, RelativeLayout textDialogRl) {
        mTextDialog = textDialog;
        mTextDialogRl = textDialogRl;
    }

    /** Highlights the letter of the group now at the top of the list. */
    public void setSelectPosition(String letter) {
        // A letter that is not in the array leaves the highlight as it was.
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(letter)) {
                mChoose = i;
                invalidate();
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each of the 27 rows gets an equal share of the height. The text is 70 percent of a row
        // high, with its baseline a fifth of a row above the row's bottom.
        float rowHeight = getHeight() / (float) LETTERS.length;
        mPaint.setTextSize(rowHeight * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.rgb(0x1E, 0x90, 0xFF) : Color.GRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight * 0.2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a 540-pixel bar, y 110 gives 110 / 540 * 27 = 5.5, which truncates to 5, the letter
        // F. A y below the bar's bottom gives 27 or more and is ignored further down.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Release or cancel only hides the overlay; mChoose keeps the last letter, so it stays
        // highlighted.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mTextDialogRl != null) {
                mTextDialogRl.setVisibility(View.GONE);
            }
            return true;
        }
        // Moving within the same row fires no repeat callback, because the index must differ from
        // mChoose.
        if (index >= 0 && index < LETTERS.length && index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialogRl.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        return true;
    }
}
