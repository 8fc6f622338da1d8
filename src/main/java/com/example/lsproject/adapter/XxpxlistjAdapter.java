/*
 * Lists training records grouped by year, each row showing the year and a nested list of that
 * year's entries. getView sets the year text, builds a new XxpxlistitemjAdapter for the row's
 * FixedListView and feeds it the group's sub-list. setList replaces the groups and refreshes, and
 * setInterface stores a callback.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.XxpxlistBean;
import com.example.lsproject.view.FixedListView;

import java.util.List;

public class XxpxlistjAdapter extends BaseAdapter {
    private XxpxlistitemjAdapter xxpxlistitemjAdapter;
    private Context context;
    /**
     * Year groups in display order; null counts as empty.
     */
    private List<XxpxlistBean.DataBean> list;
    private OnClick onClick;

    public XxpxlistjAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_unline_px, null);
            holder = new ViewHolder();
            holder.ll_year = (LinearLayout) convertView.findViewById(R.id.ll_year);
            holder.tv_year = (TextView) convertView.findViewById(R.id.tv_year);
            holder.fl_list = (FixedListView) convertView.findViewById(R.id.fl_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_year.setText(list.get(position).getYear());
        // A new nested adapter is created on each bind because a recycled row may now show a
        // different year. The field keeps only the latest one.
        xxpxlistitemjAdapter = new XxpxlistitemjAdapter(context);
        holder.fl_list.setAdapter(xxpxlistitemjAdapter);
        // The sub-list is passed after setAdapter, so the child's setList refreshes the nested
        // list itself.
        xxpxlistitemjAdapter.setList(list.get(position).getSubList());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    /**
     * Stores the list reference and makes the host list rebind every visible year group.
     */
    public void setList(List<XxpxlistBean.DataBean> list) {

        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }


    static class ViewHolder {
        public LinearLayout ll_year;
        public TextView tv_year;
        public FixedListView fl_list;

    }

    /**
     * Callback for hosts: itemClick receives a position and a group, del receives an id string.
     */
    public interface OnClick {
        public void itemClick(int poison, XxpxlistBean.DataBean bdzyPageBean);

        public void del(String id);
    }
}
