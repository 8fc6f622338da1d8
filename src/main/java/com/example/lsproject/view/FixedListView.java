/*
 * A ListView that measures every row and reports the full height, so that an enclosing scroll
 * container does all the scrolling.
 */
package com.example.lsproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 全部展开的 ListView（放在 ScrollView 里用）
 */
public class FixedListView extends ListView {

    public FixedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes ListView add up every row's height; the size is shifted
        // right by 2 because MeasureSpec keeps the mode in the top two bits.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
