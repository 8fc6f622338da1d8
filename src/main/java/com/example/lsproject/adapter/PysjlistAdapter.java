/*
 * Lists assigned homework or exams, one row each, showing the paper's title and total score.
 * setList installs the entries and redraws. getView reuses rows through the ViewHolder tag, binds
 * the entry and attaches a listener. That listener hands the row index and the entry to the
 * OnClick set through setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.TeacherHomeWorkBean;

import java.util.List;

/**
 * 批卷阅卷：教师布置的作业/考试
 */
public class PysjlistAdapter extends BaseAdapter {
    private Context context;
    private List<TeacherHomeWorkBean.DataBean.QueryListBean> list;
    /**
     * Must be set via setInterface before any tap; the row listener calls it without a null check.
     */
    private OnClick onClick;

    public PysjlistAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The entry is captured at bind time and refreshed when setList's redraw rebinds the row.
        final TeacherHomeWorkBean.DataBean.QueryListBean bean = list.get(position);
        // Both text fields come from getPaper(), so every entry needs a non-null paper.
        holder.tv_title.setText(bean.getPaper().getTitle());
        // The score is appended by string concatenation. A total of 100 shows "总分：100".
        holder.tv_info.setText("总分：" + bean.getPaper().getTotalScore());
        // A fresh listener per bind prevents a recycled row from reporting its earlier entry.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(position, bean);
            }
        });
        return convertView;
    }

    /**
     * Title and info views kept in the row's tag for reuse.
     */
    static class ViewHolder {
        TextView tv_title, tv_info;
    }

    //刷新数据
    public void setList(List<TeacherHomeWorkBean.DataBean.QueryListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void del(String id);

        void itemClick(int position, TeacherHomeWorkBean.DataBean.QueryListBean bean);
    }
}
