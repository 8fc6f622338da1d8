/*
 * Lists second-level filter names through NameListAdapter. It marks the row at BdzyActivity.argnj
 * minus one and passes taps to the OnClick set by setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;

import com.example.lsproject.activity.zxzy.bdzy.BdzyActivity;
import com.example.lsproject.bean.BdzyXDBean;

/**
 * 筛选第二级，标红 BdzyActivity.argnj 所指的行
 */
public class BDzyNJAdapter extends NameListAdapter<BdzyXDBean.DataBean> {

    private OnClick onClick;

    public BDzyNJAdapter(Context context) {
        super(context);
    }

    @Override
    String name(BdzyXDBean.DataBean item) {
        return item.getName();
    }

    @Override
    int selected() {
        // argnj is 1-based, so argnj 3 marks the row at index 2.
        return BdzyActivity.argnj - 1;
    }

    @Override
    void click(int position, BdzyXDBean.DataBean item) {
        // setInterface must be called before any row is tapped, because onClick is used here
        // without a null check.
        onClick.itemNJClick(position, item);
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void itemNJClick(int position, BdzyXDBean.DataBean dataBean);
    }
}
