package com.example.lsproject.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Supplies one tab to FlycoTabLayout through CustomTabEntity: the three interface getters return,
 * unchanged, the title and the two icon ints given to the constructor. There are no setters, so a
 * tab's values are fixed once built.
 */
public class TabBean implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unselectedIcon;

    public TabBean(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
