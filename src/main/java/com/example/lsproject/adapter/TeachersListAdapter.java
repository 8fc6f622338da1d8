/*
 * Renders teacher records as rows with a name, a combined two-part label, a unit name, phone and
 * WeChat lines, and an optional avatar fetched by Picasso. setList installs the data and requests
 * a redraw. getView reuses rows through a ViewHolder kept in the view tag and rewrites every
 * field, so no value from a recycled row survives. Taps are passed, with position and record, to
 * the OnClick registered through setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.TeachersListBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TeachersListAdapter extends BaseAdapter {

    private OnClick onClick;
    private Context context;
    private List<TeachersListBean.DataBean.QueryListBean> list;

    public TeachersListAdapter(Context context) {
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // View.inflate is static, so it works even though view is null here.
            view = view.inflate(context, R.layout.item_teacherslist, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_head = view.findViewById(R.id.iv_head);
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            viewHolder.tv_xdxk = view.findViewById(R.id.tv_xdxk);
            viewHolder.tv_dwmc = view.findViewById(R.id.tv_dwmc);
            viewHolder.tv_wxhm = view.findViewById(R.id.tv_wxhm);
            viewHolder.tv_sjhm = view.findViewById(R.id.tv_sjhm);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_name.setText(list.get(i).getYhmc());
        // Each null part becomes an empty string before the two are joined with no separator. For
        // example, xd "A" and xk "B" give "AB", and a null xd with xk "B" gives "B".
        viewHolder.tv_xdxk.setText((list.get(i).getXd()==null?"":list.get(i).getXd())+(list.get(i).getXk()==null?"":list.get(i).getXk()));
        viewHolder.tv_dwmc.setText(list.get(i).getDwmc()==null?"":list.get(i).getDwmc());
        // The label prefix is always shown, so a missing number leaves just the prefix.
        viewHolder.tv_sjhm.setText("手机："+(list.get(i).getSjhm()==null?"":list.get(i).getSjhm()));
        viewHolder.tv_wxhm.setText("微信："+(list.get(i).getWxhm()==null?"":list.get(i).getWxhm()));
        // The avatar is hidden first so that a recycled row which had one does not keep it when
        // this record has none.
        viewHolder.iv_head.setVisibility(View.GONE);
        // TextUtils.isEmpty already treats null as empty, so the image loads only for a non-empty
        // value. That value is used as the full URL, with no base prefix added.
        if(list.get(i).getYhtx()!=null&&!TextUtils.isEmpty(list.get(i).getYhtx())){
            viewHolder.iv_head.setVisibility(View.VISIBLE);
            Picasso.get().load(list.get(i).getYhtx()).into(viewHolder.iv_head);
        }



        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(i,list.get(i));
            }
        });
        return view;
    }

    public void setList(List<TeachersListBean.DataBean.QueryListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_xdxk;
        public TextView tv_dwmc;
        public TextView tv_wxhm;
        public TextView tv_sjhm;
        public ImageView iv_head;

    }

    public interface OnClick {
        void itemClick(int i,TeachersListBean.DataBean.QueryListBean mb);

        void del(String id);

    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;

    }
}
