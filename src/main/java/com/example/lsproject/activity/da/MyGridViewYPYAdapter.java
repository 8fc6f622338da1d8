/*
 * Feeds a numbered question grid whose cells come from the question list passed to the
 * constructor. The PaperNewBean is read only for getNowtype(), which marks the current question's
 * cell. All other cells are drawn gray, and each view is recycled through a ViewHolder in its tag.
 */
package com.example.lsproject.activity.da;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.PaperNewBean;

import java.util.List;

public class MyGridViewYPYAdapter extends BaseAdapter {
    private Context mContext;

    public MyGridViewYPYAdapter(Context mContext, PaperNewBean questionBean, List<PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean> listt) {
        this.mContext = mContext;
        this.questionBean = questionBean;
        this.listt = listt;
    }

    private PaperNewBean questionBean;

    /**
     * Sets the cell count and the items; the bean's own data is not used for either.
     */
    List<PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean> listt;

    @Override
    public int getCount() {
        return listt.size();
    }

    @Override
    public Object getItem(int position) {
        return listt.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder saves the number view so that only freshly inflated cells call findViewById.
        MyGridViewYPYAdapter.ViewHolder holder;
        //有缓存的convertView，直接利用
        if (convertView == null) {
            //装载布局
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, null);
            holder = new MyGridViewYPYAdapter.ViewHolder();
            holder.tv_quno = (TextView) convertView.findViewById(R.id.tv_quno);
            convertView.setTag(holder);
        } else {
            holder = (MyGridViewYPYAdapter.ViewHolder) convertView.getTag();
        }

        // Shows the 1-based question number, so position 4 reads "5".
        holder.tv_quno.setText((position + 1) + "");
        // Reset on every bind, so a recycled cell that was once current does not stay highlighted.
        holder.tv_quno.setBackgroundResource(R.drawable.ygray_buttonshape);
        holder.tv_quno.setTextColor(Color.LTGRAY);

        // Applied after the reset so the current cell keeps its highlight; nowtype counts from 1.
        if (questionBean.getNowtype() == position + 1) {
            holder.tv_quno.setBackgroundResource(R.drawable.yz_buttonshape);
            holder.tv_quno.setTextColor(mContext.getResources().getColor(R.color.maincolo));
        }
        return convertView;


    }

    class ViewHolder {
        TextView tv_quno;

    }


}
