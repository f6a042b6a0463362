/*
 * View that draws a grey full ring, then a coloured arc from the top going clockwise for the
 * current progress, then the whole-number percentage in the middle. setProcess clamps the value
 * and asks for a redraw.
 */
package com.valsadex.uirelated.otherabout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress with the percentage in its centre (transfer and backup rows).
 */
public class CirclePercentBar extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProcess;

    public CirclePercentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** process: 0 to 100. */
    public void setProcess(float process) {
        // Values outside 0 to 100 are clamped, so 130 becomes 100 and -5 becomes 0.
        mProcess = Math.max(0, Math.min(100, process));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the oval is inset by a full stroke so the
        // ring stays inside the view; a 200x200 view gets a 20-pixel stroke on a 20 to 180 oval.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mRingPaint.setStrokeWidth(stroke);
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mRingPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mRect, 0, 360, false, mRingPaint);
        mRingPaint.setColor(Color.rgb(0x1E, 0x90, 0xFF));
        // The arc starts at -90 degrees, which is 12 o'clock, and 25 percent sweeps 90 degrees.
        canvas.drawArc(mRect, -90, 360 * mProcess / 100, false, mRingPaint);
        mTextPaint.setTextSize(getHeight() / 4f);
        // The int cast drops fractions, so 99.9 shows as "99%". The baseline sits a quarter of the
        // text size below the centre, which roughly centres the digits vertically.
        canvas.drawText((int) mProcess + "%", getWidth() / 2f, (getHeight() + mTextPaint.getTextSize() / 2) / 2f, mTextPaint);
    }
}
