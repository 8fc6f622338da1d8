/*
 * Shows courses as rows of item_zxxk with name and year. Tapping a row's apply text hands the
 * course id and row position to the OnApplyClick set through setOnIsApply; with no listener set,
 * the tap does nothing. The list comes in through the constructor and is kept by reference, with
 * no setter.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.WdpxBean;

import java.util.ArrayList;

/**
 * 选课列表：课程名称、年度，点"报名"回调 setOnIsApply(课程 id, 位置)
 */
public class ZxxkAdapter extends BaseAdapter {
    private ArrayList<WdpxBean> list;
    private Context context;
    private OnApplyClick onApplyClick;

    /**
     * The title argument is not stored. The list is kept as given, not copied.
     */
    public ZxxkAdapter(ArrayList<WdpxBean> list, Context context, String title) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list means zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        // Layout inflation and view lookup happen only for new rows; recycled rows take the
        // ViewHolder from their tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_zxxk, null);
            h = new ViewHolder();
            h.tv_name = convertView.findViewById(R.id.tv_name);
            h.tv_year = convertView.findViewById(R.id.tv_year);
            h.tv_apply = convertView.findViewById(R.id.tv_apply);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        h.tv_name.setText(list.get(position).getName());
        h.tv_year.setText(list.get(position).getYear());
        // Only the apply text is clickable, not the whole row. Its listener is replaced on every
        // bind so a recycled row reports its own position.
        h.tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onApplyClick != null) {
                    // The course id goes first and the row position second; the third row sends
                    // its course's getId() with index 2.
                    onApplyClick.setOnIsApply(list.get(position).getId(), position);
                }
            }
        });
        return convertView;
    }

    /**
     * Passing null turns apply taps back into no-ops, because of the check in the click handler.
     */
    public void setOnIsApply(OnApplyClick onApplyClick) {
        this.onApplyClick = onApplyClick;
    }

    public interface OnApplyClick {
        void setOnIsApply(String value, int index);
    }

    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_year;
        public TextView tv_apply;
    }
}
