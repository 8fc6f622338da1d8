/*
 * Supplies NameListAdapter with each BdzyXDBean.DataBean's name and with a selected row read from
 * GBXnsysJActivity's static argnj. Taps are forwarded to itemNJClick on the callback set through
 * setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;

import com.example.lsproject.activity.zxzy.qszy.tszy.GBXnsysJActivity;
import com.example.lsproject.bean.BdzyXDBean;

/**
 * 学科列表，标红 GBXnsysJActivity.argnj 所指的行
 */
public class XNsysNJAdapter extends NameListAdapter<BdzyXDBean.DataBean> {

    private OnClick onClick;

    public XNsysNJAdapter(Context context) {
        super(context);
    }

    @Override
    String name(BdzyXDBean.DataBean item) {
        return item.getName();
    }

    @Override
    int selected() {
        // argnj counts from 1, so argnj 2 selects row 1, and argnj 0 yields -1, which matches no
        // row.
        return GBXnsysJActivity.argnj - 1;
    }

    @Override
    void click(int position, BdzyXDBean.DataBean item) {
        onClick.itemNJClick(position, item);
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void itemNJClick(int position, BdzyXDBean.DataBean dataBean);
    }
}
