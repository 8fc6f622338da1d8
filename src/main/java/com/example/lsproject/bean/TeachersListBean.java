/*
 * Holds a response of an int code and a DataBean whose queryList entries each carry eight strings,
 * yhmc through yhxlh, each read through its own getter. Nothing here assigns any value, so missing
 * keys leave null fields and code reads 0; the list itself is null rather than empty when absent.
 */
package com.example.lsproject.bean;

import java.util.List;

public class TeachersListBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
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
            /**
             * Each field is a plain String, with no validation or formatting in this class.
             */
            private String yhmc;
            private String xd;
            private String xk;
            private String dwmc;
            private String wxhm;
            private String sjhm;
            private String yhtx;
            private String yhxlh;

            public String getYhmc() {
                return yhmc;
            }

            public String getXd() {
                return xd;
            }

            public String getXk() {
                return xk;
            }

            public String getDwmc() {
                return dwmc;
            }

            public String getWxhm() {
                return wxhm;
            }

            public String getSjhm() {
                return sjhm;
            }

            public String getYhtx() {
                return yhtx;
            }

            public String getYhxlh() {
                return yhxlh;
            }
        }
    }
}
