/*
 * Shows each WlpxXQBean.DataBean's clazzTerm in an item_my_teach_class row and reports row taps
 * through OnClick. The owning activity calls setInterface once and setList after each load.
 */
package com.example.lsproject.activity.gbmain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.WlpxXQBean;

import java.util.List;

public class GBwlpxlistjAdapter extends BaseAdapter {


    private List<WlpxXQBean.DataBean> list;
    private Context context;
    private OnClick onClick;
    public GBwlpxlistjAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<WlpxXQBean.DataBean> list) {
        // Keeps the caller's list instance and redraws at once; null gives an empty list.
        this.list = list;
        notifyDataSetChanged();
    }
    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }
    /**
     * Callback the host implements; this adapter calls only itemClick.
     */
    public interface OnClick {

        void del(String data);
        void itemClick(int p, WlpxXQBean.DataBean dataBean);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view exists, and its TextView is cached
            // in a ViewHolder tag.
            convertView = View.inflate(context, R.layout.item_my_teach_class, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.tv_name.setText(list.get(position).getClazzTerm());

        // A fresh listener is set on each bind so a recycled row reports its current position;
        // onClick must be set first.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(position,list.get(position));
            }
        });
        return convertView;
    }
    static class ViewHolder {
        public TextView tv_name;


    }
}
