/*
 * Lists live-broadcast sessions from the nested QueryListBean items. Each row shows the subject
 * and start date behind fixed labels, with the state field hidden. setList stores the caller's
 * list and refreshes the view. A tap on a row forwards the position and the session to the OnClick
 * callback. setInterface must be called first, because the callback is used without a null check.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.WlzbBean;

import java.util.List;

public class WlzblistAdapter extends BaseAdapter {

    public interface OnClick {
        public void itemClick(int posotion, WlzbBean.DataBean.QueryListBeanX.QueryListBean bean);
        public void del(String id);
    }

    private OnClick onClick;
    private List<WlzbBean.DataBean.QueryListBeanX.QueryListBean> list;
    private Context context;

    public WlzblistAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows until setList supplies data.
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
    public View getView(final int position,  View convertView, ViewGroup parent) {
        ViewHolder hodler = null;
        // The item_zbpx_public views are found once at inflation and then reused from the
        // ViewHolder tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_zbpx_public, null);
            hodler = new ViewHolder();
            hodler.tv_name = convertView.findViewById(R.id.tv_name);
            hodler.tv_time = convertView.findViewById(R.id.tv_time);
            hodler.tv_state = convertView.findViewById(R.id.tv_state);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
        // The label is joined directly to the value, so a subject "Math" shows as "主题：Math" and a
        // start date is shown exactly as the bean returns it.
        hodler.tv_name.setText("主题："+list.get(position).getSubject());
        hodler.tv_time.setText("时间："+list.get(position).getStartDate());
        // The state field of the shared layout is hidden on every bind, so recycled rows never
        // show it.
        hodler.tv_state.setVisibility(View.GONE);
        // The listener is rebound on each call so that it reports the current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.itemClick(position, list.get(position));
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_state;
    }

    /**
     * The list is kept by reference and the view refreshes at once.
     */
    public void setList(List<WlzbBean.DataBean.QueryListBeanX.QueryListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }
}
