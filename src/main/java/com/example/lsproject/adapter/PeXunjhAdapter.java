/*
 * Binds training plans to rows that show a title and a year. setList installs the plans and
 * redraws. getView reuses rows through the ViewHolder in the view tag, binds the plan and sets a
 * listener. That listener passes the row index and the plan to the OnClick given to setInterface.
 * The adapter reports zero rows until setList is called.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.PeiXunjhBean;

import java.util.List;

/**
 * 培训计划列表: title and year of each plan. A row tap goes to OnClick.itemClick.
 */
public class PeXunjhAdapter extends BaseAdapter {

    public interface OnClick {
        public void itemClick(int position, PeiXunjhBean.DataBean.QueryListBean bean);

        public void del(String id);
    }

    /**
     * Tap target; setInterface must run before any tap, since the listener calls it without a null
     * check.
     */
    private OnClick onClick;
    private List<PeiXunjhBean.DataBean.QueryListBean> list;
    private Context context;

    public PeXunjhAdapter(Context context) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pxjh, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_year = (TextView) convertView.findViewById(R.id.tv_year);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The plan is captured at bind time. The redraw triggered by setList rebinds visible rows,
        // which refreshes this capture.
        final PeiXunjhBean.DataBean.QueryListBean bean = list.get(position);
        holder.tv_name.setText(bean.getTitle());
        holder.tv_year.setText(bean.getYear());
        // Replacing the listener on every bind keeps a recycled row from reporting the plan it
        // showed earlier.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.itemClick(position, bean);
            }
        });
        return convertView;
    }

    /**
     * View cache kept in the row's tag, so findViewById runs only on first inflation.
     */
    static class ViewHolder {
        TextView tv_name;
        TextView tv_year;
    }

    public void setList(List<PeiXunjhBean.DataBean.QueryListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }
}
