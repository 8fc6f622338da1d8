/*
 * List popup whose item taps are forwarded to a MySelectYXLBAdapter.onItemLBClick listener.
 */
package com.example.lsproject.tools;

import android.content.Context;

import com.example.lsproject.adapter.MySelectYXLBAdapter;

/**
 * 下拉选择弹窗（研修课程类别），选中后回调 MySelectYXLBAdapter.onItemLBClick
 */
public class SpinerPopYXLBWindow extends SpinerPopBase {
    private MySelectYXLBAdapter.onItemLBClick mItemListener;

    public SpinerPopYXLBWindow(Context context) {
        super(context);
    }

    /**
     * The base class leaves the list without an adapter, so the popup is empty until this runs.
     */
    public void setAdatper(MySelectYXLBAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setItemListener(MySelectYXLBAdapter.onItemLBClick listener) {
        mItemListener = listener;
    }

    @Override
    protected void onItemSelected(int position) {
        // With no listener set, a tap only closes the popup.
        if (mItemListener != null) {
            mItemListener.onItemLBClick(position);
        }
    }
}
