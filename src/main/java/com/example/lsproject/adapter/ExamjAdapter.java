/*
 * Lists exam entries, showing the paper title, the creation time and a status label. getState maps
 * the paper's answer state to that label. Data comes from setList, and row taps report position
 * and entry through the OnClick set by setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.ExamBean;

import java.util.List;

public class ExamjAdapter extends BaseAdapter {
    private Context context;
    private List<ExamBean.DataBean.QueryListBean> list;
    private OnClick onClick;

    public ExamjAdapter(Context context) {
        this.context = context;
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
        ViewHolder h = null;
        View v = convertView;
        if (v == null) {
            // Inflated only when no recycled row is available; the holder then caches the three
            // text views.
            v = View.inflate(context, R.layout.item_exam, null);
            h = new ViewHolder();
            h.tv_new_title = v.findViewById(R.id.tv_new_title);
            h.tv_new_date = v.findViewById(R.id.tv_new_date);
            h.tv_state = v.findViewById(R.id.tv_state);

            v.setTag(h);
        } else {
            h = (ViewHolder) v.getTag();
        }
        // Title and state are both read through getPaper(), so each entry has to carry a paper
        // object.
        h.tv_new_title.setText(list.get(position).getPaper().getTitle());
        h.tv_new_date.setText(list.get(position).getCTime());
        // The label is recomputed on every bind, so a recycled row shows the current entry's
        // state.
        h.tv_state.setText(getState(list.get(position).getPaper().getAnswerState()));
        //绑定数据

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(position, list.get(position));
            }
        });


        return v;
    }


    /**
     * Replaces the list reference and redraws.
     */
    public void setList(List<ExamBean.DataBean.QueryListBean> lis) {
        list = lis;
        notifyDataSetChanged();
    }


    public void setInterface(OnClick click) {
        this.onClick = click;
    }

    public interface OnClick {
        void itemClick(int position, ExamBean.DataBean.QueryListBean bean);

        void del(String id);
    }

    static class ViewHolder {
        public TextView tv_new_title;
        public TextView tv_new_date;
        public TextView tv_state;
    }

    /**
     * -1、0 未提交 1 已提交 2 已批阅
     */
    private String getState(int key) {
        // A state outside -1, 0, 1 and 2 matches no case and leaves the label blank; for example 3
        // shows nothing, while 1 shows the submitted text.
        String value = "";
        switch (key) {
            // -1 and 0 both produce the same not-submitted label.
            case -1:
                value = "未提交";
                break;
            case 0:
                value = "未提交";
                break;
            case 1:
                value = "已提交";
                break;
            case 2:
                value = "已批阅";
                break;
        }
        return value;
    }
}
