/*
 * Holds an int code and a list of DataBean entries, each pairing clazzXyId with clazzName; both
 * strings are null when unset, since nothing here assigns them.
 */
package com.example.lsproject.bean;

import java.util.List;

public class WdzsBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String clazzXyId;
        private String clazzName;

        public String getClazzXyId() {
            return clazzXyId;
        }

        public String getClazzName() {
            return clazzName;
        }
    }
}
