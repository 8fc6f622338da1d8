/*
 * Supplies NameListAdapter with each BdzyXDBean.DataBean's name and with a selected row read from
 * TBzyJActivity's static argxd. Taps are forwarded to itemClick on the callback set through
 * setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;

import com.example.lsproject.activity.zxzy.qszy.tbzy.TBzyJActivity;
import com.example.lsproject.bean.BdzyXDBean;

/**
 * 学段列表，标红 TBzyJActivity.argxd 所指的行
 */
public class TBzyJXDAdapter extends NameListAdapter<BdzyXDBean.DataBean> {

    private OnClick onClick;

    public TBzyJXDAdapter(Context context) {
        super(context);
    }

    @Override
    String name(BdzyXDBean.DataBean item) {
        return item.getName();
    }

    @Override
    int selected() {
        // argxd counts from 1, so argxd 1 selects row 0, and argxd 0 yields -1, which matches no
        // row.
        return TBzyJActivity.argxd - 1;
    }

    @Override
    void click(int position, BdzyXDBean.DataBean item) {
        onClick.itemClick(position, item);
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void itemClick(int position, BdzyXDBean.DataBean dataBean);
    }
}
