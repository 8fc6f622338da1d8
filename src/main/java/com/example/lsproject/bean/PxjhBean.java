/*
 * Read-only name, year and id strings; nothing here sets them, so each is null unless filled by
 * reflection.
 */
package com.example.lsproject.bean;

public class PxjhBean {
    private String name;
    private String year;
    private String id;

    public String getName() {
        return name;
    }

    public String getYear() {
        return year;
    }

    public String getId() {
        return id;
    }
}
