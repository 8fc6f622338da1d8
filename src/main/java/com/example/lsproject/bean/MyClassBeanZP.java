/*
 * Read-only response model whose data holds a query list of entries, each with title, id, desp,
 * fileType, jiaoShiName, two URL strings and a createDate, all strings.
 */
package com.example.lsproject.bean;

import java.util.List;

public class MyClassBeanZP {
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
            private String title;
            /**
             * Unlike MyClassBean, id is a string and there is no state field, so code handling
             * both types cannot share one id type.
             */
            private String id;
            private String desp;
            private String fileType;
            private String jiaoShiName;
            /**
             * realUrl and url are separate; neither getter falls back to the other when one is
             * null.
             */
            private String realUrl;
            private String url;
            private String createDate;

            public String getTitle() {
                return title;
            }

            public String getId() {
                return id;
            }

            public String getDesp() {
                return desp;
            }

            public String getFileType() {
                return fileType;
            }

            public String getJiaoShiName() {
                return jiaoShiName;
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
