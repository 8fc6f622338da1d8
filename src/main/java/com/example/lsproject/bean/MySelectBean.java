/*
 * Holds a year and an optional id; the one-argument constructor leaves id null.
 */
package com.example.lsproject.bean;

public class MySelectBean {
    private String year;
    private String id;

    public MySelectBean(String year) {
        this.year = year;
    }

    public MySelectBean(String year, String id) {
        this.year = year;
        this.id = id;
    }

    public String getYear() {
        return year;
    }

    public String getId() {
        return id;
    }
}
