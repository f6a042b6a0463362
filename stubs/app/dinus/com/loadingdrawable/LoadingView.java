/*
 * Draws a fixed grey three-quarter ring with a stroke a tenth of the smaller side, and reads no
 * attributes; the library's LoadingView animates a renderer chosen from its XML attributes.
 */
package app.dinus.com.loadingdrawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for LoadingDrawable's LoadingView: an ImageView showing a plain open ring as its busy
 * sign (no animation). setColorFilter tints the ring.
 */
public class LoadingView extends ImageView {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(new ArcDrawable());
    }

    private static class ArcDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mBounds = new RectF();

        ArcDrawable() {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.GRAY);
        }

        @Override
        public void draw(Canvas canvas) {
            float stroke = Math.min(getBounds().width(), getBounds().height()) / 10f;
            mPaint.setStrokeWidth(stroke);
            mBounds.set(getBounds());
            mBounds.inset(stroke, stroke);
            canvas.drawArc(mBounds, -90, 270, false, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return 96;
        }

        @Override
        public int getIntrinsicHeight() {
            return 96;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
