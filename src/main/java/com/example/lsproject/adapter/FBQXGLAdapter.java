/*
 * Lists FBQXGLBean entries with a name, the getSfzh text and a checkbox icon drawn from
 * getIsCheck. Taps report position and entry through the OnClick set by setInterface. The adapter
 * only draws the stored check state and never changes it, so a change shows only after the host
 * updates the bean and the adapter is notified, for example by calling setList again.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.FBQXGLBean;

import java.util.List;

public class FBQXGLAdapter extends BaseAdapter {
    private Context context;
    private List<FBQXGLBean.DataBean> list;
    private OnClick onClick;
    private String num = "0";

    public FBQXGLAdapter(Context context) {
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
            // A fresh row is inflated and its views cached in the tag; a recycled row reuses that
            // holder.
            v = View.inflate(context, R.layout.item_fbqxgl, null);
            h = new ViewHolder();
            h.tv_name = v.findViewById(R.id.tv_name);
            h.iv_photo = v.findViewById(R.id.iv_photo);
            h.iv_btn = v.findViewById(R.id.iv_btn);
            h.tv_sfz = v.findViewById(R.id.tv_sfz);
            v.setTag(h);
        } else {
            h = (ViewHolder) v.getTag();
        }
        h.tv_name.setText(list.get(position).getYhmc());
        h.tv_sfz.setText(list.get(position).getSfzh());
        // Only the value 1 counts as checked, and any other value shows the empty box. Both
        // branches set the icon so a recycled row never keeps the previous check state.
        if (list.get(position).getIsCheck() == 1) {
            h.iv_btn.setImageResource(R.drawable.ic_check_box_black_24dp);
        } else {
            h.iv_btn.setImageResource(R.drawable.ic_check_box_outline_blank_black_24dp);
        }

        // The whole row is the tap target, and the listener is rebound per call for the current
        // position.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(position, list.get(position));
            }
        });


        return v;
    }


    /**
     * Replaces the list reference and redraws; this is how a toggled check becomes visible.
     */
    public void setList(List<FBQXGLBean.DataBean> lis) {
        list = lis;
        notifyDataSetChanged();
    }


    public void setInterface(OnClick click) {
        this.onClick = click;
    }

    public interface OnClick {
        void itemClick(int position, FBQXGLBean.DataBean bean);

        void del(String id);
    }

    static class ViewHolder {
        public TextView tv_name;
        public ImageView iv_photo;
        public ImageView iv_btn;
        public TextView tv_sfz;

    }
}
