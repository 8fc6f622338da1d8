/*
 * Base popup holding one ListView from spiner_window_layout. An item tap closes the popup and
 * passes the position to the subclass's onItemSelected.
 */
package com.example.lsproject.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.lsproject.R;

/**
 * 下拉选择弹窗的公共部分：一个列表，点一项就关闭并交给子类回调
 */
abstract class SpinerPopBase extends PopupWindow {
    /**
     * Subclasses set its adapter.
     */
    protected final ListView mListView;

    SpinerPopBase(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touch enabled, so a tap outside the popup or the back key
        // dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mListView = view.findViewById(R.id.lv_spiner);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Dismiss runs before the callback, so the popup is already closing when a
                // subclass reacts.
                dismiss();
                onItemSelected(position);
            }
        });
    }

    protected abstract void onItemSelected(int position);
}
