/*
 * Read-only response model wrapping a list of entries with url, name and time strings; nothing
 * here sets them, so each stays null unless filled reflectively.
 */
package com.example.lsproject.bean;

import java.util.List;

public class KcslNjBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {

        private String url;
        private String name;
        private String time;

        public String getUrl() { return url; }
        public String getName() { return name; }
        public String getTime() { return time; }
    }
}
