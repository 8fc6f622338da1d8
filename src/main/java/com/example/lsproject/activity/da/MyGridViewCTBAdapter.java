/*
 * Feeds a numbered question grid from the data list of a QuestionMyBean, one cell per entry. Every
 * cell gets the gray style, and only the cell whose 1-based number equals getNowtype() gets the
 * highlight. Cells are recycled through a ViewHolder stored in the view tag.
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

public class MyGridViewCTBAdapter extends BaseAdapter {
    private Context mContext;

    public MyGridViewCTBAdapter(Context mContext, QuestionMyBean questionBean) {
        this.mContext = mContext;
        this.questionBean = questionBean;
    }

    private QuestionMyBean questionBean;

    @Override
    public int getCount() {
        return questionBean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return questionBean.getData().get(position);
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

        // Position 0 shows "1", matching the 1-based nowtype compared below.
        holder.tv_quno.setText((position + 1) + "");
        QuestionMyBean.DataBean rb = questionBean.getData().get(position);

            // Resetting to gray on every bind returns a recycled, previously highlighted cell to
            // gray when it is no longer current.
            holder.tv_quno.setBackgroundResource(R.drawable.ygray_buttonshape);
            holder.tv_quno.setTextColor(Color.LTGRAY);

        // For example, a nowtype of 3 highlights the cell at position 2.
        if (questionBean.getNowtype()==position + 1){
            holder.tv_quno.setBackgroundResource(R.drawable.yz_buttonshape);
            holder.tv_quno.setTextColor(mContext.getResources().getColor(R.color.maincolo));
        }
        return convertView;


    }

    /**
     * Holds the number view, so a recycled cell skips findViewById.
     */
    class ViewHolder {
        TextView tv_quno;

    }


}
