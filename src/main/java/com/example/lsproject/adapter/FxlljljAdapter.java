/*
 * Plugs FxlljlBean.DataBean records into the generic NameListAdapter: the two overrides tell the
 * base class which texts to use as each row's name and time, and no click hook is overridden here.
 */
package com.example.lsproject.adapter;

import android.content.Context;

import com.example.lsproject.activity.zxzy.qszy.fxzy.FxlljlBean;

/**
 * 分享资源的阅读记录：姓名和时间（type 为阅读状态，服务端已按它筛选）
 */
public class FxlljljAdapter extends NameListAdapter<FxlljlBean.DataBean> {

    public FxlljljAdapter(Context context, int type) {
        super(context);
    }

    @Override
    String name(FxlljlBean.DataBean item) {
        return item.getName();
    }

    @Override
    String time(FxlljlBean.DataBean item) {
        return item.getTime();
    }
}
