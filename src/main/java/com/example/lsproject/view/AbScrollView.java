/*
 * A ScrollView that declines to take over a drag that is mostly horizontal, so horizontally
 * scrolling children still get it; vertical drags are intercepted as usual.
 */
package com.example.lsproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 只拦截竖向滑动的 ScrollView，横向滑动留给里面的控件
 */
public class AbScrollView extends ScrollView {
    private float xDown, yDown;

    public AbScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point has to be stored here because each later MOVE measures its offset from
        // it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            xDown = ev.getX();
            yDown = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - xDown) > Math.abs(ev.getY() - yDown)) {
            // For example, a move of dx 30, dy 10 counts as horizontal, so the event is not
            // intercepted and stays with the child.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
