/*
 * Holds a parsed list reply as nested read-only models. The top level has code, msg and data. data
 * holds queryList, and each list entry pairs a material with a time string. The material carries
 * its display fields and its id. There are no setters or constructors, so a field stays null or 0
 * unless the parser fills it from a matching key.
 */
package com.example.lsproject.activity.zxzy.zysc;

import java.util.List;

public class SCListBean {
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
         * queryList stays null when the reply has no such key, so callers must check it before
         * iterating.
         */
        private List<QueryListBean> queryList;

        public List<QueryListBean> getQueryList() {
            return queryList;
        }

        public static class QueryListBean {
            /**
             * A list entry without a nested material object returns null here.
             */
            private MaterialBean material;
            private String time;

            public MaterialBean getMaterial() {
                return material;
            }

            public String getTime() {
                return time;
            }

            public static class MaterialBean {
                private String name;
                private String teacherName;
                private String looknum;
                private String desp;
                private int isImport;
                private String praiseNum;
                private String reviewNum;
                private int state;
                private String photo;
                private String id;

                public String getName() {
                    return name;
                }

                public String getTeacherName() {
                    return teacherName;
                }

                public String getLooknum() {
                    return looknum;
                }

                public String getDesp() {
                    return desp;
                }

                public int getIsImport() {
                    return isImport;
                }

                public String getPraiseNum() {
                    return praiseNum;
                }

                public String getReviewNum() {
                    return reviewNum;
                }

                public int getState() {
                    return state;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getId() {
                    return id;
                }
            }
        }
    }
}
