/*
 * Holds a list of entries, each exposing one url string; an absent list stays null.
 */
package com.example.lsproject.bean;

import java.util.List;

public class GGTBean {

    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {

        private String url;

        public String getUrl() { return url; }
    }
}
