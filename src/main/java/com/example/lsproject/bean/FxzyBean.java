/*
 * Read-only model of a response: a status code and message wrap one data object, which holds a
 * list of query entries.
 */
package com.example.lsproject.bean;

import java.util.List;

public class FxzyBean {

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

            /**
             * type is a primitive int, so an entry without it reads as 0, while the id, name and
             * time strings read as null.
             */
            private int type;
            private String materialId;
            private String materialName;
            private String time;

            public int getType() { return type; }
            public String getMaterialId() { return materialId; }
            public String getMaterialName() { return materialName; }
            public String getTime() { return time; }
        }
    }
}
