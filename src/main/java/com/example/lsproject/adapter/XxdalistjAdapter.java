/*
 * Shows one study-archive record as a single list row made of three collapsible sections, each
 * with its own nested list. setList stores the record and refreshes. getCount reports one row once
 * a record is set. getView shows or hides each section by whether its list has entries, and gives
 * each visible section a newly built child adapter.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.example.lsproject.R;
import com.example.lsproject.bean.StudyArchivesBean;
import com.example.lsproject.view.FixedListView;

public class XxdalistjAdapter extends BaseAdapter {
    /**
     * Child adapter for the first section. It is rebuilt on every bind where that section has
     * entries, so it only points at the adapter from the latest bind.
     */
    private XxdalistitemjAdapter1 xxdalistitemjAdapter1;
    private XxdalistitemjAdapter2 xxdalistitemjAdapter2;
    private XxdalistitemjAdapter3 xxdalistitemjAdapter3;
    private Context context;
    /**
     * The single record the adapter renders; null means the list is empty.
     */
    private StudyArchivesBean.DataBean bean;

    public XxdalistjAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // There is at most one row, because one inflated layout renders the whole record. The
        // count is 0 before setList or after setList(null), and 1 otherwise.
        return bean == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a new row inflates and caches the six section views; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_xxda_px, null);
            holder = new ViewHolder();
            holder.ll_tab1 = (LinearLayout) convertView.findViewById(R.id.ll_tab1);
            holder.ll_tab2 = (LinearLayout) convertView.findViewById(R.id.ll_tab2);
            holder.ll_tab3 = (LinearLayout) convertView.findViewById(R.id.ll_tab3);

            holder.fl_list1 = (FixedListView) convertView.findViewById(R.id.fl_list1);
            holder.fl_list2 = (FixedListView) convertView.findViewById(R.id.fl_list2);
            holder.fl_list3 = (FixedListView) convertView.findViewById(R.id.fl_list3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Header and list change together. If getListNet holds 3 entries, both become VISIBLE and
        // the nested list shows 3 rows. A null or empty list sets both to GONE, so no blank space
        // is left.
        if (bean.getListNet() != null && bean.getListNet().size() > 0) {
            holder.ll_tab1.setVisibility(View.VISIBLE);
            holder.fl_list1.setVisibility(View.VISIBLE);
            // The adapter is attached before its data is set, so the child's setList triggers the
            // nested list's refresh.
            xxdalistitemjAdapter1 = new XxdalistitemjAdapter1(context);
            holder.fl_list1.setAdapter(xxdalistitemjAdapter1);
            xxdalistitemjAdapter1.setList(bean.getListNet());
        } else {
            holder.ll_tab1.setVisibility(View.GONE);
            holder.fl_list1.setVisibility(View.GONE);
        }

        if (bean.getListMeet() != null && bean.getListMeet().size() > 0) {
            holder.ll_tab2.setVisibility(View.VISIBLE);
            holder.fl_list2.setVisibility(View.VISIBLE);
            xxdalistitemjAdapter2 = new XxdalistitemjAdapter2(context);
            holder.fl_list2.setAdapter(xxdalistitemjAdapter2);
            xxdalistitemjAdapter2.setList(bean.getListMeet());
        } else {
            holder.ll_tab2.setVisibility(View.GONE);
            holder.fl_list2.setVisibility(View.GONE);
        }

        if (bean.getListOffl() != null && bean.getListOffl().size() > 0) {
            holder.ll_tab3.setVisibility(View.VISIBLE);
            holder.fl_list3.setVisibility(View.VISIBLE);
            xxdalistitemjAdapter3 = new XxdalistitemjAdapter3(context);
            holder.fl_list3.setAdapter(xxdalistitemjAdapter3);
            xxdalistitemjAdapter3.setList(bean.getListOffl());
        } else {
            holder.ll_tab3.setVisibility(View.GONE);
            holder.fl_list3.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Replaces the record and makes the host list rebind, which checks all three sections again.
     */
    public void setList(StudyArchivesBean.DataBean bean) {

        this.bean = bean;
        notifyDataSetChanged();
    }


    static class ViewHolder {
        public LinearLayout ll_tab1;
        public LinearLayout ll_tab2;
        public LinearLayout ll_tab3;
        public FixedListView fl_list1;
        public FixedListView fl_list2;
        public FixedListView fl_list3;

    }
}
