/*
 * Response holder: a code, a message, and a data object wrapping a queryList of entries that mix
 * one int status with five String fields.
 */
package com.example.lsproject.bean;

import java.util.List;

public class YXAllBean {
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
            /**
             * Primitive int, so an absent status reads as 0 and cannot be told apart from an
             * explicit 0.
             */
            private int status;
            /**
             * readSum is a String rather than a number, so callers must parse it before comparing
             * counts.
             */
            private String readSum;
            private String pic;
            private String authorSchoolName;
            private String name;

            public String getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public String getReadSum() {
                return readSum;
            }

            public String getPic() {
                return pic;
            }

            public String getAuthorSchoolName() {
                return authorSchoolName;
            }

            public String getName() {
                return name;
            }
        }
    }
}
