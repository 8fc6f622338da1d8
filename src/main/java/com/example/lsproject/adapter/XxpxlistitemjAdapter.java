/*
 * Renders the training entries of one year group, one row per entry with title, start time, credit
 * and a status label. setList swaps in the list and refreshes. getView reads each entry by
 * position and maps its numeric state to a label.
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

import java.util.List;

public class XxpxlistitemjAdapter extends BaseAdapter {
    private Context context;
    private List<XxpxlistBean.DataBean.SubListBean> list;

    public XxpxlistitemjAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows exist before setList.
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
            convertView = View.inflate(context, R.layout.item_item_unline_px, null);
            holder = new ViewHolder();
            holder.ll_year = (LinearLayout) convertView.findViewById(R.id.ll_year);
            holder.tvMC = (TextView) convertView.findViewById(R.id.tv_mc);
            holder.tvtime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvXuefen = (TextView) convertView.findViewById(R.id.tv_xufen);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row layout includes a year header, which is hidden on every bind, so these rows
        // never show a year.
        holder.ll_year.setVisibility(View.GONE);
        holder.tvMC.setText(list.get(position).getTitle());
        holder.tvtime.setText(list.get(position).getStartTime());
        // Appending an empty string turns the credit into a String before it reaches setText.
        holder.tvXuefen.setText(list.get(position).getCredit()+"");
        // Only states 0, 1 and 2 set a label, and at most one of the three checks can match.
        if(list.get(position).getState()==0){
            holder.tvStatus.setText("待培");
        }
        if(list.get(position).getState()==1){
            holder.tvStatus.setText("在培");
        }
        if(list.get(position).getState()==2){
            holder.tvStatus.setText("结业");
        }
        return convertView;
    }

    public void setList(List<XxpxlistBean.DataBean.SubListBean> list) {

        // Stores the given list reference without copying it; notifyDataSetChanged makes the host
        // list rebind its rows.
        this.list = list;
        notifyDataSetChanged();
    }


    static class ViewHolder {
        public LinearLayout ll_year;
        public TextView tv_year;
        public TextView tvMC;
        public TextView tvtime;
        public TextView tvStatus;
        public TextView tvXuefen;

    }
}
