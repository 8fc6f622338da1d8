/*
 * Adapts shared-resource beans to NameListAdapter. The overrides supply each row's material name
 * and time, and the click hook forwards a tapped row to the OnClick registered through
 * setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;

import com.example.lsproject.bean.FxzyBean;

/**
 * 分享给我的资源：名称和分享时间
 */
public class FxzyjAdapter extends NameListAdapter<FxzyBean.DataBean.QueryListBean> {

    private OnClick onClick;

    public FxzyjAdapter(Context context) {
        super(context);
    }

    @Override
    String name(FxzyBean.DataBean.QueryListBean item) {
        return item.getMaterialName();
    }

    @Override
    String time(FxzyBean.DataBean.QueryListBean item) {
        return item.getTime();
    }

    @Override
    void click(int position, FxzyBean.DataBean.QueryListBean item) {
        // Assumes setInterface has already run; the position and item are supplied by the base
        // class.
        onClick.itemClick(position, item);
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void itemClick(int position, FxzyBean.DataBean.QueryListBean bean);

        void del(String id);
    }
}
