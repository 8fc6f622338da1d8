/*
 * Lists the course rows of one class, each showing the course name with an enter action and an
 * evaluate action. The list comes from the constructor, and the host registers its listener with
 * setOnItemClickLitener. Each action reports only the row's position, so the host looks the course
 * up by that index.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.WodepxDetailsBean;

import java.util.List;

/**
 * 班级课程列表: each course with its "enter" and "evaluate" actions, reported by row position.
 */
public class WodepxDetailsAdapter extends BaseAdapter {

    /**
     * jinRu is called from the enter view and pingJia from the evaluate view, each with the
     * zero-based position of the tapped row.
     */
    public interface OnItemClickLitener {
        void jinRu(int position);

        void pingJia(int position);
    }

    private Context context;
    private List<WodepxDetailsBean.DataBean.CcListBean.CourseBean> list;
    private OnItemClickLitener onItemClickLitener;

    public WodepxDetailsAdapter(Context context, List<WodepxDetailsBean.DataBean.CcListBean.CourseBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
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
        // Only inflation is skipped on reuse. The name and both listeners are set again on every
        // bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_wodepx_details, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
        // The listener captures this bind's position, so a recycled row reports the row it now
        // shows.
        convertView.findViewById(R.id.tv_jinru).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickLitener.jinRu(position);
            }
        });
        convertView.findViewById(R.id.tv_pingjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickLitener.pingJia(position);
            }
        });
        return convertView;
    }
}
