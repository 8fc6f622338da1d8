/*
 * Binds recording entries to rows that show a name and a time. setList installs the data and
 * redraws. setInterface supplies the tap target. getView reuses recycled rows through the
 * ViewHolder in the view's tag and sets a new listener on each bind. When tapped, the listener
 * passes the row index and the list element at that index to OnClick.itemClick.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.KcslNjBean;

import java.util.List;

/**
 * 双师课堂年级课程实录：名称、时间，点击回调 itemClick（播放）
 */
public class KcslNJlistjAdapter extends BaseAdapter {
    private Context context;
    private List<KcslNjBean.DataBean> list;
    /**
     * Tap target; must be set through setInterface before any row is tapped, as it is called
     * without a null check.
     */
    private OnClick onClick;

    public KcslNJlistjAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Zero rows until setList gives a non-null list.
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
        ViewHolder h;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sskt_list, null);
            h = new ViewHolder();
            h.tv_name = convertView.findViewById(R.id.tv_name);
            h.tv_time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        // Both fields are reset on every bind, so reused rows never keep old text.
        h.tv_name.setText(list.get(position).getName());
        h.tv_time.setText(list.get(position).getTime());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read from the list at tap time. If setList has swapped the list
                // since the bind, the element at this index in the new list is passed.
                onClick.itemClick(position, list.get(position));
            }
        });
        return convertView;
    }

    public void setList(List<KcslNjBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void itemClick(int position, KcslNjBean.DataBean bean);

        void del(String id);
    }

    /**
     * Row view cache stored in the view tag, so findViewById runs only when a row is first
     * inflated.
     */
    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_time;
    }
}
