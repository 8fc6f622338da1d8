/*
 * Shows each personal appraisal bean as a row of name and amount on the item_grjx layout, the same
 * layout the detail adapter uses. setList stores the list and triggers a redraw; there is no click
 * handling.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.JXBean;

import java.util.List;

/**
 * 个人绩效列表：项目名称、金额
 */
public class GrjxlistjAdapter extends BaseAdapter {
    private Context context;
    private List<JXBean.DataBean.AppraisalsBean> list;

    public GrjxlistjAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A missing list yields an empty view rather than an error.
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
        if (convertView == null) {
            // Inflate only when the ListView has no view to recycle; the holder keeps the two
            // lookups.
            convertView = View.inflate(context, R.layout.item_grjx, null);
            h = new ViewHolder();
            h.tv_name = convertView.findViewById(R.id.tv_name);
            h.tv_money = convertView.findViewById(R.id.tv_money);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        h.tv_name.setText(list.get(position).getName());
        // Converted with "" because TextView.setText(int) treats an int as a resource id; an
        // amount of 300 must show as the text "300".
        h.tv_money.setText("" + list.get(position).getMoney());
        return convertView;
    }

    public void setList(List<JXBean.DataBean.AppraisalsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_money;
    }
}
