/*
 * Turns each fragment in the list into a pager page by position. Page i is always list.get(i), so
 * the list must keep its order.
 */
package com.example.lsproject.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面适配器: one page per fragment of the list, in list order.
 */
public class MainAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public MainAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than an exception.
        return list == null ? 0 : list.size();
    }
}
