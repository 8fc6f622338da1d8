/*
 * Lists FTLISTBean query entries with a name, a creation time and two action texts. tv_jrzb is
 * shown only when the entry's type is not "0" and reports through itemClick_jrzb. tv_gkzb is
 * always present and reports through itemClick. Both callbacks get the row position and entry, set
 * through setList and setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.FTLISTBean;

import java.util.List;

public class FSTListjAdapter extends BaseAdapter {
    private Context context;
    private List<FTLISTBean.DataBean.QueryListBean> list;
    private OnClick onClick;

    public FSTListjAdapter(Context context) {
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
            // Inflated only without a recycled row; the holder caches the four text views.
            v = View.inflate(context, R.layout.item_wlkc_tlist, null);
            h = new ViewHolder();
            h.tv_name = v.findViewById(R.id.tv_name);
            h.tv_time = v.findViewById(R.id.tv_time);
            h.tv_jrzb = v.findViewById(R.id.tv_jrzb);
            h.tv_gkzb = v.findViewById(R.id.tv_gkzb);
            v.setTag(h);
        } else {
            h = (ViewHolder) v.getTag();
        }
        h.tv_name.setText(list.get(position).getName());
        h.tv_time.setText(list.get(position).getCTime());
        // getType() must be non-null because equals is called on it. Only the exact string "0"
        // hides the join text, and any other value, such as "1", shows it. Both branches set
        // visibility so a recycled row is reset.
        if (list.get(position).getType().equals("0")) {//区分是否可以加入直播
            h.tv_jrzb.setVisibility(View.GONE);
        } else {
            h.tv_jrzb.setVisibility(View.VISIBLE);
        }

        //绑定数据
        h.tv_jrzb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick_jrzb(position, list.get(position));
            }
        });
        // Rebound per call so each tap reports this row's current position.
        h.tv_gkzb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(position, list.get(position));
            }
        });

        return v;
    }


    /**
     * Replaces the list reference and redraws.
     */
    public void setList(List<FTLISTBean.DataBean.QueryListBean> lis) {
        list = lis;
        notifyDataSetChanged();
    }


    public void setInterface(OnClick click) {
        this.onClick = click;
    }

    public interface OnClick {
        void itemClick(int pos, FTLISTBean.DataBean.QueryListBean bean);

        void itemClick_jrzb(int pos, FTLISTBean.DataBean.QueryListBean bean);

        void del(String id);
    }

    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_jrzb;
        public TextView tv_gkzb;

    }
}
