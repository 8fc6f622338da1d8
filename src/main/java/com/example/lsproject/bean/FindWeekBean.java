/*
 * Holds a list of entries, each carrying one weekNum string, readable through getters only.
 */
package com.example.lsproject.bean;

import java.util.List;

public class FindWeekBean {

    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {

        private String weekNum;

        public String getWeekNum() { return weekNum; }
    }
}
