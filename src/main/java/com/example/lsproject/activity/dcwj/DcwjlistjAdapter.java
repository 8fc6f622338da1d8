/*
 * Shows one row per survey entry given through setList, caching the row's text views in a holder
 * stored in its tag so recycled rows skip the lookups. Both click listeners are set again on every
 * getView, so a recycled row always reports the entry it now shows. setInterface must be called
 * before any tap, since both listeners call the stored OnClick without a null check.
 */
package com.example.lsproject.activity.dcwj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;

import java.util.List;

/**
 * 调查问卷列表: name and answered state of each survey, with a link to its statistics. A row
 * tap goes to OnClick.itemClick.
 */
public class DcwjlistjAdapter extends BaseAdapter {

    /**
     * Supplied through setInterface; itemClick gets the row position and the whole entry, while
     * del gets only the entry's id string.
     */
    public interface OnClick {
        public void itemClick(int position, DcwjBean.DataBean.QueryListBean bean);

        public void del(String id);
    }

    private OnClick onClick;
    private List<DcwjBean.DataBean.QueryListBean> list;
    private Context context;

    public DcwjlistjAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list, before setList is first called, shows as empty rather than failing.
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
            convertView = View.inflate(context, R.layout.item_dcwj_list, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_results = (TextView) convertView.findViewById(R.id.tv_results);
            // The holder is stored here and read back in the else branch, so every row this
            // adapter builds has one in its tag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DcwjBean.DataBean.QueryListBean bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        // Only answerState 1 reads as answered; 0 or any other value shows the unanswered text.
        holder.tv_state.setText(bean.getAnswerState() == 1 ? "已答" : "未答");
        // 统计结果 goes to OnClick.del with the survey id
        holder.tv_results.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is taken from the final bean captured when this row was bound, not from
                // the row's later contents.
                onClick.del(bean.getId());
            }
        });
        // A tap on tv_results is consumed by its own listener and does not also reach this row
        // listener, so a link tap never triggers itemClick.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is this call's final parameter, so it matches the bound entry even
                // after the row view is reused.
                onClick.itemClick(position, bean);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_state;
        TextView tv_results;
    }

    /**
     * Replaces the reference and redraws at once; edits made later to the same list object only
     * show after another setList or notifyDataSetChanged.
     */
    public void setList(List<DcwjBean.DataBean.QueryListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }
}
