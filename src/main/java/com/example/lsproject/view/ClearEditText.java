/*
 * An EditText whose right compound drawable doubles as a clear button. Text and focus changes both
 * call updateClearIcon, which shows the icon only while the field is focused and non-empty. A
 * touch released over the right padding area while the icon is present empties the field. That in
 * turn fires onTextChanged, which hides the icon again.
 */
package com.example.lsproject.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.example.lsproject.R;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点它清空
 */
public class ClearEditText extends EditText {
    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.clear_edit_icon);
        // 18dp converted to pixels; bounds must be set by hand because setCompoundDrawables uses
        // each drawable's own bounds.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        mClearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (mClearDrawable == null) {
            return; // 父类构造时还没初始化
        }
        // Keeps the left, top and bottom drawables from the layout and swaps only the right slot.
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], hasFocus() && length() > 0 ? mClearDrawable : null, d[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is showing. The hit area is the total right
        // padding, which includes the drawable. For example, with width 300 and total right
        // padding 40, a release at x ≥ 260 clears the field.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        // Still passed to super, so normal cursor and focus handling runs even after a clear.
        return super.onTouchEvent(event);
    }
}
