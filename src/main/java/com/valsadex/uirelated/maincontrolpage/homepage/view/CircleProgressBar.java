/*
 * Draws a progress arc centred in the view. Its radius, stroke width and colours come from the
 * CircleProgressbar styleable attributes, with fallbacks when an attribute is absent. setProgress
 * stores the value and requests a redraw. onDraw turns currentProgress out of totalProgress into
 * an arc that sweeps clockwise from the left side of the circle.
 */
package com.valsadex.uirelated.maincontrolpage.homepage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valsadex.orico.R;

/**
 * 自定义View，圆形进度环。
 */
public class CircleProgressBar extends View {

    private float radius;//圆的半径
    private float strokeWidth;
    private int ringColor;//圆环画笔颜色
    private Paint ringPaint, ringPaint2, textPaint;
    private int textColor;
    private float txtWidth, txtHeight;
    private int totalProgress = 100;//总进度
    private int currentProgress = 0;//当前进度
    private int alpha = 0;//透明度

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initVariable();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressbar, 0, 0);
        // The fallbacks 80 and 10 are taken as pixel values when the layout sets no radius or
        // strokeWidth.
        radius = typedArray.getDimension(R.styleable.CircleProgressbar_radius, 80);
        strokeWidth = typedArray.getDimension(R.styleable.CircleProgressbar_strokeWidth, 10);
        ringColor = typedArray.getColor(R.styleable.CircleProgressbar_ringColor, 0xFF0000);
        textColor = typedArray.getColor(R.styleable.CircleProgressbar_textColor, 0xFFFFFF);
        typedArray.recycle();
    }

    private void initVariable() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(strokeWidth);

        ringPaint2 = new Paint();
        ringPaint2.setAntiAlias(true);
        ringPaint2.setDither(true);
        ringPaint2.setColor(getContext().getResources().getColor(R.color.transparent));
        ringPaint2.setStyle(Paint.Style.STROKE);
        ringPaint2.setStrokeCap(Paint.Cap.ROUND);
        ringPaint2.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(getResources().getDimension(R.dimen.public_tv_size_14));

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Font metrics report ascent as a negative offset, so its absolute value plus descent
        // gives the full text height.
        txtHeight = Math.abs(fm.ascent) + fm.descent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A negative progress draws nothing; a value above totalProgress sweeps at least 360
        // degrees, which draws the full ring.
        if (currentProgress >= 0) {
            // The bounding square is centred in the view with a side of 2 * radius, so the default
            // radius 80 spans 160 pixels; the stroke is centred on this outline.
            RectF rectF = new RectF(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);//圆环的外接矩形
            // The cast avoids integer division: a progress of 25 out of 100 gives 0.25 * 360 = 90
            // degrees, a quarter ring from 9 o'clock to 12 o'clock.
            float sweepAngle = ((float) currentProgress / totalProgress) * 360;//圆弧扫过的角度
            canvas.drawArc(rectF, 180, sweepAngle, false, ringPaint);//从九点钟方向开始顺时针画弧，不带两边
        }
    }

    /**
     * 设置进度
     *
     * @param progress 0~100
     */
    public void setProgress(int progress) {
        this.currentProgress = progress;

        // postInvalidate lets setProgress be called from a background thread as well as from the
        // UI thread.
        postInvalidate();
    }

    public void setRingColor(int ringColor) {
        // The new colour appears at the next redraw, because this method does not request one.
        this.ringColor = ringColor;
        if (ringPaint != null)
            ringPaint.setColor(ringColor);
    }
}
