/*
 * Supplies text rows for a selection popup from a list fixed at construction. The adapter keeps no
 * click state; it only renders each entry's year. A recycled view keeps its inflated layout, but
 * its text is reset on every bind.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.MySelectBean;

import java.util.List;

/**
 * 下拉选择列表: one text row per entry. The popup window that shows it reports the tapped row
 * through onItemClick.
 */
public class MySelectAdapter extends BaseAdapter {

    public interface onItemClick {
        void OnItemClick(int pos);
    }

    private Context context;
    private List<MySelectBean> list;

    public MySelectAdapter(Context context, List<MySelectBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so an empty popup can still be shown.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, matching the position passed to the popup's click handling.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when the ListView has no view to recycle. The text below is always
        // rewritten.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_select, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getYear());
        return convertView;
    }
}
