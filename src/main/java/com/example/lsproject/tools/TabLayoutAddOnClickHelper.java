/*
 * Gives every tab view in a TabLayout one shared touch listener, reading each view from the Tab's
 * mView field by reflection and tagging it with the tab's index.
 */
package com.example.lsproject.tools;

import android.support.design.widget.TabLayout;
import android.view.View;

import java.lang.reflect.Field;

public class TabLayoutAddOnClickHelper {
    /**
     * 为每个标签视图设置触摸监听，并以标签位置作为视图的 tag
     * @param mTabLayout 目标 TabLayout
     * @param tabOnTouchListener 设置到每个标签视图上的触摸监听
     */
    public static void AddOnClick(TabLayout mTabLayout, View.OnTouchListener tabOnTouchListener){
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            View view = getTabView(mTabLayout, i);
            // Tabs whose view could not be read are skipped silently.
            if (view != null) {
                // The index is stored as a boxed Integer, so a shared listener can read getTag()
                // to tell which tab was touched.
                view.setTag(i);
                view.setOnTouchListener(tabOnTouchListener);
            }
        }
    }
    // 通过反射读取 Tab 内部的 mView 字段
    private static View getTabView(TabLayout mTabLayout, int position) {
        View view = null;
        TabLayout.Tab tab = mTabLayout.getTabAt(position);

        if (tab == null) {
            return null;
        }

        Class<?> tabClass = TabLayout.Tab.class;
        Field tabViewField = null;

        try {
            // If TabLayout.Tab declares no mView field, the stack trace is printed and null
            // returned.
            tabViewField = tabClass.getDeclaredField("mView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabViewField == null) {
            return null;
        }

        // Lifts Java access checks so the field can be read whatever its declared access.
        tabViewField.setAccessible(true);
        try {
            // A failed read leaves view null.
            view = (View) tabViewField.get(tab);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return view;
    }
}
