/*
 * Backs an ExpandableListView from a list given to the constructor. There is no setter, and the
 * shown code never changes the list or notifies the widget. Group rows show a chapter's name.
 * Child rows show the name of one entry from that chapter's getClassType() list. A view handed
 * back by the widget is reused, but its TextView is looked up with findViewById on every bind.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.MnLvBean;

import java.util.List;

/**
 * 课程目录: chapters as groups, each chapter's resources (getClassType()) as children.
 */
public class MuLvAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<MnLvBean.DataBean> list;

    public MuLvAdapter(Context context, List<MnLvBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // A null list yields no groups.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null getClassType() counts as zero children, so the widget never asks getChild or
        // getChildView for that group.
        return list.get(groupPosition).getClassType() == null ? 0 : list.get(groupPosition).getClassType().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only reached for indices below getChildrenCount, so getClassType() is non-null here.
        return list.get(groupPosition).getClassType().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the index within the group, so the first child of every group has id
        // 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when data changes, so they are reported as not
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only the layout is reused. The chapter name is set on every call, so a recycled group
        // row never keeps an old name.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mulu_group, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Same reuse as for groups. The child name is rebound each time from the entry at this
        // group and child index.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mulu_child, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(groupPosition).getClassType().get(childPosition).getName());
        return convertView;
    }

    // children must be selectable for MuLvActivity's child clicks
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
