/*
 * Rows come from the item_wlkc_tlist layout and are recycled through a ViewHolder tag. setList
 * replaces the data and redraws, and setInterface supplies the callback that each row's
 * watch-button listener uses.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.FSLISTBean;

import java.util.List;

/**
 * 直播课堂（观看）列表：名称、时间，点"观看直播"回调 itemClick
 */
public class FSListjAdapter extends BaseAdapter {
    private Context context;
    private List<FSLISTBean.DataBean.QueryListBean> list;
    private OnClick onClick;

    public FSListjAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Empty until setList supplies a list.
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
        ViewHolder h;
        if (convertView == null) {
            // First use of a row: inflate it, cache the three text views and hide tv_jrzb.
            convertView = View.inflate(context, R.layout.item_wlkc_tlist, null);
            h = new ViewHolder();
            h.tv_name = convertView.findViewById(R.id.tv_name);
            h.tv_time = convertView.findViewById(R.id.tv_time);
            h.tv_gkzb = convertView.findViewById(R.id.tv_gkzb);
            //观看端没有"进入直播"
            convertView.findViewById(R.id.tv_jrzb).setVisibility(View.GONE);
            convertView.setTag(h);
        } else {
            // A recycled row already has tv_jrzb hidden, since this adapter never makes it visible
            // again.
            h = (ViewHolder) convertView.getTag();
        }
        h.tv_name.setText(list.get(position).getName());
        h.tv_time.setText(list.get(position).getCTime());
        // Only the watch button takes the tap, not the whole row; the item is fetched from list at
        // tap time rather than at bind time.
        h.tv_gkzb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setInterface must have been called before this tap.
                onClick.itemClick(position, list.get(position));
            }
        });
        return convertView;
    }

    public void setList(List<FSLISTBean.DataBean.QueryListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void itemClick(int pos, FSLISTBean.DataBean.QueryListBean bean);

        void del(String id);
    }

    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_gkzb;
    }
}
