/*
 * Binds live-class entries to the same item_zbpx_public rows as the replay list, this time with
 * the state label shown. setList replaces the data and redraws; until then the null list gives
 * zero rows. The listener from setInterface must be set before any tap, because it is called
 * without a null check.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.ZbdbBean;

import java.util.List;

/**
 * 直播培训申请列表: subject, start time and the action of each live class. A row tap goes to
 * OnClick.itemClick.
 */
public class ZbpxsqlistAdapter extends BaseAdapter {

    public interface OnClick {
        public void itemClick(int position, ZbdbBean.DataBean.QueryListBean bean);

        public void del(String id);
    }

    private OnClick onClick;
    private List<ZbdbBean.DataBean.QueryListBean> list;
    private Context context;

    public ZbpxsqlistAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Treats a null list as empty, so the view can be attached before data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids do not follow entries across setList calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows inflate the layout and look up views; recycled rows reuse the cached
        // ViewHolder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_zbpx_public, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean is captured as final so the click listener below refers to this row's entry.
        final ZbdbBean.DataBean.QueryListBean bean = list.get(position);
        holder.tv_name.setText("主题：" + bean.getSubject());
        holder.tv_time.setText("时间：" + bean.getStartDate());
        // status "0" can be applied for, "1" can be joined
        holder.tv_state.setText("0".equals(bean.getStatus()) ? "申请" : "进入");
        // The listener is rebound on each getView so a reused row reports its current position and
        // bean.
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
        TextView tv_time;
        TextView tv_state;
    }

    public void setList(List<ZbdbBean.DataBean.QueryListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }
}
