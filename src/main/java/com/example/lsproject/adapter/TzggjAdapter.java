/*
 * Shows notice records with a fixed heading chosen by type, the sender name, the title text, the
 * send time and a read-state icon. setList swaps the list and redraws. getView recycles rows
 * through a ViewHolder stored in the view tag and hands taps, with position and record, to the
 * OnClick set by setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.TzggBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TzggjAdapter extends BaseAdapter {

    private OnClick onClick;
    private Context context;
    private List<TzggBean.DataBean.QueryListBean> list;
    /**
     * Set once in the constructor. 0 selects the system-message heading, and anything else selects
     * the personal-message heading.
     */
    private int type=0;

    public TzggjAdapter(Context context,int type) {

        this.context = context;
        this.type=type;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // View.inflate is static, so the null view is never dereferenced.
            view = view.inflate(context, R.layout.item_tzgg, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title=view.findViewById(R.id.tv_title);
            viewHolder.tv_time=view.findViewById(R.id.tv_time);
            viewHolder.tv_ggbt=view.findViewById(R.id.tv_ggbt);
            viewHolder.tv_ggnr=view.findViewById(R.id.tv_ggnr);
            viewHolder.iv_ggzt=view.findViewById(R.id.iv_ggzt);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The heading depends only on the adapter's type, so every row of one adapter carries the
        // same text.
        if(type==0) {
            viewHolder.tv_title.setText("系统消息");
        }else {
            viewHolder.tv_title.setText("个人消息");
        }
        viewHolder.tv_ggbt.setText(list.get(i).getSysName());
        viewHolder.tv_ggnr.setText(list.get(i).getTitleText());
        viewHolder.tv_time.setText(list.get(i).getSendTime());

        // getYidu() == 0 picks the gb_ggzt_true drawable, and any other value picks gb_ggzt_false.
        // Both branches load an image, so a recycled row never keeps the previous icon.
        if(list.get(i).getYidu()==0){
            Picasso.get().load(R.drawable.gb_ggzt_true).into(viewHolder.iv_ggzt);
        }else {
            Picasso.get().load(R.drawable.gb_ggzt_false).into(viewHolder.iv_ggzt);
        }
        // The listener is rebuilt on each bind to carry the current position i.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(i,list.get(i));
            }
        });
        return view;
    }

    public void setList(List<TzggBean.DataBean.QueryListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public TextView tv_title;
        public TextView tv_time;
        public ImageView iv_ggzt;
        public TextView tv_ggbt;
        public TextView tv_ggnr;

    }

    public interface OnClick {
        void itemClick(int i,TzggBean.DataBean.QueryListBean mb);

        void del(String id);

    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;

    }
}
