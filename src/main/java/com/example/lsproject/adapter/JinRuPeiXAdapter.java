/*
 * Turns course-material beans into item_jinru_px rows with the material name and a progress label,
 * recycling rows through a ViewHolder tag. setList stores the beans and redraws, and setInterface
 * supplies the OnClick that each row's listener calls.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.JinRuPeiXBean;

import java.util.List;

/**
 * 课程学习列表: name and progress of each material. A row tap goes to OnClick.itemClick.
 */
public class JinRuPeiXAdapter extends BaseAdapter {

    /**
     * Row callbacks; the adapter itself calls only itemClick.
     */
    public interface OnClick {
        public void itemClick(int position, JinRuPeiXBean.DataBean bean);

        public void del(String id);
    }

    private OnClick onClick;
    private List<JinRuPeiXBean.DataBean> list;
    private Context context;

    public JinRuPeiXAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // An unset list shows nothing.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_jinru_px, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_percent = (TextView) convertView.findViewById(R.id.tv_percent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final JinRuPeiXBean.DataBean bean = list.get(position);
        // getMaterial must not be null for any row. Next, a lockState of "0" shows 未解锁, and any
        // other value, null included since "0".equals tolerates it, shows progress: a percent of
        // 40 gives 已学40%.
        holder.tv_name.setText(bean.getMaterial().getName());
        // lockState "0": not open yet, to be watched in list order
        holder.tv_percent.setText("0".equals(bean.getLockState()) ? "未解锁" : "已学" + bean.getPercent() + "%");
        // Taps are forwarded for locked rows too; this adapter does not filter them.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.itemClick(position, bean);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_percent;
    }

    public void setList(List<JinRuPeiXBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }
}
