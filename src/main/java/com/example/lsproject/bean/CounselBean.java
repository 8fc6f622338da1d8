/*
 * Read-only holder of an int code, a msg and a DataBean whose queryList lists entries. Each entry
 * has id, content, yhName, createName and createDate strings, the same as AnserBean's entries
 * without state. Unfilled fields stay null, and code 0.
 */
package com.example.lsproject.bean;

import java.util.List;

public class CounselBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {

        private List<QueryListBean> queryList;

        public List<QueryListBean> getQueryList() { return queryList; }

        public static class QueryListBean {

            private String id;
            private String content;
            private String yhName;
            private String createName;
            private String createDate;

            public String getId() { return id; }
            public String getContent() { return content; }
            public String getYhName() { return yhName; }
            public String getCreateName() { return createName; }
            public String getCreateDate() { return createDate; }
        }
    }
}
