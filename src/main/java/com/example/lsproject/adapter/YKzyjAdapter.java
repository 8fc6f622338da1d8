/*
 * Binds resource items. Each row shows name, teacher, view count, time, an optional description
 * and a square-cropped photo. setList supplies the items and refreshes. getView fills each row and
 * adds a click listener that passes the position and item to the callback. setInterface must be
 * called before any row is tapped, because the listener calls that callback directly.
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
import com.example.lsproject.bean.BDzyBean;
import com.example.lsproject.tools.CropSquareTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class YKzyjAdapter extends BaseAdapter {


    private Context context;
    private OnClick onClick;
    private List<BDzyBean.DataBean.QueryListBean> list;


    public YKzyjAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The list must be set here, since only getCount handles a null list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_j_ykzy, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_teacherName = (TextView) convertView.findViewById(R.id.tv_teacherName);
            holder.tv_looknum = (TextView) convertView.findViewById(R.id.tv_looknum);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_desp = (TextView) convertView.findViewById(R.id.tv_desp);
            holder.ll_desp = (LinearLayout) convertView.findViewById(R.id.ll_desp);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).getName());
        holder.tv_teacherName.setText(list.get(position).getTeacherName());
        // Concatenating a space turns the count into a String before it reaches setText.
        holder.tv_looknum.setText(list.get(position).getLooknum() + " ");
        holder.tv_time.setText(list.get(position).getTime());
        // The description must be non-null. Text that is blank after trimming, such as three
        // spaces, hides the whole description block. Any other text is shown with a six-space
        // prefix as indentation.
        if (!list.get(position).getDesp().trim().equals("")) {
            holder.ll_desp.setVisibility(View.VISIBLE);
            holder.tv_desp.setText("      " + list.get(position).getDesp());

        } else {
            holder.ll_desp.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty catches both null and empty photo paths. Either is replaced by a fixed
        // non-empty string because Picasso rejects an empty path. j_qb is both the placeholder and
        // the error image.
        Picasso.get().load(TextUtils.isEmpty(list.get(position).getPhoto()) ? "kk" : list.get(position).getPhoto()).
                transform(new CropSquareTransformation())
                .placeholder(R.mipmap.j_qb).error(R.mipmap.j_qb)
                .into(holder.iv_photo);

        // A new listener is set on each bind, so a recycled row reports its current position and
        // item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(position, list.get(position));
            }
        });

        return convertView;
    }

    public void setList(List<BDzyBean.DataBean.QueryListBean> list) {

        // Stores the reference as given and makes the host list rebind its visible rows.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }


    static class ViewHolder {
        public TextView tv_name;
        public ImageView iv_photo;
        public TextView tv_teacherName;
        public TextView tv_looknum;
        public TextView tv_time;
        public TextView tv_desp;
        public LinearLayout ll_desp;


    }

    public interface OnClick {
        public void itemClick(int poison, BDzyBean.DataBean.QueryListBean bdzyPageBean);

        public void del(String id);
    }
}
