/*
 * Shows the user's works as rows of name, "作者:" plus the student name, and creation date, with an
 * action label whose text follows the entry's state. The list comes from setList, and rows reuse
 * views through a ViewHolder stored in the tag. Both the action label and the row pass the
 * position and entry to the OnClick from setInterface: the label calls del and the row calls
 * itemClick.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.MyClassBean;

import java.util.List;

/**
 * 我的作品：每行可分享/取消分享
 */
public class ClassmyjAdapter extends BaseAdapter {
    private Context context;
    private List<MyClassBean.DataBean.QueryListBean> list;
    private OnClick onClick;

    public ClassmyjAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so binding before setList shows no rows.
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
            convertView = View.inflate(context, R.layout.item_jx_list, null);
            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_info = convertView.findViewById(R.id.tv_info);
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            // tv_action is the extra view this adapter uses from the shared item_jx_list layout.
            // ClassjAdapter inflates the same layout without touching it.
            holder.tv_action = convertView.findViewById(R.id.tv_action);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyClassBean.DataBean.QueryListBean bean = list.get(position);
        holder.tv_title.setText(bean.getName());
        holder.tv_info.setText("作者:" + bean.getXueshengName());
        holder.tv_date.setText(bean.getCreateDate());
        //state 0 未分享，1 已分享
        holder.tv_action.setVisibility(View.VISIBLE);
        // Any state other than 0 shows 取消分享. For example, state 0 gives 分享 and state 1 gives 取消分享.
        holder.tv_action.setText(bean.getState() == 0 ? "分享" : "取消分享");
        holder.tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // del is called for both label texts and receives the bean with its current state.
                onClick.del(position, bean);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the row outside the label go to itemClick. Taps on the label are handled
                // by its own listener above.
                onClick.itemClick(position, bean);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title, tv_info, tv_date, tv_action;
    }

    //刷新数据
    public void setList(List<MyClassBean.DataBean.QueryListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void del(int position, MyClassBean.DataBean.QueryListBean bean);

        void itemClick(int position, MyClassBean.DataBean.QueryListBean bean);
    }
}
