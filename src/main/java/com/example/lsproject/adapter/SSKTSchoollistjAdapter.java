/*
 * Binds schools to single-line rows showing each school's name. setList installs the list and
 * redraws. getView reuses rows through the ViewHolder tag and sets a new listener each bind. The
 * listener passes the row index and the list element at that index, read when the tap happens, to
 * the OnClick set through setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.SSKTMainBean;

import java.util.List;

/**
 * 双师课堂学校列表：学校名称，点击回调 itemClick
 */
public class SSKTSchoollistjAdapter extends BaseAdapter {
    private Context context;
    private List<SSKTMainBean.DataBean> list;
    /**
     * Tap target; setInterface must run before any tap, since the listener calls it without a null
     * check.
     */
    private OnClick onClick;

    public SSKTSchoollistjAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Zero rows until a non-null list is set.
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
            convertView = View.inflate(context, R.layout.item_bdzysx, null);
            h = new ViewHolder();
            h.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        // The name is rewritten on every bind, so a reused row never shows a previous school.
        h.tv_name.setText(list.get(position).getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up at tap time. If setList has replaced the list since the
                // bind, the element at this index in the new list is passed.
                onClick.itemClick(position, list.get(position));
            }
        });
        return convertView;
    }

    public void setList(List<SSKTMainBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void itemClick(int pos, SSKTMainBean.DataBean bean);

        void del(String id);
    }

    /**
     * Caches the name view in the row's tag.
     */
    static class ViewHolder {
        public TextView tv_name;
    }
}
