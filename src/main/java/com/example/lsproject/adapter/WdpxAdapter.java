/*
 * Shows training entries from a list fixed at construction. Tapping a row's tv_in view starts
 * WdpxDetailActivity with the entry's id and the title shared by the whole adapter. Only tv_in is
 * looked up and bound, and there is no way to replace the data after construction.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.activity.ycpx.wdpx.WdpxDetailActivity;
import com.example.lsproject.bean.WdpxBean;

import java.util.List;

/**
 * 我的培训adapter
 */
public class WdpxAdapter extends BaseAdapter {
    private List<WdpxBean> beans;
    private Context context;
    private String title;
    /**
     * The title is passed unchanged to every detail screen opened from this list.
     */
    public WdpxAdapter(List<WdpxBean> beans, Context context,String title){
       this.beans = beans;
       this.context = context;
       this.title=title;

    }
    @Override
    public int getCount() {
        // A null list yields an empty view.
        return beans==null?0:beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public class Holder{
        public TextView tv_name;
        public TextView tv_in;
        public TextView tv_year;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        View v = convertView;
        if (convertView==null){
            holder = new Holder();
            // Inflating against the parent without attaching gives the row layout params from the
            // list while leaving the adding of the row to the list view.
            v=LayoutInflater.from(context).inflate(R.layout.item_wdpx,parent,false);
            holder.tv_in = v.findViewById(R.id.tv_in);
            v.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        // The listener is set again on every bind so that a recycled row opens the entry now at
        // its position.
        holder.tv_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be able to start activities. The detail screen reads the extras
                // "id" and "title".
                Intent intent = new Intent(context,WdpxDetailActivity.class);
                intent.putExtra("id",beans.get(position).getId());
                intent.putExtra("title",title);
                context.startActivity(intent);
            }
        });
        return v;
    }
}
