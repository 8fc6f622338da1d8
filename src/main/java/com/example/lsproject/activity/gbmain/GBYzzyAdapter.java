/*
 * Feeds ListView rows from a list of shared-material beans, reusing row views through a ViewHolder
 * kept in each view's tag. Each row shows the name, the sharer, a platform label by type, the read
 * state with its colour, the share time and a square-cropped photo loaded by Picasso. Taps go to
 * the OnClick given through setInterface. setList stores the caller's list reference and redraws,
 * so later changes the caller makes to that list show on the next redraw.
 */
package com.example.lsproject.activity.gbmain;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.YzzyBean;
import com.example.lsproject.tools.CropSquareTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GBYzzyAdapter extends BaseAdapter {
    private List<YzzyBean.DataBean.QueryListBean> list;
    private Context context;
    private OnClick onClick;

    public GBYzzyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Returns zero until setList is first called, so the ListView can take this adapter before
        // any data exists.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the row id.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        GBYzzyAdapter.ViewHolder viewHolder = null;
        // Inflate only when there is no recycled view. The new holder is stored in the view's tag
        // so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_j_yzzy, null);
            viewHolder = new GBYzzyAdapter.ViewHolder();
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_teacherName = convertView.findViewById(R.id.tv_teacherName);
            viewHolder.tv_looknum = convertView.findViewById(R.id.tv_looknum);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.iv_photo = convertView.findViewById(R.id.iv_photo);
            viewHolder.tv_desp = convertView.findViewById(R.id.tv_desp);
            viewHolder.ll_desp = convertView.findViewById(R.id.ll_desp);
            viewHolder.tv_ydzt = convertView.findViewById(R.id.tv_ydzt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GBYzzyAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(list.get(i).getMaterialName());
        viewHolder.tv_teacherName.setText(list.get(i).getFxrName());
        if (list.get(i).getType() == 0) {
            viewHolder.tv_looknum.setText("藏文优课平台");
        }
        if (list.get(i).getType() == 1) {
            viewHolder.tv_looknum.setText("藏文资源平台");
        }
        if (list.get(i).getType() == 2) {
            viewHolder.tv_looknum.setText("教学资源平台");
        }
        // readState 0 shows "未阅" in the defc colour and 1 shows "已阅" in gray; the activity
        // switches a tapped row from 0 to 1.
        if (list.get(i).getReadState() == 0) {
            viewHolder.tv_ydzt.setText("阅读状态：未阅");
            viewHolder.tv_ydzt.setTextColor(context.getResources().getColor(R.color.defc));
        }
        if (list.get(i).getReadState() == 1) {
            viewHolder.tv_ydzt.setText("阅读状态：已阅");
            viewHolder.tv_ydzt.setTextColor(Color.GRAY);
        }
        viewHolder.tv_time.setText(list.get(i).getFxTime());
        // The description block is hidden on every row of this list.
        viewHolder.ll_desp.setVisibility(View.GONE);

        // The same mipmap image shows while the photo loads and when it fails, and each photo is
        // cropped square.
        Picasso.get().load(list.get(i).getMaterialPhoto()).transform(new CropSquareTransformation()).placeholder(R.mipmap.j_qb).error(R.mipmap.j_qb).into(viewHolder.iv_photo);

        // The listener is set again on every bind, so a recycled view reports its current position
        // i. setInterface must have been called before any tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.itemClick(i, list.get(i));
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_teacherName;
        public TextView tv_looknum;
        public TextView tv_time;
        public ImageView iv_photo;
        public LinearLayout ll_desp;
        public TextView tv_desp;
        public TextView tv_ydzt;
    }

    public void setList(List<YzzyBean.DataBean.QueryListBean> list) {
        // Only the reference is stored, so the adapter and the caller share the same list.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * itemClick gets the tapped position and the bean read from the current list at tap time.
     */
    public interface OnClick {
        void del(String ids);

        void itemClick(int position, YzzyBean.DataBean.QueryListBean queryListBean);
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

}
