/*
 * Same shape as YXFLBean: a code plus a list of id and name entries, both Strings; unset fields
 * stay null.
 */
package com.example.lsproject.bean;

import java.util.List;

public class YXLBBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
