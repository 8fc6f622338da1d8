/*
 * While its own content can scroll vertically, a multi-line input stops its parent from
 * intercepting the touch sequence, and it releases the parent on up or cancel.
 */
package com.example.lsproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 多行输入框：内容能上下滚动时，不让外层 ScrollView 抢走手势
 */
public class EditTextWithScrollView extends EditText {

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            int action = event.getAction();
            // True for down and move, false for up and cancel, so the parent can intercept the
            // next gesture again.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
