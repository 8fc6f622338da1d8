/*
 * Feeds a numbered question grid whose cells come from the question list passed to the
 * constructor. The PaperNewWPYBean is consulted only for getNowtype(), which picks the one
 * highlighted cell. Every other cell is drawn gray, and cells are recycled through a ViewHolder in
 * the view tag.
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
import com.example.lsproject.bean.PaperNewWPYBean;

import java.util.List;

public class MyGridViewWPYAdapter extends BaseAdapter {
    private Context mContext;

    public MyGridViewWPYAdapter(Context mContext, PaperNewWPYBean questionBean, List<PaperNewWPYBean.DataBean.PaperTypeBean.PapertypeQuestionBean> listt) {
        this.mContext = mContext;
        this.questionBean = questionBean;
        this.listt = listt;
    }

    private PaperNewWPYBean questionBean;

    /**
     * This list, not the bean, sets the cell count and the items, so it must cover the same
     * questions that nowtype counts.
     */
    List<PaperNewWPYBean.DataBean.PaperTypeBean.PapertypeQuestionBean> listt;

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
        ViewHolder holder;
        //有缓存的convertView，直接利用
        if (convertView == null) {
            //装载布局
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, null);
            holder = new ViewHolder();
            holder.tv_quno = (TextView) convertView.findViewById(R.id.tv_quno);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Labels start at 1 so they line up with the 1-based nowtype.
        holder.tv_quno.setText((position + 1) + "");

        // Gray is set on every bind, so a reused cell loses any earlier highlight.
        holder.tv_quno.setBackgroundResource(R.drawable.ygray_buttonshape);
        holder.tv_quno.setTextColor(Color.LTGRAY);

        // The highlight is applied after the gray reset, so it wins; a nowtype of 1 marks position
        // 0.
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
