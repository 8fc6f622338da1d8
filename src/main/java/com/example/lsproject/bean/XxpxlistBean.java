/*
 * Response holder whose data lists entries grouped by a year String, each with a subList of items
 * holding title, startTime, credit and an int state.
 */
package com.example.lsproject.bean;

import java.util.List;

public class XxpxlistBean {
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
        private String year;
        private List<SubListBean> subList;

        public String getYear() {
            return year;
        }

        public List<SubListBean> getSubList() {
            return subList;
        }

        public static class SubListBean {
            private String title;
            private String startTime;
            /**
             * credit is a String, so summing credits needs parsing.
             */
            private String credit;
            /**
             * Primitive int, so a missing state reads as 0; what each value means is decided by
             * callers.
             */
            private int state;

            public String getTitle() {
                return title;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getCredit() {
                return credit;
            }

            public int getState() {
                return state;
            }
        }
    }
}
