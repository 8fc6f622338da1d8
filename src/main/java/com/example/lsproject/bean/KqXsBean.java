/*
 * Response model with a list of entries, each an id and name plus a check flag.
 */
package com.example.lsproject.bean;

import java.util.List;

public class KqXsBean {

    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {

        private String id;
        /**
         * check is the only field with a setter, so it is the one state a caller can toggle; it
         * starts false.
         */
        private boolean check;
        private String name;

        public String getId() { return id; }
        public boolean isCheck() { return check; }
        public String getName() { return name; }
        public void setCheck(boolean check) { this.check = check; }
    }
}
