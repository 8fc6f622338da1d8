/*
 * Lists courses with a cover image, school name, read count and an enrolment-status label. getView
 * maps each item's numeric status to label text. It also adds a click listener that passes only
 * some statuses to the callback set through setInterface. setList replaces the items and
 * refreshes. The callback must be set before anyone taps a row whose status is passed on.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.YXAllBean;
import com.example.lsproject.tools.CropSquareTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class YXALLAdapter extends BaseAdapter {

    private OnClick onClick;
    private Context context;
    private List<YXAllBean.DataBean.QueryListBean> list;

    public YXALLAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Requires a set list; unlike getCount, it has no null check.
        return list.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_yx_all, null);
            holder = new ViewHolder();

            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvStarus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tvSeee = (TextView) convertView.findViewById(R.id.tv_see_time);
            holder.ivHewad = (ImageView) convertView.findViewById(R.id.iv_heha);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Appending an empty string turns the read count into a String before it reaches setText.
        holder.tvSeee.setText(list.get(position).getReadSum() + "");

        // Null or empty cover paths become a fixed non-empty string, because Picasso rejects an
        // empty path. j_bdzy_tubg serves as both the placeholder and the error image.
        Picasso.get()
                .load(TextUtils.isEmpty(list.get(position).getPic()) ? "kk" : list.get(position).getPic())
                .transform(new CropSquareTransformation())
                .placeholder(R.mipmap.j_bdzy_tubg).error(R.mipmap.j_bdzy_tubg)
                .into(holder.ivHewad);
        holder.tvAddress.setText(list.get(position).getAuthorSchoolName());

//          报名状态： 立即参加 0, 立即报名 1, 等待审核中 2, 已参加 3, 课程尚未开启 4，您的审核未通过，请下期再来报名 5, 已结束 6, 已结束 7
        if (list.get(position).getStatus() == 0) {
            holder.tvStarus.setText("立即参加");
        } else if (list.get(position).getStatus() == 1) {
            holder.tvStarus.setText("立即报名");
        } else if (list.get(position).getStatus() == 2) {
            holder.tvStarus.setText("等待审核中");
        } else if (list.get(position).getStatus() == 3) {
            holder.tvStarus.setText("已参加");
        } else if (list.get(position).getStatus() == 4) {
            holder.tvStarus.setText("课程尚未开启");
        } else if (list.get(position).getStatus() == 5) {
            holder.tvStarus.setText("您的审核未通过，请下期再来报名");
        } else if (list.get(position).getStatus() == 6) {
            // Statuses 6 and 7 get the same label, and a status outside 0 to 7 sets no text.
            holder.tvStarus.setText("已结束");
        }
        else if (list.get(position).getStatus() == 7) {
            holder.tvStarus.setText("已结束");
        }

        holder.tvName.setText(list.get(position).getName());
        // The listener is rebuilt on each bind so its captured position matches the row's current
        // item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only statuses 0, 1, 3, 6 and 7 reach itemClick, so a tap on a row with status 2,
                // 4 or 5 is ignored.
                if(list.get(position).getStatus()==0||   list.get(position).getStatus()==1
                ||   list.get(position).getStatus()==3||   list.get(position).getStatus()==6||   list.get(position).getStatus()==7){
                    onClick.itemClick(position, list.get(position));
                }
            }
        });

        return convertView;
    }

    public void setList(List<YXAllBean.DataBean.QueryListBean> list2) {
        // Keeps the list reference as given and rebinds rows through notifyDataSetChanged.
        this.list = list2;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }


    static class ViewHolder {
        public TextView tvName;
        public ImageView ivHewad;
        public TextView tvStarus;
        public TextView tvAddress;
        public TextView tvSeee;


    }

    public interface OnClick {
        public void itemClick(int poison, YXAllBean.DataBean.QueryListBean bdzyPageBean);

        public void del(String id);
    }
}
