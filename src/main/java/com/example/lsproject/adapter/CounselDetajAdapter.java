/*
 * Turns the replies to a consultation into ListView rows, each showing the reply's HTML content,
 * its creator's name and its creation date. The owner hands data in through setList, which also
 * triggers a redraw, and registers a listener through setInterface. getView then reports each
 * tapped row's position and bean to OnClick.itemClick.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.CounselBean;

import java.util.List;

/**
 * 咨询问题的回复
 */
public class CounselDetajAdapter extends BaseAdapter {
    private Context context;
    private List<CounselBean.DataBean.QueryListBean> list;
    /**
     * Null until setInterface is called; the row listeners in getView dereference it.
     */
    private OnClick onClick;

    public CounselDetajAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached to its view before setList
        // has run.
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
        // With no row to recycle, inflate one and cache its three text views in a ViewHolder tag,
        // so reused rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_jx_list, null);
            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_info = convertView.findViewById(R.id.tv_info);
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CounselBean.DataBean.QueryListBean bean = list.get(position);
        // Html.fromHtml renders markup, so "<b>ok</b>" shows a bold ok; the "" prefix turns the
        // content into a String first, and a null content shows as "null".
        holder.tv_title.setText(Html.fromHtml("" + bean.getContent()));
        holder.tv_info.setText(bean.getCreateName());
        holder.tv_date.setText(bean.getCreateDate());
        // Set again on every bind so a recycled row reports its current position and bean instead
        // of the ones it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(position, bean);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title, tv_info, tv_date;
    }

    //刷新数据
    public void setList(List<CounselBean.DataBean.QueryListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void del(String id);

        void itemClick(int position, CounselBean.DataBean.QueryListBean bean);
    }
}
