/*
 * Lists PxjhBean entries with name and year, and turns each row's results text into an underlined
 * link. Tapping the link opens TjjgActivity with the entry's id passed as the "id" extra. The list
 * is fixed at construction, and navigation starts here through context.startActivity rather than
 * through a callback interface.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.activity.ycpx.dcwj.TjjgActivity;
import com.example.lsproject.bean.PxjhBean;

import java.util.List;

public class DcwjAdapter extends BaseAdapter {
    private List<PxjhBean> beans;
    private Context context;
    public DcwjAdapter(List<PxjhBean> datas, Context context){
        this.beans = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder ;
        if(convertView==null){
            holder = new Holder();
            // Inflating against parent without attaching lets the layout params from item_dcwj
            // apply, while the list itself adds the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dcwj, parent,false);
            holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.tv_year = (TextView)convertView.findViewById(R.id.tv_year);
            holder.tv_results = (TextView) convertView.findViewById(R.id.tv_results);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        holder.tv_name.setText(beans.get(position).getName());
        holder.tv_year.setText(beans.get(position).getYear());
        // The listener reads the entry at tap time, so the id sent is whatever sits at this index
        // when the link is tapped.
        holder.tv_results.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TjjgActivity.class);
                intent.putExtra("id",beans.get(position).getId());
                context.startActivity(intent);
            }
        });
        // setFlags replaces all paint flags with the underline alone, which is why anti-aliasing
        // is switched back on by the next line.
        holder.tv_results.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        holder.tv_results.getPaint().setAntiAlias(true);//抗锯齿
        return convertView;
    }
    /**
     * Caches the three text views of one inflated row.
     */
    public class Holder{
        public TextView tv_name;
        public TextView tv_year;
        public TextView tv_results;
    }
}
