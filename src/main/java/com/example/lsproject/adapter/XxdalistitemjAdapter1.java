/*
 * Shows network-training rows of the study archive, StudyArchivesBean.DataBean.ListNetBean, each
 * with its name and a credit line. The list is null until setList replaces it and redraws, so
 * getCount returns 0 before that.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.StudyArchivesBean;

import java.util.List;

/**
 * 学习档案·网络培训：名称、学分
 */
public class XxdalistitemjAdapter1 extends BaseAdapter {
    private Context context;
    private List<StudyArchivesBean.DataBean.ListNetBean> list;

    public XxdalistitemjAdapter1(Context context) {
        this.context = context;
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
        // Only inflation is skipped for a recycled row. The name and credit views are looked up
        // and refilled on each bind, and the credit is concatenated after the 学分： prefix.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_xxda_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
        ((TextView) convertView.findViewById(R.id.tv_credit)).setText("学分：" + list.get(position).getCredit());
        return convertView;
    }

    public void setList(List<StudyArchivesBean.DataBean.ListNetBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
