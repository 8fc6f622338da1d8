/*
 * Binds school sections to rows with a name and two tappable text links. setList installs the data
 * and redraws. setInterface supplies the callback. getView reuses rows through the ViewHolder tag
 * and sets new listeners on both links at every bind. Each listener reads the section from the
 * current list at tap time.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.SSKTKCBean;

import java.util.List;

/**
 * 双师课堂学校栏目：名称；"课程表"回调 itemClick(1, bean)，"课程实录"回调 itemClick(2, bean)
 */
public class SSKTSchoolNRlistjAdapter extends BaseAdapter {
    private Context context;
    private List<SSKTKCBean.DataBean> list;
    /**
     * Must be set before either link is tapped; the listeners call it without a null check.
     */
    private OnClick onClick;

    public SSKTSchoolNRlistjAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Zero rows until setList gives a non-null list.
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
        ViewHolder h;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sskt_nr, null);
            h = new ViewHolder();
            h.tv_name = convertView.findViewById(R.id.tv_name);
            h.tv_kcb = convertView.findViewById(R.id.tv_kcb);
            h.tv_kcsl = convertView.findViewById(R.id.tv_kcsl);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        // The name is reset on every bind, so a recycled row never shows the previous section's
        // name.
        h.tv_name.setText(list.get(position).getName());
        // The listeners sit on the two text views, not on the row, so tapping elsewhere in the row
        // reaches no callback from this adapter.
        h.tv_kcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is a fixed code, not the row index. The caller tells rows
                // apart only by the section, which is read from the list when the tap happens.
                onClick.itemClick(1, list.get(position));
            }
        });
        h.tv_kcsl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same lookup as above. Because both listeners are replaced on each bind, a
                // recycled row always reports its current position.
                onClick.itemClick(2, list.get(position));
            }
        });
        return convertView;
    }

    public void setList(List<SSKTKCBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void itemClick(int position, SSKTKCBean.DataBean bean);

        void del(String id);
    }

    /**
     * Holds the name view and both link views in the row's tag.
     */
    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_kcb;
        public TextView tv_kcsl;
    }
}
