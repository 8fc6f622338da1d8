/*
 * Response holder: a code, a message, and a data object wrapping a queryList of entries with seven
 * String fields, including mid, looknum and time.
 */
package com.example.lsproject.bean;

import java.util.List;

public class YxsfkBean {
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
         * Null when absent; the returned reference is the stored list itself, so edits by a caller
         * are visible to anyone else holding this bean.
         */
        private List<QueryListBean> queryList;

        public List<QueryListBean> getQueryList() {
            return queryList;
        }

        public static class QueryListBean {
            private String mid;
            private String name;
            private String teacherName;
            /**
             * looknum and time are Strings, so counts and times are not parsed or checked here.
             */
            private String looknum;
            private String time;
            private String desp;
            private String photo;

            public String getMid() {
                return mid;
            }

            public String getName() {
                return name;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getLooknum() {
                return looknum;
            }

            public String getTime() {
                return time;
            }

            public String getDesp() {
                return desp;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }
}
