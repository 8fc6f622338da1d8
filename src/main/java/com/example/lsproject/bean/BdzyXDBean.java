/*
 * Read-only holder whose data is a list directly, not wrapped in a DataBean. Each entry has an int
 * id, a name and a path. YxsfkXDAdapter labels its rows with getName.
 */
package com.example.lsproject.bean;

import java.util.List;

public class BdzyXDBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {

        /**
         * An int, so an absent id reads 0 rather than null.
         */
        private int id;
        private String name;
        private String path;

        public int getId() { return id; }
        public String getName() { return name; }
        public String getPath() { return path; }
    }
}
