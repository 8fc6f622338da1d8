/*
 * Binds attendance rows of KqXsBean.DataBean, each a student name with a checkbox that mirrors the
 * bean's check flag. The list and an AllCheckListener from XskqDetailActivity are both given in
 * the constructor. When the user toggles a box, the new state is stored in the bean and then
 * passed to the listener, so the bean list holds who is checked.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.activity.xskq.XskqDetailActivity;
import com.example.lsproject.bean.KqXsBean;

import java.util.List;

/**
 * 考勤学生列表：勾选表示已到，勾选变化写回数据并通知全选框
 */
public class XskqDetailAdapter extends BaseAdapter {
    private List<KqXsBean.DataBean> list;
    private Context context;
    private XskqDetailActivity.AllCheckListener allCheckListener;

    public XskqDetailAdapter(List<KqXsBean.DataBean> list, Context context, XskqDetailActivity.AllCheckListener allCheckListener) {
        this.list = list;
        this.context = context;
        this.allCheckListener = allCheckListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        // The holder caches the checkbox and the name view, so a recycled row skips both lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_xskq_detail, null);
            h = new ViewHolder();
            h.cb_check = convertView.findViewById(R.id.cb_check);
            h.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final KqXsBean.DataBean bean = list.get(position);
        h.tv_name.setText(bean.getName());
        //先去掉旧的监听，复用的行设置勾选时不回调
        h.cb_check.setOnCheckedChangeListener(null);
        // The state is restored from the bean because a recycled checkbox still shows the previous
        // row's state.
        h.cb_check.setChecked(bean.isCheck());
        h.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writing to the bean before calling the listener means anything that reads the
                // list from the listener already sees the new flag.
                bean.setCheck(isChecked);
                allCheckListener.onCheckedChanged(isChecked);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public CheckBox cb_check;
        public TextView tv_name;
    }
}
