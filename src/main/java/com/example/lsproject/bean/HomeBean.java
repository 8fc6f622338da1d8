/*
 * Entry built once from an id, name and icon, with getters only.
 */
package com.example.lsproject.bean;

public class HomeBean {

    private String id;
    private String name;
    private String icon;
    /**
     * The constructor does not set iconBg and there is no setter, so getIconBg returns 0 unless
     * filled reflectively.
     */
    private int iconBg;

    public HomeBean(String id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getIcon() { return icon; }
    public int getIconBg() { return iconBg; }
}
