/*
 * Fills the shared two-line row with each lesson's course name and time, and forwards taps to the
 * OnClick given to setInterface. NameListAdapter does the inflating, recycling and binding,
 * calling these overrides for each row.
 */
package com.example.lsproject.adapter;

import android.content.Context;

import com.example.lsproject.bean.KcbjBean;

/**
 * 一天的课程：课程名和上课时间
 */
public class KcbjAdapter extends NameListAdapter<KcbjBean.DataBean> {

    private OnClick onClick;

    public KcbjAdapter(Context context) {
        super(context);
    }

    @Override
    String name(KcbjBean.DataBean item) {
        return item.getCourseName();
    }

    @Override
    String time(KcbjBean.DataBean item) {
        return item.getTime();
    }

    @Override
    void click(int position, KcbjBean.DataBean item) {
        // setInterface must have been called before any tap, because onClick is used here without
        // a null check.
        onClick.itemClick(position, item);
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void itemClick(int position, KcbjBean.DataBean bean);

        void del(String id);
    }
}
