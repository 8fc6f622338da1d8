/*
 * Holds a list of entries, each exposing one value string; an absent list reads as null, not
 * empty.
 */
package com.example.lsproject.bean;

import java.util.List;

public class PXXXBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
