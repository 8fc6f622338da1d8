/*
 * Supplies NameListAdapter with each BdzyXDBean.DataBean's name and forwards taps to itemNJClick.
 * The selected row is taken from whichever of two activities the adapter was created in.
 */
package com.example.lsproject.adapter;

import android.content.Context;

import com.example.lsproject.activity.zxzy.qszy.fxzy.FxzyJActivity;
import com.example.lsproject.activity.zxzy.qszy.yxsfk.YxsfkJActivity;
import com.example.lsproject.bean.BdzyXDBean;

/**
 * 筛选第二级，标红所在页面（YxsfkJActivity 或 FxzyJActivity）的 argnj 所指的行
 */
public class YxsfkNJAdapter extends NameListAdapter<BdzyXDBean.DataBean> {

    private OnClick onClick;
    private boolean fxzy;

    public YxsfkNJAdapter(Context context) {
        super(context);
        // This is decided once. An FxzyJActivity context makes selected read FxzyJActivity.argnj,
        // and any other context reads YxsfkJActivity.argnj.
        fxzy = context instanceof FxzyJActivity;
    }

    @Override
    String name(BdzyXDBean.DataBean item) {
        return item.getName();
    }

    @Override
    int selected() {
        // Both fields count from 1, so a value of 2 marks row 1.
        return (fxzy ? FxzyJActivity.argnj : YxsfkJActivity.argnj) - 1;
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
