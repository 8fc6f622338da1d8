/*
 * Renders one group's tiles in the home menu grid: each tile shows a name and an image, and one
 * tile can also show a count badge. MainYYjAdapter creates it, calls setInterface and setList, and
 * receives every tap through OnClick.itemClick with the tapped position and tile bean.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.MainYYBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MainYYlistjAdapter extends BaseAdapter {

    private Context context;
    private OnClick onClick;
    private List<MainYYBean.DataBean.ListBean> list;

    private String num="0";

    public MainYYlistjAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // Zero tiles until setList supplies a non-null list.
        return list==null?0:list.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null){
            view = View.inflate(context, R.layout.item_main_yylist,null);
            holder = new ViewHolder();
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_num = view.findViewById(R.id.tv_num);
            holder.iv_tp = view.findViewById(R.id.iv_tp);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_name.setText(list.get(i).getName());
        // An empty picStyle falls back to the bundled gb_zbkt drawable; otherwise Picasso loads
        // picStyle as the image location. A null picStyle throws NullPointerException here.
        if (!list.get(i).getPicStyle().equals(""))
            Picasso.get().load(list.get(i).getPicStyle()).into(holder.iv_tp);
        else
            Picasso.get().load(R.drawable.gb_zbkt).into(holder.iv_tp);

        // Only the "优质资源" tile shows tv_num. Any other tile hides it, whatever its recycled
        // view already had.
        if (list.get(i).getName().equals("优质资源")){
            // The ""+num concatenation turns a null num into the text "null", which is then shown,
            // while "0" hides the badge.
            if ("0".equals(""+num)){
                holder.tv_num.setVisibility(View.GONE);
            }else{
                holder.tv_num.setVisibility(View.VISIBLE);
                holder.tv_num.setText(""+num);
            }
        }else{
            holder.tv_num.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, replacing the one from the view's earlier position;
        // onClick must be set through setInterface before any tap, or the tap throws
        // NullPointerException.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(i,list.get(i));
            }
        });

        return view;
    }

    public void setList(List<MainYYBean.DataBean.ListBean> list,String num) {
        this.list = list;
        this.num = num;
        notifyDataSetChanged();
    }

    public void setInterface(MainYYlistjAdapter.OnClick onClick){
        this.onClick = onClick;
    }
    public interface OnClick{
        void del(String bh);
        void itemClick(int i,MainYYBean.DataBean.ListBean bean);
    }
    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_num;
        public ImageView iv_tp;
    }
}
