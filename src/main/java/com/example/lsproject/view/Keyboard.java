/*
 * A 3-column grid of keys built from a string array. setKeyboardKeys supplies both the adapter and
 * the array that the click handler reads, so a tapped position maps straight to its key text for
 * the optional listener.
 */
package com.example.lsproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.example.lsproject.R;

/**
 * 数字小键盘：3列按键，按下时回调位置和按键文字
 */
public class Keyboard extends GridView {
    /**
     * Starts empty, so nothing can be tapped until keys are set; it must stay the same array that
     * backs the adapter.
     */
    private String[] keys = new String[0];
    private OnClickKeyboardListener listener;

    public interface OnClickKeyboardListener {
        void onKeyClick(int position, String value);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(3);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Valid only because the adapter shows exactly this array in the same order.
                    listener.onKeyClick(position, keys[position]);
                }
            }
        });
    }

    public void setKeyboardKeys(String[] keys) {
        this.keys = keys;
        // Each key is rendered with item_keyboard; ArrayAdapter needs that layout to be, or to
        // contain, a TextView.
        setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_keyboard, keys));
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener listener) {
        this.listener = listener;
    }
}
