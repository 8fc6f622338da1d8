/*
 * Shows each subject bean's value as a one-line row and reports a tapped row's position and bean
 * to OnClick.itemClick. setList stores the list and redraws, and setInterface supplies the
 * callback.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.GBXKBean;

import java.util.List;

/**
 * 学科列表，点击一行交给 OnClick
 */
public class GBXKAdapter extends BaseAdapter {

    private List<GBXKBean.DataBean> list;
    private Context context;
    private OnClick onClick;

    public GBXKAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<GBXKBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void del(String data);

        void itemClick(int p, GBXKBean.DataBean dataBean);
    }

    @Override
    public int getCount() {
        // No list yet means no rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when nothing is recycled; with no ViewHolder, tv_name is looked up
            // again on every bind.
            convertView = View.inflate(context, R.layout.item_my_teach_class, null);
        }
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        tv_name.setText(list.get(position).getValue());
        // Replaced on every bind so a recycled row reports its new position; the bean is read from
        // list at tap time, and onClick must already be set.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(position, list.get(position));
            }
        });
        return convertView;
    }
}
