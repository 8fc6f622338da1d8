/*
 * Builds the home screen's grid cells from a HomeBean list passed to the constructor. Each cell
 * shows a name and an image whose resource id is parsed from the bean. With no setter in this
 * class, the list stays the one that was passed in.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.HomeBean;

import java.util.List;

/**
 * 首页功能格子：图标（icon 为资源 id 的数字串）和名称
 */
public class HomeAdapter extends BaseAdapter {

    private List<HomeBean> list;
    private Context context;

    public HomeAdapter(List<HomeBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The constructor may receive null; that shows an empty grid.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // First use of a cell: inflate item_home and keep the icon and name views in the tag.
            convertView = View.inflate(context, R.layout.item_home, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_icon = convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(list.get(position).getName());
        // getIcon must hold a decimal integer, such as String.valueOf of a drawable id; anything
        // else makes Integer.parseInt throw NumberFormatException.
        viewHolder.iv_icon.setImageResource(Integer.parseInt(list.get(position).getIcon()));
        return convertView;
    }

    static class ViewHolder {
        public ImageView iv_icon;
        public TextView tv_name;
    }
}
