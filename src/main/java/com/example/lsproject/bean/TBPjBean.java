/*
 * Holds a response of an int code, a message and a DataBean whose queryList has entries with id,
 * name, content and time strings. All values are null, or 0 for code, until filled from outside,
 * since nothing here assigns them.
 */
package com.example.lsproject.bean;

import java.util.List;

public class TBPjBean {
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
        private List<QueryListBean> queryList;

        public List<QueryListBean> getQueryList() {
            return queryList;
        }

        public static class QueryListBean {
            private String id;
            private String name;
            private String content;
            /**
             * time is stored as text; no parsing or formatting happens in this class.
             */
            private String time;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
