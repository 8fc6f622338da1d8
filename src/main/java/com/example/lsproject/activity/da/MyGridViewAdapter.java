/*
 * Feeds a grid of numbered question cells, one per entry in the QuestionBean's result list. Each
 * cell's color comes from comparing the stored answer with the correct one, and the current
 * question is highlighted. Cells are recycled through a ViewHolder kept in the view tag.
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

public class MyGridViewAdapter extends BaseAdapter {
    private Context mContext;

    public MyGridViewAdapter(Context mContext, QuestionBean questionBean) {
        this.mContext = mContext;
        this.questionBean = questionBean;
    }

    /**
     * Read again on every call, so getCount and getView always reflect the bean's current list and
     * nowtype.
     */
    private QuestionBean questionBean;

    @Override
    public int getCount() {
        return questionBean.getResult().size();
    }

    @Override
    public Object getItem(int position) {
        return questionBean.getResult().get(position);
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

        // The numbers start at 1: position 0 shows "1".
        holder.tv_quno.setText((position + 1) + "");
        QuestionBean.ResultBean rb = questionBean.getResult().get(position);
        // A myanswer of "0" gets the gray style; otherwise the cell is green if myanswer equals
        // the answer as a string and red if not. Every branch sets both the background and the
        // text color, so a recycled cell never keeps the previous cell's look.
        if (!rb.getMyanswer().equals("0")) {
            if (rb.getMyanswer().equals(rb.getAnswer())) {
                holder.tv_quno.setBackgroundResource(R.drawable.ygreen_buttonshape);
                holder.tv_quno.setTextColor(mContext.getResources().getColor(R.color.mygreen));
            } else {
                holder.tv_quno.setBackgroundResource(R.drawable.yred_buttonshape);
                holder.tv_quno.setTextColor(mContext.getResources().getColor(R.color.myred));
            }
        } else
        {
            holder.tv_quno.setBackgroundResource(R.drawable.ygray_buttonshape);
            holder.tv_quno.setTextColor(Color.LTGRAY);
        }
        // Compared with the 1-based number and applied last, so the highlight overrides the answer
        // color.
        if (questionBean.getNowtype()==position + 1){
            holder.tv_quno.setBackgroundResource(R.drawable.yz_buttonshape);
            holder.tv_quno.setTextColor(mContext.getResources().getColor(R.color.maincolo));
        }
        return convertView;


    }

    /**
     * Caches the lookup, so findViewById runs only when a new cell is inflated.
     */
    class ViewHolder {
        TextView tv_quno;

    }


}
