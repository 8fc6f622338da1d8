/*
 * Read-only holder of an int code, a msg and a DataBean whose queryList lists entries. Each entry
 * has number, hostpsw, attendpsw, name and cTime strings. Unfilled fields stay null, and code
 * stays 0.
 */
package com.example.lsproject.bean;

import java.util.List;

public class FSLISTBean {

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

            private String number;
            private String hostpsw;
            private String attendpsw;
            private String name;
            /**
             * The getter is spelled getCTime for this cTime field.
             */
            private String cTime;

            public String getNumber() { return number; }
            public String getHostpsw() { return hostpsw; }
            public String getAttendpsw() { return attendpsw; }
            public String getName() { return name; }
            public String getCTime() { return cTime; }
        }
    }
}
