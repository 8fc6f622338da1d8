/*
 * Supplies the options of the training-subject dropdown, one row per PXXXBean.DataBean showing its
 * value. The list is given only through the constructor.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.PXXXBean;

import java.util.List;

/**
 * 培训学科下拉框的选项
 */
public class SelectpxxxAdapter extends BaseAdapter {

    private Context context;
    private List<PXXXBean.DataBean> list;

    public SelectpxxxAdapter(Context context, List<PXXXBean.DataBean> list) {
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
        // A recycled row is reused as it is, without inflating it again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_teach_class, null);
        }
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        // The shown text comes from getValue rather than a name field. The TextView lookup runs on
        // every bind because nothing is cached in the row's tag.
        tv_name.setText(list.get(position).getValue());
        return convertView;
    }
}
