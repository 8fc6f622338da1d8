/*
 * Binds WdzsBean items to rows showing each item's clazzName, using the shared item_pxjh layout
 * with the year field hidden. setList stores the caller's list and refreshes the view. A tap on a
 * row passes the position and the item to the OnClick callback set through setInterface. That
 * callback is used without a null check, so it must be set before rows can be tapped.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.WdzsBean;

import java.util.List;

public class WdzsjhAdapter extends BaseAdapter {

    public interface OnClick {
        public void itemClick(int posotion, WdzsBean.DataBean bean);
        public void del(String id);
    }

    private OnClick onClick;
    private List<WdzsBean.DataBean> list;
    private Context context;

    public WdzsjhAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list, before setList is called, gives zero rows instead of a failure.
        return list == null? 0 : list.size();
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
    public View getView(final int position,  View convertView, ViewGroup parent) {
        ViewHolder hodler = null;
        // Views are looked up only when a row is inflated, then reused through the ViewHolder in
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pxjh, null);
            hodler = new ViewHolder();
            hodler.tv_name = convertView.findViewById(R.id.tv_name);
            hodler.tv_look = convertView.findViewById(R.id.tv_look);
            hodler.tv_year = convertView.findViewById(R.id.tv_year);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
        hodler.tv_name.setText(list.get(position).getClazzName());
        // The year is hidden on every bind, so recycled rows never show it.
        hodler.tv_year.setVisibility(View.GONE);
        // The listener is replaced on each bind to capture the row's current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.itemClick(position, list.get(position));
            }
        });
        return convertView;
    }


    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_look;
        public TextView tv_year;
    }

    /**
     * The caller's list is stored as is and the view is redrawn.
     */
    public void setList(List<WdzsBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }
}
