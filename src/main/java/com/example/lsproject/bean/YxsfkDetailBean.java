/*
 * Response holder for one detail record: a code, a message, and a data object of String fields
 * plus a materialUrlList whose items each give a type and a url.
 */
package com.example.lsproject.bean;

import java.util.List;

public class YxsfkDetailBean {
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
        private String name;
        private String looknum;
        private String teacherName;
        private String time;
        private String desp;
        /**
         * collect, reviewNum, praiseNum and praiseState are all Strings, so any toggle or count
         * logic must parse them in callers.
         */
        private String collect;
        /**
         * May be null or empty; each item pairs a url with its type string, and either may be
         * null.
         */
        private List<MaterialUrlListBean> materialUrlList;
        private String reviewNum;
        private String praiseNum;
        private String praiseState;

        public String getName() {
            return name;
        }

        public String getLooknum() {
            return looknum;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTime() {
            return time;
        }

        public String getDesp() {
            return desp;
        }

        public String getCollect() {
            return collect;
        }

        public List<MaterialUrlListBean> getMaterialUrlList() {
            return materialUrlList;
        }

        public String getReviewNum() {
            return reviewNum;
        }

        public String getPraiseNum() {
            return praiseNum;
        }

        public String getPraiseState() {
            return praiseState;
        }

        /**
         * A plain pair of Strings; nothing here checks that url is well formed or that type takes
         * a known value.
         */
        public static class MaterialUrlListBean {
            private String type;
            private String url;

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
