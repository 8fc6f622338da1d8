/*
 * Lists first-level filter names through NameListAdapter. It marks the row at BdzyActivity.argxd
 * minus one and forwards taps to the OnClick given to setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;

import com.example.lsproject.activity.zxzy.bdzy.BdzyActivity;
import com.example.lsproject.bean.BdzyXDBean;

/**
 * 筛选第一级，标红 BdzyActivity.argxd 所指的行
 */
public class BDzyXDAdapter extends NameListAdapter<BdzyXDBean.DataBean> {

    private OnClick onClick;

    public BDzyXDAdapter(Context context) {
        super(context);
    }

    @Override
    String name(BdzyXDBean.DataBean item) {
        return item.getName();
    }

    @Override
    int selected() {
        // argxd is 1-based, so argxd 1 marks the first row, index 0.
        return BdzyActivity.argxd - 1;
    }

    @Override
    void click(int position, BdzyXDBean.DataBean item) {
        // A tap before setInterface has been called fails here, because onClick is still null.
        onClick.itemClick(position, item);
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void itemClick(int position, BdzyXDBean.DataBean dataBean);
    }
}
