/*
 * A six-box code entry built entirely in code: a row of equal-width TextViews lies under a fully
 * transparent EditText that covers the same area and takes the taps and keystrokes. After every
 * edit the watcher puts a dot in as many boxes as there are digits and clears the rest. When the
 * sixth digit arrives it optionally hides the keyboard and then passes the whole code to the
 * listener. clearText empties the field, which runs the same watcher.
 */
package com.valsadex.uirelated.functionview.fingerprintmanage.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6 位数字密码输入: 一排格子显示 (密码点), 下面是透明的 EditText 接收输入,
 * 输满 6 位回调 afterTextChanged
 */
public class VerifyCodeView extends FrameLayout {

    private static final int CODE_LENGTH = 6;

    private final EditText mEditText;
    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private OnTextChangListener mListener;
    private boolean mCloseKeyboard;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < CODE_LENGTH; i++) {
            mBoxes[i] = new TextView(context);
            mBoxes[i].setGravity(Gravity.CENTER);
            mBoxes[i].setTextSize(20);
            // Width 0 with weight 1 gives each box an equal share of the row.
            row.addView(mBoxes[i], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input is capped at six characters, so the full-length check below is met on the sixth
        // digit and further keystrokes are rejected.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setCursorVisible(false);
        mEditText.setBackground(null);
        // Alpha 0 hides the field's own text while it still takes focus and touches over the
        // boxes.
        mEditText.setAlpha(0f);
        // Added after the row so it lies on top and receives the touches.
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // For example, after three digits boxes 0 to 2 show the dot and boxes 3 to 5
                    // are empty; the digits themselves are never drawn.
                    mBoxes[i].setText(i < s.length() ? "●" : "");
                }
                if (s.length() == CODE_LENGTH) {
                    if (mCloseKeyboard) {
                        CloseKeyboard();
                    }
                    // With no listener set, a full code only updates the boxes.
                    if (mListener != null) {
                        mListener.afterTextChanged(s.toString());
                    }
                }
            }
        });
    }

    public void setListener(OnTextChangListener listener) {
        mListener = listener;
    }

    public void clearText() {
        // This also fires afterTextChanged with length 0, which blanks every box without calling
        // the listener.
        mEditText.setText("");
    }

    // 输满后是否收起键盘
    public void setCloseKeyboard(boolean closeKeyboard) {
        mCloseKeyboard = closeKeyboard;
    }

    public void CloseKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null; the hide is then skipped.
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    public interface OnTextChangListener {
        void afterTextChanged(String text);
    }
}
