/*
 * Binds a list of evaluation entries to ListView rows. setList installs the entries and triggers a
 * redraw. getView reuses a recycled row through the ViewHolder stored in its tag, fills the two
 * text fields from the entry and attaches a fresh click listener. That listener passes the row
 * index and the entry to the OnClick given to setInterface. Until setList is called, the adapter
 * reports zero rows.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.GetPJBean;

import java.util.List;

/**
 * 课程评价列表: author and text of each comment. A row tap goes to OnClick.itemClick.
 */
public class KCPJlistjAdapter extends BaseAdapter {

    public interface OnClick {
        public void itemClick(int position, GetPJBean.DataBean.ListBean bean);

        public void del(String id);
    }

    /**
     * Target of every row tap. setInterface must run before the first tap, because the click
     * handler calls this without a null check.
     */
    private OnClick onClick;
    private List<GetPJBean.DataBean.ListBean> list;
    private Context context;

    public KCPJlistjAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so the ListView can be attached before any data arrives.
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
            convertView = View.inflate(context, R.layout.item_kcpj, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The entry is captured at bind time. After setList, notifyDataSetChanged makes the
        // visible rows rebind, which refreshes both their text and the captured entry.
        final GetPJBean.DataBean.ListBean bean = list.get(position);
        holder.tv_name.setText(bean.getUserName());
        holder.tv_content.setText(bean.getContent());
        // A new listener is set on every bind. Otherwise a recycled row would keep reporting the
        // position and entry it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.itemClick(position, bean);
            }
        });
        return convertView;
    }

    /**
     * Keeps the row's two TextViews in the view tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tv_name;
        TextView tv_content;
    }

    public void setList(List<GetPJBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }
}
