/*
 * Binds course entries to single-line rows showing each entry's name. setList installs the entries
 * and redraws. getView reuses rows through the ViewHolder tag and sets a fresh listener on each
 * bind. The listener passes the row index and the entry to OnClick.itemClick; OnClick is the
 * single callback here.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.PxShengqingBean;

import java.util.List;

/**
 * 网络课程申请列表: name of each course. A row tap goes to OnClick.itemClick.
 */
public class PxShengqingAdapter extends BaseAdapter {

    public interface OnClick {
        public void itemClick(int position, PxShengqingBean.DataBean bean);
    }

    /**
     * Set through setInterface. It must be present before the first tap, because the listener
     * calls it without a null check.
     */
    private OnClick onClick;
    private List<PxShengqingBean.DataBean> list;
    private Context context;

    public PxShengqingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Zero rows until setList supplies a non-null list.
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
            convertView = View.inflate(context, R.layout.item_pxsq, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The entry is captured when the row is bound. The redraw from setList rebinds visible
        // rows, so taps then report the new entries.
        final PxShengqingBean.DataBean bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        // A new listener is set on each bind, so a recycled row never keeps its former position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.itemClick(position, bean);
            }
        });
        return convertView;
    }

    /**
     * Caches the name view in the row's tag.
     */
    static class ViewHolder {
        TextView tv_name;
    }

    public void setList(List<PxShengqingBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }
}
