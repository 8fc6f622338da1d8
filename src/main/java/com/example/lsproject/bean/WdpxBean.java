/*
 * Holds id, name and year, set once through the constructor; with no setters, code outside this
 * class cannot change them afterwards.
 */
package com.example.lsproject.bean;

public class WdpxBean {
    private String id;
    private String name;
    private String year;

    public WdpxBean(String id, String name, String year) {
        this.id = id;
        this.name = name;
        this.year = year;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getYear() {
        return year;
    }
}
