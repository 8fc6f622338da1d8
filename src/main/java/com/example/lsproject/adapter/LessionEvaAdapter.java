/*
 * Binds the shared two-line row to each entry's name and year. The list passed in is installed at
 * once through setList, and taps fall to the base class's default, which does nothing.
 */
package com.example.lsproject.adapter;

import android.content.Context;

import com.example.lsproject.bean.WdpxBean;

import java.util.ArrayList;

/**
 * 课程评价列表：评价名称和年份（title 为所在页的标题，行里不用）
 */
public class LessionEvaAdapter extends NameListAdapter<WdpxBean> {

    public LessionEvaAdapter(ArrayList<WdpxBean> list, Context context, String title) {
        super(context);
        setList(list);
    }

    @Override
    String name(WdpxBean item) {
        return item.getName();
    }

    @Override
    String time(WdpxBean item) {
        return item.getYear();
    }
}
