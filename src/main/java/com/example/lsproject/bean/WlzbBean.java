/*
 * Response holder with a code, a message and a data object that wraps a second queryList level
 * before the list of entries (password, join URL, subject, start date). Every value except code is
 * a String, and no setters exist, so anything not filled stays null.
 */
package com.example.lsproject.bean;

import java.util.List;

public class WlzbBean {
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
        private QueryListBeanX queryList;

        public QueryListBeanX getQueryList() {
            return queryList;
        }

        /**
         * This extra level means entries are reached as getData().getQueryList().getQueryList(),
         * and any link in that chain may be null.
         */
        public static class QueryListBeanX {
            private List<QueryListBean> queryList;

            public List<QueryListBean> getQueryList() {
                return queryList;
            }

            public static class QueryListBean {
                private String password;
                private String attendeeJoinUrl;
                private String subject;
                private String startDate;

                public String getPassword() {
                    return password;
                }

                public String getAttendeeJoinUrl() {
                    return attendeeJoinUrl;
                }

                public String getSubject() {
                    return subject;
                }

                public String getStartDate() {
                    return startDate;
                }
            }
        }
    }
}
