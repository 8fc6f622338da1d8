/*
 * Fills NameListAdapter with attachment entries, labelling each row by a name derived from its
 * url. Row clicks go to the OnClick registered with setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;

import com.example.lsproject.bean.YxsfkDetailBean;

/**
 * 资源的附件列表，每行显示文件名
 */
public class YxsfkjDetailAdapter extends NameListAdapter<YxsfkDetailBean.DataBean.MaterialUrlListBean> {

    private OnClick onClick;

    public YxsfkjDetailAdapter(Context context) {
        super(context);
    }

    @Override
    String name(YxsfkDetailBean.DataBean.MaterialUrlListBean item) {
        // The label comes from the entry's url through the inherited fileName, since the bean has
        // no name of its own.
        return fileName(item.getUrl());
    }

    @Override
    void click(int position, YxsfkDetailBean.DataBean.MaterialUrlListBean item) {
        // There is no null check, so setInterface must run before the first click.
        onClick.itemClick(position, item);
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void itemClick(int position, YxsfkDetailBean.DataBean.MaterialUrlListBean bean);
    }
}
