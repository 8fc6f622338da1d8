/*
 * Read-only response model whose data holds a query list of entries, each with int state and id
 * plus name, desp, fileType, xueshengName, two URL strings and a createDate.
 */
package com.example.lsproject.bean;

import java.util.List;

public class MyClassBean {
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
            private int state;
            /**
             * id and state are ints, while MyClassBeanZP keeps id as a string, so ids from the two
             * types need converting before comparing.
             */
            private int id;
            private String name;
            private String desp;
            private String fileType;
            private String xueshengName;
            /**
             * realUrl and url are kept apart and returned unchanged, so choosing which to load is
             * up to the caller.
             */
            private String realUrl;
            private String url;
            /**
             * createDate stays a raw string.
             */
            private String createDate;

            public int getState() {
                return state;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDesp() {
                return desp;
            }

            public String getFileType() {
                return fileType;
            }

            public String getXueshengName() {
                return xueshengName;
            }

            public String getRealUrl() {
                return realUrl;
            }

            public String getUrl() {
                return url;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}
