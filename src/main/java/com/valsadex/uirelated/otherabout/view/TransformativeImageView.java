/*
 * ImageView that pinch-zooms by setting the view's own scaleX and scaleY, clamped between 1x and
 * 4x. The scale detector sees every touch first.
 */
package com.valsadex.uirelated.otherabout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Photo preview image that zooms with two fingers (1x to 4x).
 */
public class TransformativeImageView extends ImageView {

    private final ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;

    public TransformativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The gesture's factor is multiplied into the running scale, so 3.0 times 1.5 is
                // 4.5, which is clamped to 4.0.
                mScale = Math.max(1f, Math.min(4f, mScale * detector.getScaleFactor()));
                setScaleX(mScale);
                setScaleY(mScale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // While a pinch is in progress the event is consumed here; otherwise ImageView's normal
        // touch handling decides the result.
        return mScaleDetector.isInProgress() || super.onTouchEvent(event);
    }
}
