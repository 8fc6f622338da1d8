/*
 * Supplies dropdown options for choosing an elective group, one row per SKCBbean.DataBean showing
 * its group name. The list comes only from the constructor.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.SKCBbean;

import java.util.List;

/**
 * 下拉选择选修组的选项
 */
public class SelectskcbAdapter extends BaseAdapter {
    private Context context;
    private List<SKCBbean.DataBean> list;

    public SelectskcbAdapter(Context context, List<SKCBbean.DataBean> list) {
        this.context = context;
        this.list = list;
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
        if (convertView == null) {
            // This uses the same row layout as SelectkcbAdapter. Only inflation is skipped on
            // reuse, and the name view is looked up and refilled each time.
            convertView = View.inflate(context, R.layout.item_bdzysx, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getElectivegroupName());
        return convertView;
    }
}
