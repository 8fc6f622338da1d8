/*
 * Wraps a single DataBean holding sixteen string fields, from yhbm through lastLoginTime, each
 * exposed only by a getter. Nothing in this file assigns them, so every value is null unless the
 * object is filled by reflection, and callers must null-check before use.
 */
package com.example.lsproject.bean;

public class QHZHBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String yhbm;
        /**
         * getToken returns this exactly as stored, and this class does no check for null or empty.
         */
        private String token;
        private String yhxlh;
        private String yhtx;
        private String yhmc;
        /**
         * Held as text, so callers compare it as a String; parsing it to a number throws if it is
         * null or not numeric.
         */
        private String type;
        private String usertypeName;
        private String sjhm;
        private String email;
        private String nianBan;
        private String bjId;
        private String dwmc;
        private String dwbm;
        private String sfzh;
        private String xk;
        /**
         * Also plain text; this class does no date parsing, so its format is whatever was stored.
         */
        private String lastLoginTime;

        public String getYhbm() {
            return yhbm;
        }

        public String getToken() {
            return token;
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

        public String getType() {
            return type;
        }

        public String getUsertypeName() {
            return usertypeName;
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

        public String getXk() {
            return xk;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }
    }
}
