/*
 * A row of four boxes built in code that mirrors a string being typed one key at a time. add
 * writes into the next empty box and fires the listener when the fourth entry lands. remove clears
 * the last box. The StringBuilder and the boxes stay in step, so input.length() is always the
 * index of the next empty box.
 */
package com.example.lsproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lsproject.R;

/**
 * 验证码输入格：由小键盘逐位输入，填满后回调
 */
public class PayEditText extends LinearLayout {
    /** 位数，与 IdentifyingCode 生成的验证码位数相同 */
    private static final int COUNT = 4;
    /**
     * Boxes are created in the constructor, so the row ignores children from XML.
     */
    private final TextView[] boxes = new TextView[COUNT];
    private final StringBuilder input = new StringBuilder();
    private OnInputFinishedListener listener;

    public interface OnInputFinishedListener {
        void onInputFinished(String password);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each box is 48dp tall with 6dp side margins (size/8) and an equal share of the width.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COUNT; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(22);
            boxes[i].setBackgroundResource(R.drawable.pay_edit_box);
            LayoutParams lp = new LayoutParams(0, size, 1);
            lp.setMargins(size / 8, 0, size / 8, 0);
            addView(boxes[i], lp);
        }
    }

    public void add(String value) {
        // Once full, further keys are ignored until remove frees a box.
        if (input.length() >= COUNT) {
            return;
        }
        // The value goes into the box at the current length before appending; for "12", a "3"
        // lands in box 2.
        boxes[input.length()].setText(value);
        input.append(value);
        // Fires once, on the step that fills the last box; after a remove and a new add it fires
        // again.
        if (input.length() == COUNT && listener != null) {
            listener.onInputFinished(input.toString());
        }
    }

    public void remove() {
        if (input.length() > 0) {
            input.deleteCharAt(input.length() - 1);
            // After deleting, the length is the index of the box that held the removed entry.
            boxes[input.length()].setText("");
        }
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        this.listener = listener;
    }
}
