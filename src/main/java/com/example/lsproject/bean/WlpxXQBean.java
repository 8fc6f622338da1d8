/*
 * Response holder: an int code, a message, and a list of entries that each carry one clazzTerm
 * string; without setters, unset fields stay null or 0.
 */
package com.example.lsproject.bean;

import java.util.List;

public class WlpxXQBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String clazzTerm;

        public String getClazzTerm() {
            return clazzTerm;
        }
    }
}
