/*
 * Holds a response of an int code, a message and a DataBean whose queryList entries each describe
 * one item with nine strings, from id and title through trainContent. Nothing in this file assigns
 * the fields, so each reads null when its key was absent, and the list itself can be null.
 */
package com.example.lsproject.bean;

import java.util.List;

public class WCPXJLBean {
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
            private String title;
            private String trainXk;
            /**
             * classHour is text, not a number, so any totals must parse it first.
             */
            private String classHour;
            private String imgUrl;
            private String trainAddress;
            /**
             * startTime and endTime are separate strings, and nothing here checks that one comes
             * before the other.
             */
            private String startTime;
            private String endTime;
            private String trainContent;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getTrainXk() {
                return trainXk;
            }

            public String getClassHour() {
                return classHour;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getTrainAddress() {
                return trainAddress;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getTrainContent() {
                return trainContent;
            }
        }
    }
}
