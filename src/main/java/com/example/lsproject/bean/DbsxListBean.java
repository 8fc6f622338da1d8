/*
 * Read-only holder of an int code, a msg and a DataBean whose queryList lists entries. Each entry
 * has an int type and eventId, submitXlh, submitName and cTime strings. Unset fields keep their
 * defaults.
 */
package com.example.lsproject.bean;

import java.util.List;

public class DbsxListBean {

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
             * An int, so an absent type reads 0.
             */
            private int type;
            private String eventId;
            private String submitXlh;
            private String submitName;
            private String cTime;

            public int getType() { return type; }
            public String getEventId() { return eventId; }
            public String getSubmitXlh() { return submitXlh; }
            public String getSubmitName() { return submitName; }
            /**
             * The getter is spelled getCTime for the field cTime.
             */
            public String getCTime() { return cTime; }
        }
    }
}
