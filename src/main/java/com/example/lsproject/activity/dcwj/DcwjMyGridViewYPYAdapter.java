/*
 * Fills a grid with one cell per QuestionBean in the given list, labelled by position and styled
 * by whether myanswer is empty. The list is held by reference, not copied, so after answers change
 * the caller must call notifyDataSetChanged for the cell styles to follow.
 */
package com.example.lsproject.activity.dcwj;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;

import java.util.List;

/**
 * 答题卡: one numbered cell per survey question; a question with an answer is highlighted.
 */
public class DcwjMyGridViewYPYAdapter extends BaseAdapter {
    private Context mContext;
    private List<QuestionBean> listt;

    public DcwjMyGridViewYPYAdapter(Context mContext, List<QuestionBean> listt) {
        this.mContext = mContext;
        this.listt = listt;
    }

    @Override
    public int getCount() {
        // The list must be non-null here; unlike the list adapters there is no null check.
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
        if (convertView == null) {
            // Recycled cells carry no holder, so the TextView is looked up again on every call.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, null);
        }
        TextView tv_quno = (TextView) convertView.findViewById(R.id.tv_quno);
        // Positions start at 0, so the cell at position 0 reads 1.
        tv_quno.setText((position + 1) + "");
        // Only an exact empty string gets the gray style; null or a string of spaces reaches the
        // else branch and gets the answered style.
        if ("".equals(listt.get(position).getMyanswer())) {
            tv_quno.setBackgroundResource(R.drawable.ygray_buttonshape);
            tv_quno.setTextColor(Color.LTGRAY);
        } else {
            tv_quno.setBackgroundResource(R.drawable.yz_buttonshape);
            tv_quno.setTextColor(mContext.getResources().getColor(R.color.maincolo));
        }
        return convertView;
    }
}
