/*
 * Response holder with an int code and one data object of twelve String fields, read through
 * getters only; unlike several sibling beans, it has no msg field.
 */
package com.example.lsproject.bean;

public class YHXXBean {
    private int code;
    /**
     * Null when the response has no data, and then any getter call on it throws
     * NullPointerException, so check it first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * With no setters, a field holds a value only if one was set when the object was built; any
     * missing field reads as null.
     */
    public static class DataBean {
        private String auth;
        private String yhbm;
        private String yhxlh;
        private String yhtx;
        private String yhmc;
        private String sjhm;
        private String email;
        private String nianBan;
        private String bjId;
        private String dwmc;
        private String dwbm;
        private String sfzh;

        public String getAuth() {
            return auth;
        }

        public String getYhbm() {
            return yhbm;
        }

        public String getYhxlh() {
            return yhxlh;
        }

        public String getYhtx() {
            return yhtx;
        }

        public String getYhmc() {
            return yhmc;
        }

        public String getSjhm() {
            return sjhm;
        }

        public String getEmail() {
            return email;
        }

        public String getNianBan() {
            return nianBan;
        }

        public String getBjId() {
            return bjId;
        }

        public String getDwmc() {
            return dwmc;
        }

        public String getDwbm() {
            return dwbm;
        }

        public String getSfzh() {
            return sfzh;
        }
    }
}
