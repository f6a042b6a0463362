/*
 * FrameLayout that builds one centred ImageView per ButtonData, with only the first one visible.
 * Tapping the first button toggles the fan; tapping any other reports its index and closes the
 * fan. Opening spreads the other buttons evenly on a half circle above the main one, with clipping
 * turned off so they can draw outside the bounds.
 */
package com.valsadex.uirelated.otherabout.view.sector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * Floating add button: the first ButtonData is the main button; tapping it fans the others out above
 * it, tapping one of those reports its index and folds the fan again.
 */
public class SectorMenuButton extends FrameLayout {

    private ButtonEventListener mListener;
    private boolean mExpanded;

    public SectorMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public void setButtonDatas(List<ButtonData> datas) {
        removeAllViews();
        // Children are added in reverse, so the main button is added last and drawn on top; child
        // k holds data index size - 1 - k.
        for (int i = datas.size() - 1; i >= 0; i--) {
            ButtonData data = datas.get(i);
            ImageView button = new ImageView(getContext());
            button.setImageResource(data.getIconResId());
            button.setPadding(data.getIconPadding(), data.getIconPadding(), data.getIconPadding(), data.getIconPadding());
            button.setContentDescription(data.getText());
            button.setVisibility(i == 0 ? VISIBLE : GONE);
            final int index = i;
            button.setOnClickListener(v -> onButtonClick(index));
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        mListener = listener;
    }

    private void onButtonClick(int index) {
        if (index != 0 && mListener != null) {
            mListener.onButtonClicked(index);
        }
        // Any other index, or the main button while the fan is open, collapses it, so tapping the
        // main button twice opens and then closes the fan.
        setExpanded(index == 0 && !mExpanded);
    }

    private void setExpanded(boolean expanded) {
        mExpanded = expanded;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).setClipChildren(false);
        }
        // With four datas, count is 3, and child 2 - i holds data i + 1, so the data order runs
        // along the arc.
        int count = getChildCount() - 1; // the main button is the last child
        float radius = getHeight() * 2.5f;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(count - 1 - i);
            // The half circle is split into count + 1 steps, so three buttons sit at 45, 90 and
            // 135 degrees. The negative cosine puts the first one to the left, and the negative
            // sine lifts all of them upward, at 2.5 times the view's height.
            double angle = Math.PI * (i + 1) / (count + 1);
            child.setTranslationX((float) (-Math.cos(angle) * radius));
            child.setTranslationY((float) (-Math.sin(angle) * radius));
            child.setVisibility(expanded ? VISIBLE : GONE);
        }
        // The listener hears onExpand or onCollapse on every call here, and those calls always
        // follow onButtonClicked.
        if (mListener != null) {
            if (expanded) {
                mListener.onExpand();
            } else {
                mListener.onCollapse();
            }
        }
    }
}
