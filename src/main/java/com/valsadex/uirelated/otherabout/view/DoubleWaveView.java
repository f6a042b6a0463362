/*
 * View that animates two filled white sine waves, drawing again on every animation frame. Each
 * frame advances a shared phase offset. The second wave moves the opposite way, half again as
 * fast, at a lower alpha.
 */
package com.valsadex.uirelated.otherabout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two sine waves drifting along the bottom of the settings header.
 */
public class DoubleWaveView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mOffset;

    public DoubleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWave(canvas, mOffset, 90);
        drawWave(canvas, -mOffset * 1.5f, 60);
        mOffset += 0.05f;
        // Asking for another frame from inside onDraw keeps the animation running for as long as
        // the view is being drawn.
        postInvalidateOnAnimation();
    }

    private void drawWave(Canvas canvas, float phase, int alpha) {
        int w = getWidth(), h = getHeight();
        mPath.reset();
        mPath.moveTo(0, h);
        for (int x = 0; x <= w; x += 8) {
            // One full sine period spans the width, centred on mid-height, with an amplitude of a
            // quarter of the height; Math.max avoids dividing by zero before layout. Points are
            // sampled every 8 pixels.
            mPath.lineTo(x, h / 2f + (float) Math.sin(2 * Math.PI * x / Math.max(w, 1) + phase) * h / 4f);
        }
        mPath.lineTo(w, h);
        mPath.close();
        mPaint.setAlpha(alpha);
        canvas.drawPath(mPath, mPaint);
    }
}
