/*
 * Binds resource rows of YxsfkBean.DataBean.QueryListBean: name, teacher name, view count, time,
 * an optional description and a photo loaded through Picasso. The host sets the callback with
 * setInterface and feeds rows with setList, which swaps the list and redraws. Until setList runs
 * the list is null and getCount returns 0. Each row tap goes back through itemClick with its
 * position and bean.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.YxsfkBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 资源列表（YxsfkBean 的资料）：名称、教师、浏览数、时间、图片、简介
 */
public class TBzyjAdapter extends BaseAdapter {

    private Context context;
    private OnClick onClick;
    private List<YxsfkBean.DataBean.QueryListBean> list;

    public TBzyjAdapter(Context context) {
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
        ViewHolder holder;
        // A holder caching all seven views is built once per inflated row and stored in its tag,
        // so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_j_ykzy, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_teacherName = convertView.findViewById(R.id.tv_teacherName);
            holder.tv_looknum = convertView.findViewById(R.id.tv_looknum);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.iv_photo = convertView.findViewById(R.id.iv_photo);
            holder.tv_desp = convertView.findViewById(R.id.tv_desp);
            holder.ll_desp = convertView.findViewById(R.id.ll_desp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final YxsfkBean.DataBean.QueryListBean bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_teacherName.setText(bean.getTeacherName());
        // Concatenating with a space makes the value a String, whatever type getLooknum returns,
        // and leaves a trailing space after the count.
        holder.tv_looknum.setText(bean.getLooknum() + " ");
        holder.tv_time.setText(bean.getTime());
        // The description block is hidden when the text is null or empty and shown otherwise. Both
        // branches set visibility because a recycled row may still carry the other state.
        if (!TextUtils.isEmpty(bean.getDesp())) {
            holder.ll_desp.setVisibility(View.VISIBLE);
            // Six leading spaces indent the first line of the description.
            holder.tv_desp.setText("      " + bean.getDesp());
        } else {
            holder.ll_desp.setVisibility(View.GONE);
        }
        // 没有图片时 load(null) 只显示占位图
        Picasso.get().load(TextUtils.isEmpty(bean.getPhoto()) ? null : bean.getPhoto())
                .placeholder(R.mipmap.j_qb).error(R.mipmap.j_qb).into(holder.iv_photo);
        // A fresh listener on each bind keeps the reported position and bean in step with the row
        // now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(position, bean);
            }
        });
        return convertView;
    }

    public void setList(List<YxsfkBean.DataBean.QueryListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    static class ViewHolder {
        TextView tv_name, tv_teacherName, tv_looknum, tv_time, tv_desp;
        ImageView iv_photo;
        LinearLayout ll_desp;
    }

    public interface OnClick {
        void itemClick(int position, YxsfkBean.DataBean.QueryListBean bean);

        void del(String id);
    }
}
