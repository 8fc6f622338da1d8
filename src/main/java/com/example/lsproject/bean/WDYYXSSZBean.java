/*
 * Holds a response of an int code, a message and a list of DataBean entries, each with id, name
 * and picStyle strings plus an int isHide.
 */
package com.example.lsproject.bean;

import java.util.List;

public class WDYYXSSZBean {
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
        private String id;
        private String name;
        private String picStyle;
        /**
         * The only int in an entry, so an absent value reads 0 rather than null.
         */
        private int isHide;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPicStyle() {
            return picStyle;
        }

        public int getIsHide() {
            return isHide;
        }
    }
}
