/*
 * Shows a list of DbsxListBean query entries, each row giving the submitter name and time from the
 * item_fxlljl layout. Data comes from setList, and row taps report position and entry through the
 * OnClick set by setInterface. The callback has to be set before a tap, since the listener calls
 * it directly.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.DbsxListBean;

import java.util.List;

public class DbsxAdapter extends BaseAdapter {
    private Context context;
    private List<DbsxListBean.DataBean.QueryListBean> list;
    private OnClick onClick;
    private XxpxlistitemjAdapter xxpxlistitemjAdapter;

    public DbsxAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Zero rows until setList supplies a non-null list.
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
    public View getView(final int pos, View convertView, ViewGroup parent) {
        // A recycled row brings its holder back through the tag; a fresh one is inflated and its
        // views cached.
        ViewHolder h = null;
        View v = convertView;
        if (v == null) {
            v = View.inflate(context, R.layout.item_fxlljl, null);
            h = new ViewHolder();
            h.tv_title = v.findViewById(R.id.tv_title);
            h.tv_time = v.findViewById(R.id.tv_time);
            v.setTag(h);
        } else {
            h = (ViewHolder) v.getTag();
        }

        // Both texts are set on every bind so a recycled row never keeps the previous entry's
        // values.
        h.tv_title.setText(list.get(pos).getSubmitName());

        h.tv_time.setText(list.get(pos).getCTime());
        //绑定数据


        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(pos, list.get(pos));
            }
        });


        return v;
    }


    /**
     * Replaces the list reference and triggers a redraw.
     */
    public void setList(List<DbsxListBean.DataBean.QueryListBean> lis) {
        list = lis;
        notifyDataSetChanged();
    }


    public void setInterface(OnClick click) {
        this.onClick = click;
    }

    public interface OnClick {
        void itemClick(int position, DbsxListBean.DataBean.QueryListBean bean);

        void del(String id);
    }

    static class ViewHolder {
        public TextView tv_title;
        public TextView tv_time;

    }
}
