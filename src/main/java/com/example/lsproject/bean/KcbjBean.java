/*
 * Read-only response model: code and msg around a list of entries, each an id, courseName and time
 * string.
 */
package com.example.lsproject.bean;

import java.util.List;

public class KcbjBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {

        private String id;
        private String courseName;
        /**
         * time stays a raw string, in whatever format the source supplied.
         */
        private String time;

        public String getId() { return id; }
        public String getCourseName() { return courseName; }
        public String getTime() { return time; }
    }
}
