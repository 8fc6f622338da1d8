/*
 * Lists review rows of TBPjBean.DataBean.QueryListBean, each with reviewer name, time and content.
 * A tap on the row's delete view sends the review's id to del, while a tap elsewhere on the row
 * sends its position and bean to itemClick. setInterface installs the callback, and setList swaps
 * in new rows and redraws.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.TBPjBean;

import java.util.List;

/**
 * 资源评价列表：评价人、时间、内容，"删除"交给 del(评价 id)
 */
public class TBzypjjAdapter extends BaseAdapter {

    private Context context;
    private OnClick onClick;
    private List<TBPjBean.DataBean.QueryListBean> list;

    public TBzypjjAdapter(Context context) {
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
        // Only inflation is skipped for a recycled row. All three text views are looked up again
        // on every bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_tbzy_pj, null);
        }
        final TBPjBean.DataBean.QueryListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getTime());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getContent());
        // The delete view has its own listener, so a tap on it is handled there and goes to del
        // rather than to the row's itemClick.
        convertView.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.del(bean.getId());
            }
        });
        // Both listeners are replaced on each bind, so a recycled row never acts on the bean it
        // showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(position, bean);
            }
        });
        return convertView;
    }

    public void setList(List<TBPjBean.DataBean.QueryListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void itemClick(int position, TBPjBean.DataBean.QueryListBean bean);

        void del(String reviewId);
    }
}
