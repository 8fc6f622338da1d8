/*
 * Holds a response made of an int code, a message and a DataBean whose queryList carries entries
 * with url, title, year and content strings. Nothing here assigns the fields, so unset values read
 * as null, or as 0 for code.
 */
package com.example.lsproject.bean;

import java.util.List;

public class PeiXunjhBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null rather than empty when absent, so callers must check it before iterating.
         */
        private List<QueryListBean> queryList;

        public List<QueryListBean> getQueryList() {
            return queryList;
        }

        public static class QueryListBean {
            private String url;
            private String title;
            private String year;
            private String content;

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getYear() {
                return year;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
