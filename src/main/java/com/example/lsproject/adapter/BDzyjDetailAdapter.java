/*
 * Lists attachment rows through NameListAdapter, showing each one by the fileName of its url. Taps
 * are forwarded with the item to the OnClick set by setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;

import com.example.lsproject.bean.BdzyDetailBean;

/**
 * 资源的附件列表，每行显示文件名
 */
public class BDzyjDetailAdapter extends NameListAdapter<BdzyDetailBean.DataBean.MaterialUrlListBean> {

    private OnClick onClick;

    public BDzyjDetailAdapter(Context context) {
        super(context);
    }

    @Override
    String name(BdzyDetailBean.DataBean.MaterialUrlListBean item) {
        // The row shows the text that fileName derives from the url, not the url itself.
        return fileName(item.getUrl());
    }

    @Override
    void click(int position, BdzyDetailBean.DataBean.MaterialUrlListBean item) {
        onClick.itemClick(position, item);
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void itemClick(int position, BdzyDetailBean.DataBean.MaterialUrlListBean bean);
    }
}
