/*
 * Fills a grid with one cell per paper question, showing its 1-based number and colouring the text
 * by whether getMyanswer holds any non-blank text. Unlike the survey grid, null and
 * whitespace-only answers count as unanswered here.
 */
package com.example.lsproject.activity.gbmain;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.GBZXKSQusetionPaperBean;

import java.util.List;

/**
 * 题号格子：已作答的题号标绿，未作答的灰色
 */
public class GBMyGridViewYPYAdapter extends BaseAdapter {
    private Context mContext;
    private List<GBZXKSQusetionPaperBean> listt;

    public GBMyGridViewYPYAdapter(Context mContext, List<GBZXKSQusetionPaperBean> listt) {
        this.mContext = mContext;
        this.listt = listt;
    }

    @Override
    public int getCount() {
        // The list must be non-null; it is held by reference, so the caller's edits show after
        // notifyDataSetChanged.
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
            // A shared item layout is reused; only its tv_name view is filled.
            convertView = View.inflate(mContext, R.layout.item_my_teach_class, null);
        }
        TextView tv_quno = convertView.findViewById(R.id.tv_name);
        tv_quno.setText((position + 1) + "");
        String answer = listt.get(position).getMyanswer();
        // Example: "A" gets the green text; null, "" and "  " all get light gray.
        if (answer != null && !answer.trim().isEmpty()) {
            tv_quno.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        } else {
            tv_quno.setTextColor(Color.LTGRAY);
        }
        return convertView;
    }
}
