/*
 * Feeds a teacher picker with one row per AddCounselBean.DataBean, showing that entry's teacher
 * name. The list comes only from the constructor, and there is no setter to replace it later.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.AddCounselBean;

import java.util.List;

/**
 * 选老师的弹窗列表，每行一个老师姓名；点击由 GridView 的 OnItemClickListener 处理
 */
public class SelectjsAdapter extends BaseAdapter {

    private Context context;
    private List<AddCounselBean.DataBean> list;

    public SelectjsAdapter(Context context, List<AddCounselBean.DataBean> list) {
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
        // Only a new row is inflated. A recycled row keeps its layout and just has its name text
        // replaced, because the view is looked up again on every bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_zy_line, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getJiaoshiName());
        return convertView;
    }
}
