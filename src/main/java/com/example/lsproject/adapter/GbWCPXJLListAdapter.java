/*
 * Rows come from item_gbwcpxjl and are recycled through a ViewHolder tag. Each bind fills the
 * texts, picks the image source and re-wires both taps to the OnClick given to setInterface, so
 * setInterface must run before any tap. setList stores the list and redraws.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.WCPXJLBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 外出培训记录：名称、学科、地点、起止时间、照片；“删除”和点击一行交给 OnClick
 */
public class GbWCPXJLListAdapter extends BaseAdapter {

    private List<WCPXJLBean.DataBean.QueryListBean> list;
    private Context context;
    private OnClick onClick;

    public GbWCPXJLListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<WCPXJLBean.DataBean.QueryListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void del(String id, String title);

        void itemClick(int p, WCPXJLBean.DataBean.QueryListBean bean);
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows, so binding can happen before data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is the id, so nothing here identifies a record across reloads.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated once per new row; the ViewHolder caches the image and five text views.
            convertView = View.inflate(context, R.layout.item_gbwcpxjl, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_photo = convertView.findViewById(R.id.iv_photo);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_xk = convertView.findViewById(R.id.tv_xk);
            viewHolder.tv_address = convertView.findViewById(R.id.tv_address);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.tv_del = convertView.findViewById(R.id.tv_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final WCPXJLBean.DataBean.QueryListBean bean = list.get(position);
        viewHolder.tv_name.setText(bean.getTitle());
        // Labels are built by concatenation, e.g. trainXk 数学 and classHour 2 give "学科：数学    课时：2";
        // a null part prints as "null".
        viewHolder.tv_xk.setText("学科：" + bean.getTrainXk() + "    课时：" + bean.getClassHour());
        viewHolder.tv_address.setText("地点：" + bean.getTrainAddress());
        // Joins the two times with " 至 ", so start A and end B show as "A 至 B".
        viewHolder.tv_time.setText(bean.getStartTime() + " 至 " + bean.getEndTime());
        // Picasso is used only for a non-null, non-empty URL; it shows default_image while loading
        // and again if the load fails.
        if (bean.getImgUrl() != null && !bean.getImgUrl().isEmpty()) {
            Picasso.get().load(bean.getImgUrl()).placeholder(R.mipmap.default_image).error(R.mipmap.default_image).into(viewHolder.iv_photo);
        } else {
            // Rows without a URL get the default image set directly rather than through Picasso.
            viewHolder.iv_photo.setImageResource(R.mipmap.default_image);
        }
        // The delete tap sends both the id and the title, taken from the bean captured at this
        // bind.
        viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.del(bean.getId(), bean.getTitle());
            }
        });
        // A tap anywhere else on the row goes to itemClick; both listeners are reset on each bind
        // so recycled rows report current data.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(position, bean);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public ImageView iv_photo;
        public TextView tv_name, tv_xk, tv_address, tv_time, tv_del;
    }
}
