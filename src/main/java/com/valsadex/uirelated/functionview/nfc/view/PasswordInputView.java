/*
 * Builds a row of single-digit numeric boxes that act as one PIN entry, keeping the digits in a
 * char array where '\0' marks an empty slot while each filled box only shows "●". The constructor
 * reads the length, then initViews creates the boxes and attaches a text watcher, a touch listener
 * and a delete-key listener to each. All three paths move focus through requestFocusForIndex,
 * which leaves exactly one box focusable, highlights it and asks for the soft keyboard. When the
 * last box is filled and no slot is empty, checkPasswordComplete joins the digits, hands them to
 * the listener and resets the row's look after a short delay.
 */
package com.valsadex.uirelated.functionview.nfc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.valsadex.orico.R;

import java.util.ArrayList;
import java.util.List;

public class PasswordInputView extends LinearLayout {
    private static final int DEFAULT_PASSWORD_LENGTH = 6;
    private int mPasswordLength;
    /**
     * Holds only the input boxes, in input order, so list index i matches slot i of
     * mPasswordValues; the spacer views between them are children of the layout but not in this
     * list.
     */
    private List<AppCompatEditText> mEditTexts;
    private OnPasswordCompleteListener mListener;
    /**
     * One slot per box. '\0' means empty and any other value is the digit typed there;
     * getPassword, getTargetIndexForFocus and checkPasswordComplete all read it.
     */
    private char[] mPasswordValues;
    private Context mContext;
    /**
     * Set by updateHighlight and reset to -1 once a completed row is cleared, so setError(false)
     * knows which box should get the highlight back.
     */
    private int mCurrentFocusIndex = -1; // 当前获得焦点的输入框

    public interface OnPasswordCompleteListener {
        void onPasswordComplete(String password);
    }

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        mEditTexts = new ArrayList<>();

