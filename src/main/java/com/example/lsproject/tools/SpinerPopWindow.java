/*
 * List popup whose item taps are forwarded to a MySelectAdapter.onItemClick listener.
 */
package com.example.lsproject.tools;

import android.content.Context;

import com.example.lsproject.adapter.MySelectAdapter;

/**
 * 下拉选择弹窗（年份、类型等），选中后回调 MySelectAdapter.onItemClick
 */
public class SpinerPopWindow extends SpinerPopBase {
    private MySelectAdapter.onItemClick mItemListener;

    public SpinerPopWindow(Context context) {
        super(context);
    }

    /**
     * The base class leaves the list without an adapter, so the popup is empty until this runs.
     */
    public void setAdatper(MySelectAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setItemListener(MySelectAdapter.onItemClick listener) {
        mItemListener = listener;
    }

    @Override
    protected void onItemSelected(int position) {
        // With no listener set, a tap only closes the popup.
        if (mItemListener != null) {
            mItemListener.OnItemClick(position);
        }
    }
}
