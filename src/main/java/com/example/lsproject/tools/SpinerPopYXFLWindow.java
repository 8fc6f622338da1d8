/*
 * List popup whose item taps are forwarded to a MySelectYXFLAdapter.onItemFLClick listener.
 */
package com.example.lsproject.tools;

import android.content.Context;

import com.example.lsproject.adapter.MySelectYXFLAdapter;

/**
 * 下拉选择弹窗（研修课程分类），选中后回调 MySelectYXFLAdapter.onItemFLClick
 */
public class SpinerPopYXFLWindow extends SpinerPopBase {
    private MySelectYXFLAdapter.onItemFLClick mItemListener;

    public SpinerPopYXFLWindow(Context context) {
        super(context);
    }

    /**
     * The base class leaves the list without an adapter, so the popup is empty until this runs.
     */
    public void setAdatper(MySelectYXFLAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setItemListener(MySelectYXFLAdapter.onItemFLClick listener) {
        mItemListener = listener;
    }

    @Override
    protected void onItemSelected(int position) {
        // With no listener set, a tap only closes the popup.
        if (mItemListener != null) {
            mItemListener.onItemFLClick(position);
        }
    }
}
