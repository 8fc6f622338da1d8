/*
 * Holds a response of an int code, a message and a DataBean whose queryList entries carry id,
 * yidu, sysName, sendTime and titleText.
 */
package com.example.lsproject.bean;

import java.util.List;

public class TzggBean {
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
             * The only int in an entry, so an absent value reads 0, the same as a stored 0; the
             * other fields read null instead.
             */
            private int yidu;
            private String sysName;
            /**
             * Kept as text; this class neither parses entries nor orders them by it.
             */
            private String sendTime;
            private String titleText;

            public String getId() {
                return id;
            }

            public int getYidu() {
                return yidu;
            }

            public String getSysName() {
                return sysName;
            }

            public String getSendTime() {
                return sendTime;
            }

            public String getTitleText() {
                return titleText;
            }
        }
    }
}
