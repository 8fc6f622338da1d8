/*
 * Lists MSDYTmainBean.DataBean rows, each showing its text content, its create date and one status
 * label chosen by the type given to the constructor. The host registers an OnClick with
 * setInterface and supplies rows with setList, which replaces the list and redraws. A row tap
 * reports its position and bean through itemClick.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.MSDYTmainBean;

import java.util.List;

/**
 * 我提出的问题（已回复/未回复）
 */
public class SWTCDWTjAdapter extends BaseAdapter {
    private Context context;
    private List<MSDYTmainBean.DataBean> list;
    private OnClick onClick;
    //0 已回复，1 未回复
    private int type;

    /**
     * The list starts null, so getCount reports zero rows until setList runs.
     */
    public SWTCDWTjAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_jx_list, null);
            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_info = convertView.findViewById(R.id.tv_info);
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MSDYTmainBean.DataBean bean = list.get(position);
        // Concatenating with an empty string shows a null text content as the word null instead of
        // passing null to setText.
        holder.tv_title.setText("" + bean.getTextContent());
        // The label comes from the adapter's type, not from the bean, so all rows share it: type 0
        // gives 已回复, and type 1 or any other value gives 未回复.
        holder.tv_info.setText(type == 0 ? "已回复" : "未回复");
        holder.tv_date.setText(bean.getCreateDate());
        // The listener is set anew on each bind so a recycled view reports the position and bean
        // of the row it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(position, bean);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title, tv_info, tv_date;
    }

    //刷新数据
    public void setList(List<MSDYTmainBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void del(String id);

        void itemClick(int position, MSDYTmainBean.DataBean bean);
    }
}
