/*
 * Lists JGFLiBean category entries with a name and an icon chosen by the entry's level jb. Each
 * row has two tap targets: the rl_xj area reports through itemClick, and the name text reports
 * through itemClick_jrzb. Both callbacks receive jb as their first argument, not the row position,
 * so the bean is what identifies the row. Data comes from setList, and the OnClick from
 * setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.JGFLiBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FLListjAdapter extends BaseAdapter {
    private Context context;
    private List<JGFLiBean.DataBean> list;
    private OnClick onClick;

    public FLListjAdapter(Context context) {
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
        ViewHolder h = null;
        View v = convertView;
        if (v == null) {
            v = View.inflate(context, R.layout.item_fenlei, null);
            h = new ViewHolder();
            h.tv_name = v.findViewById(R.id.tv_title);
            h.iv_img = v.findViewById(R.id.iv_img);
            h.rl_xj = v.findViewById(R.id.rl_xj);
            v.setTag(h);
        } else {
            h = (ViewHolder) v.getTag();
        }
        h.tv_name.setText(list.get(position).getMc());
        // Level 2 shows gb_szjgxj and any other level shows icon_right; these local drawables go
        // through Picasso with the same drawable as the error image. Setting an image in both
        // branches overwrites a recycled row's icon.
        if (list.get(position).getJb() == 2) {
            Picasso.get().load(R.drawable.gb_szjgxj).error(R.drawable.gb_szjgxj).into(h.iv_img);
        } else {
            Picasso.get().load(R.drawable.icon_right).error(R.drawable.icon_right).into(h.iv_img);
        }
        h.rl_xj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is jb: tapping a level 2 row passes 2 whatever the row's
                // index.
                onClick.itemClick(list.get(position).getJb(), list.get(position));
            }
        });
        // The name text has its own listener, so taps on it go to itemClick_jrzb instead of
        // itemClick.
        h.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick_jrzb(list.get(position).getJb(), list.get(position));
            }
        });

        return v;
    }


    /**
     * Replaces the list reference and redraws.
     */
    public void setList(List<JGFLiBean.DataBean> lis) {
        list = lis;
        notifyDataSetChanged();
    }


    public void setInterface(OnClick click) {
        this.onClick = click;
    }

    public interface OnClick {
        void itemClick(int id, JGFLiBean.DataBean bean);

        void itemClick_jrzb(int id, JGFLiBean.DataBean bean);

        void del(String id);
    }

    static class ViewHolder {
        public TextView tv_name;
        public ImageView iv_img;
        public RelativeLayout rl_xj;

    }
}
