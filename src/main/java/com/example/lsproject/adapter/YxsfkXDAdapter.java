/*
 * Supplies NameListAdapter with each BdzyXDBean.DataBean's name, the selected row and a click
 * hook. The selected row comes from the static argxd of the host screen, and clicks go to the
 * OnClick given to setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;

import com.example.lsproject.activity.zxzy.qszy.fxzy.FxzyJActivity;
import com.example.lsproject.activity.zxzy.qszy.yxsfk.YxsfkJActivity;
import com.example.lsproject.bean.BdzyXDBean;

/**
 * 筛选第一级，标红所在页面（YxsfkJActivity 或 FxzyJActivity）的 argxd 所指的行
 */
public class YxsfkXDAdapter extends NameListAdapter<BdzyXDBean.DataBean> {

    private OnClick onClick;
    private boolean fxzy;

    public YxsfkXDAdapter(Context context) {
        super(context);
        // Decided once here: selected() reads FxzyJActivity.argxd only when this activity was the
        // context, and YxsfkJActivity.argxd otherwise.
        fxzy = context instanceof FxzyJActivity;
    }

    @Override
    String name(BdzyXDBean.DataBean item) {
        return item.getName();
    }

    @Override
    int selected() {
        // Turns argxd into a list position: argxd 3 gives row 2, and argxd 0 gives -1, which
        // matches no row.
        return (fxzy ? FxzyJActivity.argxd : YxsfkJActivity.argxd) - 1;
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
