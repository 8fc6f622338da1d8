/*
 * Shows names from a BdzyXDBean list one per row and marks the row whose 1-based position equals
 * the static TSzyJActivity.argxd. setList swaps the data and redraws. getView reuses rows through
 * a ViewHolder in the view tag and forwards taps, with position and record, to the OnClick given
 * to setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.activity.zxzy.qszy.tszy.TSzyJActivity;
import com.example.lsproject.bean.BdzyXDBean;

import java.util.List;

public class TSzyXDAdapter extends BaseAdapter {

    private OnClick onClick;
    private Context context;
    private List<BdzyXDBean.DataBean> list;

    public TSzyXDAdapter(Context context) {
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // View.inflate is static, so it runs even though view is null here.
            view = view.inflate(context, R.layout.item_bdzysx, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_name.setText(list.get(i).getName());

        // argxd is treated as 1-based, so argxd = 1 colors the first row (i = 0) red, and argxd =
        // 0 highlights none. Every non-matching row is reset to gray because recycled views keep
        // their last color.
        if(TSzyJActivity.argxd-1==i){
            viewHolder.tv_name.setTextColor(0xffff0000);
        }else{
            viewHolder.tv_name.setTextColor(0xff888888);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from this bind; each rebind installs a fresh listener for the
                // record now shown.
                onClick.itemClick(i,list.get(i));
            }
        });
        return view;
    }

    public void setList(List<BdzyXDBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public TextView tv_name;

    }

    public interface OnClick {
        void itemClick(int position,BdzyXDBean.DataBean dataBean);

    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;

    }
}
