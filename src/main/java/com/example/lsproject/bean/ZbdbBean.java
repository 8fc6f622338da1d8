package com.example.lsproject.bean;

import java.util.List;

public class ZbdbBean {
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
            private String status;
            private String id;
            private String attendeeJoinUrl;
            private String password;

            public String getStatus() {
                return status;
            }

            public String getId() {
                return id;
            }

            public String getAttendeeJoinUrl() {
                return attendeeJoinUrl;
            }

            public String getPassword() {
                return password;
            }
        }
    }
}