        // 从XML获取密码长度
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PasswordInputView);
        // When attrs is null, as from the one-argument constructor, no value is found and getInt
        // falls back to 6. A value of 0 creates no boxes, and getTargetIndexForFocus then returns
        // -1, which requestFocusForIndex ignores.
        mPasswordLength = ta.getInt(R.styleable.PasswordInputView_passwordLength, DEFAULT_PASSWORD_LENGTH);
        ta.recycle();

        // 初始化密码数组
        mPasswordValues = new char[mPasswordLength];

        // 初始化视图
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // 创建EditText
        for (int i = 0; i < mPasswordLength; i++) {
            AppCompatEditText editText = createEditText(i);
            addView(editText);
            mEditTexts.add(editText);

            // 添加间隔（除了最后一个）
            if (i < mPasswordLength - 1) {
                // Spacers go only between boxes, so n boxes get n - 1 transparent spacers, each 8
                // dp wide.
                View divider = createDivider();
                addView(divider);
            }
        }

        // 设置监听器
        setupListeners();

        // 初始化统一的光标控制
        setupUnifiedCursorControl();

        // 设置删除键处理
        setupDeleteKeyHandler();

        // 初始化高亮状态：所有框为普通背景
        updateHighlight(-1);
    }

    /**
     * Each box starts non-focusable and non-clickable, so the user cannot move into it directly;
     * requestFocusForIndex turns focusability on for one box at a time. The 44 x 48 dp size
     * becomes pixels through dip2px, for example 132 x 144 px at density 3.0.
     */
    private AppCompatEditText createEditText(int index) {
        AppCompatEditText editText = new AppCompatEditText(mContext);

        // 设置布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                dip2px(44),
                dip2px(48)
        );
        editText.setLayoutParams(params);
        // TYPE_CLASS_NUMBER asks the keyboard for digits; the watcher still checks the '0'..'9'
        // range itself before storing anything.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setGravity(Gravity.CENTER);
        editText.setTextSize(10f);

        editText.setTextColor(mContext.getResources().getColor(R.color.apptextblack));

        // 设置普通背景
        editText.setBackground(createNormalBackground());

        // 限制输入长度为1
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});

        // 设置光标可见，方便指示输入位置（但不允许用户操作光标）
        editText.setEms(1);
        // setTextCursorDrawable(int) exists only from API 29 (Q); older devices keep the default
        // cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(R.drawable.cursor_black);
        }
        editText.setCursorVisible(true);

        // 移除焦点和可点击性，完全由程序控制
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);

        return editText;
    }

    /**
     * 创建普通背景
     */
    private Drawable createNormalBackground() {
        // Called for each box on every highlight change, so each box gets a freshly loaded
        // drawable.
        return mContext.getResources().getDrawable(R.drawable.bg_nfc_password_box);
    }

    /**
     * 创建高亮背景（黑色圆角边框）
     */
    private Drawable createHighlightBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Corner radius and stroke width are in pixels, so the 8 dp and 1 dp values both go
        // through dip2px.
        drawable.setCornerRadius(dip2px(8));
        drawable.setStroke(dip2px(1), Color.BLACK);
        drawable.setColor(Color.TRANSPARENT);
        return drawable;
    }

    /**
     * 更新指定索引的高亮状态
     *
     * @param focusIndex 要高亮的索引，-1表示全部设为普通背景
     */
    private void updateHighlight(int focusIndex) {
        // Stored before repainting so setError can restore the same highlight later.
        mCurrentFocusIndex = focusIndex;

        for (int i = 0; i < mEditTexts.size(); i++) {
            AppCompatEditText editText = mEditTexts.get(i);

            // -1 matches no box, so every box gets the normal background.
            if (focusIndex != -1 && i == focusIndex) {
                editText.setBackground(createHighlightBackground());
            } else {
                editText.setBackground(createNormalBackground());
            }
        }
    }

    private View createDivider() {
        View divider = new View(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                dip2px(8),
                LayoutParams.MATCH_PARENT
        );
        divider.setLayoutParams(params);
        divider.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        return divider;
    }

    private void setupListeners() {
        for (int i = 0; i < mEditTexts.size(); i++) {
            final int index = i;
            AppCompatEditText editText = mEditTexts.get(i);

            // Stores the digit and replaces the visible text with "●". setText re-runs this
            // watcher with "●". Because that is not a digit, the stored value is kept, and the
            // focus/completion code below runs in that pass only.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();

                    if (text.length() > 0) {
                        // 获取输入的字符
                        char c = text.charAt(0);

                        // 检查是否为数字
                        if (c >= '0' && c <= '9') {
                            // 保存密码值
                            mPasswordValues[index] = c;
                            // 显示黑点
                            editText.setText("●");
                            // 确保光标在末尾
                            editText.setSelection(1);
                            return;
                        }

                        // 清除错误状态
                        setError(false);

                        // 统一焦点切换
                        if (index < mEditTexts.size() - 1) {
                            // Only boxes before the last move focus forward; the last box triggers
                            // the completeness check instead.
                            requestFocusForIndex(index + 1);
                        } else {
                            // 最后一个输入框，检查完整性
                            checkPasswordComplete();

                            // 延迟隐藏键盘，确保完整性检查完成
                            editText.postDelayed(() -> hideKeyboard(), 50);
                        }
                    } else {
                        // 用户删除了内容，但删除由删除键处理
                        if (mPasswordValues[index] != '\0') {
                            // 如果删除键没有处理，手动清除
                            mPasswordValues[index] = '\0';
                        }
                    }
                }
            });
        }
    }

    /**
     * 统一的光标控制：所有点击事件和光标位置都由程序处理
     * 用户触摸任何输入框，焦点都会移到应输入的位置
     */
    private void setupUnifiedCursorControl() {
        for (AppCompatEditText editText : mEditTexts) {
            // Returning true consumes every touch event, so the EditText never handles taps,
            // selection or cursor placement itself. On ACTION_UP focus jumps to the first empty
            // box, or the last box when all are full, wherever the user tapped.
            editText.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 用户触摸任何一个位置，都重新聚焦到正确的位置
                    int targetIndex = getTargetIndexForFocus();
                    requestFocusForIndex(targetIndex);
                }
                // 消耗所有触摸事件，阻止默认行为
                return true;
            });
        }
    }

    /**
     * 设置删除键处理
     */
    private void setupDeleteKeyHandler() {
        for (int i = 0; i < mEditTexts.size(); i++) {
            final int index = i;
            AppCompatEditText editText = mEditTexts.get(i);

            editText.setOnKeyListener((v, keyCode, event) -> {
                // Only ACTION_DOWN of the delete key is handled, so one press clears one digit
                // instead of reacting to both the down and up events.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A filled box is cleared in place; an empty box clears the one before it and
                    // moves focus back. Example: digits in boxes 0 to 2 with focus on empty box 3,
                    // one delete clears box 2 and focuses it.
                    if (mPasswordValues[index] != '\0') {
                        // 当前框有内容，清除当前框
                        mPasswordValues[index] = '\0';
                        // setText("") reruns this box's watcher with empty text, which finds the
                        // slot already '\0'.
                        editText.setText("");
                        // 焦点停留在当前框
                        requestFocusForIndex(index);
                        return true;
                    } else if (index > 0) {
                        // 当前框为空，移动到前一个框并清除内容
                        int prevIndex = index - 1;
                        mPasswordValues[prevIndex] = '\0';
                        mEditTexts.get(prevIndex).setText("");
                        // 焦点移到前一个框
                        requestFocusForIndex(prevIndex);
                        return true;
                    }
                }
                // An empty first box does not consume the event, leaving it to the default key
                // handling.
                return false;
            });
        }
    }

    /**
     * 获取应该聚焦的目标索引
     */
    private int getTargetIndexForFocus() {
        // 找到第一个空框或最后一个框
        for (int i = 0; i < mPasswordLength; i++) {
            // Example: slots '1', '2', '\0', '\0', '\0', '\0' return 2.
            if (mPasswordValues[i] == '\0') {
                return i;
            }
        }
        // 如果都满了，聚焦到最后一个框
        return mPasswordLength - 1;
    }

    /**
     * 统一的焦点管理方法
     * 确保只有目标框可以获取焦点，其他框都不能获取
     */
    private void requestFocusForIndex(int targetIndex) {
        // Out-of-range indexes, such as -1 when the row has no boxes, do nothing.
        if (targetIndex < 0 || targetIndex >= mEditTexts.size()) {
            return;
        }

        // 1. 请求目标框焦点
        AppCompatEditText targetEditText = mEditTexts.get(targetIndex);
        // The target must be made focusable before requestFocus, because createEditText left every
        // box non-focusable and requestFocus refuses such a view.
        targetEditText.setFocusableInTouchMode(true);
        targetEditText.setFocusable(true);
        targetEditText.requestFocus();

        // 更新高亮状态
        updateHighlight(targetIndex);

        // 显示键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it open.
            imm.showSoftInput(targetEditText, InputMethodManager.SHOW_IMPLICIT);
        }

        // 2. 确保其他所有框都不能获取焦点
        for (int i = 0; i < mEditTexts.size(); i++) {
            // Every other box loses focusability, so focus cannot drift to another box after a
            // later touch or key navigation.
            if (i != targetIndex) {
                AppCompatEditText editText = mEditTexts.get(i);
                // 暂时禁用焦点能力
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
            }
        }
    }

    /**
     * Builds the string only if every slot holds a digit, so a gap left by an earlier deletion
     * stops the callback even when the last box was just filled.
     */
    private void checkPasswordComplete() {
        StringBuilder password = new StringBuilder();

        // 检查是否所有框都有数字值，未填满则直接返回
        for (int i = 0; i < mPasswordLength; i++) {
            char value = mPasswordValues[i];
            if (value == '\0') {
                return;
            }
            password.append(value);
        }

        if (mListener != null) {
            // The listener runs synchronously, before the delayed reset below.
            mListener.onPasswordComplete(password.toString());
        }

        // After 60 ms, shortly after the 50 ms keyboard hide posted by the watcher, focus is
        // cleared and all boxes get the normal background. The stored digits stay;
        // mCurrentFocusIndex becomes -1 so a later setError(false) highlights no box.
        postDelayed(() -> {
            // 清除焦点、重置背景和高亮状态
            for (AppCompatEditText editText : mEditTexts) {
                editText.clearFocus();
                editText.setBackground(createNormalBackground());
            }
            mCurrentFocusIndex = -1;
        }, 60);
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getWindowToken is null while the view is detached, in which case nothing is hidden.
        if (imm != null && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    // ==================== 公开方法 ====================

    public void setOnPasswordCompleteListener(OnPasswordCompleteListener listener) {
        mListener = listener;
    }

    /**
     * 获取当前输入的密码
     */
    public String getPassword() {
        // Empty slots are skipped, so a partly filled row returns only its digits in order: '1',
        // '\0', '3' gives "13".
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < mPasswordLength; i++) {
            char value = mPasswordValues[i];
            if (value != '\0') {
                password.append(value);
            }
        }
        return password.toString();
    }

    /**
     * 设置密码
     */
    public void setPassword(String password) {
        // Clearing first empties every slot and focuses box 0 before the new digits are written.
        clearPassword();

        // Only the first mPasswordLength characters are read, and a non-digit leaves its slot
        // empty. Each setText("●") also runs that box's watcher, which moves focus to the next
        // box; filling the last box this way with every slot set notifies the listener.
        for (int i = 0; i < Math.min(password.length(), mPasswordLength); i++) {
            char c = password.charAt(i);
            if (c >= '0' && c <= '9') {
                mPasswordValues[i] = c;
                mEditTexts.get(i).setText("●");
            }
        }

        // 找到第一个空框重新聚焦
        int targetIndex = getTargetIndexForFocus();
        requestFocusForIndex(targetIndex);
    }

    /**
     * 清空密码
     */
    public void clearPassword() {
        // Each setText("") also runs the watcher's empty branch, which finds the slot already
        // '\0'.
        for (int i = 0; i < mPasswordLength; i++) {
            mPasswordValues[i] = '\0';
            mEditTexts.get(i).setText("");
        }

        // 统一管理焦点到第一个框
        requestFocusForIndex(0);
    }

    /**
     * 设置错误状态
     */
    public void setError(boolean hasError) {
        // true paints every box with the error background; false restores normal backgrounds,
        // keeping the highlight on mCurrentFocusIndex.
        for (AppCompatEditText editText : mEditTexts) {
            if (hasError) {
                editText.setBackgroundResource(R.drawable.bg_nfc_password_box_error);
            } else {
                // 清除错误时，恢复之前的高亮状态
                if (mCurrentFocusIndex >= 0 && mEditTexts.indexOf(editText) == mCurrentFocusIndex) {
                    editText.setBackground(createHighlightBackground());
                } else {
                    editText.setBackground(createNormalBackground());
                }
            }
        }
    }

    // ==================== 工具方法 ====================

    private int dip2px(float dpValue) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 1 dp at density
        // 2.625 is 2.625 + 0.5 = 3.125, giving 3.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
