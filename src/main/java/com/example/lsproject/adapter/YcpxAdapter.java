/*
 * Shows home entries, each with a name, an optional icon and a background, from a list fixed at
 * construction. getView chooses how to load each icon from its text. A URL is loaded from the web,
 * an empty string hides the image, and any other value is read as a drawable resource id.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lsproject.R;
import com.example.lsproject.bean.HomeBean;

import java.util.List;

public class YcpxAdapter extends BaseAdapter {
    private Context context;

    private List<HomeBean> homeModels;

    public YcpxAdapter(List<HomeBean> models, Context mContext) {

        this.homeModels = models;
        this.context = mContext;
    }

    @Override
    public int getCount() {
        return homeModels == null ? 0 : homeModels.size();
    }

    @Override
    public Object getItem(int position) {
        return homeModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
            if (convertView == null) {
            holder = new Holder();
            // Inflating with the parent and attachToRoot false keeps the row's layout parameters
            // without adding the row to the parent here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yuanchengpx, parent, false);
            holder.imageView =  convertView.findViewById(R.id.imageView);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            holder.rlBg = (RelativeLayout)convertView.findViewById(R.id.rl_peixun_bg);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Icon handling and the background both run only for a non-null entry whose icon is
        // non-null.
        if (homeModels != null && homeModels.get(position) != null) {
            if (homeModels.get(position).getIcon() != null) {
                // This is a prefix check, so any icon starting with http, including https, is
                // loaded by Glide as a URL.
                if (homeModels.get(position).getIcon().startsWith("http")) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    Glide.with(context).load(homeModels.get(position).getIcon()).into(holder.imageView);
                } else {
                    // An empty icon hides the image view entirely.
                    if ("".equals(homeModels.get(position).getIcon())) {
                        holder.imageView.setVisibility(View.GONE);
                    } else {
                        // Other icons must parse as an integer, otherwise Integer.valueOf throws
                        // NumberFormatException.
                        holder.imageView.setVisibility(View.VISIBLE);
                        // a non-URL icon holds a drawable resource id
                        Glide.with(context).load(Integer.valueOf(homeModels.get(position).getIcon())).into(holder.imageView);
                    }
                }
                // getIconBg is used as a drawable resource id for the row's background.
                holder.rlBg.setBackgroundResource(homeModels.get(position).getIconBg());
            }
        }

        // The name is set on every bind, so a recycled row shows its current entry's text.
        holder.textView.setText(homeModels.get(position).getName());
        return convertView;
    }

    public class Holder {
        public ImageView imageView;
        public TextView textView;
        private RelativeLayout rlBg;

    }
}
